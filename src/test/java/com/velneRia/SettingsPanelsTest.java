/*
 * Drives the flight screen's settings panels in Robolectric the way a user reaches them. open()
 * starts the screen through StPlayHost and wraps the app's lgPro callback in a proxy that records
 * every config reply. It then acknowledges the fence and radius commands and saves the stream and
 * camera configs, which close() writes back after each test. Drone input is a serial frame from
 * frame() handed to onSrlDataCbk. Outgoing packets are read from lgPro's FwdPackets by sent(),
 * measured from the shared counter seen, which tap(), timeLapse() and some tests reset just before
 * an action. Tests assert on sent frames, recorded replies, view visibility, toasts, popups and
 * stored preferences.
 */
package com.velneRia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.activity.ActStPlay;
import com.activity.StPlayHost;
import com.elveNia.lx2ImgSlider;
import com.elveNia.lxImg;
import com.elveNia.lxTBSlider;
import com.fenronor.R;
import com.lgProLib.lgPro;
import com.lgProLib.lxSigPro;
import com.belbeNor.belbeNorUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The flight screen's settings panels, reached as the app reaches them (ActMain's Start, the intro,
 * ActStPlay with the SDK stand-in connected). Serial replies of the drone are fed through the
 * activity's onSrlDataCbk, built as lxMjxRule parses them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w760dp-h360dp-land")
public class SettingsPanelsTest {
    /**
     * Set by open(); close() does nothing while a is still null.
     */
    private ActivityController<ActStPlay> ctrl;
    private ActStPlay a;
    private lgPro pro;
    /**
     * The FwdCount value up to which outgoing packets count as already read; sent() moves it
     * forward, and tap() and the touch-driven tests reset it so that only packets caused by the
     * next action are returned.
     */
    private int seen;
    /** The config replies the app received, as "kid json". */
    private final List<String> replies = new ArrayList<>();
    /** The drone's stream and camera configs as the test found them. */
    private JSONObject stream, camera;

    /** The flight screen, connected, with the first-launch fence and radius acknowledged. */
    private ActStPlay open() throws Exception {
        ctrl = StPlayHost.open();
        a = ctrl.get();
        pro = lxSigPro.getLogicInstance();
        final lgPro.Callback app = pro.Interface;
        // Replaces the app's callback with a proxy that records each onCfgCbk's third and fourth
        // arguments (kid and JSON) as one string, then passes every call, recorded or not, on to
        // the original callback so the screen still reacts to it.
        pro.Interface = (lgPro.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{lgPro.Callback.class}, (p, m, args) -> {
                    if (m.getName().equals("onCfgCbk")) replies.add(args[2] + " " + args[3]);
                    return m.invoke(app, args);
                });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        // Lets the screen's startup work run on the main looper before any frame is fed in.
        StPlayHost.idle(1500);
        // Acknowledges ids 0x02 and 0x03, the fence and radius commands in
        // droneSettingsSendChangedFenceOnClose, so the commands sent at first launch stop
        // repeating.
        serial(ack(0x02));
        serial(ack(0x03));
        // Skips everything sent during startup, so the first sent() call returns only what a test
        // causes.
        seen = pro.FwdCount;
        stream = reply(lgPro.lgStrSet.getKId());
        camera = reply(lgPro.lgExtendCfg.getKId()).getJSONObject("data");
        return a;
    }

    /** Leaves the drone as it was for the next test and closes the screen. */
    @After
    public void close() throws Exception {
        if (a == null) return;
        // Writes the saved stream config back, and the camera config inside a cmd 2 wrapper, so
        // one test's slider and button changes do not carry into the next.
        pro.SetCfg(lgPro.lgStrSet.getKId(), stream.toString());
        pro.SetCfg(lgPro.lgExtendCfg.getKId(), new JSONObject().put("cmd", 2).put("data", camera).toString());
        a.finish();
        // The controller is taken through pause, stop and destroy after finish() so that the
        // activity's lifecycle ends within this test.
        ctrl.pause().stop().destroy();
    }

    /* ------------------------------------------------------------------ the drone's side */

