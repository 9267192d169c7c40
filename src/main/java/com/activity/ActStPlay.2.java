package com.activity;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import com.lgProLib.lgPro;
import com.cybeRel.cybeRel;
import com.belbeNor.lxGps;
import com.belbeNor.belbeNorUtil;
import com.zalmeRa.lxMjxRule;
import com.elveNia.lxBtn;
import com.elveNia.lxDialog;
import com.elveNia.lxPtzCheckTips;
import com.velneRia.FlyLog;
import com.velneRia.NoGpsTipsView;
import com.velneRia.lgConfigureEISView;
import com.velneRia.lxConfirmView;
import com.velneRia.lxSettingEISView;
import com.velneRia.lxTextImg;
import com.fenronor.R;

public class ActStPlay extends ActBasic implements lgPro.Callback, lxDialog.Callback {

    public DelayModel RecMode = DelayModel.Normal;//默认延时模式
    private boolean IsFirstStart = true;//判断是否是第一次开启
    private static int IsFirstStartCount = 0;

    private boolean bHandless = false;

    private final lxMjxRule mRule = new lxMjxRule();
    private boolean RqFollowFlag = false;

    private FlyLog mFlyLog = FlyLog.getInstance();
    private final FlyLog.RecInFo mFlyLogRecInFo = new FlyLog.RecInFo();
    private static int LogState = 0;

    private belbeNorUtil mMapUtil = belbeNorUtil.getInstance();

    boolean model = true;

    private PopupWindow mCheckTipWindow = null;
    private PopupWindow mConfirmPWindow = null;

    private PopupWindow mModeSelectionWindow = null;

    private int mGeoCheckMode = -1;

    private Handler handler1 = new Handler();
    private int speed = 1;
    public enum DelayModel {
        Normal,
        Freedom,
        Recess,
        Steep,
        Cricle
    }
    private boolean hasGpsInFoCbk = false;

    private boolean firstUp = true;

    private float lyaw = -1.0f;
    private float lFence = -1.0f;
    private double lLat = -1f;
    private double lLon = -1f;

    private double ReturnLat = 0.0f;
    private double ReturnLon = 0.0f;

    private enum SelMode {
        Nil,
        Follow,
        Point
    }

    private enum PathModel {
        Close,
        Point,
        Track
    }

    private int DelayRecMode = 0;
    private int LoadMode = 0;//记录上一次的飞行模式
    private boolean isDelayRec = false;
    private boolean isRecFlag = false;
    private boolean isrec = false;
    private long landtime = 0L;
    private long RetrunTime = 0L;
    private boolean showReturnPoint = false;
    private int defaultUp = 0;
    private boolean isCnt = false;
    private CmdThread mCmdThread = null;
    private lxDialog mDialog = lxDialog.getInstance();

    private lxBtn ComBackBtn;
    private lxBtn DelayModeBtn;
    private lxBtn LampBtn;
    private lxBtn MsgBtn;
    private lxBtn RecModeBtn;
    private lxBtn RecodeBtn;
    private FrameLayout DelayFunview;
    private FrameLayout GeoWarnMsg;
    private boolean isGPSFlag;
    private boolean isGeoFlag;
    private boolean isShowing;
    private boolean ishow;
    private lgConfigureEISView mConFigureEISView;
    private lxSettingEISView mESettingView;
    private lxPtzCheckTips mPtzCheckTips;
    private NoGpsTipsView tipsView;

    private lxTextImg SigStateImg;//信号强度
    private lxTextImg GpsStateImg;//卫星数
    private lxTextImg DroneStateImg;//无人机电池电量
    private lxTextImg CtrlStateImg;//遥控器电池
    private lxTextImg WiFiStateImg;//WiFi信号强度
    private long upsigstaTime;

    /**
     * Callback for drone telemetry; the private fields below persist between reports, so each
     * handler compares against the previous report rather than acting on every one.
     */
    private lxMjxRule.CmdCbk mMjxRuleCmdCbk = new lxMjxRule.CmdCbk() {
        private int TurnBackFlag = -1;
        private int GpsPathFlag = -1;
        private int BeforMode = -1;
        private boolean bHandlessFlag = false;
        private boolean bIsIdling = false;//怠速

        @Override
        public void onControlinFo(lxMjxRule.ControlInfo mInfo) {
            // Warns only when the reported up value changes while the flight mode is 14 to 17;
            // defaultUp is updated on every report, so a steady value never re-warns.
            if (mInfo.getup() != defaultUp && mRule.mGpsInFo.getFlightMode() > 13 && mRule.mGpsInFo.getFlightMode() < 18) {
                defaultUp = mInfo.getup();
                cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.warn1));
            }
            defaultUp = mInfo.getup();
            if (mRule.mGpsInFo.getFlightMode() == 12) {
                ishow = true;
            }

