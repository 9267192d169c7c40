package com.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.lgProLib.lgPro;
import com.lgProLib.lxSigPro;
import com.cybeRel.lgLocal;
import com.cybeRel.cybeRel;
import com.zalmeRa.lxMjxRule;
import com.elveNia.FilletFrameLayout;
import com.elveNia.lxBtn;
import com.elveNia.lxDialog;
import com.elveNia.lxPtzRollView;
import com.velneRia.lgConfigureEISView;
import com.velneRia.lxSettingEISView;
import com.velneRia.lxSettingView;
import com.fenronor.R;
import java.util.Locale;
import java.util.Map;

/**
 * 播放界面
 */
public class ActStPlay extends ActBasic implements lgPro.Callback, lxDialog.Callback {
    private FilletFrameLayout mMapView;
    private FrameLayout ChanglView;
    private FrameLayout DelayFunview;
    private lxPtzRollView PtzRollView;
    private ImageView flightNotice;
    private lgConfigureEISView mConFigureEISView;
    private lxSettingEISView mESettingView;
    private lxSettingView mSettingView;

    private lxBtn DelayModeBtn;
    private lxBtn FreedomDelay;
    private lxBtn RecessDelay;
    private lxBtn SteepDelay;
    private lxBtn CricleDelay;
    public static String WifiName;

    @Override
    public void onDevInFoCbk(lgPro lgPro, lgPro.lgDevInFo lgDevInFo) {
        Log.d(ActStPlay.class.getSimpleName(), "onDevInFoCbk: " + mPro.mStreamCfig.hasEis() + " flightNotice " + (flightNotice.getVisibility() != View.VISIBLE) + "  " + mPro.mStreamCfig.hasEis());
        // The non-EIS tip is shown only for an English locale, when showUnEisTips is set and the
        // notice is not already visible.
        if (flightNotice.getVisibility() != View.VISIBLE && lgLocal.isEn(this) && showUnEisTips) {
            onFlightShow(!mPro.mStreamCfig.hasEis());
        }
        // Only the settings view that matches the stream's EIS flag receives the SD info.
        if (mESettingView != null && mPro.mStreamCfig.hasEis()) {
            mESettingView.onSetSdInFo(lgDevInFo);
        } else if (mSettingView != null && !mPro.mStreamCfig.hasEis()) {
            mSettingView.onSetSdInFo(lgDevInFo);
        }
    }

    @Override
    public void onHwInFoCbk(lgPro lgPro, lgPro.lgHwInFo lgHwInFo) {
        Log.d("ActStPlay", "lgHwInFo+++:" + (lgHwInFo.FmtVer & 0xff) + "  " + (lgHwInFo.FmtVer >> 80 & 0xff) + "  eis :" + mPro.mStreamCfig.hasEis());
        Log.d("TAG", "VVV" + lgHwInFo.getFmtVer());
        Log.d("TAG", "" + lgHwInFo.toString());

    }

    @Override
    public void onSrlDataCbk(lgPro lgPro, byte[] bytes) {
        onParseSrlDataCbk(bytes);
    }

    @Override
    public void onCaptureCbk(lgPro lgPro, int i, String s) {

        // Only a non-negative state with a non-empty path is added to the gallery; failures are
        // only logged.
        if (i >= 0 && !TextUtils.isEmpty(s)) {
            cybeRel.updateToGallery(this, s);
        }
        Log.i("ActStPlay", "onCaptureCbk: state:" + i + " path:" + s);
    }

    @Override
    public void onDlStateCbk(lgPro lgPro, int i, lgPro.lgDlState lgDlState) {

    }

    @Override
    public void onFileListCbk(lgPro lgPro, int i, int i1, lgPro.lgFileItem[] lgFileItems) {

    }

    @Override
    public void onBoradCastCbk(lgPro lgPro, lgPro.lgBroadCast lgBroadCast) {
        //获取到WiFi名称
        WifiName = lgBroadCast.Name;
    }

    private boolean showUnEisTips = false;

    private MyThread mThread = null;

    private CmdThread mCmdThread = null;


    private lgPro mPro = lxSigPro.getLogicInstance();

    private final lxMjxRule mRule = new lxMjxRule();

    private lxDialog mDialog = lxDialog.getInstance();

    /**
     * Any running thread is stopped first, so the null check always passes and a restart always
     * starts a fresh thread.
     */
    private void startMThread() {
        stopMThread();
        if (null == mThread) {
            mThread = new MyThread();
            mThread.start();
        }
    }

