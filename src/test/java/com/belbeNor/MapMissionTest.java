/*
 * Drives the flight screen opened by StPlayHost without a drone or GPS: drone frames built here go
 * in through the activity's serial callback, and phone fixes go to the map's location listener.
 * The test then reads two things: the packets the app sends, from lgPro's forwarded-packet count
 * and list, and what the map draws, through MapRecorder. gps, ack and frame build frames with
 * little-endian fields, and getInt reads them back. The field seen is a cursor over the forwarded
 * packets: open sets it and sent advances it, so each sent call returns only packets sent since
 * the last read. The last two tests call lxGps and the packet builder directly and never open the
 * screen.
 */
package com.belbeNor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.activity.ActStPlay;
import com.activity.StPlayHost;
import com.elveNia.lxPathView;
import com.fenronor.R;
import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.lgProLib.lgPro;
import com.lgProLib.lxSigPro;
import com.velneRia.lxConfirmView;
import com.zalmeRa.lxMjxRule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The flight screen's map, the waypoint and track missions, follow me and orbit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w760dp-h360dp-land")
public class MapMissionTest {
    private ActivityController<ActStPlay> ctrl;
    private ActStPlay act;
    private lgPro pro;
    private lxGoogleMap gm;
    private MapRecorder map;
    /**
     * How many forwarded packets have been read so far, compared against pro.FwdCount.
     */
    private int seen;

    /** The flight screen, its map handed over as ready. */
    private void open() throws Exception {
        ctrl = StPlayHost.open();
        act = ctrl.get();
        pro = lxSigPro.getLogicInstance();
        gm = (lxGoogleMap) MapRecorder.googleMap();
        map = MapRecorder.readyOn(gm);
        // Lets the screen's start-up timers and callbacks run before the replies below.
        StPlayHost.idle(1000);
        // Replies to commands 0x02 and 0x03 with result 1; seen is taken after them, so nothing
        // sent during start-up reaches the first sent call.
        drone(ack(0x02, 1));
        drone(ack(0x03, 1));
        seen = pro.FwdCount;
    }

    @After
    public void close() {
        // The last two tests never call open, so there is no screen to tear down.
        if (act == null) return;
        act.finish();
        ctrl.pause().stop().destroy();
    }

    /** A drone telemetry frame (GPSInFo) as lxMjxRule parses it. */
    static byte[] gps(double lat, double lon, int alt, int dist, int fence, int mode, int sv, int yaw) {
        // Thirty bytes with the id 0x01 at index 1. Longitude goes at 4 and latitude at 8 as
        // degrees times 1e7, so 2.2950 becomes 22950000; the other arguments go to the offsets
        // below and the remaining bytes are held fixed.
        byte[] d = new byte[30];
        d[1] = 0x01;
        putInt(d, 4, (int) Math.round(lon * 1e7));
        putInt(d, 8, (int) Math.round(lat * 1e7));
        putShort(d, 12, alt);
        putShort(d, 14, dist);
        d[16] = 30;
        d[17] = 120;
        putShort(d, 18, fence);
        d[20] = 10;
        d[21] = (byte) mode;
        d[22] = 120;
        d[23] = (byte) sv;
        d[24] = 0x08;
        putShort(d, 28, yaw);
        return frame(d);
    }

    /** The drone's reply to a command: result byte v. */
    static byte[] ack(int id, int v) {
        // Five bytes: the id of the command being answered at index 1 and the result at index 4.
        return frame(new byte[]{0, (byte) id, 0, 0, (byte) v});
    }

    static byte[] frame(byte[] d) {
        // Header byte at 0 and total length at 2; the length is written before the sum, so the
        // checksum covers it.
        d[0] = (byte) 0xAA;
        d[2] = (byte) d.length;
        int sum = 0;
        // Every byte from index 1 is summed, except the checksum slot itself. For ack(0x02, 1)
        // that is 2 + 5 + 0 + 1 = 8, so d[3] is 8; only the low byte is kept, so signed bytes give
        // the same result.
        for (int i = 1; i < d.length; i++) if (i != 3) sum += d[i];
        d[3] = (byte) sum;
        return d;
    }

    static void putInt(byte[] d, int i, int v) {
        // Least significant byte first: 0x01020304 is stored as 04 03 02 01.
        for (int k = 0; k < 4; k++) d[i + k] = (byte) (v >> (8 * k));
    }

