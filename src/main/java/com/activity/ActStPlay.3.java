package com.activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.PopupWindow;
import com.google.android.gms.maps.MapView;
import com.lgProLib.lgPro;
import com.lgProLib.lxSigPro;
import com.cybeRel.cybeRel;
import com.cybeRel.lxWiFiUtil;
import com.belbeNor.lxGps;
import com.belbeNor.belbeNorUtil;
import com.zalmeRa.lxMjxRule;
import com.zalmeRa.lxMjxRule.MsgId;
import com.elveNia.FilletFrameLayout;
import com.elveNia.lxBtn;
import com.elveNia.lxDialog;
import com.elveNia.lxVTextBtn;
import com.velneRia.FlyLog;
import com.velneRia.lgConfigureEISView;
import com.velneRia.lxConfigureView;
import com.velneRia.lxConfirmView;
import com.velneRia.lxSettingEISView;
import com.fenronor.R;
import java.util.Locale;

/**
 * Live view screen: starts the stream, polls the device config and turns mode buttons into queued
 * device commands.
 */
public class ActStPlay extends ActBasic implements lgPro.Callback, lxDialog.Callback {
    private SharedPreferences sharedPreferences = null;
    private lgPro mPro = lxSigPro.getLogicInstance();
    private final lxMjxRule mRule = new lxMjxRule();

    private lxBtn PhotoBtn;
    private lxBtn RecodeBtn;
    private FilletFrameLayout mMapView;

    private MapView googleMapView;
    private lxWiFiUtil mWiFiUtil = null;

    private boolean isSupport;
    boolean wfTipsVit;
    private boolean isGues;
    private boolean isShowDefBg = false; // whether to show the default background
    private boolean RqFollowFlag = false;
    private Bitmap mBitmap;
    private FlyLog mFlyLog = FlyLog.getInstance();
    private final FlyLog.RecInFo mFlyLogRecInFo = new FlyLog.RecInFo();
    private belbeNorUtil mMapUtil = belbeNorUtil.getInstance();
    private boolean isFirstLoadAPP = true;
    private lgConfigureEISView mConFigureEISView;
    private lxSettingEISView mESettingView;
    private final MyHandler mHandler = new MyHandler(this);
    private PopupWindow mConfirmPWindow = null;
    private PopupWindow mModeSelectionWindow = null;
    private boolean ModeSelectionIsShow = false;
    /**
     * Called once a queued command has been sent, so a dependent command can be queued after it.
     */
    public interface SendCmdEndCbk {
        void onSendCmdEndCbk(lxCmdInFo cmdInFo); // callback that fires when the command has been sent
    }

    enum PlayMapMode {
        Play,
        Map
    }