            // The landing prompt needs speed1 under 125, mode 3, altitude at most 15, and ishow,
            // which is set by an earlier mode 12 report. The else branch resets landtime, so the
            // condition must hold continuously for over 1000 ms before the prompt appears.
            if (mInfo.getSpeed1() < 125 & mRule.mGpsInFo.getFlightMode() == 3 & mRule.mGpsInFo.getAltitude() <= 15 & ishow) {
                long i = System.currentTimeMillis();
                if (i - landtime > 1000) {
                    landtime = i;
                    showConfirmWindow(R.mipmap.land_nor, "", getString(R.string.confirm_view_landing_slider), getString(R.string.confirm_view_landslider), "", "", 0, new lxConfirmView.Callback() {
                        @Override
                        public void onlxConfirmViewCbk(lxConfirmView mView, int mResult) {
                            // Any non-zero result sends command byte 8. Clearing ishow afterwards
                            // blocks the prompt until mode 12 is reported again.
                            if (mResult != 0) {
                                onAddCmdInFo("一键降落", 2, lxMjxRule.MsgId.SetCmd, mRule.setCmd((byte) 8, mSetCfigCbk));
                            }
                            Log.e("ActStPlay", "====EV===" + mResult);
                            mConfirmPWindow.dismiss();
                            ishow = false;
                        }
                    });
                }
            } else {
                landtime = System.currentTimeMillis();
            }


        }

        @Override
        public void onPtzInFo(lxMjxRule.PtzInFo mInfo) {
            boolean bCk = mInfo.isPtzCk();
            Log.d("ActStPlay", "onPtzInFo: " + bCk);
            // Mode 2 after takeoff, 1 before; the tip is only visible while the check flag is set
            // and the drone has not taken off.
            mPtzCheckTips.setMode(mRule.mGpsInFo.isTakeroffState() ? 2 : 1);
            mPtzCheckTips.setVisibility((bCk && !mRule.mGpsInFo.isTakeroffState()) ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onGpsInFo(lxMjxRule.GpsInFo mInfo) {
            if (mInfo == null) {
                return;
            }
            hasGpsInFoCbk = true;
            Log.i("ActStPlay", "onGpsInFo: " + mInfo.toString());
            boolean bReturnPoint = mInfo.isReturnPoint(); // 返航点
            int mVlc = mInfo.getVoltageLeve(); //电压
            int mSv = mInfo.getNumSV(); // SV
            boolean bComBack = (mInfo.isTurnBack() || mInfo.getFlightMode() == 3); //判断返航
            int mCtrl = mInfo.getCtrlElectricity(); //遥控电量

            int mSigSa = mInfo.getSignalStrength(); //信号强度

            float mDistant = mInfo.getDistance(); // 距离
            float mAltitude = mInfo.getAltitude(); // 高度
            float mSpeed = mInfo.getSpeed(); // 速度
            boolean bTakeoff = mInfo.isTakeroffState(); //是否完成飞机起飞
            float mYaw = mInfo.getYaw(); //角度
            boolean bErr = mInfo.isComErr(); //遥控器通信是否异常
            boolean bLock = mInfo.isLock();//锁定状态
            double mLato = mInfo.getLat();//无人机航点纬度
            double mLito = mInfo.getLon();//无人机航点经度
            SelMode mSelMode = SelMode.Nil;//默认
            byte mFlightMode = mInfo.getFlightMode();
            // Arms a one-time message once satellites drop to 0 while unlocked; it fires at the
            // first report with 7 or more satellites.
            if (mSv == 0 && !mInfo.isLock() && !model) {
                showReturnPoint = true;
            }

            if (mSv >= 7 && showReturnPoint && !model) {
                showReturnPoint = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.updatepoint));
                    }
                });
            }
            mESettingView.onSetPtzEnableState(isCnt && (mRule.mGpsInFo != null) && mRule.mGpsInFo.isLock());

            // Before_Low is 1 only on the transition into mode 18 from another mode, so the
            // landing prompt shows once per entry, not on every mode 18 report.
            int Before_Low = (mInfo.getFlightMode() == 18) ? 1 : 0;
            Before_Low = (Before_Low) & (LoadMode != 18 ? 1 : 0);
            if (Before_Low != 0) {
                mDialog.showPrompt5(ActStPlay.this, ActStPlay.this, 107, "是否直接降落");
                LoadMode = mInfo.getFlightMode();
            } else {
                LoadMode = mInfo.getFlightMode();
            }
            //中途改变模式处理
            if ((DelayRecMode != mFlightMode) & isrec) {
                if (DelayRecMode >= 14) {
                    switch (DelayRecMode) {
                        case 14:
                            onAddCmdInFo("退出直线前后飞", 5, lxMjxRule.MsgId.SignOutFlyCmd, mRule.SignOutFly());
                            break;
                        case 15:
                            onAddCmdInFo("退出直线前后飞", 5, lxMjxRule.MsgId.SignOutFlyCmd, mRule.SignOutFly());
                            break;
                        case 17:
                            onAddCmdInFo("退出环绕点模式", 5, lxMjxRule.MsgId.SetCriclePtzCmde, mRule.SignOutCricle());
                            break;
                        case 16:
                            onAddCmdInFo("退出远飞模式", 5, lxMjxRule.MsgId.SignOutUpFlyCmd, mRule.SignOutUPFly());
                            break;
                    }
                    RecMode = DelayModel.Normal;
                    onStopRecode();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.modechange));
                        }
                    });
                    InitStartDelayUI(false);
                    DelayModeBtn.setSel(false);
                    DelayFunview.setVisibility(DelayModeBtn.getSel() ? View.VISIBLE : View.GONE);
                }
                // Updated even when the previous mode was below 14, so the next change is compared
                // against the current mode.
                DelayRecMode = mFlightMode;
            }

            //live录像
            if (((mInfo.getFlightMode()) >= 14) & (isDelayRec) & (isRecFlag)) {
                mDialog.close();
                InitStartDelayUI(true);
                isDelayRec = false;
                isRecFlag = false;
                onStartRecode();
            }
            boolean bCercle = false;
            boolean bSvLg = false;
            boolean lLgp = false;
            int mCheckMode = 0;

            switch (mFlightMode) {
                case 4:
                    mSelMode = SelMode.Follow;
                    RqFollowFlag = false;
                    break;
                case 3: //返航
                    bComBack = true;
                    break;
                case 5:
                    //  环绕模式
                    mSelMode = SelMode.Point;
                    break;
                case 9:
                    mCheckMode = 1;
                    break;
                case 10:
                    mCheckMode = 2;
                    break;
                case 12:
                    bSvLg = true;
                    break;
                case 11:
                    lLgp = true;
                    break;

                case 6:
                    bCercle = true;
                    break;
            }

            // A zero latitude or longitude means no return point has been stored yet, and the
            // distance check is skipped.
            if (bReturnPoint) {
                ReturnLat = mLato;
                ReturnLon = mLito;
            } else {
                if ((ReturnLat != 0.0) & (ReturnLon != 0.0) & (!isShowing)) {
                    if (RecMode != DelayModel.Normal) {
                        double calDis = lxGps.Distance(new lxGps.lxLoc(ReturnLon, ReturnLat), new lxGps.lxLoc(mLito, mLato));
                        if (calDis > 1000.0) {
                            cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.over1000m));
                            // isShowing limits the over-1000 m warning to once per 2000 ms; the
                            // posted runnable clears it.
                            isShowing = true;
                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isShowing = false;
                                }
                            }, 2000);
                        }
                    }
                }
            }

            onSetStateTipText(mInfo.isLowPower2() ? 2 : mInfo.isLowPower1() ? 1 : 0); //电量警告

            if (mFlightMode == 3) {
                // This reads the activity field speed, not the reported mSpeed. Because RetrunTime
                // is reset whenever the condition fails, tip 1 needs 8000 ms of continuous mode 3
                // with speed at most 5.
                if (speed <= 5 && ((System.currentTimeMillis() - RetrunTime > 8000))) {
                    onSetReturnStateTipText(1);
                } else {
                    RetrunTime = System.currentTimeMillis();
                    onSetReturnStateTipText(0); //状态警告
                }
            } else {
                RetrunTime = System.currentTimeMillis();
                onSetReturnStateTipText(0); //状态警告
            }
            onSetLockBtnVisibility(bLock); //安全开关


            // bHandless changes only when two consecutive reports agree, so a single differing
            // report is ignored.
            boolean bHandlefA = mInfo.isHandlessMode();
            if (bHandlessFlag == bHandlefA) {
                bHandless = bHandlefA;
            }
            bHandlessFlag = bHandlefA;

            onSetSelModeState(mSelMode);

            onSetLampBtnVisibility(mCheckMode == 0); //闪灯按钮

            LampBtn.setSel(mInfo.isLightOn()); //闪灯状态

            MsgBtn.setTag(mCheckMode);
            {
                GeoWarnMsg.setVisibility(bErr ? View.VISIBLE : View.GONE);
            }

            if (mCheckMode != 0) {
                showGeoCheckWindow(mCheckMode);
            } else {
                if (mCheckTipWindow != null && mCheckTipWindow.isShowing()) {
                    mCheckTipWindow.dismiss();
                }
            }

            // mGeoCheckMode is reset whenever the check window is not showing, so reopening it
            // starts from -1.
            if (mCheckTipWindow == null || !mCheckTipWindow.isShowing()) {
                mGeoCheckMode = -1;
            }

            Log.d("ActStPlay", "checkMode: " + mCheckMode);
            if (mCheckMode != 0) {
                mConFigureEISView.setGeoCheckImg((mCheckMode == 2) ? 2 : 1);
                isGeoFlag = true;
            } else if (isGeoFlag) {
                isGeoFlag = false;
                mConFigureEISView.setGeoCheckImg(0);
                if (mConFigureEISView.getVisibility() == View.VISIBLE) {
                    mConFigureEISView.setVisibility(View.GONE);
                }
            }


            onSetTakeOffLandState(bTakeoff, (lLgp));//一键起飞
            // The no-GPS tip shows once per entry into mode 12 with fewer than 7 satellites;
            // isGPSFlag is re-armed only after leaving mode 12.
            if (bSvLg) {
                if (isGPSFlag && mSv < 7) {
                    tipsView.setVisibility(View.VISIBLE);
                }
                isGPSFlag = false;
            } else {
                isGPSFlag = true;
            }

            BeforMode = mFlightMode;
            Log.d("ActStPlay", "flightMode: " + mFlightMode);
            ComBackBtn.setSel(bComBack);
            // TurnBackFlag starts at -1, so the first report always runs this block; after that it
            // runs only when the return state flips.
            if (TurnBackFlag != (bComBack ? 1 : 0)) {
                TurnBackFlag = (bComBack ? 1 : 0);
                if (bComBack) {
                    onSetCleanMarkerList();
                    onSetGpsPathModelOpen(PathModel.Close, false, 0);
                    if (mModeSelectionWindow != null && mModeSelectionWindow.isShowing()) {
                        mModeSelectionWindow.dismiss();
                    }
                }

                if (mCmdThread != null)
                    mCmdThread.stopCmd(bComBack ? lxMjxRule.MsgId.SetTurnBack : lxMjxRule.MsgId.ExitTurnBack);
            }//自动返航
            onSetGpsEditViewState();

            // Same first-report and change-only rule as TurnBackFlag, keyed on mode 6.
            if (GpsPathFlag != (bCercle ? 1 : 0)) {
                GpsPathFlag = (bCercle ? 1 : 0);
                if (!bCercle) {
                    onSetCleanMarkerList();
                    onSetGpsPathModelOpen(PathModel.Close, false, 0);
                }
            }
            // Caps the displayed satellite count at 19; the clamped value is only used for
            // display.
            if (mSv >= 19) {
                mSv = 19;
            }
            Log.d("ActStPlay", "onGpsInFo: " + mSv);
            GpsStateImg.setState(mSv > 0 ? 1 : 0);
            GpsStateImg.setText(mSv > 0 ? (mSv + "") : "N/A");
            DroneStateImg.setState((int) mVlc);
            CtrlStateImg.setState((!mInfo.isAppCtrl() && mSigSa > 0) ? mCtrl : 0); //手柄电量
            if (!mInfo.isAppCtrl() && mSigSa > 0) {
                upsigstaTime = 0;
                SigStateImg.setState(1);
            } else {
                // Set only on the first report without signal; a report with signal sets it back
                // to 0.
                if (upsigstaTime == 0) {
                    upsigstaTime = 2000;
                }
            }
            // The level is 5 minus distance/100, truncated by the int cast. For example, distance
            // 0 gives 5, 150 gives 3, and 600 gives -1; no clamping is applied here.
            WiFiStateImg.setState((int) ((float) 4 - mDistant / 100 + 1));
            onUpdateStatusBar();
            setGpsInFoText(mDistant, mAltitude, mSpeed, mInfo.getVoltageFloat()); //设置信息栏
            // The satellite count comes from mRule.mGpsInFo, not mInfo. At 7 or fewer satellites
            // the last good position is redrawn, but only after at least one good fix, which
            // firstUp tracks.
            if (mRule.mGpsInFo.getNumSV() > 7) {
                mMapUtil.setAircraftLatLng(mInfo.getLat(), mInfo.getLon(), mInfo.getFenceDistance(), mYaw);

                lLat = mInfo.getLat();
                lLon = mInfo.getLon();
                lFence = mInfo.getFenceDistance();
                lyaw = mYaw;
                firstUp = false;
            } else {
                if (!firstUp) {
                    mMapUtil.setAircraftLatLng(lLat, lLon, lFence, lyaw);
                }
            }
            if (bTakeoff) {
                // LogState is static, so the flight start time is shared across instances and
                // recorded once per takeoff. It is reset by mode 12 or by the lock state.
                if (LogState == 0) {
                    LogState = 1;
                    mFlyLogRecInFo.setStartTimeMs(System.currentTimeMillis());
                }
            }
            if ((bSvLg || bLock)) {
                if (LogState == 1) {
                    LogState = 0;
                }
            }
            if (mFlyLogRecInFo.check(mInfo.getLat(), mInfo.getLon(), mInfo.getAltitude(), mInfo.getDistance(), mInfo.getSpeed())) {
                mFlyLogRecInFo.setEndTimeMs(System.currentTimeMillis());
                mFlyLog.update(mFlyLogRecInFo);
            }

            // Only the first report per activity instance sends the follow, circle or cruise exit
            // commands. IsFirstStartCount is static and counts across instances.
            if (IsFirstStart) {
                IsFirstStart = false;
                IsFirstStartCount++;
                //----------模式----------//
                if (mSelMode == SelMode.Follow) {
                    onAddCmdInFo("退出跟随", lxMjxRule.MsgId.ExitFollow, mRule.exitFollow(mSetCfigCbk));
                } else if (mSelMode == SelMode.Point) {
                    onAddCmdInFo("退出环绕", lxMjxRule.MsgId.ExitCircle, mRule.exitCircle(mSetCfigCbk));
                }

                if (bCercle) {
                    onSetExitCruiseMode(); //巡航点
                }
            }
        }

        @Override
        public void onPhoto(byte mKid) {
            Log.d("ActStPlay", "mMjxRuleCmdCbk: 抓拍");
            onScreenshot();
            // A remote photo while not recording drops the recording-mode selection back to the
            // default button state.
            if (!RecodeBtn.getSel()) {
                RecModeBtn.setSel(false);
                InitRecBtn();
            }
        }


        @Override
        public void onRecord(byte mKid) { //录像回传
            Log.d("ActStPlay", "录像回传=" + mRule.mGpsInFo.getFlightMode() + " " + (RecMode == DelayModel.Freedom) + " " + RecodeBtn.getSel());

            // Remote recording is refused in flight modes 14 and above and in Freedom mode.
            // Otherwise it toggles by the current record button state.
            if (mRule.mGpsInFo.getFlightMode() >= 14 || RecMode == DelayModel.Freedom) {
                cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.warn1));
            } else {
                if (RecodeBtn.getSel()) {
                    Log.e("ActStPlay", "遥控器停止录像");
                    onStopRecode();
                } else {
                    Log.e("ActStPlay", "遥控器开始录像");
                    RecModeBtn.setSel(true);
                    InitRecBtn();
                    onStartRecode();
                }

            }
        }

        @Override
        public void onWiFiCnl(byte mCnl) {
        }
    };
}