    static void putShort(byte[] d, int i, int v) {
        // Only the low 16 bits of v are kept.
        d[i] = (byte) v;
        d[i + 1] = (byte) (v >> 8);
    }

    static int getInt(byte[] d, int i) {
        // Each byte is masked with 0xFF so that sign extension of a negative byte does not spread
        // into the higher bytes; this is the reverse of putInt.
        return (d[i] & 0xFF) | (d[i + 1] & 0xFF) << 8 | (d[i + 2] & 0xFF) << 16 | (d[i + 3] & 0xFF) << 24;
    }

    private void drone(byte[] frame) {
        // Delivers the frame as if it came over the link, then idles so the UI work it posts runs.
        act.onSrlDataCbk(pro, frame);
        StPlayHost.idle(10);
    }

    /**
     * The phone's fix, given to the map's location listener as the fused provider would: the map
     * drops a fix under 100 ms after the last one and the first jump, so three go in.
     */
    private void phoneAt(double lat, double lon) throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            // A real sleep, not looper time, so each fix arrives more than 100 ms after the one
            // before.
            Thread.sleep(120);
            Location l = new Location("fused");
            l.setLatitude(lat);
            l.setLongitude(lon);
            l.setAccuracy(5);
            gm.onLocationChanged(l);
        }
        StPlayHost.idle(10);
    }

    /** Packets the drone was sent since the last call, waiting up to ms for one with the given id. */
    private List<byte[]> sent(int id, long ms) throws InterruptedException {
        List<byte[]> out = new ArrayList<>();
        long end = System.currentTimeMillis() + ms;
        boolean found = false;
        // Polls every 10 ms of real time and looper time; if the deadline passes first, whatever
        // was collected is returned, which may be empty.
        while (!found && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            StPlayHost.idle(10);
            // Locks pro so that the count and the list are read together.
            synchronized (pro) {
                // Takes the newest n entries. For example, with seen 5, FwdCount 9 and 9 packets
                // stored it reads indexes 5 to 8; if the list holds fewer, it reads only what is
                // there.
                int n = Math.min(pro.FwdCount - seen, pro.FwdPackets.size());
                for (int i = pro.FwdPackets.size() - n; i < pro.FwdPackets.size(); i++) {
                    byte[] p = pro.FwdPackets.get(i);
                    out.add(p);
                    // Stops after the batch that holds the id, so packets sent later wait for the
                    // next call.
                    found |= p[1] == id;
                }
                seen = pro.FwdCount;
            }
        }
        return out;
    }

    static List<byte[]> only(List<byte[]> packets, int id) {
        List<byte[]> out = new ArrayList<>();
        for (byte[] p : packets) if (p[1] == id) out.add(p);
        return out;
    }

    private void click(int id) {
        // Clicks the view directly, bypassing touch dispatch.
        act.findViewById(id).performClick();
        StPlayHost.idle(10);
    }

    @Test
    public void flightScreenMapSide() throws Exception {
        open();
        // The phone's fix becomes the fence centre asserted below.
        phoneAt(48.8584, 2.2945);
        // Drone at altitude 20, distance 70, fence 100, mode 2, 12 satellites and yaw 90.
        drone(gps(48.8590, 2.2950, 20, 70, 100, 2, 12, 90));

        List<MapRecorder.Shape> marks = map.live("Marker");
        assertEquals(1, marks.size());
        assertEquals(48.8590, marks.get(0).latLng("Position").latitude, 1e-6);
        MapRecorder.Shape fence = map.live("Circle").get(0);
        assertEquals(48.8584, fence.latLng("Center").latitude, 1e-6);
        // The radius comes from the frame's fence field.
        assertEquals(100.0, (Double) fence.props.get("Radius"), 1e-6);

        View mapV = act.findViewById(R.id.ActStPLayMapView);
        View video = act.findViewById(R.id.ActStPLaylgXxhViewView);
        assertTrue(mapV.getLayoutParams().width < video.getLayoutParams().width);
        // Swaps the two panes, so the map becomes the larger one.
        click(R.id.ActStPlayChanglView);
        assertTrue(mapV.getLayoutParams().width > video.getLayoutParams().width);
        assertEquals(View.VISIBLE, act.findViewById(R.id.ActStPLayMapTypeView).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.ActStPLayMapScaleView).getVisibility());
        assertEquals(new LatLng(48.8584, 2.2945), map.camera.target);
        // The scale view keeps its zoom in a private field, so it is read by reflection.
        Field zoom = MapScaleView.class.getDeclaredField("zoom");
        zoom.setAccessible(true);
        assertEquals(19f, zoom.get(act.findViewById(R.id.ActStPLayMapScaleView)));

        click(R.id.ActStPLayMapWxBtn);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.mapType);
        click(R.id.ActStPLayMapNorBtn);
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.mapType);

        // A long press centres the camera on the drone; a plain click centres it on the phone.
        act.findViewById(R.id.ActStPLayLocationBtn).performLongClick();
        assertEquals(48.8590, map.camera.target.latitude, 1e-6);
        click(R.id.ActStPLayLocationBtn);
        assertEquals(48.8584, map.camera.target.latitude, 1e-6);

        click(R.id.ActStPlayChanglView);
        assertTrue(mapV.getLayoutParams().width < video.getLayoutParams().width);
        // Closing the map sets it to GONE, not INVISIBLE.
        click(R.id.ActStPlayMapClosBtn);
        assertEquals(View.GONE, mapV.getVisibility());
        click(R.id.ActStPlayMapOpenBtn);
        assertEquals(View.VISIBLE, mapV.getVisibility());
    }

    /** The flight screen opened with location allowed, a phone fix, the drone hovering, the map shown. */
    private void readyToPlan() throws Exception {
        // Granted before open so the screen finds location allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open();
        phoneAt(48.8584, 2.2945);
        drone(gps(48.8590, 2.2950, 20, 70, 100, 2, 12, 0));
        click(R.id.ActStPlayChanglView);
    }

    private List<MapRecorder.Shape> pathMarks() {
        List<MapRecorder.Shape> out = new ArrayList<>();
        // Only markers carrying a Tag property count as path points here.
        for (MapRecorder.Shape s : map.live("Marker")) if (s.props.containsKey("Tag")) out.add(s);
        return out;
    }

    /** The slide that confirms the confirm window last opened. */
    private void confirm() {
        View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((lxConfirmView) ((ViewGroup) root).getChildAt(0)).onlxConfirmSliderCbk(null);
        StPlayHost.idle(10);
    }

    @Test
    public void waypointAndTrackMissions() throws Exception {
        readyToPlan();
        ShadowLocationManager lm = shadowOf((LocationManager) act.getSystemService(Context.LOCATION_SERVICE));
        // With location services off, the GPS mode button only shows a toast.
        lm.setLocationEnabled(false);
        click(R.id.ActStPlayGpsModelBtn);
        assertEquals(act.getString(R.string.set_tip_PlsOpenLocationService), ShadowToast.getTextOfLatestToast());
        lm.setLocationEnabled(true);
        click(R.id.ActStPlayGpsModelBtn);
        click(R.id.ActStPlayPointBtn);
        assertEquals(View.VISIBLE, act.findViewById(R.id.ActStPlayGpsEditView).getVisibility());
        for (int i = 0; i < 20; i++) map.click(48.85 + i * 1e-4, 2.29);
        // Twenty clicks keep only 18 markers.
        assertEquals(18, pathMarks().size());

        tap(R.id.ActStPlayGpsSubmitBtn);
        List<byte[]> up = new ArrayList<>();
        // Keeps the packets with ids 0x10 to 0x15 in order, waiting until 0x15 appears; 18 points
        // at three per packet make six packets.
        for (byte[] p : sent(0x15, 3000)) if (p[1] == 0x10 + up.size() && up.size() < 6) up.add(p);
        assertEquals(6, up.size());
        // Byte 4 of the first packet holds the number of packets.
        assertEquals(6, up.get(0)[4]);
        for (int k = 0; k < 6; k++) {
            // That count byte pushes the first packet's points to offset 5; later packets start at
            // 4, eight bytes per point with longitude first. For k = 1 and j = 2, the longitude is
            // at 20 and the latitude at 24, which is 48.85 + 5e-4.
            int at = k == 0 ? 5 : 4;
            for (int j = 0; j < 3; j++) {
                assertEquals(2.29, getInt(up.get(k), at + j * 8) / 1e7, 1e-7);
                assertEquals(48.85 + (k * 3 + j) * 1e-4, getInt(up.get(k), at + j * 8 + 4) / 1e7, 1e-7);
            }
        }

        // the drone takes the points; confirming starts the cruise, its reply joins the drone to the line
        drone(ack(0x10, 1));
        confirm();
        assertTrue(only(sent(0x08, 3000), 0x08).size() > 0);
        drone(ack(0x08, 1));
        List<MapRecorder.Shape> lines = map.live("Polyline");
        List<?> line = (List<?>) lines.get(lines.size() - 1).props.get("Points");
        // The drone's position followed by the 18 waypoints.
        assertEquals(19, line.size());
        assertEquals(48.8590, ((LatLng) line.get(0)).latitude, 1e-6);

        // cruising (mode 6): closing the path menu and pressing Track exits the cruise
        drone(gps(48.8590, 2.2950, 20, 70, 100, 6, 12, 0));
        click(R.id.ActStPlayGpsModelBtn);
        click(R.id.ActStPlayTrackBtn);
        assertTrue(only(sent(0x09, 3000), 0x09).size() > 0);
        // Leaving the cruise also clears the path markers.
        assertEquals(0, pathMarks().size());

        // Back in mode 2, so Track opens the drawing view instead of exiting.
        drone(gps(48.8590, 2.2950, 20, 70, 100, 2, 12, 0));
        click(R.id.ActStPlayGpsModelBtn);
        click(R.id.ActStPlayTrackBtn);
        // a drawn track: every 6th touch point becomes a marker
        lxPathView pv = act.findViewById(R.id.ActStPlayPathView);
        assertEquals(View.VISIBLE, pv.getVisibility());
        for (int i = 0; i <= 12; i++) {
            int a = i == 0 ? MotionEvent.ACTION_DOWN : i == 12 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Thirteen touches from x 100 to 220 at y 200; points 0, 6 and 12 fall at x 100, 160
            // and 220, which gives the three markers.
            pv.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 100 + i * 10, 200, 0));
        }
        List<MapRecorder.Shape> track = pathMarks();
        assertEquals(3, track.size());
        assertEquals(MapRecorder.fromScreen(160, 200), track.get(1).latLng("Position"));

        // Delete removes every path marker.
        tap(R.id.ActStPlayGpsDeleteBtn);
        assertEquals(0, pathMarks().size());
    }

    private void tap(int id) {
        // The compound button's inner lxHTextBtn_mainView is clicked, not the outer view.
        act.findViewById(id).findViewById(R.id.lxHTextBtn_mainView).performClick();
        StPlayHost.idle(10);
    }

    /** A choice in the mode menu that the mode button opens. */
    private void pick(int id) {
        click(R.id.ActStPlayModelBtn);
        View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // As with tap, the inner lxVTextBtn_mainView of the chosen item is clicked.
        root.findViewById(id).findViewById(R.id.lxVTextBtn_mainView).performClick();
        StPlayHost.idle(10);
    }

    @Test
    public void followMeAndOrbit() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open();
        phoneAt(48.8584, 2.2945);
        // Distance 3, under the 5 m limit, so the first follow request is refused.
        drone(gps(48.8590, 2.2950, 20, 3, 100, 2, 12, 0));
        // app control on: follow me then sends the phone's position first
        pick(R.id.ModeSelViewCtrlBtn);
        confirm();

        // refused when the drone is nearer than 5 m, or not in position-hold mode

        pick(R.id.ModeSelViewFollowBtn);
        assertEquals(act.getString(R.string.set_tip_setfollowError1), ShadowToast.getTextOfLatestToast());
        // Distance 10 but mode 1, so it is refused for the mode instead.
        drone(gps(48.8590, 2.2950, 20, 10, 100, 1, 12, 0));
        pick(R.id.ModeSelViewFollowBtn);
        assertEquals(act.getString(R.string.set_tip_TheModeNeedPointMode), ShadowToast.getTextOfLatestToast());
        // No follow command 0x04 goes out after a refusal.
        assertTrue(only(sent(0x04, 500), 0x04).isEmpty());

        drone(gps(48.8590, 2.2950, 20, 10, 100, 2, 12, 0));
        pick(R.id.ModeSelViewFollowBtn);
        confirm();
        List<byte[]> out = sent(0x04, 4000);
        int gpsAt = -1, followAt = -1;
        for (int i = 0; i < out.size(); i++) {
            byte[] p = out.get(i);
            // The first 0x01 packet whose byte 15 is 3, and the first 0x04, are found in order.
            if (p[1] == 0x01 && gpsAt < 0 && p[15] == 3) gpsAt = i;
            if (p[1] == 0x04 && followAt < 0) followAt = i;
        }
        assertTrue(gpsAt >= 0 && gpsAt < followAt);
        // It carries the phone's fix, not the drone's position.
        assertEquals(2.2945, getInt(out.get(gpsAt), 4) / 1e7, 1e-7);
        assertEquals(48.8584, getInt(out.get(gpsAt), 8) / 1e7, 1e-7);

        // while following (mode 4) or orbiting (mode 5) the mode button exits
        drone(gps(48.8590, 2.2950, 20, 10, 100, 4, 12, 0));
        click(R.id.ActStPlayModelBtn);
        assertTrue(only(sent(0x05, 3000), 0x05).size() > 0);

        drone(gps(48.8590, 2.2950, 20, 10, 100, 2, 12, 0));
        // Back in mode 2, the point choice, once confirmed, sends 0x06.
        pick(R.id.ModeSelViewPointBtn);
        confirm();
        assertTrue(only(sent(0x06, 3000), 0x06).size() > 0);
        drone(gps(48.8590, 2.2950, 20, 10, 100, 5, 12, 0));
        click(R.id.ActStPlayModelBtn);
        assertTrue(only(sent(0x07, 3000), 0x07).size() > 0);
    }

    @Test
    public void gpsDistanceAndChinaOffset() {
        // lxLoc takes the longitude first
        assertEquals(111195, lxGps.Distance(new lxGps.lxLoc(0, 0), new lxGps.lxLoc(0, 1)), 1);
        lxGps.lxLoc paris = new lxGps.lxLoc(2.3522, 48.8566), london = new lxGps.lxLoc(-0.1276, 51.5072);
        assertEquals(343_500, lxGps.Distance(paris, london), 1000);

        lxGps.lxLoc out = lxGps.wgs84_gcj02(paris);
        // Outside China the conversion returns exactly the same point.
        assertEquals(paris.lat, out.lat, 0);
        assertEquals(paris.lon, out.lon, 0);
        lxGps.lxLoc beijing = new lxGps.lxLoc(116.397, 39.908);
        lxGps.lxLoc shown = lxGps.wgs84_gcj02(beijing);
        double shift = lxGps.Distance(beijing, shown);
        assertTrue(shift > 100 && shift < 1000);
        // The reverse conversion is only approximate, so a few metres are allowed.
        assertTrue(lxGps.Distance(beijing, lxGps.gcj02_wgs84(shown)) < 5);
    }

    /** Markers placed on the map in China (GCJ-02) go to the drone in WGS-84, three to a packet. */
    @Test
    public void waypointPacketsCarryWgs84InThrees() {
        // A map created without the flight screen; only its context is set.
        lxGoogleMap gm = new lxGoogleMap();
        gm.Cntx = RuntimeEnvironment.getApplication();
        MapRecorder.readyOn(gm);
        lxGps.lxLoc[] wgs = new lxGps.lxLoc[7];
        for (int i = 0; i < 7; i++) {
            wgs[i] = new lxGps.lxLoc(116.397 + i * 1e-3, 39.908);
            lxGps.lxLoc g = lxGps.wgs84_gcj02(wgs[i]);
            // Markers are placed at the GCJ-02 positions, as the map in China would show them.
            gm.addMarkerAndUpLine(g.lat, g.lon);
        }
        lxMjxRule rule = new lxMjxRule();
        List<byte[]> packets = new ArrayList<>();
        // as the flight screen builds them: group index/3 of the total
        assertEquals(7, gm.submitGpsPointDada(1, (index, total, pts) -> packets.add(rule.upCruise(index / 3, total, null, pts))));
        assertEquals(3, packets.size());
        assertEquals(3, packets.get(0)[4]);
        // 29 = 5 + 3 × 8 and 28 = 4 + 3 × 8, while the last packet carries one point: 12 = 4 + 8.
        int[] lengths = {29, 28, 12};
        for (int k = 0; k < 3; k++) {
            byte[] p = packets.get(k);
            assertEquals(0x10 + k, p[1]);
            assertEquals(lengths[k], p.length);
            // frame rewrites the header, length and checksum, so equality shows each packet is
            // framed the same way.
            assertArrayEquals(frame(p.clone()), p);
            int at = k == 0 ? 5 : 4;
            // The bound stops at the short last packet.
            for (int j = 0; at + j * 8 < p.length; j++) {
                lxGps.lxLoc w = wgs[k * 3 + j];
                // The GCJ-02 round trip is approximate, hence the 5e-5 degree tolerance.
                assertEquals(w.lon, getInt(p, at + j * 8) / 1e7, 5e-5);
                assertEquals(w.lat, getInt(p, at + j * 8 + 4) / 1e7, 5e-5);
            }
        }
    }
}
