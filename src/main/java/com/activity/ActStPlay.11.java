package com.activity;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import com.talviVan.lgHwEncoder;
import com.talviVan.lgXxhView;
import com.lgProLib.lgPro;
import com.lgProLib.lxSigPro;
import com.cybeRel.LgFile;
import com.cybeRel.MediaUtils;
import com.cybeRel.cybeRel;
import com.cybeRel.lxAnimation;
import com.belbeNor.lxGps;
import com.belbeNor.belbeNorUtil;
import com.zalmeRa.lxMjxRule;
import com.zalmeRa.lxMjxRule.MsgId;
import com.zalmeRa.lxMjxRule.lxPt;
import com.elveNia.lxBtn;
import com.elveNia.lxDialog;
import com.velneRia.lxConfirmView;
import com.velneRia.lxSettingEISView;
import com.velneRia.lxSettingView;
import com.velneRia.lxSubmitView;
import com.fenronor.R;
import java.util.Date;

public class ActStPlay extends ActBasic implements lgPro.Callback, lxDialog.Callback{

    private enum PathModel{
        Close,
        Point,
        Track
    }

    public interface SendCmdEndCbk{
        public void onSendCmdEndCbk(lxCmdInFo fo);
    }

    private int onAppStartRecord(String path){
        if(!checkWriteExternalPermission(true))
            return -1;
        Log.d("ActStPlay", "onAppStartRecord: "+(mPro.PlayState()!=1)+" path:"+TextUtils.isEmpty(path)+" 连接："+(mPro.CntState()!=5));
        // Returns -2 unless the link is in state 5 with live video, a decoded frame and a
        // non-empty path; -1 means no permission or a recording already in progress.
        if(mPro.CntState()!=5 || mPro.PlayState()!=1 || mPro.lastFrame==null || TextUtils.isEmpty(path))
            return -2;

        // A non-zero recorder state means the view is already recording.
        if(mPlyView.getRecState() !=0)
            return -1;

        // Recording starts only once the encoder delivers SPS/PPS, so the file is opened with the
        // encoder's real width and height rather than the requested 1280x720.
        return mPlyView.startLRecord(1280,720,new lgHwEncoder.lgHwEncoderInterface() {
            @Override
            public void lgHwEncoderSpsPps(byte[] sps, byte[] pps, int width, int height) {
                if(sps!=null && pps!=null){
                    Log.d("ActStPlay", "lgHwEncoderSpsPps: ");
                    if (mPro.RecState() == 0) {
                        int statess;
                        // Starts the recording only when none is running; a second SPS/PPS
                        // callback while recording only logs.
                        statess = mPro.SlRecStart(width,height,false,path,0);
                        Log.d("ActStPlay", "statess: "+statess);
                        if(statess == 0) {
                            // SPS/PPS are handed over only if the start returned 0, since frames
                            // need them to decode.
                            mPro.RecSpsPps(sps, pps);
                        }
                        // A still image is saved next to the video under the same path plus
                        // ".pic".
                        onAppTakerPhoto(path + ".pic");
                    }else{
                        Log.e("lgHwEncoderSpsPps","mPro.RecState() :"+mPro.RecState()+"  w:"+width+"  h:"+height);
                    }
                }
            }
            @Override
            public void lgHwEncoderH264(byte[] data, long PTS, int keyFrame) {
                if(data == null) return;
                Log.d("lgHwEncoderH264", "keyFrame: "+keyFrame+"  pts:"+PTS+ " us"+"  recstate:"+mPro.RecState()+"  "+mPro.RecMode());
                // Frames reach the file only while RecState is 2 and RecMode is 1; anything
                // delivered before or after is dropped.
                if(mPro.RecState()==2 && mPro.RecMode()==1)
                    mPro.RecH264(data,PTS,keyFrame);
            }
            @Override
            public void lgHwEncoderStop() {
                // RecStop runs only if a recording exists, so stopping the encoder twice is
                // harmless.
                if (mPro.RecState() != 0)
                    Log.d("lgHwEncoderStop","停止录像:"+mPro.RecStop());
            }
        });
    }