    /** A serial frame as lxMjxRule checks it: 0xAA, id, length, checksum, payload. */
    static byte[] frame(int id, int... payload) {
        // The length byte is the whole frame, header included: a two-byte payload gives length 6.
        byte[] d = new byte[4 + payload.length];
        d[0] = (byte) 0xAA;
        d[1] = (byte) id;
        d[2] = (byte) d.length;
        for (int i = 0; i < payload.length; i++) d[4 + i] = (byte) payload[i];
        int sum = 0;
        // Adds bytes 1 to the end, skipping byte 3 where the checksum goes, as signed bytes, and
        // keeps the low 8 bits. For frame(0x03, 50, 0): 3 + 6 + 50 + 0 = 59, so byte 3 is 0x3B.
        for (int i = 1; i < d.length; i++) if (i != 3) sum += d[i];
        d[3] = (byte) sum;
        return d;
    }

    /**
     * A one-byte reply of 1 for command id, which the tests use as the drone accepting that
     * command.
     */
    static byte[] ack(int id) {
        return frame(id, 1);
    }

    /** GPS report: flight mode, altitude in m, satellites; position 22.5, 114.0. */
    static byte[] gps(int mode, int altitude, int sv) {
        // Degrees times 1E7: 114.0 and 22.5. The shifts split each int into little-endian bytes,
        // and the byte casts in frame() keep the low 8 bits of each.
        int lon = 1140000000, lat = 225000000;
        // Twenty-six payload bytes in the order lxMjxRuleTest decodes: longitude, latitude,
        // altitude as two bytes, distance 0, return altitude 30, fence altitude 120, fence
        // distance 0x01F4 (500), radius 50, mode, voltage byte 126, satellites, status 0x08,
        // signal 0, then zeros.
        return frame(0x01, lon, lon >> 8, lon >> 16, lon >> 24, lat, lat >> 8, lat >> 16, lat >> 24,
                altitude, altitude >> 8, 0, 0, 30, 120, 0xf4, 0x01, 50, mode, 126, sv, 0x08, 0, 0, 0, 0, 0);
    }

    private void serial(byte[] data) {
        // Delivered on the test thread and then followed by a short idle, so work the screen posts
        // to the main looper has run before the next assertion.
        a.onSrlDataCbk(pro, data);
        StPlayHost.idle(50);
    }

