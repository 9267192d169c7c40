package com.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.talviVan.lgXxhView;
import com.lgProLib.lgPro;
import com.lgProLib.lxSigPro;
import com.cybeRel.LgFile;
import com.cybeRel.MediaUtils;
import com.cybeRel.TimeUtil;
import com.cybeRel.cybeRel;
import com.cybeRel.lxAnimation;
import com.belbeNor.belbeNorUtil;
import com.zalmeRa.lxMjxRule;
import com.elveNia.lxBtn;
import com.elveNia.lxDialog;
import com.elveNia.lxHTextBtn;
import com.elveNia.lxPathView;
import com.fenronor.R;
import java.util.Date;

public class ActStPlay extends ActBasic implements lgPro.Callback, lxDialog.Callback {

    private FrameLayout ChanglView;
    private FrameLayout DelayFunview;
    private lxBtn DelayModeBtn;
    private lxHTextBtn GpsDeleteBtn;
    private FrameLayout GpsEditView;
    private lxHTextBtn GpsSubmitBtn;
    private lxBtn PathBtn;
    private lxBtn PhotoBtn;
    private lxBtn PointBtn;
    private lxBtn RecModeBtn;
    private ImageView Recmodeimg;
    private lxBtn RecodeBtn;
    private lxBtn TrackBtn;
    private boolean isrecord;
    private lgXxhView mPlyView;
    /**
     * RecMode is public and read by onStartRecode to pick the overlay icon and text.
     */
    public DelayModel RecMode = DelayModel.Normal;
    private PathModel mPathModel = PathModel.Close;
    private boolean PathModeIsOpen = false;
    private lgPro mPro = lxSigPro.getLogicInstance();
    private final lxMjxRule mRule = new lxMjxRule();
    private belbeNorUtil mMapUtil = belbeNorUtil.getInstance();
    private float idn = 0.0F;
    private float BtnH = 0.0F;
    private float BtnY = 0.0F;

    private lxPathView mPathView;

    private String mRecPath = null;
    private long Startrectime = 0;
    private int StartrecDelay = 0;


    private boolean isRecing = false;

    private boolean NormalRec=true;

    private android.os.Handler handler1 = new Handler();

    private TextView RecTime;
    private TextView RecText;
    private TextView RecPowertx;
    private FrameLayout StartRecLayout;

    /**
     * These are seconds: record span 60, delay span 300 (60*5). The power is shown as "5x".
     */
    private int time = 60;
    private int power = 5;
    private int DelayTime = 60 * 5;

    private int DelayRecMode = 0;

    private boolean isrec=false;
    private int Delaynum=0;
    private long Rectime=0;