    /**
     * Stored in its own private "eDebugKey" file with a synchronous commit. Errors are only
     * printed.
     */
    public void setDebugIsVisb(Context context, boolean isVisb) { // set whether debug info is shown
        try {
            SharedPreferences preferences = context.getSharedPreferences("eDebugKey", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isVisit", isVisb);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failure reads as false, the same as the default.
     */
    public boolean getDebugIsVisb(Context context) { // get whether debug info is shown
        try {
            SharedPreferences preferences = context.getSharedPreferences("eDebugKey", Context.MODE_PRIVATE);
            return preferences.getBoolean("isVisit", false); // default: not shown
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Uses apply, so the write is async, unlike setDebugIsVisb.
     */
    private void putBoolean(String key, boolean value) {
        if (sharedPreferences == null) return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Returns false, not defaultValue, while sharedPreferences is still null.
     */
    private boolean getBoolean(String key, boolean defaultValue) {
        if (sharedPreferences == null) return false;
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_stplay);
        isSupport = isHEVCSupported();
        Log.e("ActStPlay", "ON CREATE Actstplay");


        mBitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.ctrl_bg);
        mFlyLog.init(this);
        mFlyLogRecInFo.clean();
        // Start time of this session's flight log record.
        mFlyLogRecInFo.setStartTimeMs(System.currentTimeMillis());

        // Must run before the reads below: until it is set, putBoolean drops writes and getBoolean
        // returns false whatever the default.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        wfTipsVit = getBoolean("WFTipVisitKey", true); // whether the WiFi hint may be shown
        boolean isMainSrv = getBoolean("IntroVISIT", true); // whether the intro has not been shown yet
        // IntroVISIT is read before being set to false below, so on the launch that shows the
        // intro the WiFi hint stays hidden. It can show on later launches.
        wfTipsVit = wfTipsVit && !isMainSrv; // the WiFi hint is only shown once the intro has been shown
        isFirstLoadAPP = getBoolean("FirstLoad", true); // whether this is the first app launch
        putBoolean("IntroVISIT", false); // record that the intro has been shown

        onFindView();
        mMapUtil.onCreate(this, savedInstanceState, mMapView, googleMapView, Vy);
        onSetLayout();
        onSetGdMapType(false);
        onSetPlayMapMode(PlayMapMode.Play, true);
        startMThread(); // start the main loop
        createCmdThread(); // start the thread that sends the commands

        Log.d("ActStPlay", "onCreate: ");
        onSetMapViewState(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMapUtil.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initLgLib();
        if (mWiFiUtil != null) mWiFiUtil.onResume();
        mMapUtil.onResume();

        // The command callback is set again on every resume.
        mRule.cmdCbk = mMjxRuleCmdCbk;

        int state = mPro.CntState();
        // Restarts the stream and polls the device config unless both states already match.
        // ReceiveEis is cleared first so the poll below runs.
        if (state == 5 || mPro.StState() != 2) {
            ReceiveEis = false;
            mPro.StPlay(-1);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The poll reposts itself every 1000 ms after a first 100 ms delay and stops
                    // only once ReceiveEis turns true.
                    if (ReceiveEis) return;
                    onGetDevConfig();
                    mHandler.postDelayed(this, 1000); // ask again every second until the config is received
                }
            }, 100);
            isCnt = true;
        }

        // Image settings are usable only when not recording and CntState is 5.
        onSetImgSetEnable(!RecodeBtn.getSel() && mPro.CntState() == 5);
        // PTZ is enabled only when connected and the GPS info reports a lock.
        mESettingView.onSetPtzEnableState(isCnt && mRule.mGpsInFo != null && mRule.mGpsInFo.isLock());
        Log.e("ActStPlay", "ON resume Actstplay  "+isCnt+"  "+mPro.CntState());
        isShowDefBg = true;
        Log.d("ActStPlay", "onResume: "+(mPro.CntState() != 5 || mPro.StState() != 2));
        if(!(mPro.CntState() == 5 && mPro.StState() == 2)){
            mHandler.sendEmptyMessage(4098);
        }
        // After 800 ms, if the card is online and the last frame shows a running recording, the
        // record button is restored and photos are blocked.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mPro.sdCarIsOnline() && mPro.StState() == 2){
                    if(mPro.lastFrame != null && mPro.lastFrame.RecTimes > 0){ // recording in progress
                        RecodeBtn.setSel(true);
                        RecodeBtn.setEnable(true);
                        PhotoBtn.setEnable(false);
                    }
                }
            }
        },800);
    }

    @Override
    protected void onPause() {
        mMapUtil.onPause();
        // isGues is cleared on every pause.
        isGues = false;
        if(mWiFiUtil != null) mWiFiUtil.onPause();
        super.onPause();
    }
    private int defaultUp = 0;


    private boolean isHraeEnable = false;// whether app control is enabled (default off)
    private lxVTextBtn.OnClick mModeSelectionCbk = new lxVTextBtn.OnClick() {
        @Override
        public void lxVTextBtnOnClick(lxVTextBtn vSelect) {
            // The mode popup is closed before any confirm window opens.
            mModeSelectionWindow.dismiss(); // close this tip


            boolean isSel = vSelect.isSelect();
            // The control button acts only in Play mode.
            if (vSelect.getId() == R.id.ModeSelViewCtrlBtn && onCheckPlayAndMapMode(PlayMapMode.Play)) {
                if (!isHraeEnable) {// not enabled - this action switches it on
                    ModeSelectionIsShow = true;
                    showConfirmWindowCtrl(new lxConfirmView.Callback() {
                        @Override
                        public void onlxConfirmViewCbk(lxConfirmView confirmView, int sel) {
                            Log.d("ActStPlay", "onlxConfirmViewCbk: " + sel);
                            ModeSelectionIsShow = false;
                            mConfirmPWindow.dismiss();// close this tip
                            // 1 turns app control on, 2 opens the control mode settings, any other
                            // value reopens the mode selection.
                            if (sel == 1) {
                                isHraeEnable = true;
                                setCtrlShowState(isHraeEnable);
                            } else if (sel == 2) {
                                onShowSetCtrlMode(); // show the control mode settings

                            } else {
                                showModeSelectionWindow();
                            }
                        }
                    });
                } else if (mRule.mGpsInFo.isCloseAppCtrl()) { // currently enabled: turn it off if app control may be closed
                    isHraeEnable = false;
                    setCtrlShowState(isHraeEnable);
                }
            }

            if (vSelect.getId() == R.id.ModeSelViewFollowBtn) {// follow me
                if (!onCheckConnect()) return;

                if (!isSel) { // currently not selected
                    if (!onCheckCanUse()) return;
                    if (!onCheckIsPointMode()) return;

                    // The range is inclusive, so 5 and 30 are accepted. The message follows the
                    // metric setting.
                    if (mRule.mGpsInFo.getDistance() < 5 || mRule.mGpsInFo.getDistance() > 30) { // valid range: 5 - 30
                        if (mConFigureEISView.getIsMetric())// metric
                            cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.set_tip_setfollowError1));
                        else
                            cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.set_tip_setfollowError1ft));
                    } else {
                        ModeSelectionIsShow = true;
                        showConfirmWindow(R.mipmap.tipfollowme_b_icon, getString(R.string.confirm_view_follow_tip1),
                                getString(R.string.confirm_view_follow_tip2), getString(R.string.confirm_view_follow_slider),
                                getString(R.string.confirm_view_follow_botm_l), getString(R.string.confirm_view_follow_botm_r),
                                R.mipmap.tipfollowme_s_icon, new lxConfirmView.Callback() {
                                    @Override
                                    public void onlxConfirmViewCbk(lxConfirmView confirmView, int sel) {
                                        // Any non-zero selection counts as confirm.
                                        if (sel != 0) {
                                            ModeSelectionIsShow = false;
                                            vSelect.Select(true);
                                            Log.i("ActStPlay", "onlxConfirmViewCbk: 确定跟随");

                                            // With a controller and app control on, the phone
                                            // position goes out first. SetFollow is queued only
                                            // from that command's send-end callback, so it never
                                            // goes ahead of the position.
                                            if (mSetCfig.hasContrler() && isHraeEnable) { // send the phone's position before entering follow
                                                RqFollowFlag = true;
                                                lxGps.lxLoc loc = mMapUtil.getCurLocation();
                                                // A missing location is replaced with a default
                                                // lxLoc so sendGpsInFo always gets coordinates.
                                                if(loc == null){
                                                    loc = new lxGps.lxLoc();
                                                }
                                                float gps = mMapUtil.getAccuracy();
                                                int mGps = 0;
                                                // Accuracy under 50 is reported as 3 and anything
                                                // else as 0, e.g. 12.5 gives 3 and 80 gives 0.
                                                if (gps >= 50f) {
                                                    mGps = 0;
                                                } else {
                                                    mGps = 3;
                                                }
                                                // -1 is below 50 and would otherwise become 3, so
                                                // this override has to come after the range check.
                                                if (gps == -1) {
                                                    mGps = 0;
                                                }
                                                Log.d("ActStPlay", "gps: " + mGps + "    accuracy:" + gps);
                                                onAddCmdInFo("跟随提前标记", 3, MsgId.GPSInFo, mRule.sendGpsInFo(loc.lat, loc.lon, (byte) mGps), new SendCmdEndCbk() {
                                                    @Override
                                                    public void onSendCmdEndCbk(lxCmdInFo cmdInFo) {
                                                        onAddCmdInFo("进入跟随1", MsgId.SetFollow, mRule.setFollow(mSetCfigCbk));
                                                    }
                                                });
                                            } else {
                                                onAddCmdInFo("进入跟随0", MsgId.SetFollow, mRule.setFollow(mSetCfigCbk));
                                            }
                                        } else {
                                            showModeSelectionWindow(); // cancelled: reopen the mode selection
                                        }
                                        // The tip is dismissed in both branches, after the follow
                                        // commands are queued.
                                        mConfirmPWindow.dismiss();// close this tip
                                    }
                                });
                    }
                } else {
                    vSelect.Select(false);
                    onAddCmdInFo("退出跟随", MsgId.ExitFollow, mRule.exitFollow(mSetCfigCbk));
                }
            }

            if (vSelect.getId() == R.id.ModeSelViewPointBtn) {// orbit
                if (!onCheckConnect()) return;

                if (!isSel) { // currently not selected
                    if (!onCheckCanUse()) return;
                    if (!onCheckIsPointMode()) return;
                    // confirm whether flight mode can be switched
                    ModeSelectionIsShow = true;
                    // The tip shows the 5-unit minimum converted to the current unit system.
                    showConfirmWindow(R.mipmap.tipround_b_icon, getString(R.string.confirm_view_point_tip1),
                            String.format(Locale.ENGLISH, getString(R.string.confirm_view_point_tip2),
                                    lxConfigureView.getUnitVl(mConFigureEISView.getIsMetric(), 5f),
                                    lxConfigureView.getUnits(mConFigureEISView.getIsMetric(), ActStPlay.this)),
                            getString(R.string.confirm_view_point_slider),
                            getString(R.string.confirm_view_point_botm_l), getString(R.string.confirm_view_point_botm_r),
                            R.mipmap.tipround_s_icon, new lxConfirmView.Callback() {
                                @Override
                                public void onlxConfirmViewCbk(lxConfirmView confirmView, int sel) {
                                    if (sel != 0) { // confirmed
                                        ModeSelectionIsShow = false;
                                        vSelect.Select(true);
                                        Log.i("ActStPlay", "onlxConfirmViewCbk: 确定环绕");
                                        onAddCmdInFo("进入环绕", MsgId.SetCircle, mRule.setCircle(mSetCfigCbk));
                                    } else showModeSelectionWindow();
                                    mConfirmPWindow.dismiss();// close this tip
                                }
                            });
                } else {
                    vSelect.Select(false);
                    onAddCmdInFo("退出环绕", MsgId.ExitCircle, mRule.exitCircle(mSetCfigCbk));
                }
            }

            if (vSelect.getId() == R.id.ModeSelViewHeadlessBtn) {// no-head
                if (!onCheckConnect()) return;
                if (!isSel) { // currently not selected
                    ModeSelectionIsShow = true;
                    showConfirmWindow(R.mipmap.tipnohead_b_icon, getString(R.string.confirm_view_headless_tip1),
                            getString(R.string.confirm_view_headless_tip2), getString(R.string.confirm_view_headless_slider),
                            getString(R.string.confirm_view_headless_botm_l), getString(R.string.confirm_view_headless_botm_r),
                            R.mipmap.tipnohead_s_icon, new lxConfirmView.Callback() {
                                @Override
                                public void onlxConfirmViewCbk(lxConfirmView confirmView, int sel) {
                                    if (sel != 0) { // confirmed
                                        ModeSelectionIsShow = false;
                                        vSelect.Select(true);
                                        Log.i("ActStPlay", "onlxConfirmViewCbk: 确定无头");
                                        // Entering and leaving send the same setCmd value, so only
                                        // the button selection tells the two apart.
                                        onAddCmdInFoTime("进入无头", 200, 2, MsgId.SetCmd, mRule.setCmd((byte) 1, mSetCfigCbk));
                                    } else showModeSelectionWindow();
                                    mConfirmPWindow.dismiss();// close this tip
                                }
                            });
                } else {
                    vSelect.Select(false);
                    onAddCmdInFoTime("退出无头", 200, 2, MsgId.SetCmd, mRule.setCmd((byte) 1, mSetCfigCbk));
                }
            }
        }
    };

    private boolean isCnt = false;// device is connected
    private boolean ReceiveEis = false; // whether the device config has been received
    private int mFlipCount = 0,mW = 0,mH = 0;

    private int isSetCfigFlag = 1;
    private int streamFlag = 1;
    private final lgPro.lgExtendCfg.Mjx mSetCfig = new lgPro.lgExtendCfg.Mjx();
    private MyThread mThread = null;
    private int Delaynum = 0;
    private long Rectime = 0; // recording time
    private CmdThread mCmdThread = null;

    private int mhasgps = -1; // -1: unknown
    private int cmd = 0; // last operation command

    private lxDialog mDialog = lxDialog.getInstance();

    private lxMjxRule.ResultCbk mSetCfigCbk = new lxMjxRule.ResultCbk() {
        // Duplicate-suppression state, shared by every command result routed through this
        // callback.
        private lxMjxRule.MsgId oldMsg = null;// previously handled command
        private long timeMs = 0;
        @Override
        public void onCmdResultCbk(lxMjxRule.MsgId msg, boolean isOk, byte code) {
            // Resending stops before the duplicate check, so even a repeated result ends the
            // retries for that message.
            if (mCmdThread != null) { // stop resending this command
                mCmdThread.stopCmd(msg);
            }

            long curMs = System.currentTimeMillis();
            long pasMs = curMs - timeMs;
            timeMs = curMs;
            // A result is dropped only when it repeats the previous message id within 1.5 send
            // cycles. If eCycleTime were 100 ms, a second SetFollow result after 120 ms is ignored
            // but one after 160 ms is handled. timeMs is updated before this check, so a steady
            // stream of repeats keeps being dropped.
            if (oldMsg == msg && pasMs < 1.5f * lxCmdInFo.eCycleTime) { // ignore a repeated result for the same command within 1.5 cycles
                return;
            }
            oldMsg = msg;
            // Any pending dialog is closed for every result that is not a duplicate.
            mDialog.close();

            // Cruise upload results skip the error mapping below and go straight to the submit
            // callback.
            if (msg == MsgId.UpCruise) { // cruise points uploaded
                onSubmitGpsPointCbk(isOk);
            } else {
                // On first launch a fence or radius result, ok or not, only clears the FirstLoad
                // flag and is never reported to the user.
                if (isFirstLoadAPP && (msg == MsgId.SetFence || msg == MsgId.SetRadius)) {// on first launch the fence result only clears the first-launch flag
                    Log.d("ActStPlay", "设置围栏: oK");
                    isFirstLoadAPP = false;
                    putBoolean("FirstLoad", isFirstLoadAPP);
                } else {
                    // 0 means no error to show.
                    int iHasErr = lxMjxRule.getErrorId(msg, isOk, code, (byte) -1);
                    if (iHasErr != 0) {
                        if (lxMjxRule.isShowDialog(iHasErr)) {
                            mDialog.showPromptOk(ActStPlay.this, ActStPlay.this, 102, getString(iHasErr));
                        } else {
                            cybeRel.lgShowMsg(ActStPlay.this, getString(iHasErr));
                            // setting the fence failed: save the current fence flag
                            if (msg == MsgId.SetFence) {
                                // Uses commit, so the fence flag is written before the log line
                                // reports whether it succeeded.
                                SharedPreferences.Editor mEditor = mConFigureEISView.mPrefsd.edit();
                                mEditor.putBoolean("eNHKey", mConFigureEISView.isNew);
                                boolean suc = mEditor.commit();
                                Log.d("ActStPlay", "保存: " + (suc ? "成功" : "失败") + " : " + mConFigureEISView.isNew);
                            }
                        }
                    } else {
                        if (MsgId.SetCruise == msg) {
                            mMapUtil.apenAircraftToLine();
                        }
                        Log.d("ActStPlay", "onCmdResultCbk: " + msg);
                    }
                }
            }
        }
    };

    private long UpdatePtzTime = 0; // time of the last PTZ update

}
