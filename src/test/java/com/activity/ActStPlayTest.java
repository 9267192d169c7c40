package com.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belbeNor.belbeNor;
import com.belbeNor.MapRecorder;
import com.belbeNor.lxGoogleMap;
import com.elveNia.lgHraeSlider;
import com.elveNia.lxBtn;
import com.fenronor.R;
import com.lgProLib.lgPro;
import com.lgProLib.lxSigPro;
import com.talviVan.lgXxhView;
import com.velneRia.lxTextImg;
import com.zalmeRa.lxMjxRule;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The flight screen as ActMain's Start opens it, with the SDK stand-in connected: the buttons a
 * pilot presses, what reaches the drone through DataForward, the card and the phone, and what the
 * screen shows of the drone's replies. The live video itself is covered by
 * com.talviVan.lgXxhViewTest. The command and stick threads run in real time, so the helpers below
 * let real and looper time pass together.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w760dp-h360dp-land")
public class ActStPlayTest {
    private static final int FRAME = lgPro.FrameW * lgPro.FrameH * 3 / 2;
    private ActStPlay act;
    private lgPro pro;

    /**
     * Opens the screen as a second start of the app (the first start also sets up the fence).
     * Flight screens that other test classes left open would keep sending through the shared
     * stand-in, so their threads are stopped first.
     */
    private void open(boolean firstStart) throws Exception {
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getClass().getName().startsWith(ActStPlay.class.getName() + "$")) t.interrupt();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_FINE_LOCATION);
        if (!firstStart) PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("FirstLoad", false).commit();
        act = StPlayHost.open().get();
        pro = lxSigPro.getLogicInstance();
        run(700);           // the drone's configs answered, frames coming
        mark();
    }

    @After
    public void leave() {
        if (act != null && !act.isFinishing()) act.finish();
    }

    /** Lets ms pass on the clock and on the main looper together. */
    private static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 10) {
            Thread.sleep(10);
            StPlayHost.idle(10);
        }
    }

    private void mark() {
        synchronized (pro) {
            pro.FwdPackets.clear();
        }
    }

    /** Packets with this id that went to the drone since the last mark. */
    private List<byte[]> sent(int id) {
        List<byte[]> out = new ArrayList<>();
        synchronized (pro) {
            for (byte[] p : pro.FwdPackets) if (p[1] == (byte) id) out.add(p);
        }
        return out;
    }

    /** Waits up to ms for n packets with this id. */
    private List<byte[]> awaitSent(int id, int n, long ms) throws InterruptedException {
        for (long t = 0; t < ms && sent(id).size() < n; t += 10) run(10);
        return sent(id);
    }

    /** A frame as the drone sends it: 0xAA, id, length, checksum of the other bytes, payload. */
    static byte[] pkt(int id, int... payload) {
        byte[] f = new byte[4 + payload.length];
        f[0] = (byte) 0xAA;
        f[1] = (byte) id;
        f[2] = (byte) f.length;
        int sum = id + f.length;
        for (int i = 0; i < payload.length; i++) {
            f[4 + i] = (byte) payload[i];
            sum += f[4 + i];
        }
        f[3] = (byte) sum;
        return f;
    }

    /**
     * The drone's GPS report: near Paris, 12.6 V, signal 5 on the remote controller with its
     * battery at 4, no heading. altitude and distance in m, speed in 0.1 m/s.
     */
    static byte[] gps(int mode, int sv, int status1, int status2, int altitude, int distance, int speed) {
        int lon = 22945000, lat = 488584000;
        return pkt(0x01, lon, lon >> 8, lon >> 16, lon >> 24, lat, lat >> 8, lat >> 16, lat >> 24,
                altitude, altitude >> 8, distance, distance >> 8, 30, 120, 500 & 0xff, 500 >> 8, 5,
                mode, 126, sv, status1, 0x54, speed, status2, 0, 0);
    }

    static byte[] gps(int mode, int sv, int status1, int altitude, int distance, int speed) {
        return gps(mode, sv, status1, 0, altitude, distance, speed);
    }

    private void drone(byte[] frame) {
        act.onSrlDataCbk(pro, frame);
        StPlayHost.idle(10);
    }

    private void click(int id) {
        act.findViewById(id).performClick();
        StPlayHost.idle(10);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Drags the slider of the confirm window last opened to its end. */
    private static void slideToConfirm() {
        View root = popup().getContentView();
        View slider = root.findViewById(R.id.lxConfirmViewSliderView);
        View thumb = root.findViewById(R.id.lxConfirmSliderTh);
        float x = thumb.getX() + thumb.getWidth() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10000, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10000, 5, 0));
        StPlayHost.idle(10);
    }

    /** Opens the mode menu and picks one of its entries. */
    private void menu(int entry) {
        click(R.id.ActStPlayModelBtn);
        popup().getContentView().findViewById(entry).findViewById(R.id.lxVTextBtn_mainView).performClick();
        StPlayHost.idle(10);
    }

    private boolean sel(int id) {
        return ((lxBtn) act.findViewById(id)).getSel();
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** The image a top bar icon shows. */
    private int icon(int id) {
        ImageView img = act.findViewById(id).findViewById(R.id.lxHTextBtn_img);
        return shadowOf(img.getDrawable()).getCreatedFromResId();
    }

    private static File[] files(File dir, String prefix, String suffix) {
        File[] f = dir.listFiles((d, n) -> n.startsWith(prefix) && n.endsWith(suffix));
        return f == null ? new File[0] : f;
    }

    private static void assertJpeg(File f, int w, int h) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getPath(), o);
        assertEquals(w + "x" + h, o.outWidth + "x" + o.outHeight);
    }

    /** Presses a stick at x, y of its touch area (px) and leaves the finger there. */
    private void press(int stick, float x, float y) {
        View touch = act.findViewById(stick).findViewById(R.id.HraeTouchView);
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private static int u(byte b) {
        return b & 0xff;
    }

    /** Turns app control on: mode menu, control entry, slide. */
    private void appControlOn() {
        menu(R.id.ModeSelViewCtrlBtn);
        slideToConfirm();
        assertEquals(View.VISIBLE, act.findViewById(R.id.ActStPlayHraeView).getVisibility());
    }

    // ---------------------------------------------------------------- photo

    @Test
    public void photoGoesToTheCardAndTheAlbumAndTheDroneIsTold() throws Exception {
        open(false);
        File album = act.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        click(R.id.ActStPlayPhotoBtn);

        File[] card = files(lgPro.sdDir(), "IMG_", ".jpg");
        assertEquals(1, card.length);
        assertJpeg(card[0], lgPro.FrameW, lgPro.FrameH);
        File[] phone = files(album, "", ".jpg");
        assertEquals(1, phone.length);
        assertJpeg(phone[0], 1920, 1080);
        assertEquals(act.getString(R.string.stPlay_TF_photo), ShadowToast.getTextOfLatestToast());

        assertArrayEquals(new lxMjxRule().appPhoto(), awaitSent(0x18, 1, 2000).get(0));
        run(800);
        assertEquals(1, sent(0x18).size());     // sent once
    }

    // ---------------------------------------------------------------- video

    @Test
    public void recordingFillsACardFileUntilStopped() throws Exception {
        open(false);
        click(R.id.ActStPlayRecodeBtn);
        assertTrue(sel(R.id.ActStPlayRecodeBtn));
        assertFalse(((lxBtn) act.findViewById(R.id.ActStPlayPhotoBtn)).getIsEnable());
        File[] rec = files(lgPro.sdDir(), "REC_", ".mp4");
        assertEquals(1, rec.length);

        run(2500);
        assertEquals(View.VISIBLE, act.findViewById(R.id.ActStPlayRecText).getVisibility());
        String shown = text(R.id.ActStPlayRecText);           // the card's recording time
        assertTrue(shown, shown.matches("TF 00:0[1-9]") && shown.charAt(7) - '0' <= pro.lastFrame.RecTimes);
        click(R.id.ActStPlayRecodeBtn);
        assertFalse(sel(R.id.ActStPlayRecodeBtn));
        assertTrue(((lxBtn) act.findViewById(R.id.ActStPlayPhotoBtn)).getIsEnable());

        long len = rec[0].length();
        assertTrue(len >= 20L * FRAME && len % FRAME == 0);
        run(500);
        assertEquals(len, rec[0].length());     // closed
        List<byte[]> cmds = awaitSent(0x19, 10, 4000);
        assertEquals(10, cmds.size());
        for (int i = 0; i < 10; i++) assertEquals(i < 5 ? 1 : 0, cmds.get(i)[4]);
    }

    // ---------------------------------------------------------------- take off, land, return home

    @Test
    public void takeOffLandAndTheLandingPromptSendTheLandCommand() throws Exception {
        open(false);
        byte[] land = new lxMjxRule().setCmd((byte) 8, null);
        click(R.id.ActStPlayTakeOffLandBtn);                  // locked on the ground
        assertEquals(act.getString(R.string.set_tip_UnableTakeroff), ShadowToast.getTextOfLatestToast());

        drone(gps(12, 10, 0, 0, 0, 0));                      // idling: take off is offered
        drone(pkt(0x30, 200, 0, 0, 0, 0, 0, 0, 0, 0, 0));
        click(R.id.ActStPlayTakeOffLandBtn);
        slideToConfirm();
        List<byte[]> cmds = awaitSent(0x1D, 2, 2000);
        assertEquals(2, cmds.size());
        assertArrayEquals(land, cmds.get(1));

        drone(gps(2, 10, 0, 40, 80, 0));                     // in the air: landing is offered
        assertTrue(((lxBtn) act.findViewById(R.id.ActStPlayTakeOffLandBtn)).Flag);
        mark();
        click(R.id.ActStPlayTakeOffLandBtn);
        slideToConfirm();
        assertArrayEquals(land, awaitSent(0x1D, 2, 2000).get(1));

        // Returning home low and slowly for over a second brings up the landing prompt.
        PopupWindow before = popup();
        drone(gps(3, 10, 0, 10, 20, 0));
        drone(pkt(0x30, 200, 0, 0, 0, 0, 0, 0, 0, 0, 0));
        drone(pkt(0x30, 100, 0, 0, 0, 0, 0, 0, 0, 0, 0));
        assertSame(before, popup());                          // not at once
        Thread.sleep(1100);
        drone(pkt(0x30, 100, 0, 0, 0, 0, 0, 0, 0, 0, 0));
        assertTrue(popup() != before && popup().isShowing());
        mark();
        slideToConfirm();
        assertEquals(2, awaitSent(0x1D, 2, 2000).size());
        assertFalse(popup().isShowing());
    }

    @Test
    public void returnHomeRepeatsUntilAckedAndItsExitRepeatsFiveTimes() throws Exception {
        open(false);
        drone(gps(2, 10, 0, 40, 80, 0));
        click(R.id.ActStPlayComBackBtn);
        slideToConfirm();
        awaitSent(0x16, 1, 1000);
        drone(pkt(0x16, 1));                                  // the drone acks: repeats stop
        int n = sent(0x16).size();
        run(1200);
        assertEquals(n, sent(0x16).size());
        assertTrue(n < 5);

        drone(gps(3, 10, 0, 40, 80, 50));
        assertTrue(sel(R.id.ActStPlayComBackBtn));
        assertEquals(act.getString(R.string.bar_state_returning), text(R.id.ActStPlayStateText));

        mark();
        click(R.id.ActStPlayComBackBtn);                      // cancel: no ack comes
        long t0 = System.currentTimeMillis();
        run(1000);
        assertTrue(sent(0x17).size() <= 1 + (System.currentTimeMillis() - t0 + 50) / 350);   // 350 ms apart
        assertEquals(5, awaitSent(0x17, 6, 2500).size());
        assertArrayEquals(new lxMjxRule().exitTurnBack(null), sent(0x17).get(4));
    }

    // ---------------------------------------------------------------- virtual sticks, unlock, lamp

    @Test
    public void sticksStreamWhileAppControlIsOnWithUnlockAndLampPulses() throws Exception {
        open(false);
        appControlOn();
        View right = act.findViewById(R.id.ActStPlayCtrlRHraeSl).findViewById(R.id.HraeTouchView);
        View left = act.findViewById(R.id.ActStPlayCtrlLHraeSl).findViewById(R.id.HraeTouchView);
        press(R.id.ActStPlayCtrlRHraeSl, 10000, right.getLayoutParams().height / 2f);   // full right
        press(R.id.ActStPlayCtrlLHraeSl, left.getLayoutParams().width / 2f, -10000);    // full up

        mark();
        long t0 = System.currentTimeMillis();
        run(800);
        List<byte[]> frames = sent(0x1C);
        long ms = System.currentTimeMillis() - t0;
        assertTrue(frames.size() + " in " + ms, frames.size() >= ms / 100 && frames.size() <= ms / 50 + 1);
        byte[] f = frames.get(frames.size() - 1);
        assertEquals(253, u(f[4]));     // roll: right stick across
        assertEquals(128, u(f[5]));     // pitch: right stick up/down
        assertEquals(253, u(f[6]));     // throttle: left stick up/down
        assertEquals(128, u(f[7]));     // yaw: left stick across
        assertEquals(0, f[8] & 0x11);

        assertEquals(View.VISIBLE, act.findViewById(R.id.ActStPlayLampBtn).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.ActStPlayLockBtn).getVisibility());   // locked
        mark();
        click(R.id.ActStPlayLockBtn);
        slideToConfirm();
        click(R.id.ActStPlayLampBtn);
        run(200);
        int bits = 0;
        for (byte[] p : sent(0x1C)) bits |= p[8] & 0x11;
        assertEquals(0x11, bits);       // unlock 0x01, lamp 0x10
        run(800);                       // each a pulse of 500 ms
        byte[] off = sent(0x1C).get(sent(0x1C).size() - 1);
        assertEquals(0, off[8] & 0x11);

        menu(R.id.ModeSelViewCtrlBtn);  // off again, allowed on the ground
        assertEquals(View.GONE, act.findViewById(R.id.ActStPlayHraeView).getVisibility());
        run(100);
        mark();
        run(500);
        assertEquals(0, sent(0x1C).size());
    }

    /** Stick encoding: the frame's bytes are round(256 * percent) of the sticks, by control mode. */
    @Test
    public void stickFramesCarryTheSlidersPercentagesByControlMode() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("lxCtrlModeView", 0).edit().putInt("ModeKey", 1).commit();
        open(false);
        appControlOn();
        lgHraeSlider l = act.findViewById(R.id.ActStPlayCtrlLHraeSl), r = act.findViewById(R.id.ActStPlayCtrlRHraeSl);
        View rt = r.findViewById(R.id.HraeTouchView), lt = l.findViewById(R.id.HraeTouchView);
        float rx = rt.getLayoutParams().width / 2f, ry = rt.getLayoutParams().height / 2f;
        float lx = lt.getLayoutParams().width / 2f, ly = lt.getLayoutParams().height / 2f;

        press(R.id.ActStPlayCtrlRHraeSl, rx + 2, ry);            // inside the dead band
        assertEquals(0.5f, r.xPercent(), 0);
        press(R.id.ActStPlayCtrlRHraeSl, rx + 40, ry + 30);      // part way right and down
        press(R.id.ActStPlayCtrlLHraeSl, lx - 25, ly - 60);      // part way left and up
        assertTrue(r.xPercent() > 0.5f && r.xPercent() < 1 && r.yPercent() < 0.5f);
        mark();
        run(200);
        byte[] f = sent(0x1C).get(sent(0x1C).size() - 1);
        assertEquals(Math.round(256 * r.xPercent()), u(f[4]));   // roll
        assertEquals(Math.round(256 * l.yPercent()), u(f[5]));   // pitch: the left stick in mode 1
        assertEquals(Math.round(256 * r.yPercent()), u(f[6]));   // throttle: the right stick
        assertEquals(Math.round(256 * l.xPercent()), u(f[7]));   // yaw
    }

    // ---------------------------------------------------------------- mode menu

    @Test
    public void modeMenuSendsHeadlessFollowAndOrbit() throws Exception {
        open(false);
        lxMjxRule rule = new lxMjxRule();
        click(R.id.ActStPlayModelBtn);
        // The menu is as tall as three control buttons and their two gaps.
        assertTrue(popup().getHeight() > 3 * act.findViewById(R.id.ActStPlayModelBtn).getLayoutParams().height);
        popup().dismiss();
        menu(R.id.ModeSelViewHeadlessBtn);
        slideToConfirm();
        assertArrayEquals(rule.setCmd((byte) 1, null), awaitSent(0x1D, 2, 1000).get(1));
        drone(gps(2, 10, 0, 0x20, 20, 10, 0));
        drone(gps(2, 10, 0, 0x20, 20, 10, 0));                // two reports in a row switch it
        assertTrue(sel(R.id.ActStPlayModelBtn));
        mark();
        click(R.id.ActStPlayModelBtn);                        // the button now leaves headless
        assertEquals(2, awaitSent(0x1D, 2, 1000).size());
        drone(gps(2, 10, 0, 20, 10, 0));
        drone(gps(2, 10, 0, 20, 10, 0));

        mark();
        menu(R.id.ModeSelViewFollowBtn);                      // 10 m away: in range
        slideToConfirm();
        assertArrayEquals(rule.setFollow(null), awaitSent(0x04, 1, 1000).get(0));
        drone(gps(4, 10, 0, 20, 10, 0));
        assertTrue(sel(R.id.ActStPlayModelBtn));
        assertEquals(act.getString(R.string.bar_state_follow), text(R.id.ActStPlayStateText));
        click(R.id.ActStPlayModelBtn);                        // leaves follow me
        assertArrayEquals(rule.exitFollow(null), awaitSent(0x05, 1, 3000).get(0));

        drone(gps(2, 10, 0, 20, 10, 0));
        mark();
        menu(R.id.ModeSelViewPointBtn);
        slideToConfirm();
        assertArrayEquals(rule.setCircle(null), awaitSent(0x06, 1, 3000).get(0));
        drone(gps(5, 10, 0, 20, 10, 0));
        assertEquals(act.getString(R.string.bar_state_circleMode), text(R.id.ActStPlayStateText));
    }

    // ---------------------------------------------------------------- zoom, hide, VR, flip

    /** Asks the drone stand-in for the stream config it keeps. */
    private JSONObject streamConfig() throws Exception {
        final String[] got = new String[1];
        lgPro.Callback app = pro.Interface;
        pro.Interface = (lgPro.Callback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{lgPro.Callback.class},
                (p, m, a) -> {
                    if (m.getName().equals("onCfgCbk") && (Integer) a[2] == lgPro.lgStrSet.getKId()) got[0] = (String) a[3];
                    return null;
                });
        pro.GetCfg(lgPro.lgStrSet.getKId());
        StPlayHost.idle(10);
        pro.Interface = app;
        return new JSONObject(got[0]);
    }

    @Test
    public void zoomHideVrAndFlip() throws Exception {
        open(false);
        lgXxhView video = act.findViewById(R.id.ActStPLaylgXxhViewView);
        View label = act.findViewById(R.id.ActStPlaySclText);

        // A pinch, as the video view reports it: the zoom label shows, and on lifting the camera
        // zooms to the slider's place (the view itself cannot scale without GL here).
        video.Interface.lgXxhViewCallbackTouchEven(video, 4);
        run(50);
        assertEquals(View.VISIBLE, label.getVisibility());
        video.Interface.lgXxhViewCallbackTouchEven(video, 5);
        run(50);
        assertEquals(View.GONE, label.getVisibility());
        assertEquals(90, streamConfig().getInt("StFovZoom"));
        View slider = act.findViewById(R.id.ActStPlayESclSlider);
        for (int i = 0; i < 2; i++) {                         // two taps on its zoom-in half
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        assertEquals(72, streamConfig().getInt("StFovZoom"));  // (1 - 0.2) * 90

        click(R.id.ActStPlayFuncBtn0);                        // the top bar's function menu
        click(R.id.ActStPlayHiddenBtn);
        assertEquals(View.GONE, act.findViewById(R.id.ActStPlayCtrlMainView).getVisibility());
        video.Interface.lgXxhViewCallbackTouchEven(video, 1);  // a tap on the video
        assertEquals(View.VISIBLE, act.findViewById(R.id.ActStPlayCtrlMainView).getVisibility());

        click(R.id.ActStPlayFuncBtn0);
        click(R.id.ActStPlayVr3DBtn);
        assertTrue(video.EnableVR);
        video.Interface.lgXxhViewCallbackTouchEven(video, 1);
        assertFalse(video.EnableVR);

        click(R.id.ActStPlayFuncBtn0);
        click(R.id.ActStPlayFlipBtn);                         // with stabilisation on the phone flips it
        assertEquals(1, video.Mirror);
        click(R.id.ActStPlayFlipBtn);
        assertEquals(0, video.Mirror);
    }

    // ---------------------------------------------------------------- status bar, icons, phone GPS

    @Test
    public void statusBarIconsAndWarningsFollowTheDroneAndThePhone() throws Exception {
        open(false);
        drone(gps(2, 5, 0, 20, 150, 31));
        assertEquals(act.getString(R.string.bar_state_gpsLowSignal), text(R.id.ActStPlayStateText));
        assertEquals("5", ((lxTextImg) act.findViewById(R.id.ActStPlayGpsStateImg)).GetText());
        assertEquals(R.mipmap.topplanebattery_4, icon(R.id.ActStPlayDroneStateImg));
        assertEquals(R.mipmap.toprockerbattry_4, icon(R.id.ActStPlayCtrlStateImg));
        assertTrue(text(R.id.ActStPlayGpsInFoText), text(R.id.ActStPlayGpsInFoText).matches("D:150\\S* +H:20\\S* *"));

        drone(gps(2, 12, 0x01, 20, 150, 31));                 // low battery
        assertEquals(act.getString(R.string.bar_state_lowPower), text(R.id.ActStPlayStateText));
        assertEquals(R.mipmap.topplanebattery_2, icon(R.id.ActStPlayDroneStateImg));
        assertTrue(text(R.id.ActStPlayStateTipText).length() > 1);
        drone(gps(9, 12, 0x40, 20, 150, 31));                 // compass check, link errors
        assertEquals(act.getString(R.string.bar_state_geoCheck), text(R.id.ActStPlayStateText));
        assertEquals(View.VISIBLE, act.findViewById(R.id.ActStPlayGeoWarnMsg).getVisibility());
        assertTrue(popup().isShowing());                      // the calibration tip

        // The phone's fix goes to the drone with each GPS frame. The map is handed its engine as
        // Play services would; a fix within 100 ms of the last and the first jump are dropped.
        belbeNor map = MapRecorder.googleMap();
        MapRecorder.readyOn(map);
        for (int i = 0; i < 3; i++) {
            Thread.sleep(120);
            Location fix = new Location("fused");
            fix.setLatitude(48.8580);
            fix.setLongitude(2.2940);
            ((lxGoogleMap) map).onLocationChanged(fix);
        }
        drone(gps(2, 12, 0, 20, 150, 31));
        mark();
        byte[] g = awaitSent(0x01, 1, 1500).get(0);
        assertArrayEquals(new lxMjxRule().sendGpsInFo(48.8580, 2.2940, (byte) 3), g);
    }

    // ---------------------------------------------------------------- the drone's Wi-Fi

    /** The phone falls off the drone's network while the screen shows; the app joins it again, and once more after a failed try. */
    @Test
    public void droneWiFiLostWhileFlyingIsJoinedAgain() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        onWiFi(wifi, "FPV-1");
        open(false);                                          // connected: the app keeps this network
        ScanResult drone = new ScanResult();
        drone.SSID = "FPV-1";
        shadowOf(wifi).setScanResults(Collections.singletonList(drone));
        onWiFi(wifi, "Home");
        run(1500);
        assertEquals("\"FPV-1\"", wifi.getConfiguredNetworks().get(0).SSID);

        wifi.removeNetwork(wifi.getConfiguredNetworks().get(0).networkId);   // that try failed
        onWiFi(wifi, "Home");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED)));
        run(1500);
        assertEquals("\"FPV-1\"", wifi.getConfiguredNetworks().get(0).SSID);
    }

    private static void onWiFi(WifiManager wifi, String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
    }

    // ---------------------------------------------------------------- album

    @Test
    public void albumButtonOpensTheAlbumFromPlay() throws Exception {
        open(false);
        click(R.id.ActStPlayAlbumBtn);
        ShadowActivity.IntentForResult next = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(ActHAlbum.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(ActHAlbum.eAlbumFromPlay, next.intent.getIntExtra(ActHAlbum.eAlbumFromKey, -1));
        assertEquals(100, next.requestCode);
        assertFalse(StPlayHost.follow(next.intent).get().isFinishing());

        shadowOf(act).receiveResult(next.intent, 1, null);   // the album asks to go home
        assertTrue(act.isFinishing());
    }

    // ---------------------------------------------------------------- back

    @Test
    public void backLeavesDisconnectsAndStopsTheThreads() throws Exception {
        open(false);
        click(R.id.ActStPlayFuncBtn0);
        click(R.id.ActStPlayHiddenBtn);
        act.onBackPressed();                                  // first back brings the controls back
        assertFalse(act.isFinishing());
        assertEquals(View.VISIBLE, act.findViewById(R.id.ActStPlayCtrlMainView).getVisibility());

        click(R.id.ActStPlayReturnBtn);
        assertTrue(act.isFinishing());
        assertEquals(1, shadowOf(act).getResultCode());
        assertEquals(0, pro.CntState());
        assertEquals(0, pro.StState());
        assertNull(pro.Interface);
        run(200);
        for (Thread t : Thread.getAllStackTraces().keySet())
            assertFalse(t.getClass().getName(), t.isAlive() && t.getClass().getName().startsWith(ActStPlay.class.getName() + "$"));
    }

    // ---------------------------------------------------------------- first start

    /** The first start sets the fence and radius; the drone's acks end their repeats for good. */
    @Test
    public void firstStartFenceRepeatsUntilAckedAndIsNotAskedAgain() throws Exception {
        open(true);
        assertArrayEquals(new lxMjxRule().setFence((byte) 15, (short) 15, (byte) 15, null), awaitSent(0x02, 1, 2000).get(0));
        drone(pkt(0x02, 1));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(act).getBoolean("FirstLoad", true));
        awaitSent(0x03, 1, 3000);
        drone(pkt(0x03, 1));
        mark();
        run(1500);
        assertEquals(0, sent(0x02).size() + sent(0x03).size());
        assertTrue(sent(0x01).size() > 0);                   // the list is empty again
    }
}