    /**
     * noTipInfo fans the three buttons out (true) or stacks them on the Path slot (false). time is
     * the animation length passed to lxAnimation.
     */
    private void onSetGpsPathModelOpen(PathModel mode, boolean noTipInfo, long time) {
        PathModeIsOpen = noTipInfo;
        mPathModel = mode;
        PointBtn.setSel(mPathModel == PathModel.Point);
        TrackBtn.setSel(mPathModel == PathModel.Track);
        onSetGpsEditViewState();
        // The path overlay is shown only in Map mode with Track selected and no marks placed yet;
        // any other combination hides it.
        mPathView.setVisibility(!(onCheckPlayAndMapMode(PlayMapMode.Map) && mPathModel == PathModel.Track && mMapUtil.getMarksCount() == 0) ? View.GONE : View.VISIBLE);
        final float endY = BtnY;
        // Slots run leftward from Vx, one button plus gap apart. For example, with Vx=1000, idn=10
        // and BtnH=50, Path ends at 940, Point at 880 and Track at 820.
        final float endPath = Vx - (idn + BtnH);
        final float endPoint = Vx - (idn + BtnH) * 2;
        final float endTrack = Vx - (idn + BtnH) * 3;
        final View pathBtnView = PathBtn;
        lxAnimation.Animator(time, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim) {
                lxAnimation.Anim endAnim = (lxAnimation.Anim) anim.getAnimatedValue();
                cybeRel.setViewFLayout(endAnim.x, endAnim.y, BtnH, BtnH, pathBtnView);
            }
        }, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                PathBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                boolean mode = onCheckPlayAndMapMode(PlayMapMode.Map);
                PathBtn.setVisibility((mode && (mPathModel == PathModel.Close || noTipInfo)) ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }, new lxAnimation.Anim(PathBtn.getLeft(), endY), new lxAnimation.Anim(endPath, endY));

        final View pointBtnView = PointBtn;
        lxAnimation.Animator(time, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim) {
                lxAnimation.Anim endAnim = (lxAnimation.Anim) anim.getAnimatedValue();
                cybeRel.setViewFLayout(endAnim.x, endAnim.y, BtnH, BtnH, pointBtnView);
            }
        }, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                PointBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Point and Track stay visible either in Map mode or in Play mode with flight mode
                // 6, and only when selected or fanned out.
                boolean isGpsPath = onCheckPlayIsGpsPath();
                boolean mode = onCheckPlayAndMapMode(PlayMapMode.Map);
                PointBtn.setVisibility(((isGpsPath || mode) && ((mPathModel == PathModel.Point || noTipInfo))) ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }, new lxAnimation.Anim(PointBtn.getLeft(), endY), new lxAnimation.Anim(noTipInfo ? endPoint : endPath, endY));

        final View trackBtnView = TrackBtn;
        lxAnimation.Animator(time, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim) {
                lxAnimation.Anim endAnim = (lxAnimation.Anim) anim.getAnimatedValue();
                cybeRel.setViewFLayout(endAnim.x, endAnim.y, BtnH, BtnH, trackBtnView);
            }
        }, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                TrackBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                boolean isGpsPath = onCheckPlayIsGpsPath();
                boolean mode = onCheckPlayAndMapMode(PlayMapMode.Map);
                TrackBtn.setVisibility(((isGpsPath || mode) && (mPathModel == PathModel.Track || noTipInfo)) ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }, new lxAnimation.Anim(TrackBtn.getLeft(), endY), new lxAnimation.Anim(noTipInfo ? endTrack : endPath, endY));
    }

    private boolean onCheckPlayIsGpsPath() {
        boolean tips = onCheckPlayAndMapMode(PlayMapMode.Play);
        byte flyMode = mRule.mGpsInFo.getFlightMode();
        // This is true only in Play mode while the reported flight mode byte is 6.
        tips = tips && flyMode == (byte) 6;
        return tips;
    }

    /**
     * This returns false when ChanglView has no PlayMapMode tag, including a null tag.
     */
    private boolean onCheckPlayAndMapMode(PlayMapMode needType) {
        boolean tips = false;
        Object tag = ChanglView.getTag();
        if (tag instanceof PlayMapMode) {
            PlayMapMode mode = (PlayMapMode) tag;
            tips = mode.equals(needType);
        }
        return tips;
    }

    private void onSetPathModel() {
        // Each button shows only when its own mode is current and the flight mode byte is 6.
        // Otherwise it is INVISIBLE, so it keeps its layout space.
        PointBtn.setVisibility(mPathModel == PathModel.Point && (mRule.mGpsInFo.getFlightMode() == (byte) 6) ? View.VISIBLE : View.INVISIBLE);
        TrackBtn.setVisibility(mPathModel == PathModel.Track && (mRule.mGpsInFo.getFlightMode() == (byte) 6) ? View.VISIBLE : View.INVISIBLE);
        PathBtn.setVisibility(mPathModel == PathModel.Close && (mRule.mGpsInFo.getFlightMode() == (byte) 6) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * This variant clears markers when the mode changes and sets the edit view and path view
     * directly from the mode. The other variant derives them instead.
     */
    private void onSetPathModelAnima1(PathModel mode, boolean noTipInfo, long time) {
        final float endY = BtnY;
        final float endPath = Vx - (idn + BtnH);
        final float endPoint = Vx - (idn + BtnH) * 2;
        final float endTrack = Vx - (idn + BtnH) * 3;
        View pathBtnView = null;
        View pointBtnView = null;
        View trackBtnView = null;
        // Whichever button belongs to the chosen mode is moved into the PathBtn slot (endPath),
        // and PathBtn takes that button's old slot. For Close the buttons keep their own slots.
        switch (mode) {
            case Close:
                pathBtnView = PathBtn;
                pointBtnView = PointBtn;
                trackBtnView = TrackBtn;
                break;
            case Point:
                pathBtnView = PointBtn;
                pointBtnView = PathBtn;
                trackBtnView = TrackBtn;
                break;
            case Track:
                pathBtnView = TrackBtn;
                pointBtnView = PointBtn;
                trackBtnView = PathBtn;
                break;
            default:
                return;
        }
        // Switching to a different mode while collapsed drops the current marker list. Re-opening
        // the same mode keeps it.
        if (mPathModel != mode && !noTipInfo) {
            Log.w("ActStPlay", "切换模式清除 标注 路径列表: " + mode);
            onSetCleanMarkerList();
        }
        GpsEditView.setVisibility(mode == PathModel.Close ? View.GONE : View.VISIBLE);
        mPathView.setVisibility(mode == PathModel.Track ? View.VISIBLE : View.GONE);
        PathModeIsOpen = noTipInfo;
        mPathModel = mode;
        PointBtn.setSel(pathBtnView == PointBtn);
        TrackBtn.setSel(pathBtnView == TrackBtn);
        // This must run after the two calls above, because it reads their selection. PathBtn reads
        // as selected whenever Point or Track is.
        PathBtn.setSel(PointBtn.getSel() || TrackBtn.getSel());
        final View ptrView = pathBtnView;
        lxAnimation.Animator(time, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim) {
                lxAnimation.Anim endAnim = (lxAnimation.Anim) anim.getAnimatedValue();
                cybeRel.setViewFLayout(endAnim.x, endAnim.y, BtnH, BtnH, ptrView);
            }
        }, null, new lxAnimation.Anim(ptrView.getLeft(), endY), new lxAnimation.Anim(endPath, endY));
        final View pointView = pointBtnView;
        lxAnimation.Animator(time, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim) {
                lxAnimation.Anim endAnim = (lxAnimation.Anim) anim.getAnimatedValue();
                cybeRel.setViewFLayout(endAnim.x, endAnim.y, BtnH, BtnH, pointView);
            }
        }, null, new lxAnimation.Anim(pointView.getLeft(), endY), new lxAnimation.Anim(noTipInfo ? endPoint : endPath, endY));
        View finalTrackBtnView = trackBtnView;
        lxAnimation.Animator(time, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim) {
                lxAnimation.Anim endAnim = (lxAnimation.Anim) anim.getAnimatedValue();
                cybeRel.setViewFLayout(endAnim.x, endAnim.y, BtnH, BtnH, finalTrackBtnView);
            }
        }, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                PointBtn.setVisibility(View.VISIBLE);
                TrackBtn.setVisibility(View.VISIBLE);
                PathBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Object tag = ChanglView.getTag();
                boolean mode = true;
                // If the tag is not a PlayMapMode, this defaults to showing the buttons.
                // onCheckPlayAndMapMode defaults to false in the same case.
                if (tag instanceof PlayMapMode) {
                    PlayMapMode playMapMode = (PlayMapMode) tag;
                    mode = PlayMapMode.Map.equals(playMapMode);
                }
                PointBtn.setVisibility((mode && (mPathModel == PathModel.Point || noTipInfo)) ? View.VISIBLE : View.INVISIBLE);
                TrackBtn.setVisibility((mode && (mPathModel == PathModel.Track || noTipInfo)) ? View.VISIBLE : View.INVISIBLE);
                PathBtn.setVisibility((mode && (mPathModel == PathModel.Close || noTipInfo)) ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }, new lxAnimation.Anim(finalTrackBtnView.getLeft(), endY), new lxAnimation.Anim(noTipInfo ? endTrack : endPath, endY));
    }

    /**
     * Once the marker list is cleared there is nothing to delete or submit, so both edit buttons
     * are disabled.
     */
    private void onSetCleanMarkerList() {
        mMapUtil.setCleanMarkerList();
        onSetGpsEditEnable(false);
    }

    private void onSetGpsEditEnable(boolean isEnable) {
        GpsDeleteBtn.setEnableTouch(isEnable);
        GpsSubmitBtn.setEnableTouch(isEnable);
    }

    /**
     * Stop and start are synchronized on the activity, so their state flags change together.
     */
    private synchronized void onStopRecode() {
        if(mPro!=null){
            mPro.SdRecode(false);
        }
        // The media scan broadcast is sent only when the view itself was recording. A recording
        // made only on the TF card produces no local file to scan.
        if(mPlyView.getRecState()!=0){
            mPlyView.stopRecord();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+mRecPath)));
        }
         isrecord=false;

        onAddCmdInFo("停止录像命令", lxMjxRule.MsgId.AppRecord, mRule.appRecord(false));
       StartRecLayout.setVisibility(View.GONE);

        DelayRecMode = 0;
        // The album save runs 800 ms after stop. mRecPath is read when the runnable runs, not when
        // it is posted.
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecPath != null) MediaUtils.saveVideoToAlbumIfNeed(ActStPlay.this, mRecPath);
            }
        }, 800);
        isRecing = false;
        RecModeBtn.setEnable(true);
        PhotoBtn.setEnable(true);
        RecodeBtn.setSel(false);
        RecodeBtn.setEnable(true);
        isrec=false;
        if (mPro.CntState() != 5) {
            if (DelayFunview.getVisibility() == View.VISIBLE){
            if (DelayRecMode >= 14) {
                    switch (DelayRecMode) {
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
                    RecMode = DelayModel.Normal;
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
            }
        }
    }

    private synchronized void onStartRecode() {
        if (!checkWriteExternalPermission(true)) {
            return;
        }
        // Recording needs CntState 5 and PlayState 1. Otherwise only the disconnect tip is shown.
        if(mPro!=null && mPro.CntState()==5 && mPro.PlayState()==1){
            int fullcode = mPro.sdCarIsFull();
            // A full card (1) shows a tip but still falls through to the else branch, so recording
            // continues locally without the TF command. The TF path is taken only for fullcode 0.
            if(fullcode==1){
                cybeRel.lgShowMsg(this,getString(R.string.stPlay_TF_full));
            }
            mRecPath = null;
            if(fullcode==0){
                RecPowertx.setText(power+"x");
                RecTime.setText("TF " + TimeUtil.getTimeStrBySecond(DelayTime) + "→" + TimeUtil.getTimeStrBySecond(time));
                // In any delay mode the overlay shows the delay span and the record span. With the
                // defaults of 300 s and 60 s, both go through getTimeStrBySecond. Freedom shows 0
                // for both.
                if(RecMode != DelayModel.Normal){
                    String delayRecText = "TF " + TimeUtil.getTimeStrBySecond(DelayTime) + "→" + TimeUtil.getTimeStrBySecond(time);
                    RecTime.setText(delayRecText);
                    if(RecMode == DelayModel.Freedom) {
                        Recmodeimg.setImageResource(R.mipmap.freedomnor);
                        delayRecText = "TF " + TimeUtil.getTimeStrBySecond(0) + "→" + TimeUtil.getTimeStrBySecond(0);
                        RecTime.setText(delayRecText);
                    }
                    if(RecMode == DelayModel.Recess){
                        Recmodeimg.setImageResource(R.mipmap.recessnor);
                    }
                    if(RecMode == DelayModel.Steep){
                        Recmodeimg.setImageResource(R.mipmap.steepnor);
                    }
                    if(RecMode == DelayModel.Cricle){
                        Recmodeimg.setImageResource(R.mipmap.criclenor);

                    }
                    RecText.setVisibility(View.GONE);
                    StartRecLayout.setVisibility(View.VISIBLE);
                    isrec=true;
                    StartrecDelay = 0;
                    NormalRec=false;
                }else NormalRec=true;
                // The card recording is started before the local recording, and the record command
                // is queued last.
                mPro.SdRecode(true);
                Date date = new Date(System.currentTimeMillis());
                String path = lgPro.getLCPath(this);
                LgFile.createDir(path);
                mRecPath = getDocumentPath(true);
                onAppStartRecord(mRecPath);
                RecText.setText("TF 00:00");
                onAddCmdInFo("开始录像命令", lxMjxRule.MsgId.AppRecord, mRule.appRecord(true));
            }else{
                RecText.setText("00:00");
                Date date = new Date(System.currentTimeMillis());
                String path = lgPro.getLCPath(this);
                LgFile.createDir(path);
                mRecPath = getDocumentPath(true);
                NormalRec=true;
                onAppStartRecord(mRecPath);
            }
            // The start time and counters are reset on every start, whichever branch was taken.
            Startrectime  = System.currentTimeMillis();
            Rectime=0;Delaynum=0;
            isrecord=true;
            RecodeBtn.setSel(true);
            isRecing = true;
            // The mode and photo buttons stay disabled until onStopRecode enables them again.
            RecModeBtn.setEnable(false);

            PhotoBtn.setEnable(false);
            // A still is captured next to the video, at mRecPath plus ".pic".
            onAppTakerPhoto(mRecPath + ".pic");
        }else{
            Log.i("ActStPlay", "onStartRecode: 没有连接或没有图传");
            cybeRel.lgShowMsg(this,getString(R.string.set_tip_Disconnect));
        }
    }

    /**
     * This is false when there is no protocol instance.
     */
    private boolean checkRecStateIsStart() {
        return mPro != null && mPro.RecState() != 0;
    }

    /**
     * This returns 0 when there is no protocol instance.
     */
    private long getRecTimeMs() {
        return mPro != null ? mPro.RecTimes():0;
    }

    enum PlayMapMode {
        Play,
        Map
    }

    private enum PathModel {
        Close,
        Point,
        Track
    }

    public enum DelayModel {
        Normal,
        Freedom,
        Recess,
        Steep,
        Cricle
    }
}