    private int onAppTakerPhoto(String picPath){
        if(!checkWriteExternalPermission(true))
            return -1;
        if(mPro.CntState()!=5 || mPro.PlayState()!=1 || mPro.lastFrame==null || TextUtils.isEmpty(picPath))
            return -2;

        long ret = -1;
        // The capture path depends on the last frame's type: 2 uses Capture, 1 decodes the buffer,
        // any other value snapshots the view.
        if(mPro.lastFrame.FrameType==2) {
            ret = mPro.Capture(1920, 1080, picPath);
        }else if(mPro.lastFrame.FrameType==1) {
            // In this branch the frame buffer holds a compressed image, so it is decoded into a
            // bitmap rather than captured.
            Bitmap bitmap = BitmapFactory.decodeByteArray(mPro.lastFrame.FrameBuf,0,mPro.lastFrame.FrameBuf.length);
            cybeRel.saveImageToGallery(ActStPlay.this, bitmap, picPath);
        }else{
            ret = mPlyView.lxSnapshot(1920,1080,picPath);
        }
        Log.i("ActStPlay", "onScreenshot: "+ret+ "  " + picPath);
        return (int)ret;
    }

    private String getDocumentPath(boolean video) {
        String localDocument = null;
        Date timedate = new Date();
        // true below Android 10, where the app's own directory is used
        boolean AndroidQ = Build.VERSION.SDK_INT < 29;
        if (AndroidQ) {
            LgFile.createDir(lgPro.getLCPath(this));
            if(video) localDocument = lgPro.getLCPath(this) + dateTimeFormat.format(timedate) + ".mp4";
            else localDocument = lgPro.getLCPath(this) + dateTimeFormat.format(timedate) + ".jpg";
        } else {
            // Video files also go into the pictures directory of the app's external storage.
            if(video) localDocument = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + dateTimeFormat.format(timedate)+".mp4";
            else localDocument = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + dateTimeFormat.format(timedate)+".jpg";
        }
        Log.i("ActStPlay", " "+AndroidQ+" getLCPath11:" + localDocument + "   " + lgPro.LcRecPath);
        return localDocument;
    }