    /** Lets the command thread run for ms and returns the packets sent since the last click or call. */
    private List<byte[]> sent(long ms) throws InterruptedException {
        List<byte[]> out = new ArrayList<>();
        long end = System.currentTimeMillis() + ms;
        // Waits in real time because packets come from the app's command thread: each pass sleeps
        // to let that thread run, then idles the main looper.
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            StPlayHost.idle(20);
            // The count and list are read together under pro's monitor so that both come from one
            // moment.
            synchronized (pro) {
                // n is the number of packets counted since seen, capped at the list's size. For
                // example, FwdCount 10, seen 7 and 5 stored packets give n = 3, and indices 2 to 4
                // are taken.
                int n = Math.min(pro.FwdCount - seen, pro.FwdPackets.size());
                out.addAll(pro.FwdPackets.subList(pro.FwdPackets.size() - n, pro.FwdPackets.size()));
                seen = pro.FwdCount;
            }
        }
        return out;
    }

    /** The packets with message id, in order. */
    static List<byte[]> with(List<byte[]> pkts, int id) {
        List<byte[]> out = new ArrayList<>();
        // Masks byte 1 to 0..255 so that ids of 0x80 and above match their int value.
        for (byte[] p : pkts) if ((p[1] & 0xff) == id) out.add(p);
        return out;
    }

    /** The last config reply for kid, as JSON. */
    private JSONObject reply(int kid) throws Exception {
        // Searches from the newest entry, and the prefix includes the space so that kid 1 does not
        // match an entry for kid 12.
        for (int i = replies.size() - 1; i >= 0; i--) {
            String r = replies.get(i);
            if (r.startsWith(kid + " ")) return new JSONObject(r.substring(r.indexOf(' ') + 1));
        }
        return null;
    }

    /** The camera config reply of a model with the time-lapse panel ("2.4G_B1"). */
    private void relayModel() {
        // Called on the activity directly rather than through pro.Interface, so the proxy does not
        // add this reply to replies.
        a.onCfgCbk(pro, 0, lgPro.lgExtendCfg.getKId(), "{\"cmd\":1,\"result\":0,\"data\":{\"curActuator\":\"yes\","
                + "\"curContrler\":\"yes\",\"curmodel\":\"2.4G_B1\",\"curSdRlt\":\"2560x1440\"}}");
        StPlayHost.idle(100);
    }

    /* ------------------------------------------------------------------ the user's side */

    private <T extends View> T view(int id) {
        return a.findViewById(id);
    }

    /** A view inside one of the two image panels, which share their ids. */
    private <T extends View> T in(int panel, int id) {
        // Searches only the given panel's subtree; an activity-wide lookup would return the first
        // of the two views that share the id.
        return view(panel).findViewById(id);
    }

    private static final int EIS = R.id.ActStPlaySettingEISView, PLAIN = R.id.ActStPlaySettingView;

    private void click(int id) {
        tap(view(id));
    }

    /** Clicks a shown view; sent() then returns what went out from here on. */
    private void tap(View v) {
        // performClick works on hidden views too, so this check keeps a test from pressing
        // something a user could not reach.
        assertTrue(a.getResources().getResourceEntryName(v.getId()) + " shown", v.isShown());
        seen = pro.FwdCount;
        v.performClick();
        StPlayHost.idle(100);
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are both now, and the meta state is 0.
        long t = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(t, t, action, x, y, 0);
        // Dispatching, rather than calling the listener, lets the view and its children handle the
        // event as they would a real touch.
        v.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /** Presses at from and releases at to, moving in between. */
    private static void drag(View v, float from, float to) {
        // Presses halfway down the view and jumps to the target in a single MOVE.
        float y = v.getHeight() / 2f;
        touch(v, MotionEvent.ACTION_DOWN, from, y);
        touch(v, MotionEvent.ACTION_MOVE, to, y);
        touch(v, MotionEvent.ACTION_UP, to, y);
        StPlayHost.idle(50);
    }

    /** Drags a slider's thumb to x (in the slider), -1 for its right end. */
    private static void slide(View slider, int thumb, float x) {
        View th = slider.findViewById(thumb);
        int[] s = new int[2], t = new int[2];
        slider.getLocationInWindow(s);
        th.getLocationInWindow(t);
        // Starts on the thumb's centre relative to the slider. With the slider at x 100 and a
        // thumb at x 130 that is 40 wide, the press lands at 50. A negative x targets width - 1,
        // the last pixel inside the slider.
        drag(slider, t[0] - s[0] + th.getWidth() / 2f, x < 0 ? slider.getWidth() - 1 : x);
        StPlayHost.idle(100);
    }

    /** Presses OK in the prompt the app shows. */
    private void commitDialog() {
        // Fails if the latest dialog is not showing, so the test cannot confirm a prompt that was
        // never raised.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.lxDialogPromptCommitBtn).performClick();
        StPlayHost.idle(50);
    }

    /** The content of the popup window on screen, or null. */
    private static View popup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Returns null both when no popup was made and when the latest one has been dismissed.
        return w != null && w.isShowing() ? w.getContentView() : null;
    }

    private static int imageOf(ImageView v) {
        // Compares by the resource the drawable was created from, so a test can tell which mipmap
        // is shown.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /* ------------------------------------------------------------------ 1. drone settings */

    @Test
    public void droneSettingsSendChangedFenceOnClose() throws Exception {
        open();
        click(R.id.ActStPlaySetBtn);
        View cfg = view(R.id.ActStPlayConfigureEISView);
        assertTrue(cfg.isShown());
        click(R.id.lgConfigureEISViewNewHandBtn);           // leave beginner mode: the limits open up
        slide(view(R.id.lgConfigureEISViewRadiusSl), R.id.lxTBSliderViewThImg, -1);
        click(R.id.lgConfigureEISViewMainView);             // tap outside the panel
        assertFalse(cfg.isShown());
        commitDialog();                                     // "drone settings changed, send?"

        // Three seconds allows for repeated sends; only the first frame of each id is checked.
        List<byte[]> out = sent(3000);
        // return height 15 m, fence height 120 m, distance 500 m (0x01f4); then radius 50 m
        assertArrayEquals(frame(0x02, 15, 120, 0xf4, 0x01), with(out, 0x02).get(0));
        // Radius 50 is sent as a little-endian short: 0x32, then 0.
        assertArrayEquals(frame(0x03, 50, 0), with(out, 0x03).get(0));
        // The prompt is still up until the drone acknowledges the radius.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());     // waiting for the drone
        serial(ack(0x03));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(with(sent(800), 0x03).isEmpty());        // acknowledged: no more resends
    }

    @Test
    public void compassCalibrationFollowsTheDroneSteps() throws Exception {
        open();
        serial(gps(13, 0, 9));                              // on the ground, locked
        click(R.id.ActStPlaySetBtn);
        click(R.id.lgConfigureEISViewSenSorMode);
        click(R.id.lgConfigureEISViewGeoCheckBtnTx);
        // Geo calibration sends command 0x1D with payload 4, and the gyro check below sends 2.
        assertArrayEquals(frame(0x1D, 4), with(sent(800), 0x1D).get(0));

        serial(gps(9, 0, 9));                               // horizontal step
        // The popup's top image follows the flight mode in each GPS report: 9 shows the horizontal
        // step and 10 the vertical step.
        assertEquals(R.mipmap.tipcalib_h_icon, imageOf(popup().findViewById(R.id.lxCalibrationViewTopImg)));
        serial(gps(10, 0, 9));                              // vertical step
        assertEquals(R.mipmap.tipcalib_v_icon, imageOf(popup().findViewById(R.id.lxCalibrationViewTopImg)));
        serial(gps(13, 0, 9));                              // done
        // Mode 13 afterwards closes the popup and also the settings panel, so the panel must be
        // reopened for the gyro check.
        assertNull(popup());
        assertFalse(view(R.id.ActStPlayConfigureEISView).isShown());

        click(R.id.ActStPlaySetBtn);
        click(R.id.lgConfigureEISViewGyoCheckBtnTx);
        assertArrayEquals(frame(0x1D, 2), with(sent(800), 0x1D).get(0));
    }

    @Test
    public void calibrationIsRefusedUnlessLocked() throws Exception {
        open();
        click(R.id.ActStPlaySetBtn);
        click(R.id.lgConfigureEISViewSenSorMode);
        // Mode 12 arrives after the panel is open; the button checks the mode at click time, and
        // the toast shows that it was refused.
        serial(gps(12, 0, 9));                              // idling, not locked
        click(R.id.lgConfigureEISViewGyoCheckBtnTx);
        assertEquals(a.getString(R.string.set_tip_KeepStandbyUnlocked), toast());
        assertTrue(with(sent(500), 0x1D).isEmpty());
    }

    @Test
    public void fenceSlidersKeepReturnHeightAndRadiusInside() throws Exception {
        open();
        click(R.id.ActStPlaySetBtn);
        click(R.id.lgConfigureEISViewNewHandBtn);
        lxTBSlider alt = view(R.id.lgConfigureEISViewAltitudeSl), ret = view(R.id.lgConfigureEISViewReturnHSl);
        lxTBSlider dist = view(R.id.lgConfigureEISViewDistanceSl), rad = view(R.id.lgConfigureEISViewRadiusSl);
        // Return height and radius are first pushed to their maxima, so lowering fence height and
        // distance afterwards shows that they are pulled down, not just left low.
        slide(ret, R.id.lxTBSliderViewThImg, -1);
        slide(rad, R.id.lxTBSliderViewThImg, -1);
        assertEquals(50, ret.Value, 0);
        assertEquals(50, rad.Value, 0);
        slide(alt, R.id.lxTBSliderViewThImg, 0);
        slide(dist, R.id.lxTBSliderViewThImg, 0);
        assertEquals(15, alt.Value, 0);
        assertEquals(15, ret.Value, 0);                     // not above the fence height
        assertEquals(15, dist.Value, 0);
        assertEquals(15, rad.Value, 0);                     // not beyond the fence distance
    }

    @Test
    public void limitSwitchOnRelayModels() throws Exception {
        open();
        click(R.id.ActStPlaySetBtn);
        // Before a relay model is reported, the limit button is hidden and distance tops out at
        // 500.
        assertFalse(view(R.id.lgConfigureEISViewLimitBtn).isShown());
        assertEquals(500, ((lxTBSlider) view(R.id.lgConfigureEISViewDistanceSl)).MaxValue, 0);
        // Closes the panel so that it is rebuilt for the relay model when reopened.
        click(R.id.lgConfigureEISViewMainView);

        relayModel();
        click(R.id.ActStPlaySetBtn);
        lxTBSlider distance = view(R.id.lgConfigureEISViewDistanceSl);
        assertEquals(3001, distance.MaxValue, 0);           // 3000 m and "no limit"
        assertTrue(distance.findViewById(R.id.infiniteLine).isShown());
        click(R.id.lgConfigureEISViewLimitBtn);
        // Same layout as setFence in lxMjxRuleTest: 0, then altitude -12, then distance 0 as a
        // little-endian short.
        assertArrayEquals(frame(0x02, 0, -12, 0, 0), with(sent(800), 0x02).get(0));
    }

    @Test
    public void unitChoiceIsStoredAndConverts() throws Exception {
        open();
        click(R.id.ActStPlaySetBtn);
        click(R.id.lgConfigureEISViewBritishText);
        Context c = RuntimeEnvironment.getApplication();
        // The unit choice is read back through the static helper, so it lives in stored state and
        // not only in the view.
        assertFalse(lgConfigureEISView.isMetric(c));
        lxTBSlider altitude = view(R.id.lgConfigureEISViewAltitudeSl);
        assertTrue(altitude.getLText().getText().toString().contains("ft"));
        // getUnitVl(false, 120) converts 120 m to about 393.7 ft, while true returns the value
        // unchanged.
        assertEquals(393.7f, lgConfigureEISView.getUnitVl(false, 120), 0.01f);
        assertEquals(120f, lgConfigureEISView.getUnitVl(true, 120), 0);
        click(R.id.lgConfigureEISViewMetricText);
        assertTrue(lgConfigureEISView.isMetric(c));
    }

    @Test
    public void sdFormatEmptiesTheCard() throws Exception {
        // The card gets a file before the screen opens, so the format has something to remove.
        File card = lgPro.sdDir();
        card.mkdirs();
        Files.write(new File(card, "IMG_1.jpg").toPath(), new byte[2048]);
        open();
        click(R.id.ActStPlayImgSetBtn);
        // The format button is in the StmMode tab, so that tab is opened first.
        tap(in(EIS, R.id.lxSettingViewStmMode));
        tap(in(EIS, R.id.lxSettingViewFormat));
        commitDialog();
        assertEquals(0, card.list().length);
        StPlayHost.idle(100);
        String use = ((TextView) in(EIS, R.id.lxSettingViewSdInFo)).getText().toString();
        assertTrue(use, use.contains("0B/"));      // the drone reports the emptied card
    }

    /* ------------------------------------------------------------------ 2. image settings */

    @Test
    public void imageSettingsGoToTheCameraAndComeBack() throws Exception {
        open();
        // Set on the drone before the panel opens, so the saturation slider's 80 shows that the
        // panel reads the current config.
        pro.SetCfg(lgPro.lgStrSet.getKId(), "{\"StSaturation\":80}");   // set on the drone
        StPlayHost.idle(100);
        click(R.id.ActStPlayImgSetBtn);
        lx2ImgSlider bright = in(EIS, R.id.lxSettingViewBrightness);
        assertTrue(bright.isShown());                       // the Img tab is first
        assertEquals(80, ((lx2ImgSlider) in(EIS, R.id.lxSettingViewSaturation)).Value, 0);
        slide(bright, R.id.lx2imgSlderThView, -1);
        // The slider's right end is 100, and it appears both in the recorded reply and in pro's
        // mStreamCfig.
        assertEquals(100, reply(lgPro.lgStrSet.getKId()).getInt("StBrightness"));
        assertEquals(100, pro.mStreamCfig.StBrightness);
        tap(in(EIS, R.id.lxSettingViewAwbSun).findViewById(R.id.lgAwbItemBtn));
        // The Sun white-balance item sends StAwb 5200.
        assertEquals(5200, reply(lgPro.lgStrSet.getKId()).getInt("StAwb"));

        tap(in(EIS, R.id.lxSettingViewStmMode));
        // Switching tabs hides the Img tab's sliders.
        assertFalse(bright.isShown());
        tap(in(EIS, R.id.lxSettingView4KBtn));
        // The 4K button changes curSdRlt in the camera config, not the stream config.
        assertEquals("3840x2160", reply(lgPro.lgExtendCfg.getKId()).getJSONObject("data").getString("curSdRlt"));
        slide(in(EIS, R.id.lxSettingViewCache), R.id.lx2imgSlderThView, -1);
        assertEquals(34, lgPro.ListCount);                  // 30 frames at 10 fps, mapped onto 7..60

        tap(in(EIS, R.id.lxSettingViewSetMode));
        lxImg eis = in(EIS, R.id.lxSettingViewSetEISBtn);
        // EIS starts selected; after the tap, its state is taken from the reply with StEis 0.
        assertTrue(eis.getSel());
        tap(eis);
        assertEquals(0, reply(lgPro.lgStrSet.getKId()).getInt("StEis"));
        assertFalse(eis.getSel());                          // shown from the reply
    }

    @Test
    public void effectButtonsSendTheirPresets() throws Exception {
        open();
        click(R.id.ActStPlayImgSetBtn);
        tap(in(EIS, R.id.lxSettingViewGrayscale));
        JSONObject st = reply(lgPro.lgStrSet.getKId());
        // Grayscale sends fixed values, brightness 32 and saturation 1, together with the camera's
        // effect name; Restore sets saturation back to 50.
        assertEquals(32, st.getInt("StBrightness"));
        assertEquals(1, st.getInt("StSaturation"));
        assertEquals("BlackWhite", reply(lgPro.lgExtendCfg.getKId()).getJSONObject("data").getString("curSpecialeffects"));
        tap(in(EIS, R.id.lxSettingViewRestore));
        assertEquals(50, reply(lgPro.lgStrSet.getKId()).getInt("StSaturation"));
        assertEquals("Nomal", reply(lgPro.lgExtendCfg.getKId()).getJSONObject("data").getString("curSpecialeffects"));
    }

    @Test
    public void delayPhotoRowSendsTheTimeLapseFactor() throws Exception {
        open();
        click(R.id.ActStPlayImgSetBtn);
        tap(in(EIS, R.id.lxSettingViewStmMode));
        tap(in(EIS, R.id.Delay_Btn));                       // on, first factor
        // Turning the row on starts at factor 2; the right arrow moves to 3, and turning it off
        // sends 1.
        assertEquals(2, reply(lgPro.lgStrSet.getKId()).getInt("StDelay"));
        tap(in(EIS, R.id.Delay_right));
        assertEquals(3, reply(lgPro.lgStrSet.getKId()).getInt("StDelay"));
        tap(in(EIS, R.id.Delay_Btn));                       // off: normal speed
        assertEquals(1, reply(lgPro.lgStrSet.getKId()).getInt("StDelay"));

        relayModel();                                       // that model has its own time-lapse panel
        // Once a relay model is reported, the delay row is hidden in the EIS panel.
        assertFalse(in(EIS, R.id.Delaylayout).isShown());
    }

    @Test
    public void droneWithoutEisGetsThePlainPanel() throws Exception {
        open();
        // StEis -1 makes the screen use the plain panel instead of the EIS one.
        pro.SetCfg(lgPro.lgStrSet.getKId(), "{\"StEis\":-1,\"StBrightness\":90}");   // a camera without stabilisation
        StPlayHost.idle(100);
        click(R.id.ActStPlayImgSetBtn);
        assertFalse(view(EIS).isShown());
        assertEquals(90, ((lx2ImgSlider) in(PLAIN, R.id.lxSettingViewBrightness)).Value, 0);   // the drone's, not the preset's
        tap(in(PLAIN, R.id.lxSettingViewImgMode));
        slide(in(PLAIN, R.id.lxSettingViewContrast), R.id.lx2imgSlderThView, -1);
        // The plain panel's contrast slider ends at 255.
        assertEquals(255, reply(lgPro.lgStrSet.getKId()).getInt("StContrasts"));
        tap(in(PLAIN, R.id.lxSettingViewImgSetBtn));        // closes the panel
        // With the panel closed, the flip button sends StMirrorImg 6 in the stream config.
        click(R.id.ActStPlayFuncBtn0);
        click(R.id.ActStPlayFlipBtn);                       // the mirror is the camera's here
        assertEquals(6, reply(lgPro.lgStrSet.getKId()).getInt("StMirrorImg"));
    }

    /* ------------------------------------------------------------------ 3. gimbal */

    @Test
    public void gimbalCalibrationAndRollFineTune() throws Exception {
        open();
        serial(gps(13, 0, 9));
        click(R.id.ActStPlayImgSetBtn);
        tap(in(EIS, R.id.lxSettingViewStmMode));
        tap(in(EIS, R.id.lxConfigureViewPTZCheckBtn));
        // The check sends 0x1E with 1 first, and its last 0x1E packet has 0; the roll button and
        // reset below follow the same pattern with 8 and 32.
        List<byte[]> ptz = with(sent(1500), 0x1E);
        assertArrayEquals(frame(0x1E, 1, 0, 0), ptz.get(0));
        assertArrayEquals(frame(0x1E, 0, 0, 0), ptz.get(ptz.size() - 1));

        tap(in(EIS, R.id.lxConfigureViewPTZRollBtn));
        assertTrue(view(R.id.ActStPlayPtzRollView).isShown());
        assertFalse(view(EIS).isShown());
        click(R.id.lxPtzRollViewLeftRollBtn);
        ptz = with(sent(1200), 0x1E);
        assertArrayEquals(frame(0x1E, 8, 0, 0), ptz.get(0));
        assertArrayEquals(frame(0x1E, 0, 0, 0), ptz.get(ptz.size() - 1));
        View reset = view(R.id.lxPtzRollViewFormatBtn);
        // touch() does not go through tap(), so seen is reset here to keep the reset button's
        // packet from mixing with the roll packets.
        seen = pro.FwdCount;
        touch(reset, MotionEvent.ACTION_DOWN, 2, 2);
        touch(reset, MotionEvent.ACTION_UP, 2, 2);
        assertArrayEquals(frame(0x1E, 32, 0, 0), with(sent(800), 0x1E).get(0));
    }

    @Test
    public void gimbalCheckOnlyOnTheGround() throws Exception {
        open();
        // Mode 2 at 20 m makes the check button unclickable; the later mode 13 report makes it
        // clickable again while the panel is open.
        serial(gps(2, 20, 12));                             // flying
        click(R.id.ActStPlayImgSetBtn);
        tap(in(EIS, R.id.lxSettingViewStmMode));
        assertFalse(in(EIS, R.id.lxConfigureViewPTZCheckBtn).isClickable());
        serial(gps(13, 0, 12));
        assertTrue(in(EIS, R.id.lxConfigureViewPTZCheckBtn).isClickable());
    }

    /* ------------------------------------------------------------------ 4. time-lapse */

    /** A relay model hovering at altitude with the phone located, the time-lapse panel of mode open. */
    private View timeLapse(int modeBtn, int altitude) throws Exception {
        open();
        relayModel();
        // Mode 2, 12 satellites, hovering at the given height.
        serial(gps(2, altitude, 12));
        // Set to the position gps() reports, so the phone and the drone are at the same point.
        belbeNorUtil.getInstance().getCurLocation().set(22.5, 114.0);   // the phone's position
        click(R.id.ActStPlayDelayModeBtn);
        click(modeBtn);
        View slider = view(R.id.ActStplaySet1).findViewById(R.id.DelysetSliderView);
        // Reset before the slide because slide() does not go through tap(), so sent() returns only
        // what the swipe causes.
        seen = pro.FwdCount;
        slide(slider, R.id.lxConfirmSliderTh, -1);          // swipe to commit
        return slider;
    }

    @Test
    public void steepTimeLapseFliesRecordsAndEnds() throws Exception {
        timeLapse(R.id.ActStPlaySteepDelay, 40);
        // the defaults: forward, 1 s, 2X, 1 m/s
        assertEquals(2, reply(lgPro.lgStrSet.getKId()).getInt("StDelay"));
        // Sent on the swipe; the ack and the mode 14 report that follow start recording.
        assertArrayEquals(frame(0x50, 1, 2, 1, 0), with(sent(800), 0x50).get(0));
        serial(ack(0x50));
        serial(gps(14, 40, 12));                            // the drone flies forward
        assertTrue(view(R.id.StartRecLayout).isShown());
        assertTrue(((TextView) view(R.id.RecTime)).getText().toString().startsWith("TF "));
        // Recording writes one .mp4 file into the card directory.
        assertEquals(1, lgPro.sdDir().list((d, n) -> n.endsWith(".mp4")).length);
        // Waits past the run's length; the exit frame matches SignOutFly in lxMjxRuleTest, and
        // recording stops.
        assertArrayEquals(frame(0x51, 1), with(sent(4000), 0x51).get(0));   // time is up: exit
        assertFalse(view(R.id.StartRecLayout).isShown());
    }

    @Test
    public void freedomRecordsAtOnceAndReturnStops() throws Exception {
        timeLapse(R.id.ActStPlayFreedomDelay, 10);          // no height needed
        assertEquals(2, reply(lgPro.lgStrSet.getKId()).getInt("StDelay"));
        assertTrue(view(R.id.StartRecLayout).isShown());
        click(R.id.ReturnDelay);
        assertFalse(view(R.id.StartRecLayout).isShown());
        assertTrue(view(R.id.ActStPlayDelayModeBtn).isShown());
        // The Return button stops recording and shows the mode button again without sending 0x51.
        assertTrue(with(sent(500), 0x51).isEmpty());        // no flight mode to leave
    }

    @Test
    public void timeLapseRefusedLowOrOnTheGround() throws Exception {
        timeLapse(R.id.ActStPlayRecessDelay, 20);
        // At 20 m this mode shows the over30 toast and sends no 0x52; at 40 m with mode 13, the
        // nofly toast is shown instead.
        assertEquals(a.getString(R.string.over30), toast());
        assertTrue(with(sent(500), 0x52).isEmpty());
        serial(gps(13, 40, 12));
        click(R.id.ActStPlayDelayModeBtn);
        click(R.id.ActStPlayRecessDelay);
        slide(view(R.id.ActStplaySet1).findViewById(R.id.DelysetSliderView), R.id.lxConfirmSliderTh, -1);
        assertEquals(a.getString(R.string.nofly), toast());
    }

    /* ------------------------------------------------------------------ 5. stick mode */

    @Test
    public void stickModeIsStoredAndSwapsTheSticks() throws Exception {
        open();
        click(R.id.ActStPlayModelBtn);
        popup().findViewById(R.id.ModeSelViewCtrlBtn).findViewById(R.id.lxVTextBtn_text).performClick();
        StPlayHost.idle(100);
        popup().findViewById(R.id.lxCtrlSetViewMode1).findViewById(R.id.lxCtrlModeViewMain).performClick();
        StPlayHost.idle(100);
        // The default of 2 makes a stored 1 prove that the choice was written.
        assertEquals(1, a.getSharedPreferences("lxCtrlModeView", Context.MODE_PRIVATE).getInt("ModeKey", 2));
        // In mode 1, the left stick shows the right background and the right stick the left one.
        assertEquals(R.mipmap.slider_rbg, imageOf(view(R.id.ActStPlayCtrlLHraeSl).findViewById(R.id.HraeBgImg)));
        assertEquals(R.mipmap.slider_lbg, imageOf(view(R.id.ActStPlayCtrlRHraeSl).findViewById(R.id.HraeBgImg)));
    }

    /* ------------------------------------------------------------------ 6. debug overlay */

    @Test
    public void holdingTheGpsIconTenSecondsTogglesDebugText() throws Exception {
        open();
        View icon = view(R.id.ActStPlayGpsStateImg);
        View text = view(R.id.ActStPlayDebugText);
        // The starting state is read, not assumed, since the eDebugKey preference decides it.
        boolean before = text.getVisibility() == View.VISIBLE;
        touch(icon, MotionEvent.ACTION_DOWN, 1, 1);
        StPlayHost.idle(9000);
        // Released after 9 s: the visibility must not change, even after a further 2 s.
        touch(icon, MotionEvent.ACTION_UP, 1, 1);           // let go early: nothing
        StPlayHost.idle(2000);
        assertEquals(before, text.getVisibility() == View.VISIBLE);

        touch(icon, MotionEvent.ACTION_DOWN, 1, 1);
        // Held just past ten seconds without release; the text toggles and the new state is stored
        // in eDebugKey.
        StPlayHost.idle(10100);
        assertEquals(!before, text.getVisibility() == View.VISIBLE);
        assertEquals(!before, a.getSharedPreferences("eDebugKey", Context.MODE_PRIVATE).getBoolean("isVisit", false));
    }
}
