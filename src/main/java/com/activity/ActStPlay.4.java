package com.activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import com.talviVan.lgXxhView;
import com.lgProLib.lgPro;
import com.lgProLib.lxSigPro;
import com.cybeRel.cybeRel;
import com.cybeRel.lxWiFiUtil;
import com.belbeNor.belbeNorUtil;
import com.zalmeRa.lxMjxRule;
import com.elveNia.lxBtn;
import com.elveNia.lxDialog;
import com.velneRia.lgConfigureEISView;
import com.velneRia.lxSettingEISView;
import com.velneRia.lxSettingView;

public class ActStPlay extends ActBasic implements lgPro.Callback, lxDialog.Callback {
    //所有控件响应布局
    private FrameLayout CtrlMainView;
    private FrameLayout DelayFunview;
    private lgConfigureEISView mConFigureEISView;
    private lxSettingEISView mESettingView;
    private lxSettingView mSettingView;
    private lxBtn DelayModeBtn;
    //延迟拍摄模式
    public DelayModel RecMode = DelayModel.Normal;
    //通信
    private lgPro mPro = lxSigPro.getLogicInstance();
    private final lxMjxRule mRule = new lxMjxRule();
    private lxWiFiUtil mWiFiUtil = null;
    //播放图播放图ui
    private lgXxhView mPlyView;
    //未开启eis图 默认
    private boolean showUnEisTips = false;
    private belbeNorUtil mMapUtil = belbeNorUtil.getInstance();//无人机位置信息
    //切换ui任务
    private final MyHandler mHandler = new MyHandler(this);

    private CmdThread mCmdThread = null;
    boolean isSdRecing;

    public enum DelayModel {
        Normal, //正常模式
        Freedom, //自由模式
        Recess, //缓进模式
        Steep, //急行模式
        Cricle, //环绕模式
    }

    @Override
    protected void onStop() {

        // Any nonzero record state counts as recording and is stopped before the page leaves view.
        if (mPlyView.getRecState() != 0) {
            mPlyView.stopRecord();
        }

        //停止运动
        if (mPro != null && mCmdThread != null) {
            if (mRule.mGpsInFo.getFlightMode() == 5) {
                String name = "退出环绕";
                byte[] stop = mRule.exitCircle(mSetCfigCbk);
                onAddCmdInFo(name, lxMjxRule.MsgId.ExitCircle, stop);
            }
            if (mRule.mGpsInFo.getFlightMode() == 4) {
                String name = "退出跟随";
                byte[] stop = mRule.exitFollow(mSetCfigCbk);
                onAddCmdInFo(name, lxMjxRule.MsgId.ExitFollow, stop);
            }
            if (mRule.mGpsInFo.getFlightMode() == 6) {
                onSetExitCruiseMode();
            }
        }

        mMapUtil.onStop();

        super.onStop();
    }

    @Override
    public void finish() {
        //关闭线程
        destroyCmdThread();
        //关闭一些任务
        stopMThread();

        cybeRel.lgMsgCancel();

        // Callbacks are detached here, so rule and protocol events are no longer routed to this
        // activity.
        mRule.cmdCbk = null;

        if (mPro != null) {
            mPro.DisConnect();
            mPro.Interface = null;
        }

        if (mWiFiUtil != null) {
            mWiFiUtil.onDestroy();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Map lifecycle calls are forwarded from each matching activity callback.
        mMapUtil.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapUtil.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapUtil.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        onReturn();
    }

    /**
     * Only true clears the tip flag. False leaves it unchanged.
     */
    private void onFlightShow(boolean isNull) {
        if (isNull) {
            showUnEisTips = false;
        }
        Log.e("ActStPlay", "onfilightshow==" + isNull);
    }

    /**
     * Back closes one layer per press: EIS settings, then EIS configure, then brings back the
     * hidden control view, then settings. The page is left only when none of these apply.
     */
    private void onReturn() {
        if (mESettingView.getVisibility() == View.VISIBLE) {
            mESettingView.setVisibility(View.GONE);
            return;
        }
        if (mConFigureEISView.getVisibility() == View.VISIBLE) {
            mConFigureEISView.setVisibility(View.GONE);
            return;
        }
        if (CtrlMainView.getVisibility() == View.GONE) {
            CtrlMainView.setVisibility(View.VISIBLE);
            return;
        }
        if (mSettingView.getVisibility() == View.VISIBLE) {
            mSettingView.setVisibility(View.GONE);
            return;
        }
        //停止运动
        if (mPro != null && mCmdThread != null) {
            if (mRule.mGpsInFo.getFlightMode() == 5) {
                String name = "退出环绕";
                byte[] stop = mRule.exitCircle(mSetCfigCbk);
                onAddCmdInFo(name, lxMjxRule.MsgId.ExitCircle, stop);
            }
            if (mRule.mGpsInFo.getFlightMode() == 4) {
                String name = "退出跟随";
                byte[] stop = mRule.exitFollow(mSetCfigCbk);
                onAddCmdInFo(name, lxMjxRule.MsgId.ExitFollow, stop);
            }
            if (mRule.mGpsInFo.getFlightMode() == 6) {
                onSetExitCruiseMode();
            }
        }

        onStopRecode();

        // While SD recording is on, the result and finish are posted 1500 ms later. Otherwise the
        // page finishes at once.
        if (isSdRecing) {
            if (RecMode != DelayModel.Normal) {
                //退出模式
                if (mRule.mGpsInFo.getFlightMode() >= 14) {
                    switch (mRule.mGpsInFo.getFlightMode()) {
                        case 14:
                            onAddCmdInFo("退出直线前后飞", 5, lxMjxRule.MsgId.SignOutFlyCmd, mRule.SignOutFly());
                            break;
                        case 15:
                            onAddCmdInFo("退出直线前后飞", 5, lxMjxRule.MsgId.SignOutFlyCmd, mRule.SignOutFly());
                            break;
                        case 16:
                            onAddCmdInFo("退出远飞模式", 5, lxMjxRule.MsgId.SignOutUpFlyCmd, mRule.SignOutUPFly());
                            break;
                        case 17:
                            onAddCmdInFo("退出环绕点模式", 5, lxMjxRule.MsgId.SetCriclePtzCmde, mRule.SignOutCricle());
                            break;
                    }
                }
                // Return to Normal. setSel(false) makes the ternary below always hide
                // DelayFunview.
                InitStartDelayUI(false);
                RecMode = DelayModel.Normal;
                DelayModeBtn.setSel(false);
                DelayFunview.setVisibility(DelayModeBtn.getSel() ? View.VISIBLE : View.GONE);
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResult(1, null);
                    finish();
                }
            }, 1500);
        } else {
            setResult(1, null);
            finish();
        }
    }

}