    private void onScreenshot() {
        if (mPro.CntState()!=5 || mPro.PlayState()!=1 || mPro.lastFrame==null) {
            Log.i("ActStPlay", "onStartRecode: 没有连接或没有图传");
            cybeRel.lgShowMsg(ActStPlay.this,getString(R.string.set_tip_Disconnect));
            return;
        }

        int cardFull = mPro.sdCarIsFull();
        // A full card only warns; the app-side photo is still taken below.
        if (cardFull == 1) {
            cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.stPlay_TF_full));
        }

        final String PicPath = getDocumentPath(false);
        if (cardFull == 0) {
            // With card space the camera is also told to capture, and the success message depends
            // only on that command's result.
            int ret = mPro.SdCapture(1);
            final Date timedate = new Date();
            LgFile.createDir(lgPro.getLCPath(ActStPlay.this));
            onAppTakerPhoto(PicPath);
            if(ret>0) {
                onAddCmdInFo("抓拍命令",1, MsgId.AppPhoto,mRule.appPhoto());
                cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.stPlay_TF_photo));
            }
        }else{
            final Date timedate = new Date();
            LgFile.createDir(lgPro.getLCPath(ActStPlay.this));
            int ret = onAppTakerPhoto(PicPath);
            if(ret == 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.stPlay_APP_photo));
                    }
                }, cardFull == 1 ? 500 : 0);
            }
        }

        // Copies the saved image into the gallery 500 ms after the capture calls above.
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PicPath != null){
                    MediaUtils.saveImageToGallery(ActStPlay.this, PicPath);
                }
            }
        }, 500);

        // Flash effect: the overlay's alpha goes 0 to 0.8 and back to 0 over 300 ms.
        lxAnimation.Animator(300, new ValueAnimator.AnimatorUpdateListener() {   //闪屏动画
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object Vobj = animation.getAnimatedValue();
                if (Vobj instanceof lxAnimation.Anim) {
                    lxAnimation.Anim Time = (lxAnimation.Anim) Vobj;
                    mCapturedView.setAlpha(Time.x);
                }
            }
        }, null, new lxAnimation.Anim(0f, 0f), new lxAnimation.Anim(0.8f, 0.8f), new lxAnimation.Anim(0f, 0f));
    }

    private void onSetImgSetEnable(boolean en){
        // Disabling also hides both settings panels so neither stays open with its buttons
        // disabled.
        if(!en){
            mESettingView.setVisibility(View.GONE);
            mSettingView.setVisibility(View.GONE);
        }
        ImgSetBtn.setEnable(en);
        ImgSetBtn1.setEnable(en);
    }

    private boolean onCheckConnect(){
        boolean ret = mPro.CntState() == 5;
        if(!ret){
            cybeRel.lgShowMsg(ActStPlay.this,getString(R.string.set_tip_Disconnect));
        }
        return ret;
    }

    private boolean onCheckCanLanding(){
        // Modes 14 and above, except 18, are allowed; below 14 only modes 1 and 2 pass.
        if(mRule.mGpsInFo.getFlightMode() >= 14 && mRule.mGpsInFo.getFlightMode() != 18){
            return true;
        }else if(mRule.mGpsInFo.getFlightMode() == 11) {
            cybeRel.lgShowMsg(ActStPlay.this,getString(R.string.bar_state_unLanding));
            return false;
        }else if(mRule.mGpsInFo.getFlightMode() != 1 && mRule.mGpsInFo.getFlightMode() != 2) {
            cybeRel.lgShowMsg(ActStPlay.this,getString(R.string.bar_state_unLanding));
            return false;
        }
        return true;
    }

    private boolean onCheckCanUse(){
        // Refuses modes 11 and 3, each with its own message.
        if(mRule.mGpsInFo.getFlightMode() == 11) {
            cybeRel.lgShowMsg(ActStPlay.this,getString(R.string.bar_state_Landing_notUse));
            return false;
        }else if(mRule.mGpsInFo.getFlightMode() == 3) {
            cybeRel.lgShowMsg(ActStPlay.this,getString(R.string.bar_state_returning_notUse));
            return false;
        }
        return true;
    }

    private boolean onCheckIsPointMode(){
        if(mRule.mGpsInFo.getFlightMode() != 2) {
            cybeRel.lgShowMsg(ActStPlay.this,getString(R.string.set_tip_TheModeNeedPointMode));
            return false;
        }
        return true;
    }

    private void onSetExitCruiseMode() {
        Log.w("ActStPlay", "退出 "+mPathModel+" 模式, 清除标注");
        // Markers and the local path mode are cleared first; the exit command is sent only if the
        // drone reports mode 6.
        onSetCleanMarkerList();
        onSetGpsPathModelOpen(PathModel.Close, false, 0L);
        if(mRule.mGpsInFo.getFlightMode() == 6) {
            onAddCmdInFo("退出巡航模式", MsgId.ExitCruise, mRule.exitCruise(mSetCfigCbk));
        }
    }

    private boolean onCheckCanPoint(){
        if (!onCheckConnect())
            return false;

        if(!hasAccessFineLocationPermission()){
            cybeRel.lgShowMsg(ActStPlay.this,getString(R.string.set_tip_PlsEnableLocationPermission));
            return false;
        }

        if(!lxGps.isOPen(ActStPlay.this)){
            cybeRel.lgShowMsg(ActStPlay.this,getString(R.string.set_tip_PlsOpenLocationService));
            return false;
        }

        // Requires flight mode 2 and at least 7 satellites on the drone, then a GPS fix on the
        // phone.
        if(!(mRule.mGpsInFo.getFlightMode() == 2) || mRule.mGpsInFo.getNumSV() < 7){
            cybeRel.lgShowMsg(ActStPlay.this,getString(R.string.set_tip_DroneHmodeOrGpsLow));
            return false;
        }

        if (!mHasGpsSingal){
            cybeRel.lgShowMsg(ActStPlay.this,getString(R.string.set_tip_PhoneGpsLow));
            return false;
        }
        return true;
    }

    private void onSubmitGpsPointDada(){
        if (!onCheckCanPoint()) return;

        int count = mMapUtil.submitGpsPointDada(5,new belbeNorUtil.OnSubmitGpsDadaListenr() {
            @Override
            public void OnSubmitGpsDadaCbk(int index, int totalNum, lxPt... pts) {
                // Each callback carries one group of points; index/3 is the group number, and the
                // last group waits 1000 ms instead of 150.
                onAddCmdInFoTime("提交巡航数据", ((index+3) >= totalNum) ? 1000 : 150, 1, MsgId.UpCruise,
                        mRule.upCruise(index/3,totalNum,mSetCfigCbk,pts));
            }
        });
        // points are sent in groups of 3, each group taking one full send cycle
        int bTime = (lxCmdInFo.eCycleTime * lxCmdInFo.eSendCount)*(count/3+1);
        // Leaves 2000 ms on top of the send time, and the loading dialog times out 1000 ms after
        // it.
        UpCruiseTimeMs = bTime + 2000;
        mDialog.showLoad(ActStPlay.this,this,103, bTime+1000, getString(R.string.ShowMsg_Setting));
    }

    private long UpCruiseTimeMs = 0;
    private void onSubmitGpsPointCbk(boolean isc){
        if(isc){
            isShowCruiseWd = true;
            // isShowCruiseWd stays true while the confirm window is open.
            showConfirmWindow(R.mipmap.tippoint_b_icon,getString(R.string.confirm_view_gps_point_tip1),getString(R.string.confirm_view_gps_point_tip2),
                    getString(R.string.confirm_view_gps_point_slider),getString(R.string.confirm_view_gps_botm_l),getString(R.string.confirm_view_gps_botm_r),R.mipmap.tippoint_s_icon,
                    new lxConfirmView.Callback(){
                        @Override
                        public void onlxConfirmViewCbk(lxConfirmView view, int ok_or_cancel) {
                            mConfirmPWindow.dismiss();
                            if(ok_or_cancel != 0) {
                                Log.i("ActStPlay", "onlxConfirmViewCbk: 模式 "+PathModel.Point);
                                onAddCmdInFo("进入巡航模式",5,MsgId.SetCruise,mRule.setCruise(mSetCfigCbk), new SendCmdEndCbk() {
                                    @Override
                                    public void onSendCmdEndCbk(lxCmdInFo fo) {
                                        Log.d("ActStPlay", "onSendCmdEndCbk: 提交超时");
                                        cybeRel.lgShowMsg(ActStPlay.this,getString(R.string.ShowMsg_Timeout));
                                    }
                                });
                                // Confirming adds 2000 ms for the set-cruise command, and
                                // cancelling resets the budget to 0.
                                UpCruiseTimeMs += 2000;
                            } else UpCruiseTimeMs = 0;
                            isShowCruiseWd = false;
                            Log.d("ActStPlay", "onlxConfirmViewCbk: 进入巡航模式 确认框关闭"+isShowCruiseWd);
                        }
                    });
        }else{
            UpCruiseTimeMs = 0;
            showSubmitErrorWindow(new lxSubmitView.Callback() {
                @Override
                public void lxSubmitViewCbk(lxSubmitView view, int ok_or_cancel) {
                    mConfirmPWindow.dismiss();
                    if(ok_or_cancel == 1){
                        // Retrying reruns the whole submission, including every check in
                        // onCheckCanPoint.
                        onSubmitGpsPointDada();
                    }
                }
            });
        }
    }

    private lxBtn ImgSetBtn;
    private lxBtn ImgSetBtn1;
    private final lxMjxRule mRule = new lxMjxRule();
    private lgPro mPro = lxSigPro.getLogicInstance();
    private ImageView mCapturedView;
    public DelayModel RecMode = DelayModel.Normal;
    private boolean mHasGpsSingal = false;
    private lxSettingView mSettingView;
    private lxSettingEISView mESettingView;
    private lgXxhView mPlyView;
    private belbeNorUtil mMapUtil = belbeNorUtil.getInstance();
    private PopupWindow mConfirmPWindow = null;
    /**
     * Created without a looper argument, so it posts to the thread that builds the activity.
     */
    private Handler handler1 = new Handler();
    private boolean isShowCruiseWd = false;
    private PathModel mPathModel = PathModel.Close;

    private lxDialog mDialog = lxDialog.getInstance();
}
