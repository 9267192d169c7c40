/*
 * Drives the flight log end to end under Robolectric: telemetry frames fed to the flight screen
 * must leave stored records, and the guide, summary, list and map screens must show them. gps
 * builds raw frames, rec builds a finished record directly, and twoFlights seeds the shared FlyLog
 * singleton that reward and the later screens read. MapRecorder stands in for the Google map.
 */
package com.velneRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.ActFlyLog;
import com.activity.ActGuide;
import com.activity.ActMain;
import com.activity.ActMap;
import com.activity.ActReward;
import com.activity.ActStPlay;
import com.activity.StPlayHost;
import com.belbeNor.MapRecorder;
import com.belbeNor.lxGoogleMap;
import com.cybeRel.cybeRel;
import com.fenronor.R;
import com.lgProLib.lxSigPro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/** The flight log: what the flight screen records, and the screens that show it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w760dp-h360dp-land")
public class FlyLogTest {

    /** A drone telemetry frame (GPSInFo): position, height, distance, flight mode, speed in tenths. */
    static byte[] gps(double lat, double lon, int alt, int dist, int mode, int speed) {
        // Bytes 0 to 2 are fixed header values, byte 2 equal to the length 30; byte 3 is filled by
        // the checksum last.
        byte[] d = new byte[30];
        d[0] = (byte) 0xAA;
        d[1] = 0x01;
        d[2] = 30;
        // Coordinates are degrees times 1e7 as ints, stored lowest byte first: longitude at 4 to
        // 7, latitude at 8 to 11, so lon 2.2950 becomes 22950000.
        int lo = (int) Math.round(lon * 1e7), la = (int) Math.round(lat * 1e7);
        for (int k = 0; k < 4; k++) {
            d[4 + k] = (byte) (lo >> (8 * k));
            d[8 + k] = (byte) (la >> (8 * k));
        }
        // Height, distance, mode and speed take one byte each; speed 50 stands for 5 m/s.
        d[12] = (byte) alt;
        d[14] = (byte) dist;
        d[21] = (byte) mode;
        d[22] = 120;
        d[23] = 12;
        d[26] = (byte) speed;
        // The checksum adds the signed bytes from index 1, skipping its own slot, and keeps the
        // low eight bits, the same as an unsigned sum modulo 256.
        int sum = 0;
        for (int i = 1; i < d.length; i++) if (i != 3) sum += d[i];
        d[3] = (byte) sum;
        return d;
    }

    /**
     * One sample sets the maxima and the drone position; the end time fixes the duration at ms.
     */
    static FlyLog.RecInFo rec(long start, long ms, double lat, double lon, double high, double dist, double speed) {
        FlyLog.RecInFo r = new FlyLog.RecInFo(start);
        r.check(lat, lon, high, dist, speed);
        r.setEndTimeMs(start + ms);
        return r;
    }

    @Test
    public void eachFlightIsRecordedAndKept() throws Exception {
        ActivityController<ActStPlay> c = StPlayHost.open();
        ActStPlay act = c.get();
        lxGoogleMap gm = (lxGoogleMap) MapRecorder.googleMap();
        MapRecorder.readyOn(gm);
        // Each flight climbs in mode 2 and ends on a mode-0 frame with zero height and distance,
        // which the test expects to close a record: 30 m, 50 m, 5 m/s, then 12 m, 15 m, 2 m/s.
        byte[][] flights = {
                gps(48.8590, 2.2950, 30, 50, 2, 50), gps(48.8591, 2.2952, 10, 20, 2, 0), gps(48.8591, 2.2952, 0, 0, 0, 0),
                gps(48.8600, 2.2960, 12, 15, 2, 20), gps(48.8600, 2.2960, 0, 0, 0, 0)};
        // Indices -5 to -1 send only phone fixes, so a phone position exists before the first
        // frame; from 0 each pass sends a fix, then one frame.
        for (int i = -5; i < flights.length; i++) {
            // the phone's fixes keep coming, as the fused provider gives them
            Thread.sleep(120);
            Location l = new Location("fused");
            l.setLatitude(48.8584);
            l.setLongitude(2.2945);
            gm.onLocationChanged(l);
            if (i >= 0) act.onSrlDataCbk(lxSigPro.getLogicInstance(), flights[i]);
        }
        act.finish();
        c.pause().stop().destroy();

        FlyLog log = FlyLog.getInstance();
        // Clearing the list and calling init again makes the checks read the records back from
        // storage, not from the objects the screen added.
        log.getList().clear();
        log.init(RuntimeEnvironment.getApplication());
        List<FlyLog.RecInFo> list = log.getList();
        assertEquals(2, list.size());
        FlyLog.RecInFo a = list.get(0), b = list.get(1);
        // The maxima come from the first frame, while the drone position is the last one moved to,
        // 48.8591.
        assertEquals(30, a.High, 0);
        assertEquals(50, a.Distance, 0);
        assertEquals(48.8591, a.getDrone().lat, 1e-6);
        assertEquals(48.8584, a.getPhone().lat, 1e-6);
        assertTrue(a.getdTimeMs() > 0);
        assertEquals(12, b.High, 0);
        assertEquals(15, b.Distance, 0);
        assertEquals(2, b.Speed, 1e-6);     // its own top speed, not the first flight's 5 m/s
        assertTrue(b.getStartTimeMs() > a.getStartTimeMs());
    }

    /** Two flights in the log, an hour apart: 90 s, 100 m, 30 m high, 5 m/s; 60 s, 250 m, 50 m, 8 m/s. */
    static long twoFlights() {
        FlyLog log = FlyLog.getInstance();
        log.init(RuntimeEnvironment.getApplication());
        // A fixed epoch start keeps the dates stable; the second flight starts one hour, 3,600,000
        // ms, later.
        long t0 = 1_700_000_000_000L;
        log.update(rec(t0, 90_000, 48.85, 2.29, 30, 100, 5));
        log.update(rec(t0 + 3_600_000, 60_000, 48.86, 2.30, 50, 250, 8));
        return t0;
    }

    /** ActMain's Guide button, then the guide's flight-log row: the summary screen. */
    static Activity reward() throws Exception {
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        main.findViewById(R.id.ActmianGuide).findViewById(R.id.lxVTextBtn_mainView).performClick();
        // The guide and the summary screen are built under this portrait configuration.
        RuntimeEnvironment.setQualifiers("w360dp-h760dp-port");
        Activity guide = StPlayHost.follow(shadowOf(main).getNextStartedActivity()).get();
        assertTrue(guide instanceof ActGuide);
        guide.findViewById(R.id.ActGuideFlyLog).findViewById(R.id.lgGuideItemMainV).performClick();
        Activity reward = StPlayHost.follow(shadowOf(guide).getNextStartedActivity()).get();
        assertTrue(reward instanceof ActReward);
        return reward;
    }

    static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void guideShowsTotalsAndOpensMapAndLog() throws Exception {
        long t0 = twoFlights();
        Activity reward = reward();
        // 90 s plus 60 s is 2.5 minutes, shown as 2, so time is cut to whole minutes; 100 m plus
        // 250 m gives 350M.
        assertEquals("Total time (min) 2", text(reward, R.id.ActRewardTotalMinTx));
        assertEquals("Total distance 350M", text(reward, R.id.ActRewardTotalMileTx));
        assertEquals("Flights 2", text(reward, R.id.ActRewardTotalCountTx));
        assertEquals("250.0m", text(reward, R.id.ActRewardMaxMileVl));
        assertEquals("50.0m", text(reward, R.id.ActRewardMaxHeightVl));
        assertEquals("8.0m/s", text(reward, R.id.ActRewardMaxSpeedVl));

        // The map opens on the latest flight, sent as JSON in the RecInfo extra and rebuilt here.
        reward.findViewById(R.id.ActRewardSearch).performClick();
        Intent map = shadowOf(reward).getNextStartedActivity();
        assertEquals(ActMap.class.getName(), map.getComponent().getClassName());
        FlyLog.RecInFo last = new FlyLog.RecInFo(map.getStringExtra("RecInfo"));
        assertEquals(t0 + 3_600_000, last.getStartTimeMs());
        assertEquals(48.86, last.getDrone().lat, 1e-9);

        reward.findViewById(R.id.ActRewardAllLog).performClick();
        assertEquals(ActFlyLog.class.getName(), shadowOf(reward).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allLogsListsRecordsAndFindsTheDrone() throws Exception {
        long t0 = twoFlights();
        Activity reward = reward();
        reward.findViewById(R.id.ActRewardAllLog).performClick();
        Activity all = StPlayHost.follow(shadowOf(reward).getNextStartedActivity()).get();
        ListView list = all.findViewById(R.id.ActFlyLogRecListView);
        // Row 1 holds the second flight, its coordinates printed to six decimals.
        assertEquals(2, list.getChildCount());
        android.view.View row = list.getChildAt(1);
        assertEquals("250.0m", text(row, R.id.flightLogViewDist));
        assertEquals("50.0m", text(row, R.id.flightLogViewHeig));
        assertEquals("48.860000", text(row, R.id.flightLogViewLat));
        assertEquals("2.300000", text(row, R.id.flightLogViewLon));

        row.findViewById(R.id.flightLogViewSearch).performClick();
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals(ActMap.class.getName(), next.getComponent().getClassName());
        StPlayHost.follow(next);
        // Once handed a MapRecorder and told the camera moved, the map screen must show a marker
        // at the drone position titled with the start time, with the camera centred on it.
        MapRecorder map = MapRecorder.readyOn(MapRecorder.googleMap());
        map.cameraMoved();
        MapRecorder.Shape mark = map.live("Marker").get(0);
        assertEquals(48.86, mark.latLng("Position").latitude, 1e-9);
        assertEquals(cybeRel.TimeLong2Str("yyyy-MM-dd HH:mm:ss", t0 + 3_600_000), mark.props.get("Title"));
        assertEquals(mark.latLng("Position"), map.camera.target);
    }

    static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void recordJsonRoundTripAndUpdateRules() {
        FlyLog.RecInFo r = rec(1000, 61_000, 48.86, 2.30, 50, 250, 8);
        r.setPhone(48.85, 2.29);
        FlyLog.RecInFo back = new FlyLog.RecInFo(r.getJson());
        assertEquals(r.getJson(), back.getJson());
        assertEquals(61_000, back.getdTimeMs());
        assertEquals(48.85, back.getPhone().lat, 1e-9);
        assertEquals(2.30, back.getDrone().lon, 1e-9);
        // older records keep the start under StartTimeMs, or only an end time
        assertEquals(5, new FlyLog.RecInFo("{\"TimeMs\":0,\"StartTimeMs\":5}").getStartTimeMs());
        // With no start field the end time 9 serves as the start; text that is not JSON gives an
        // empty record.
        assertEquals(9, new FlyLog.RecInFo("{\"EndTimeMs\":9}").getStartTimeMs());
        assertTrue(new FlyLog.RecInFo("not json").isEmpyt());

        // a sample is taken when it moves the drone or raises a maximum; maxima are kept
        assertFalse(r.check(48.86, 2.30, 10, 20, 0));
        // The same point with 10 m, 20 m and 0 m/s, all below the maxima, is refused; moving to
        // 48.87 is taken and height stays 50.
        assertTrue(r.check(48.87, 2.30, 10, 20, 0));
        assertEquals(50, r.High, 0);
        assertEquals(48.87, r.getDrone().lat, 1e-9);

        FlyLog log = FlyLog.getInstance();
        log.init(RuntimeEnvironment.getApplication());
        // A record with a start but no sample is refused with -1.
        assertEquals(-1, log.update(new FlyLog.RecInFo(5)));
        log.update(r);
        r.check(48.88, 2.30, 60, 20, 0);
        // Raising the live record to 60 m leaves the logged entry at 50, so update keeps its own
        // copy; updating again replaces that entry rather than adding one.
        assertEquals(50, log.getList().get(0).High, 0);
        log.update(r);
        assertEquals(1, log.getList().size());
        assertEquals(60, log.getList().get(0).High, 0);
    }

    @Test
    public void rewardTotalsInFeet() throws Exception {
        // eUnitKey false in this preferences file switches the summary to feet.
        RuntimeEnvironment.getApplication().getSharedPreferences("lgConfigureEISView", 0).edit().putBoolean("eUnitKey", false).commit();
        twoFlights();
        Activity reward = reward();
        // The figures match 3.28 feet a metre: 350 × 3.28 = 1148, 250 × 3.28 = 820.0, and 8 × 3.28
        // = 26.24, shown as 26.2.
        assertEquals("Total distance 1148FT", text(reward, R.id.ActRewardTotalMileTx));
        assertEquals("820.0ft", text(reward, R.id.ActRewardMaxMileVl));
        assertEquals("26.2ft/s", text(reward, R.id.ActRewardMaxSpeedVl));
    }
}