    private void stopMThread() {
        // The stop does not wait for the thread to end. The loop is expected to check IsRun, and
        // the interrupt wakes it from a sleep.
        if (null != mThread) {
            mThread.IsRun = false;
            mThread.interrupt();
            mThread = null;
        }
    }

    public boolean isHEVCSupported() {
        // REGULAR_CODECS skips codecs meant only for special playback paths. Only decoders are
        // checked, and both loops stop at the first HEVC match. The result is false when no
        // decoder lists video/hevc.
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] codecInfos = mediaCodecList.getCodecInfos();

        boolean supported = false;
        for (MediaCodecInfo codecInfo : codecInfos) {
            if (!codecInfo.isEncoder()) { // Only check decoder capabilities
                String[] types = codecInfo.getSupportedTypes();
                for (String type : types) {
                    if (type.equalsIgnoreCase("video/hevc")) { // Check for H.265
                        supported = true;
                        break;
                    }
                }
            }
            if (supported) {
                break; // Found a supporting codec, exit loop early
            }
        }
        return supported;
    }

    // Switches between the gimbal roll view and the normal play controls
    private void onSetPtzRoll(boolean showPtz) {
        // Play mode is forced first, so the roll view never shows over the map.
        onSetPlayMapMode(PlayMapMode.Play, false);
        onSetHiddenCtrlView(showPtz);
        ChanglView.setVisibility(showPtz ? View.GONE : View.VISIBLE);
        mMapView.setVisibility(showPtz ? View.GONE : View.VISIBLE);
        PtzRollView.setVisibility(!showPtz ? View.GONE : View.VISIBLE);
    }

    enum PlayMapMode {
        Play, Map
    }

    private enum PathModel {
        Close, Point, Track
    }

    public DelayModel RecMode = DelayModel.Normal;

    public enum DelayModel {
        Normal,
        Freedom,
        Recess,
        Steep,
        Cricle
    }

    public static class lxCmdInFo {
        public enum SMode {Times, Count}

        /**
         * These are mutable statics. Changing them changes the default for every later request and
         * the loading timeout in onlxDialogCommit.
         */
        public static int eSendCount = 5;
        public static int eCycleTime = 350;//ms

        public SMode mSMode;
        public Object mUObj = null;
        public byte[] mData = null;
        public String mMsg = null;
        public long mCycleTms = lxCmdInFo.eCycleTime;
        public SendCmdEndCbk Cbk = null;

        private long maxCount = 0;
        private long mTimeOutMs = 0;
        private long mTimmingMs = 0;

        public lxCmdInFo(SMode eMode, Object uObj) {
            mSMode = eMode;
            mUObj = uObj;
        }

        /**
         * mc means a timeout in ms in Times mode and a maximum count in Count mode; the other
         * field keeps its default of 0.
         */
        public void init(long mc, long cycle, String msg, byte[] data, SendCmdEndCbk cbk) {
            switch (mSMode) {
                case Times:
                    mTimeOutMs = mc;
                    break;
                case Count:
                    maxCount = mc;
                    break;
            }
            mCycleTms = cycle;
            mMsg = msg;
            mData = data;
            Cbk = cbk;
        }
    }

    public interface SendCmdEndCbk {
        void onSendCmdEndCbk(lxCmdInFo c);
    }

    private static class lxBarInfo {
        public static final String eBS_disConnect = "1";
        public static final String eBS_gyoCheck = "2";
        public static final String eBS_geoCheck = "3";
        public static final String eBS_ctrlNoSingle = "4";
        public static final String eBS_lowReturn = "5";
        public static final String eBS_gpsLowSignal = "9";
        public static final String eBS_gpsClose = "10";
        public static final String eBS_lowPower = "11";
        public static final String eBS_flightPath = "12";
        public static final String eBS_circleMode = "13";
        public static final String eBS_follow = "14";
        public static final String eBS_returning = "15";
        public static final String eBS_landing = "16";
        public static final String eBS_headless = "17";
        public static final String eBS_record = "18";
        public static final String eBS_sports = "19";
        public static final String eBS_rcctrl = "20";
        public static final String eBS_appctrl = "21";
        public static final String eBS_connected = "22";
        public static final String eBs_sporton = "23";

        public int Sid = 0;
        public int Rid = 0;

        public lxBarInfo(int id, int res) {
            Sid = id;
            Rid = res;
        }
    }

    private enum SelMode {
        Nil, Follow, Point
    }

    @Override
    public void onlxDialogCancel(int id) {

    }

    @Override
    public void onlxDialogTimeOut(int id) {
        mDialog.close();
        // 103 is the loading dialog opened by the fence/radius commit. If it times out, delay
        // recording falls back to Normal and its panel is hidden. Every dialog id is closed first.
        if (id == 103) {
            RecMode = DelayModel.Normal;
            DelayFunview.setVisibility(View.GONE);
            DelayModeBtn.setSel(false);
            cybeRel.lgShowMsg(this, getString(R.string.ShowMsg_Timeout));
        }
    }

    @Override
    public void onlxDialogDismiss(int id) {

    }

    @Override
    public void onlxDialotChose(int id, Map.Entry<String, Integer> entry) {

    }

    @Override
    public void onlxDialogCommit(int id) {
        switch (id) {
            case 101:
                mDialog.close();
                Log.i("ActStPlay", String.format(Locale.ENGLISH,
                        "mPro.SdFormat(): ret = 0x%08x", mPro.SdFormat()));
                break;
            case 102:
                mDialog.close();
                break;
            case 104:
                // The queue helpers lock on mCmdThread.mCmdList, so without a running command
                // thread nothing can be queued.
                if (null == mCmdThread)
                    break;
                boolean isfenceChan = mConFigureEISView.isFenceChang();
                boolean isradiusChan = mConFigureEISView.isRadiusChang();
                int count = 0;
                if (isfenceChan) {
                    count++;
                    short distance = (short) mConFigureEISView.checkDistance();
                    byte altitude = (byte) mConFigureEISView.checkAltitude();
                    byte reAltitude = (byte) mConFigureEISView.getReturnH();
                    Log.d("ActStPlay", "return_altitude: " + reAltitude + "  distance: " + distance + "  flight_altitude:" + altitude + "  ");
                    // mSetCfigCbk goes to the fence request only when no radius request follows,
                    // so the callback is handed to the last queued setting request and never to
                    // both.
                    onAddCmdInFoTime("设置围栏", 430, lxMjxRule.MsgId.SetFence, mRule.setFence(altitude, (short) distance, reAltitude, isradiusChan ? null : mSetCfigCbk));
                }
                if (isradiusChan) {
                    count++;
                    short radius = (short) mConFigureEISView.getRadius();
                    onAddCmdInFoTime("设置环绕半径", 430, lxMjxRule.MsgId.SetRadius, mRule.setRadius(radius, (mSetCfigCbk)));
                }

                // Loading timeout for dialog 103, in ms: count × eSendCount × eCycleTime + 100.
                // With both settings changed it is 2 × 5 × 350 + 100 = 3600; with one it is 1850.
                // It reads the static defaults, not the 430 ms cycle passed below.
                int ti = count * lxCmdInFo.eSendCount * lxCmdInFo.eCycleTime + 100;
                Log.i("ActStPlay", "onlxDialogCommit: " + isfenceChan + "  " + isradiusChan + "  " + ti);
                mDialog.showLoad(this, this, 103,
                        ti, getString(R.string.ShowMsg_Setting));
                break;
            case 106:
                mDialog.close();
                break;
            case 107:
                // Order matters: value 1 is queued with a count of 3, then value 0 with a count of
                // 2, so the 0 requests come after the 1 requests.
                onAddCmdInFo("一键降落起飞", 3, lxMjxRule.MsgId.SetlandControl, mRule.SetLandContrl(1));
                onAddCmdInFo("一键降落起飞", 2, lxMjxRule.MsgId.SetlandControl, mRule.SetLandContrl(0));
                mDialog.close();
                break;
            default:
                break;
        }

    }

    private void onAddCmdInFo(String msg, Object uobj, byte[] data) {
        lxCmdInFo Obj = new lxCmdInFo(lxCmdInFo.SMode.Count, uobj);
        Obj.init(lxCmdInFo.eSendCount, lxCmdInFo.eCycleTime, msg, data, null);
        synchronized (mCmdThread.mCmdList) {
            mCmdThread.mCmdList.add(Obj);
        }
    }

    /**
     * time sets the cycle interval, not a timeout. The request still uses Count mode with
     * eSendCount sends.
     */
    private void onAddCmdInFoTime(String msg, long time, Object uobj, byte[] data) {
        lxCmdInFo Obj = new lxCmdInFo(lxCmdInFo.SMode.Count, uobj);
        Obj.init(lxCmdInFo.eSendCount, time, msg, data, null);
        synchronized (mCmdThread.mCmdList) {
            mCmdThread.mCmdList.add(Obj);
        }
    }

    private void onAddCmdInFo(String msg, int scount, Object uobj, byte[] data) {
        lxCmdInFo Obj = new lxCmdInFo(lxCmdInFo.SMode.Count, uobj);
        Obj.init(scount, lxCmdInFo.eCycleTime, msg, data, null);
        synchronized (mCmdThread.mCmdList) {
            mCmdThread.mCmdList.add(Obj);
        }
    }

    private void onAddCmdInFo(String msg, int scount, Object uobj, byte[] data, SendCmdEndCbk cbk) {
        lxCmdInFo Obj = new lxCmdInFo(lxCmdInFo.SMode.Count, uobj);
        Obj.init(scount, lxCmdInFo.eCycleTime, msg, data, cbk);
        synchronized (mCmdThread.mCmdList) {
            mCmdThread.mCmdList.add(Obj);
        }
    }

    private void onAddCmdInFoTime(String msg, long time, int scount, Object uobj, byte[] data) {
        lxCmdInFo Obj = new lxCmdInFo(lxCmdInFo.SMode.Count, uobj);
        Obj.init(scount, time, msg, data, null);
        synchronized (mCmdThread.mCmdList) {
            mCmdThread.mCmdList.add(Obj);
        }
    }

    private void SelMode() {
        // DelayModeBtn is left as it is; only the four delay sub-mode buttons are cleared.
        FreedomDelay.setSel(false);
        RecessDelay.setSel(false);
        SteepDelay.setSel(false);
        CricleDelay.setSel(false);
    }


    private void createCmdThread() {
        // Same pattern as startMThread: the old command thread is told to stop and dropped before
        // a new one starts.
        destroyCmdThread();
        if (null == mCmdThread) {
            mCmdThread = new CmdThread();
            mCmdThread.start();
        }
    }

    private void destroyCmdThread() {
        if (null != mCmdThread) {
            mCmdThread.IsRun = false;
            mCmdThread.interrupt();
            mCmdThread = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("ActStPlay", "onActivityResult: 请求:" + requestCode + "  结果:" + resultCode);
        switch (requestCode) {
            case 100:
                // Result 1 from request 100 closes this screen as well.
                if (1 == resultCode) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void PopWindowDialog(View v, String string) {
        // Popup size is 12% × 10% of Vx, and text sizes are 3% and 1.2% of Vx in pixels.
        int WWidth = (int) (Vx * 0.12F);
        int WHeight = (int) (Vx * 0.1F);
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View i_ly = mLayoutInflater.inflate(R.layout.warnlayout, null, false);
        ((LinearLayout) i_ly.findViewById(R.id.WarnLayoutBg)).setBackgroundResource(R.mipmap.gearbg);
        TextView WarnTxT = (TextView) i_ly.findViewById(R.id.WarnLayoutTip);
        WarnTxT.setText(string);
        TextView RightTxT = (TextView) i_ly.findViewById(R.id.WarnLayoutTx);
        // Only "M", "L" and "H" have a description; any other string leaves the right-hand text
        // unchanged.
        switch (string) {
            case "M":
                RightTxT.setText(getString(R.string.normalgear1));
                break;
            case "L":
                RightTxT.setText(getString(R.string.recgear1));
                break;
            case "H":
                RightTxT.setText(getString(R.string.sportgear1));
                break;
        }
        WarnTxT.setTextSize(TypedValue.COMPLEX_UNIT_PX, Vx * 0.03F);
        RightTxT.setTextSize(TypedValue.COMPLEX_UNIT_PX, Vx * 0.012F);
        final PopupWindow popWindow = new PopupWindow(i_ly, WWidth, WHeight);
        popWindow.setTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        popWindow.update();
        // Returning false lets the popup handle touches itself.
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
        popWindow.setBackgroundDrawable(new ColorDrawable(0xc23));

        popWindow.showAtLocation(v, Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置
        Handler handler = new Handler();
        // The popup closes itself after 2000 ms. popWindow is final and never null here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popWindow != null) {
                    popWindow.dismiss();
                }
            }
        }, 2000);
    }
}
