package com.activity;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.pengrad.mapscaleview.MapScaleView;
import com.talviVan.lgXxhView;
import com.lgProLib.lgPro;
import com.lgProLib.lxSigPro;
import com.cybeRel.cybeRel;
import com.belbeNor.lxGps;
import com.belbeNor.belbeNorUtil;
import com.zalmeRa.lxMjxRule;
import com.elveNia.DelaySetopView;
import com.elveNia.FilletFrameLayout;
import com.elveNia.lx2ImgSlider;
import com.elveNia.lxBtn;
import com.elveNia.lxDialog;
import com.elveNia.lxEISSclSlider;
import com.elveNia.lxHTextBtn;
import com.elveNia.lxImg;
import com.elveNia.lxPathView;
import com.elveNia.lxPtzCheckTips;
import com.elveNia.lxPtzRollView;
import com.elveNia.lxSclSlider;
import com.velneRia.FlyLog;
import com.velneRia.lgConfigureEISView;
import com.velneRia.lgWifiTipsView;
import com.velneRia.lxConfigureView;
import com.velneRia.lxConfirmView;
import com.velneRia.lxSettingEISView;
import com.velneRia.lxSettingView;
import com.fenronor.R;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flight screen: video, map, recording and flight commands. It receives protocol and dialog
 * callbacks through lgPro.Callback and lxDialog.Callback.
 */
public class ActStPlay extends ActBasic implements lgPro.Callback, lxDialog.Callback{
    public DelayModel RecMode =   DelayModel.Normal;
    private FilletFrameLayout mMapView;
    private PathModel mPathModel = PathModel.Close;
    private boolean PathModeIsOpen = false;
    private double pLat = 0, pLon = 0;

    private lgXxhView mPlyView;
    private lxPathView mPathView;
    private MapScaleView mScaleView;
    private TextView mSclText;
    private lxSettingView mSettingView;
    private lgConfigureEISView mConFigureEISView;
    private lxSettingEISView mESettingView;


    private boolean mFunModeIsOpen = false;
    private boolean bHandless = false;
    private lgPro mPro = lxSigPro.getLogicInstance();
    private final lxMjxRule mRule = new lxMjxRule();

    private FrameLayout CtrlMainView;
    private SimpleDraweeView MapOpenBtn;
    private SimpleDraweeView MapClosBtn;
    private FrameLayout ChanglView;
    private lxBtn AlbumBtn;
    private lxBtn PhotoBtn;
    private lxBtn ImgSetBtn;
    private lxBtn MsgBtn;
    private lxImg FunBtn0;
    private lxImg SetBtn;
    private lxImg HiddenBtn;
    private lxImg FlipBtn;
    private lxImg Vr3DBtn;

    private FrameLayout FunBtnsBgView;
    private lxBtn LampBtn;
    private lxBtn ModelBtn;
    private lxBtn ComBackBtn;
    private lxBtn AlbumBtn1;
    private lxBtn ImgSetBtn1;
    private lxImg ReturnBtn;
    private lxImg flightNoticBtn;


    private lxBtn RecodeBtn;
    private lxBtn RecModeBtn;
    private lxBtn TakeOffLandBtn;
    private lxBtn LockBtn;
    private lxBtn LocationBtn;

    private lxBtn TrackBtn;
    private lxBtn PathBtn;
    private lxBtn PointBtn;

    private lxHTextBtn GpsDeleteBtn;
    private lxHTextBtn GpsSubmitBtn;

    private lxPtzRollView PtzRollView;

    private lxPtzCheckTips mPtzCheckTips;

    private lxImg sclImg;
    private lgWifiTipsView wfTips;

    boolean isSdRecing;
    private FrameLayout MapNorBtn;
    private FrameLayout MapWxBtn;
    private lxSclSlider mSclSlider;
    private lxEISSclSlider mESclSlider;


    private final lgPro.lgExtendCfg.Mjx mSetCfig = new lgPro.lgExtendCfg.Mjx();
    private lxDialog mDialog = lxDialog.getInstance();
    private long UpdatePtzTime = 0L;

    private FrameLayout DelayFunview;
    private DelaySetopView DelaySetView1;
    private ImageView DelayBackBtn;
    private lxBtn CricleDelay;
    private lxBtn FreedomDelay;
    private lxBtn RecessDelay;
    private lxBtn SteepDelay;
    private lxBtn DelayModeBtn;


    private int angle = 3;
    private int time = 60;
    private int speed = 1;
    private int direction = 0;
    private int course = 0;
    private int radious = 5;
    private int power = 5;
    /**
     * DelayTime starts at 60 × 5 = 300, the default time times the default power, and is
     * recomputed as time × power when a delay mode is set.
     */
    private int DelayTime = 60*5;
    private boolean isCheckMapType = true;
    private boolean isDelayRec = false;


    private boolean isRecFlag = false;

    private enum SelMode {
        Nil, Follow, Point
    }

    enum PlayMapMode {
        Play, Map
    }

    private enum PathModel {
        Close, Point, Track
    }

    public enum DelayModel {
        Normal, Freedom, Recess, Steep, Cricle
    }

    private boolean isGues;


    private boolean IsLockFlag = false;
    private boolean IsLampFlag = false;

    private final FlyLog.RecInFo mFlyLogRecInFo = new FlyLog.RecInFo();
    private boolean mHasGpsSingal = false;
    private belbeNorUtil mMapUtil = belbeNorUtil.getInstance();



    /**
     * model selects the gimbal message id (SetPtzCmd or SetPtzCmd1) and the record-button
     * behaviour, and it gates the fence check before settings open.
     */
    boolean model = true;
    private final MyHandler mHandler = new MyHandler(this);
    private PopupWindow mConfirmPWindow = null;

    /**
     * Wires every view callback. The view fields must already be bound, since each one is
     * dereferenced here.
     */
    private void onSetClickListener() {
        DelaySetView1.SetCallback(new DelaySetopView.Callback() {
            @Override
            public void CloseView() {
                DelaySetView1.setVisibility(View.GONE);
                DelayModeBtn.setSel(false);
                SelMode();
                DelayFunview.setVisibility(View.GONE);
            }

            @Override
            public void CommitBtn(int Model, String parameter1, String parameter2, String parameter3, String parameter4) {
                DelaySetView1.setVisibility(View.GONE);
                Log.e("ActStPlay", "parameter1=" + parameter1 + " "+parameter2+" "+parameter3+" "+parameter4+" "+Model);
                // The checks run in a fixed order. Each refusal shows its message, hides the delay
                // panel and deselects DelayModeBtn, and returns before RecMode or any command
                // changes.
                if(mPro.sdCarIsFull() != 0){
                    cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.NOsd));
                    DelayFunview.setVisibility(View.GONE);
                    DelayModeBtn.setSel(false);
                    return;
                }

                // Flight modes 0 and 13 are refused with the nofly message, mode 11 with landwarn
                // and mode 3 with turnwarn.
                if(mRule.mGpsInFo.getFlightMode()==0||mRule.mGpsInFo.getFlightMode()==13){
                    cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.nofly));
                    DelayFunview.setVisibility(View.GONE);
                    DelayModeBtn.setSel(false);
                    return;
                }
                if(mRule.mGpsInFo.getFlightMode()==11){
                    cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.landwarn));
                    DelayFunview.setVisibility(View.GONE);
                    DelayModeBtn.setSel(false);
                    return;
                }
                if(mRule.mGpsInFo.getFlightMode()==3){
                    cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.turnwarn));
                    DelayFunview.setVisibility(View.GONE);
                    DelayModeBtn.setSel(false);
                    return;
                }
                // The 30 altitude minimum applies to every delay model except Freedom (Model 0).
                if (Model != 0){

                    if(mRule.mGpsInFo.getAltitude()<30){
                        cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.over30));
                        DelayFunview.setVisibility(View.GONE);
                        DelayModeBtn.setSel(false);
                        return;
                        }
                }
                lxGps.lxLoc loc = mMapUtil.getCurLocation();
                // A coordinate of exactly 0 on either axis counts as no location, so the setup is
                // refused.
                if (loc.lon == 0 || loc.lat == 0) {
                    cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.locatedempty));
                    DelayFunview.setVisibility(View.GONE);
                    DelayModeBtn.setSel(false);
                    return;

                }
                // lastFrame can be null before the first frame arrives. A positive RecTimes means
                // a recording is running, and it must be stopped before the delay mode is
                // configured.
                if (mPro.lastFrame != null && mPro.lastFrame.RecTimes > 0){
                    // a running recording is stopped first, the delay mode is set up afterwards
                    onStopRecode();
                    // The whole setup runs 1.5 s after the stop request, on the main thread
                    // through mHandler. The other branch below does the same work at once because
                    // nothing needs stopping.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Dialog id 103 is the same loading prompt the settings views show. It
                            // closes itself after 20 × 1000 ms if nothing dismisses it sooner.
                            mDialog.showLoad(ActStPlay.this, ActStPlay.this, 103, 20 * 1000,getString(R.string.ShowMsg_Setting));
                            // isRecFlag is cleared before the new delay settings are sent.
                            isRecFlag = false;
                            JSONObject object = new JSONObject();
                            // Model matches the index passed to DelaySetView1.ShowView by the
                            // delay buttons: 0 Freedom, 1 Recess, 2 Steep, 3 Circle. Any other
                            // value queues nothing, but DelayTime and isDelayRec are still set
                            // below.
                            switch (Model) {
                                case 3:
                                    course = parameter1.equals(getString(R.string.Dir1)) ? 0 : 1;
                                    // Only the first character of parameter3 is read, as minutes,
                                    // so "3…" gives time 180. parameter4 must be digits plus a
                                    // one-character suffix, e.g. "5X" gives power 5.
                                    radious = Integer.parseInt(parameter2);
                                    time = Integer.parseInt(parameter3.substring(0, 1)) * 60;
                                    power = Integer.parseInt(parameter4.substring(0, parameter4.length() - 1));
                                    try {
                                        // the multiplier text selects the StDelay value
                                        switch (parameter4) {
                                            case "15X":
                                                object.put("StDelay", 15);
                                                break;
                                            case "10X":
                                                object.put("StDelay", 10);
                                                break;
                                            case "5X":
                                                object.put("StDelay", 5);
                                                break;
                                            case "3X":
                                                object.put("StDelay", 3);
                                                break;
                                            case "2X":
                                                object.put("StDelay", 2);
                                                break;
                                        }
                                    }catch (JSONException e){
                                        e.printStackTrace();
                                    }

                                    mPro.SetCfg(lgPro.lgStrSet.getKId(), object.toString());
                                    Log.e("ActStPlay","radious=="+radious);
                                    // The second argument is time / power + 1 in integer division,
                                    // e.g. 180 / 5 + 1 = 37. Both it and time are narrowed to
                                    // short before they go into the circle command.
                                    onAddCmdInFo("环绕延时", 3, lxMjxRule.MsgId.SetCriclePtzCmde, mRule.setCriclePoint(radious, (short)((time / power)+1), (short) time, course));
                                    RecMode = DelayModel.Cricle;
                                    break;
                                case 0:
                                    // Freedom only sends the StDelay multiplier. No flight command
                                    // is queued, so the drone keeps flying under manual control.
                                    try{
                                        switch (parameter1) {
                                            case "15X":
                                                object.put("StDelay", 15);
                                                break;
                                            case "10X":
                                                object.put("StDelay", 10);
                                                break;
                                            case "5X":
                                                object.put("StDelay", 5);
                                                break;
                                            case "3X":
                                                object.put("StDelay", 3);
                                                break;
                                            case "2X":
                                                object.put("StDelay", 2);
                                                break;
                                        }
                                    }catch (JSONException e){
                                        e.printStackTrace();
                                    }

                                    mPro.SetCfg(lgPro.lgStrSet.getKId(), object.toString());
                                    RecMode = DelayModel.Freedom;
                                    power = Integer.parseInt(parameter1.substring(0, parameter1.length() - 1));
                                    break;
                                case 1:
                                    try{
                                        switch (parameter3) {
                                            case "15X":
                                                object.put("StDelay", 15);
                                                break;
                                            case "10X":
                                                object.put("StDelay", 10);
                                                break;
                                            case "5X":
                                                object.put("StDelay", 5);
                                                break;
                                            case "3X":
                                                object.put("StDelay", 3);
                                                break;
                                            case "2X":
                                                object.put("StDelay", 2);
                                                break;
                                        }
                                    }catch (JSONException e){
                                        e.printStackTrace();
                                    }

                                    mPro.SetCfg(lgPro.lgStrSet.getKId(), object.toString());
                                    // speed drops a three-character suffix; power, angle and time
                                    // each drop one trailing character. Each string must leave
                                    // plain digits after the cut, or Integer.parseInt throws.
                                    speed = Integer.parseInt(parameter4.substring(0, parameter4.length() - 3));
                                    power = Integer.parseInt(parameter3.substring(0, parameter3.length() - 1));
                                    angle = Integer.parseInt(parameter1.substring(0, parameter1.length() - 1));
                                    time = Integer.parseInt(parameter2.substring(0, parameter2.length() - 1));
                                    // setUpFly and setFly get mSetCfigCbk, but setCriclePoint is
                                    // called without it.
                                    onAddCmdInFo("设置远飞", 5, lxMjxRule.MsgId.SetUpFlyPtzCmd, mRule.setUpFly(speed, power, angle, (short) time,mSetCfigCbk));
                                    RecMode = DelayModel.Recess;
                                    break;
                                case 2:
                                    direction = parameter1.equals(getString(R.string.Front)) ? 1 : 0;
                                    // direction is 1 only when parameter1 equals the
                                    // R.string.Front text. Any other text selects the backward
                                    // flight command below.
                                    speed = Integer.parseInt(parameter4.substring(0, parameter4.length() - 3));
                                    power = Integer.parseInt(parameter3.substring(0, parameter3.length() - 1));
                                    time = Integer.parseInt(parameter2.substring(0, parameter2.length() - 1));
                                    try{
                                        switch (parameter3) {
                                            case "15X":
                                                object.put("StDelay", 15);
                                                break;
                                            case "10X":
                                                object.put("StDelay", 10);
                                                break;
                                            case "5X":
                                                object.put("StDelay", 5);
                                                break;
                                            case "3X":
                                                object.put("StDelay", 3);
                                                break;
                                            case "2X":
                                                object.put("StDelay", 2);
                                                break;
                                        }
                                    }catch (JSONException e){
                                        e.printStackTrace();
                                    }

                                    mPro.SetCfg(lgPro.lgStrSet.getKId(), object.toString());
                                    if (direction == 1) {
                                        onAddCmdInFo("设置前飞", 5, lxMjxRule.MsgId.SetFlyPtzCmd, mRule.setFly(true, speed, power, (short) time,mSetCfigCbk));
                                    } else {
                                        onAddCmdInFo("设置后飞", 5, lxMjxRule.MsgId.SetFlyPtzCmd, mRule.setFly(false, speed, power, (short) time,mSetCfigCbk));
                                    }
                                    RecMode = DelayModel.Steep;
                                    break;
                            }
                            // DelayTime is time times power, e.g. 180 × 5 = 900. The Freedom
                            // branch (Model 0) never assigns time, so there the product uses the
                            // last time set by another mode, or the default 60.
                            DelayTime = time * power;
                            isDelayRec = true;
                        }
                    }, 1500);
                }else{
                    mDialog.showLoad(ActStPlay.this, ActStPlay.this, 103, 20 * 1000,getString(R.string.ShowMsg_Setting));
                    isRecFlag = false;
                    Log.e("ActStPlay", "jsonparameter1=" + parameter1 + " "+parameter2+" "+parameter3+" "+parameter4+" "+Model);
                    JSONObject object = new JSONObject();
                    switch (Model) {

                        case 3:
                            course = parameter1.equals(getString(R.string.Dir1)) ? 0 : 1;
                            radious = Integer.parseInt(parameter2);
                            time = Integer.parseInt(parameter3.substring(0, 1)) * 60;
                            power = Integer.parseInt(parameter4.substring(0, parameter4.length() - 1));
                            try {
                                switch (parameter4) {
                                    case "15X":
                                        object.put("StDelay", 15);
                                        break;
                                    case "10X":
                                        object.put("StDelay", 10);
                                        break;
                                    case "5X":
                                        object.put("StDelay", 5);
                                        break;
                                    case "3X":
                                        object.put("StDelay", 3);
                                        break;
                                    case "2X":
                                        object.put("StDelay", 2);
                                        break;
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                            mPro.SetCfg(lgPro.lgStrSet.getKId(), object.toString());
                            Log.e("ActStPlay","radious=="+radious);
                            onAddCmdInFo("环绕延时", 3, lxMjxRule.MsgId.SetCriclePtzCmde, mRule.setCriclePoint(radious, (short)((time / power)+1), (short) time, course));
                            RecMode = DelayModel.Cricle;
                            break;
                        case 0:
                            try{
                                switch (parameter1) {
                                    case "15X":
                                        object.put("StDelay", 15);
                                        break;
                                    case "10X":
                                        object.put("StDelay", 10);
                                        break;
                                    case "5X":
                                        object.put("StDelay", 5);
                                        break;
                                    case "3X":
                                        object.put("StDelay", 3);
                                        break;
                                    case "2X":
                                        object.put("StDelay", 2);
                                        break;
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }

                            mPro.SetCfg(lgPro.lgStrSet.getKId(), object.toString());
                            RecMode = DelayModel.Freedom;
                            power = Integer.parseInt(parameter1.substring(0, parameter1.length() - 1));
                            break;
                        case 1:
                            try{
                                switch (parameter3) {
                                    case "15X":
                                        object.put("StDelay", 15);
                                        break;
                                    case "10X":
                                        object.put("StDelay", 10);
                                        break;
                                    case "5X":
                                        object.put("StDelay", 5);
                                        break;
                                    case "3X":
                                        object.put("StDelay", 3);
                                        break;
                                    case "2X":
                                        object.put("StDelay", 2);
                                        break;
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }

                            mPro.SetCfg(lgPro.lgStrSet.getKId(), object.toString());
                            speed = Integer.parseInt(parameter4.substring(0, parameter4.length() - 3));
                            power = Integer.parseInt(parameter3.substring(0, parameter3.length() - 1));
                            angle = Integer.parseInt(parameter1.substring(0, parameter1.length() - 1));
                            time = Integer.parseInt(parameter2.substring(0, parameter2.length() - 1));
                            onAddCmdInFo("设置远飞", 5, lxMjxRule.MsgId.SetUpFlyPtzCmd, mRule.setUpFly(speed, power, angle, (short) time,mSetCfigCbk));
                            RecMode = DelayModel.Recess;
                            break;
                        case 2:
                            direction = parameter1.equals(getString(R.string.Front)) ? 1 : 0;
                            speed = Integer.parseInt(parameter4.substring(0, parameter4.length() - 3));
                            power = Integer.parseInt(parameter3.substring(0, parameter3.length() - 1));
                            time = Integer.parseInt(parameter2.substring(0, parameter2.length() - 1));
                            try{
                                switch (parameter3) {
                                    case "15X":
                                        object.put("StDelay", 15);
                                        break;
                                    case "10X":
                                        object.put("StDelay", 10);
                                        break;
                                    case "5X":
                                        object.put("StDelay", 5);
                                        break;
                                    case "3X":
                                        object.put("StDelay", 3);
                                        break;
                                    case "2X":
                                        object.put("StDelay", 2);
                                        break;
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }

                            mPro.SetCfg(lgPro.lgStrSet.getKId(), object.toString());
                            if (direction == 1) {
                                onAddCmdInFo("设置前飞", 5, lxMjxRule.MsgId.SetFlyPtzCmd, mRule.setFly(true, speed, power, (short) time,mSetCfigCbk));
                            } else {
                                onAddCmdInFo("设置后飞", 5, lxMjxRule.MsgId.SetFlyPtzCmd, mRule.setFly(false, speed, power, (short) time,mSetCfigCbk));
                            }
                            RecMode = DelayModel.Steep;
                            break;
                    }
                    // Same product as the delayed branch. For Model 0, time keeps its previous
                    // value, so DelayTime is 60 × power until another mode has changed time.
                    DelayTime = time * power;
                    isDelayRec = true;
                }
            }

            @Override
            public void SaveRadious(int radious1) {

            }
        });
        DelayBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InitStartDelayUI(false);
                // Modes 14–17 each have their own exit command; 14 and 15 share the same one.
                // Other modes need no exit, so only the UI and recording are reset.
                if(mRule.mGpsInFo.getFlightMode()>= 14) {
                    switch (mRule.mGpsInFo.getFlightMode()){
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
                // RecMode goes back to Normal before onStopRecode, so the stop runs with the
                // normal mode already set.
                RecMode=DelayModel.Normal;
                onStopRecode();
                DelayModeBtn.setSel(false);
                // DelayModeBtn was just deselected, so this always hides the panel. The same
                // expression is kept in the other handlers.
                DelayFunview.setVisibility(DelayModeBtn.getSel() ? View.VISIBLE : View.GONE);

            }
        });
        AlbumBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("ActStPlay", "onClick: 相册");
                Bundle bl = new Bundle();
                bl.putInt("AlbumFromAct", 1);
                bl.putInt("AlbumTypeKey", 0);
                // The recording stop is requested before checking isSdRecing. The album opens 1.5
                // s later only when an SD recording was running.
                onStopRecode();
                if (isSdRecing){
                    // A non-normal RecMode means a delay mode is active. Its flight mode is exited
                    // and the delay UI reset before leaving for the album.
                    if (RecMode != DelayModel.Normal){
                        if(mRule.mGpsInFo.getFlightMode()>= 14) {
                            switch (mRule.mGpsInFo.getFlightMode()){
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
                            InitStartDelayUI(false);
                        RecMode = DelayModel.Normal;
                        DelayModeBtn.setSel(false);
                        DelayFunview.setVisibility(DelayModeBtn.getSel() ? View.VISIBLE : View.GONE);
                    }

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Request code 100 is used for every album launch from this screen.
                            cybeRel.GotoActivityRs(ActStPlay.this, ActHAlbum.class, bl, 100);
                        }
                    }, 1500);
                }else{
                    cybeRel.GotoActivityRs(ActStPlay.this, ActHAlbum.class, bl, 100);
                }


            }
        });

        // This empty listener makes the panel clickable, so taps on it are consumed and do not
        // reach the views underneath.
        DelayFunview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        RecodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When model is false, RecModeBtn chooses video or photo: selected toggles
                // recording, unselected takes a screenshot. When model is true the button always
                // toggles recording.
                Log.d("aaaaaa", model+"   "+RecModeBtn.getSel()+"  "+RecodeBtn.getSel());
                if (!model) {
                    if (RecModeBtn.getSel()) {
                        if (RecodeBtn.getSel()) {
                            onStopRecode();
                        } else {
                            onStartRecode();
                        }
                    } else {
                        onScreenshot();
                    }
                }   else{
                    if (RecodeBtn.getSel()) {
                        onStopRecode();
                    } else {
                        onStartRecode();
                    }
                }
            }
        });
        RecModeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching record mode also closes the delay panel by deselecting DelayModeBtn.
                RecModeBtn.setSel(!RecModeBtn.getSel());
                InitRecBtn();
                DelayModeBtn.setSel(false);
                DelayFunview.setVisibility(DelayModeBtn.getSel() ? View.VISIBLE : View.GONE);
            }
        });
        ImgSetBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mPro.mStreamCfig.hasEis()){
                    mESettingView.onSetDataInFo(mSetCfig, mPro);
                    mESettingView.setVisibility(View.VISIBLE);
                }else{
                    mSettingView.onSetDataInFo(mSetCfig, mPro);
                    mSettingView.setVisibility(View.VISIBLE);
                }
            }
        });
        CricleDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelMode();
                CricleDelay.setSel(true);
                DelaySetView1.ShowView(3);
                DelaySetView1.setVisibility(View.VISIBLE);
            }
        });
        FreedomDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelMode();
                FreedomDelay.setSel(true);
                DelaySetView1.ShowView(0);
                DelaySetView1.setVisibility(View.VISIBLE);
            }
        });
        RecessDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelMode();
                RecessDelay.setSel(true);
                DelaySetView1.ShowView(1);
                DelaySetView1.setVisibility(View.VISIBLE);
            }
        });
        SteepDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the view is shown before SelMode(), unlike the other three options. The
                // selection result is the same.
                DelaySetView1.ShowView(2);
                DelaySetView1.setVisibility(View.VISIBLE);
                SelMode();
                SteepDelay.setSel(true);
            }
        });
        DelayModeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Each delay option button calls SelMode() before selecting itself, so only one
                 // option stays selected.
                 DelayModeBtn.setSel(!DelayModeBtn.getSel());
                SelMode();
                if (DelayModeBtn.getSel()) {
                    DelayFunview.setVisibility(View.VISIBLE);
                }else
                {

                    DelayFunview.setVisibility(View.GONE);
                    DelaySetView1.setVisibility(View.GONE);

                }

            }
        });

        mPlyView.setInterface(new lgXxhView.lgXxhViewInterface() {
            @Override
            public void lgXxhViewCallbackTouchEven(lgXxhView iv, int evv) {
                Log.i("ActStPlay", "onClick: 播放界面: " + evv);
                // The first touch while controls are hidden brings them back, and the map view too
                // when ChanglView is in Play mode. The event code is still handled below.
                if (CtrlMainView.getVisibility() != View.VISIBLE) {
                    CtrlMainView.setVisibility(View.VISIBLE);
                    if (ChanglView.getTag() == PlayMapMode.Play) {
                        mMapView.setVisibility(View.VISIBLE);
                    }
                }
                // Event 1: in Map mode it only switches back to Play and returns. Otherwise it
                // leaves VR, or hides the controls.
                if (evv == 1){
                    Object TAG = ActStPlay.this.ChanglView.getTag();
                    if (TAG instanceof PlayMapMode && PlayMapMode.Map.equals(TAG)) {
                        onSetPlayMapMode(PlayMapMode.Play, true);
                        Log.e("ActStPlay","click====1");
                        return;
                    }else{
                        Log.e("ActStPlay","click====2");
                    }
                    if (ActStPlay.this.mPlyView.EnableVR && CtrlMainView.getVisibility() == View.VISIBLE) {
                        // evr is read before the toggle. Both sliders are enabled only when VR was
                        // on, which means it is now being turned off.
                        boolean evr = ActStPlay.this.mPlyView.EnableVR;
                        mESclSlider.setEnable(evr);
                        mESclSlider.setPercent(ActStPlay.this.mPlyView.lgGetScalePercent());
                        ActStPlay.this.mPlyView.setEnableVR(!evr);
                        mSclSlider.setEnable(evr);
                        mSclSlider.setValue(ActStPlay.this.mPlyView.lgGetScalePercent());
                        onSetFunBtnsOpen(false);
                    } else {
                        // The argument is always false here, because the case where it would be
                        // true was taken by the branch above.
                        onSetHiddenCtrlView(ActStPlay.this.mPlyView.EnableVR && CtrlMainView.getVisibility() == View.VISIBLE);
                    }
                }


                // Event 4 marks scaling as gesture-driven through isGues. While it is set, scale
                // changes also move mESclSlider.
                if (evv == 4){
                    sclImg.setVisibility(View.VISIBLE);
                    isGues = true;
                    upDateScl(isGues);
                }
                // Event 5 ends the gesture and sends the FOV zoom, as when the EIS slider is
                // released. v = round((1 − percent) × 90), e.g. percent 0.25 gives 68, percent 0
                // gives 90 and percent 1 gives 0.
                if (evv == 5){
                    isGues = false;
                    float v = Math.round((1-mESclSlider.getPercent())*90.0f);
                    Log.d("ActStPlay", "lgXxhViewCallbackScaleChange2:    v1:"+v+"   mSclSlider.getPercent():"+mESclSlider.getPercent());
                    sclImg.setVisibility(View.GONE);
                    // The zoom is sent only when getEISSatu returns 1 for the firmware format
                    // version. Any exception on this path is swallowed.
                    try {
                        int satu = getEISSatu(mPro.mHwInFo.FmtVer);
                        if (satu == 1) {
                            String cmd = lgPro.lgStrSet.getSetStFovZoomCmd((int)v);
                            int send = mPro.SetCfg(lgPro.lgStrSet.getKId(),cmd);
                            Log.d("ActStPlay", "vl配置设置焦距: "+send +"  cmd:"+cmd);
                        }
                    } catch (Exception e) {
                    }
                }
            }
            public void lgXxhViewCallbackScaleChange(lgXxhView iv) {
                Log.d("ActStPlay", "  放大比例 : " + iv.lgGetScalePercent()+" isGues:"+isGues);
                // mSclSlider always follows the view scale. The EIS slider follows it only during
                // a gesture, so that a value it sets itself is not echoed back.
                if (isGues){
                    mESclSlider.setPercent(iv.lgGetScalePercent());
                }
                mSclSlider.setValue(iv.lgGetScalePercent());
            }
        });
        ReturnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("ActStPlay", "onClick: 返回主页");
                onReturn();
            }
        });
        flightNoticBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("ActStPlay", "onClick: flight Cancel");
                onFlightShow(false);
            }
        });
        FunBtnsBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("ActStPlay", "onClick: 关闭功能按钮");
                onSetFunBtnsOpen(false);
            }
        });
        FlipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!onCheckConnect()) { return; }

                // With EIS the mirror is applied locally by toggling mPlyView.Mirror between 0 and
                // 1. Without EIS, the mirror command with value 6 is sent to the device.
                if (mPro.mStreamCfig.hasEis()){
                    mPlyView.setMirror(mPlyView.Mirror == 1 ? 0 : 1);
                }else {
                    int mirror = 6;
                    String cmd = lgPro.lgStrSet.getSetMirrorCmd(mirror);
                    Log.i("ActStPlay", "onClick: 180度镜像:" + mPro.SetCfg(lgPro.lgStrSet.getKId(), cmd) + "  " + cmd);
                }
            }
        });
        FunBtn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSetFunBtnsOpen(!mFunModeIsOpen);
            }
        });
        HiddenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSetHiddenCtrlView(true);
                onSetFunBtnsOpen(false);
            }
        });
        Vr3DBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean evr = mPlyView.EnableVR;
                mESclSlider.setEnable(evr);
                mESclSlider.setPercent(mPlyView.lgGetScalePercent());
                mPlyView.setEnableVR(!evr);
                mSclSlider.setEnable(evr);
                mSclSlider.setValue(mPlyView.lgGetScalePercent());
                onSetFunBtnsOpen(false);

            }
        });
        SetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CntState() == 5 is the connected state. Both refusals below apply only while
                // connected; when disconnected the configure view always opens.
                boolean isCnted = mPro != null && mPro.CntState() == 5;
                if (isCnted && !mRule.mGpsInFo.isCanSetting()) {
                    mDialog.showPromptOk(ActStPlay.this, ActStPlay.this, 102, getString(R.string.ShowMsg_unSetting));
                    return;
                }
                // The fence check applies only in model mode, and only while isLock() is false.
                if(isCnted && !mRule.mGpsInFo.isLock() && model){
                    cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.ShowMsg_flyingIsContSetFence));
                    return;
                }
                Log.i("ActStPlay", "onClick: \u8bbe\u7f6e");
                // The last argument is !model, so the configure view is told the opposite of
                // model.
                mConFigureEISView.onInitDate(mRule.mGpsInFo, mPro.CntState() == 5, mSetCfig.hasPtz(), mPro.mStreamCfig.hasEis(),!model);
                mConFigureEISView.setVisibility(View.VISIBLE);
                mConFigureEISView.InitPhoto(mSetCfig);
            }
        });
        mConFigureEISView.setCallback(new lgConfigureEISView.Callback() {
            @Override
            public void onlgConfigureEISViewFormat(lgConfigureEISView cv) {
                mDialog.showPrompt(ActStPlay.this, ActStPlay.this, 101, getString(R.string.set_SdFormatTip));
            }

            @Override
            public long onlgConfigureEISViewBtnCbk(lgConfigureEISView cv, int id) {
                String txt = id == 0 ? "\u5730\u78c1\u6821\u51c6" :
                        (id == 1 ? "\u9640\u87ba\u4eea\u6821\u51c6" :
                                (id == 2 ? "\u4e91\u53f0\u6821\u51c6" : id + ".null")
                        );
                Log.i("ActStPlay", "onlgConfigureEISViewBtnCbk: " + txt);

                if (!onCheckConnect()) { return 0;  }

                // Ids 0 and 1 require isLock() and send setCmd 4 or 2. Id 2 sends setCmd 1 without
                // that check. The return value is the wait: eCycleTime × eSendCount + 100.
                switch (id) {
                    case 0:
                    case 1: {
                        if (!mRule.mGpsInFo.isLock()) {
                            cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.set_tip_KeepStandbyUnlocked));
                            return 0;
                        }
                        onAddCmdInFo(txt, 2, lxMjxRule.MsgId.SetCmd,
                                mRule.setCmd(id == 0 ? (byte) 4 : (byte) 2,mSetCfigCbk));
                        return lxCmdInFo.eCycleTime * lxCmdInFo.eSendCount + 100;
                    }

                    case 2: {
                        onAddCmdInFo(txt, 2, lxMjxRule.MsgId.SetCmd,  mRule.setCmd((byte) 1,mSetCfigCbk));
                        return lxCmdInFo.eCycleTime * lxCmdInFo.eSendCount + 100;
                    }
                }
                // Unknown ids queue nothing and return 0, the same value as a refused request.
                return 0;
            }

            @Override
            public void onlgConfigureEISViewPhotoCbk(lgConfigureEISView cv, int kid, String msg) {
                // After any write, both the string settings and the extended settings are read
                // back, so the views show the device's values.
                int stat = mPro.SetCfg(kid, msg);
                mPro.GetCfg(lgPro.lgStrSet.getKId());
                mPro.GetCfg(lgPro.lgExtendCfg.getKId());

                Log.d("ActStPlay", String.format(Locale.ENGLISH, "发送命令:0x%08x kid:0x%08x  %s", stat, kid, msg));
            }

            @Override
            public void onlgConfigureEISViewDismissCbk(lgConfigureEISView cv, boolean isCgd) {
                Log.i("ActStPlay", "onlgConfigureEISViewDismissCbk: " + isCgd);
                if (isCgd) {
                    mDialog.showPrompt(ActStPlay.this, ActStPlay.this, 104, getString(R.string.set_DroneSetChange));
                }
            }
            public void SetLimit(boolean canPic){
                if(canPic){
                    // canPic selects one of two fence values, -12 or 100. The other two arguments
                    // are always 0.
                    onAddCmdInFoTime("设置围栏", 430, lxMjxRule.MsgId.SetFence, mRule.setFence((byte)-12, (short) 0, (byte)0, mSetCfigCbk));
                }else{
                    onAddCmdInFoTime("设置围栏", 430, lxMjxRule.MsgId.SetFence, mRule.setFence((byte)100, (short) 0, (byte)0, mSetCfigCbk));
                }
            }
        });
        MsgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is read as an Integer only; any other tag, including null, makes the
                // click do nothing.
                Object v = MsgBtn.getTag();
                Log.i("ActStPlay", "onClick: 警告消息 " + v);
                if (v instanceof Integer) {
                    int vi = (Integer) v;
                    showGeoCheckWindow(vi);
                }
            }
        });
        LampBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lamp click only sets IsLampFlag to true and never clears it.
                IsLampFlag = true;
                Log.i("ActStPlay", "onClick: 灯光:" + IsLampFlag);
            }
        });
        ModelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("ActStPlay", "onClick: 模式切换");
                // Follow mode (4) and circle mode (5) are exited first. Headless mode is exited
                // with setCmd 1. Only when none of these applies does the mode picker open.
                if (mRule.mGpsInFo.getFlightMode() == 4) {
                    onAddCmdInFo("退出跟随", lxMjxRule.MsgId.ExitFollow, mRule.exitFollow(mSetCfigCbk));
                } else if (mRule.mGpsInFo.getFlightMode() == 5) {
                    onAddCmdInFo("退出环绕", lxMjxRule.MsgId.ExitCircle, mRule.exitCircle(mSetCfigCbk));
                } else if (bHandless) {
                    onAddCmdInFoTime("退出无头", 200, 2, lxMjxRule.MsgId.SetCmd, mRule.setCmd((byte) 1,mSetCfigCbk));
                } else {
                    showModeSelectionWindow();
                }
            }
        });
        ComBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("ActStPlay", "onClick: 返航");
                if (!onCheckConnect()) { return; }
                if (!ComBackBtn.getSel()) {
                    // Return-home needs at least 7 satellites and take-off state. The exit command
                    // is sent without these checks once ComBackBtn is selected.
                    if (mRule.mGpsInFo.getNumSV() < 7 || !mRule.mGpsInFo.isTakeroffState()) {
                        cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.set_tip_DroneHmodeOrGpsLow));
                        return;
                    }
                    showConfirmWindow(R.mipmap.tipgohome_b_cion, getString(R.string.confirm_view_return_tip1),
                            getString(R.string.confirm_view_return_tip2), getString(R.string.confirm_view_return_slider),
                            getString(R.string.confirm_view_return_botm_l), getString(R.string.confirm_view_return_botm_r),
                            R.mipmap.tipgohome_s_icon, new lxConfirmView.Callback() {
                                public void onlxConfirmViewCbk(lxConfirmView pw, int style) {
                                    // The popup is dismissed whatever the choice; style 0 means
                                    // cancel.
                                    mConfirmPWindow.dismiss();
                                    if (style != 0) {
                                        Log.i("ActStPlay", "onlxConfirmViewCbk: 确定返航");
                                        onAddCmdInFo("进入返航", lxMjxRule.MsgId.SetTurnBack, mRule.setTurnBack(mSetCfigCbk));
                                    }
                                }
                            });
                } else {
                    onAddCmdInFo("退出返航", lxMjxRule.MsgId.ExitTurnBack, mRule.exitTurnBack(mSetCfigCbk));
                }
            }
        });
        TakeOffLandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("ActStPlay", "onClick: 起飞/降落");
                if (!onCheckConnect()) { return; }
                // TakeOffLandBtn.Flag picks the dialog. Take-off is offered only in flight mode
                // 12. Take-off and landing both send setCmd 8.
                if (!TakeOffLandBtn.Flag) {
                    if (mRule.mGpsInFo.getFlightMode() != 12) {
                        cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.set_tip_UnableTakeroff));
                        return;
                    }
                    showConfirmWindow(R.mipmap.tiptakeoff_b_icon, getString(R.string.confirm_view_takeoff_tip1),
                            String.format(Locale.ENGLISH, getString(R.string.confirm_view_takeoff_tip2), lxConfigureView.getUnitVl(mConFigureEISView.getIsMetric(), 1.5f),
                                    lxConfigureView.getUnit(mConFigureEISView.getIsMetric(), ActStPlay.this)), getString(R.string.confirm_view_takeoff_slider),
                            null, null, 0, new lxConfirmView.Callback() {
                                public void onlxConfirmViewCbk(lxConfirmView pw, int style) {

                                    mConfirmPWindow.dismiss();
                                    if (style != 0) {
                                        Log.i("ActStPlay", "onlxConfirmViewCbk: 确定起飞");
                                        onAddCmdInFo("一键起飞", 2, lxMjxRule.MsgId.SetCmd, mRule.setCmd((byte) 8,mSetCfigCbk));
                                    }
                                }
                            });
                } else {
                    if (!onCheckCanLanding()) { return; }
                    showConfirmWindow(R.mipmap.tipland_b_icon, getString(R.string.confirm_view_landing_tip1),
                            getString(R.string.confirm_view_landing_tip2), getString(R.string.confirm_view_landing_slider),
                            null, null, 0, new lxConfirmView.Callback() {
                                public void onlxConfirmViewCbk(lxConfirmView pw, int style) {

                                    mConfirmPWindow.dismiss();
                                    if (style != 0) {
                                        Log.i("ActStPlay", "onlxConfirmViewCbk: 确定降落");
                                        // Modes 14–17 are exited first and landing is queued 1 s
                                        // later. Mode 18 and lower modes land at once.
                                        if (mRule.mGpsInFo.getFlightMode()>= 14 && mRule.mGpsInFo.getFlightMode()!= 18) {
                                            switch (mRule.mGpsInFo.getFlightMode()){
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
                                            mHandler.postDelayed(new Runnable() {

                                                @Override
                                                public void run() {
                                                    onAddCmdInFo("一键降落", 2, lxMjxRule.MsgId.SetCmd, mRule.setCmd((byte) 8,mSetCfigCbk));
                                                }
                                            }, 1000);
                                        }else {
                                            onAddCmdInFo("一键降落", 2, lxMjxRule.MsgId.SetCmd, mRule.setCmd((byte) 8,mSetCfigCbk));
                                        }

                                    }
                                }
                            });
                }
            }
        });
        AlbumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("ActStPlay", "onClick: 相册");
                Bundle bl = new Bundle();
                bl.putInt("AlbumFromAct", 1);
                bl.putInt("AlbumTypeKey", 0);
                onStopRecode();
                // Same as AlbumBtn1: the stop is requested first, and the album opens after 1.5 s
                // only if SD recording was running.
                if (isSdRecing){
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cybeRel.GotoActivityRs(ActStPlay.this, ActHAlbum.class, bl, 100);
                        }
                    }, 1500);
                }else{
                    cybeRel.GotoActivityRs(ActStPlay.this, ActHAlbum.class, bl, 100);
                }
            }
        });
        PhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("ActStPlay", "onClick: 抓拍");
                onScreenshot();
            }
        });
        ImgSetBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.i("ActStPlay", "onClick: 图像设置");
                if(mPro.mStreamCfig.hasEis()){
                    mESettingView.onSetDataInFo(mSetCfig, mPro);
                    mESettingView.setVisibility(View.VISIBLE);
                }else{
                    mSettingView.onSetDataInFo(mSetCfig, mPro);
                    mSettingView.setVisibility(View.VISIBLE);
                }
            }
        });

        mESettingView.setCallback(new lxSettingEISView.Callback() {
            @Override
            public void onlxSettingBtnClick(lxSettingEISView sv, lxSettingEISView.BtnEven even) {
                switch (even) {
                    case eRecode: {
                        if (RecodeBtn.getSel()) {
                            onStopRecode();
                        } else {
                            onStartRecode();
                        }
                        break;
                    }
                    case ePhoto: {
                        Log.d("ActStPlay", "onlxSettingBtnClick: 抓拍");
                        onScreenshot();
                        break;
                    }
                    case eFormat: {
                        mDialog.showPrompt(ActStPlay.this, ActStPlay.this, 101, getString(R.string.set_SdFormatTip));
                        break;
                    }
                }
            }


            @Override
            public void onlxSettingViewCmdCbk(lxSettingEISView sv, int kid, String cmd) {
                // Only extended-config writes show the loading dialog 103. Both config groups are
                // read back after every write.
                if (kid == lgPro.lgExtendCfg.getKId()){
                    mDialog.showLoad(ActStPlay.this, ActStPlay.this, 103, 20 * 1000,getString(R.string.ShowMsg_Setting));
                }
                int stat = mPro.SetCfg(kid, cmd);
                mPro.GetCfg(lgPro.lgStrSet.getKId());
                mPro.GetCfg(lgPro.lgExtendCfg.getKId());

                Log.d("ActStPlay", String.format(Locale.ENGLISH, "发送命令:0x%08x kid:0x%08x  %s", stat, kid, cmd));
            }

            @Override
            public void onlxSettingSliderCbk(lxSettingEISView sv, lx2ImgSlider sc, lx2ImgSlider.Ev evv) {
                // The slider value is passed with the ranges 0–60 and 7–60, and the result becomes
                // the frame buffer count.
                mPro.ListCount = (int) sv.getMapping((int) sc.tValue, 0, 60, 7, 60);
                Log.i("ActStPlay", "缓存设置: " + mPro.ListCount);
            }

            @Override
            public void onlxSettingRelayCbk(int id) {
                JSONObject object = new JSONObject();
                try{
                    Log.d("ActStPlay", "KID==="+id);
                    // Ids map to the StDelay multiplier: 100→1, 0→2, 1→3, 2→5, 3→10, 4→15. Any
                    // other id sends an empty JSON object.
                    switch (id) {
                        case 100:
                            object.put("StDelay", 1);
                            break;
                        case 0:
                            object.put("StDelay", 2);
                            break;
                        case 1:
                            object.put("StDelay", 3);
                            break;
                        case 2:
                            object.put("StDelay", 5);
                            break;
                        case 3:
                            object.put("StDelay", 10);
                            break;
                        case 4:
                            object.put("StDelay", 15);
                            break;
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }

                mPro.SetCfg(lgPro.lgStrSet.getKId(), object.toString());
            }

            @Override
            public long onlxConfirmViewBtnCbk(lxSettingEISView cv, int id) {
                String txt = id == 0 ? "\u5730\u78c1\u6821\u51c6" :
                        (id == 1 ? "\u9640\u87ba\u4eea\u6821\u51c6" :
                                (id == 2 ? "\u4e91\u53f0\u6821\u51c6" :
                                        (id == 3 ? "进入横滚微调界面" : id + ".null")));
                Log.i("ActStPlay", "onlxConfirmViewBtnCbk: " + txt);

                if (!onCheckConnect()) { return 0;  }

                switch (id) {
                    // Gimbal calibration sends the command once, then the zero command three
                    // times. model chooses SetPtzCmd or SetPtzCmd1, and the tips view shows mode 2
                    // in flight and mode 1 on the ground.
                    case 2: {
                        // UpdatePtzTime records when the last gimbal command was sent.
                        UpdatePtzTime = System.currentTimeMillis();
                        if (model) {
                            onAddCmdInFoTime(txt, 200, 1, lxMjxRule.MsgId.SetPtzCmd, mRule.setPtzCmd((byte) 1, (byte)0,model,mSetCfigCbk));
                            onAddCmdInFoTime(txt, 200, 3, lxMjxRule.MsgId.SetPtzCmd, mRule.setPtzCmd((byte) 0, (byte)0,model,mSetCfigCbk));
                        }else{
                            onAddCmdInFoTime(txt, 200, 1, lxMjxRule.MsgId.SetPtzCmd1, mRule.setPtzCmd((byte) 1, (byte)0,model,mSetCfigCbk));
                            onAddCmdInFoTime(txt, 200, 3, lxMjxRule.MsgId.SetPtzCmd1, mRule.setPtzCmd((byte) 0, (byte)0,model,mSetCfigCbk));
                        }


                        mPtzCheckTips.setMode(mRule.mGpsInFo.isTakeroffState() ? 2 : 1);
                        break;
                    }
                    // Id 3 sends nothing. It opens the roll fine-tune view and hides this settings
                    // view, but still returns the full wait.
                    case 3: {
                        onSetPtzRoll(true);
                        mESettingView.setVisibility(View.GONE);
                        break;
                    }
                }
                return lxCmdInFo.eCycleTime * lxCmdInFo.eSendCount + 100;
            }

        });

        PtzRollView.setOnClick(new lxPtzRollView.OnClick() {
            @Override
            public void onClick(lxPtzRollView v, int id) {
                String txt = id == 0 ? "\u9000\u51fa\u4e91\u53f0\u5fae\u8c03" :
                        (id == 1 ? "\u6062\u590d\u51fa\u5382" :
                                (id == 2 ? "\u6a2a\u6eda\u5411\u4e0b\u5fae\u8c03" :
                                        (id == 3 ? "\u6a2a\u6eda\u5411\u4e0a\u5fae\u8c03" :
                                                id + ".null")));
                // msgIdFalg stays 0; it is named only in the factory-reset call.
                byte msgIdFalg = 0;
                Log.i("ActStPlay", "onPtzRollViewClick: " + txt);
                // Id 0 closes the roll view without a command. Id 1 sends 32 four times. Ids 2 and
                // 3 send 8 or 16 once, then 0 three times. model picks SetPtzCmd or SetPtzCmd1 for
                // each.
                if (id == 0) {
                    Log.i("ActStPlay", "onPtzRollViewClick: " + txt);
                    onSetPtzRoll(false);
                } else if (id == 1) {
                    Log.i("ActStPlay", "onPtzRollViewClick: " + txt);
                    UpdatePtzTime = System.currentTimeMillis();
                    if (model){
                        onAddCmdInFoTime(txt, 200, 4, lxMjxRule.MsgId.SetPtzCmd, mRule.setPtzCmd((byte) 32, msgIdFalg,model,mSetCfigCbk));
                    }else{
                        onAddCmdInFoTime(txt, 200, 4, lxMjxRule.MsgId.SetPtzCmd1, mRule.setPtzCmd((byte) 32, msgIdFalg,model,mSetCfigCbk));
                    }
                } else if (id == 2) {
                    Log.i("ActStPlay", "onPtzRollViewClick:22 " + txt);

                    UpdatePtzTime = System.currentTimeMillis();
                    if(model){
                        onAddCmdInFoTime(txt,200, 1, lxMjxRule.MsgId.SetPtzCmd,mRule.setPtzCmd((byte) 8, (byte)0,model,mSetCfigCbk));
                        onAddCmdInFoTime(txt,200, 3, lxMjxRule.MsgId.SetPtzCmd, mRule.setPtzCmd((byte) 0, (byte)0,model,mSetCfigCbk));
                    }else{
                        onAddCmdInFoTime(txt,200, 1, lxMjxRule.MsgId.SetPtzCmd1,mRule.setPtzCmd((byte) 8, (byte)0,model,mSetCfigCbk));
                        onAddCmdInFoTime(txt,200, 3, lxMjxRule.MsgId.SetPtzCmd1, mRule.setPtzCmd((byte) 0, (byte)0,model,mSetCfigCbk));
                    }
                } else if (id == 3) {
                    Log.i("ActStPlay", "onPtzRollViewClick:11 " + txt);
                    UpdatePtzTime = System.currentTimeMillis();
                    if(model){
                        onAddCmdInFoTime(txt,200, 1, lxMjxRule.MsgId.SetPtzCmd,mRule.setPtzCmd((byte) 16, (byte)0,model,mSetCfigCbk));
                        onAddCmdInFoTime(txt,200, 3, lxMjxRule.MsgId.SetPtzCmd,mRule.setPtzCmd((byte) 0, (byte)0,model,mSetCfigCbk));
                    }else{
                        onAddCmdInFoTime(txt,200, 1, lxMjxRule.MsgId.SetPtzCmd1,mRule.setPtzCmd((byte) 16, (byte)0,model,mSetCfigCbk));
                        onAddCmdInFoTime(txt,200, 3, lxMjxRule.MsgId.SetPtzCmd1,mRule.setPtzCmd((byte) 0, (byte)0,model,mSetCfigCbk));
                    }
                }
            }
        });

        mSettingView.setCallback(new lxSettingView.Callback() {
            @Override
            public void onlxSettingViewCmdCbk(lxSettingView sv, int kid, String cmd) {

                if (kid == lgPro.lgExtendCfg.getKId()){
                    mDialog.showLoad(ActStPlay.this, ActStPlay.this, 103, 20 * 1000,getString(R.string.ShowMsg_Setting));
                }
                int stat = mPro.SetCfg(kid, cmd);
                // Unlike the EIS settings view, only the extended config is read back here.
                mPro.GetCfg(lgPro.lgExtendCfg.getKId());

                Log.d("ActStPlay", String.format(Locale.ENGLISH, "发送命令:0x%08x kid:0x%08x  %s", stat, kid, cmd));
            }

            @Override
            public void onlxSettingSliderCbk(lxSettingView sv, lx2ImgSlider sc, lx2ImgSlider.Ev evv) {
                mPro.ListCount = (int) sv.getMapping((int) sc.tValue, 0, 60, 7, 60);
                Log.i("ActStPlay", "缓存设置: " + mPro.ListCount);
            }


            @Override
            public void onlxSettingBtnClick(lxSettingView sv, lxSettingView.BtnEven even) {
                switch (even) {
                    case eRecode: {
                        if (RecodeBtn.getSel()) {
                            onStopRecode();
                        } else {
                            onStartRecode();
                        }
                        break;
                    }
                    case ePhoto: {
                        Log.d("ActStPlay", "onlxSettingBtnClick: 抓拍");
                        onScreenshot();
                        break;
                    }
                    case eFormat: {
                        mDialog.showPrompt(ActStPlay.this, ActStPlay.this, 101, getString(R.string.set_SdFormatTip));
                        break;
                    }
                }
            }
        });
        LockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("ActStPlay", "onClick: 飞机解锁");
                showConfirmWindow(R.mipmap.tipunlock_b_icon, getString(R.string.confirm_view_unlock_tip1),
                        getString(R.string.confirm_view_unlock_tip2), getString(R.string.confirm_view_unlock_slider),
                        null, null, 0, new lxConfirmView.Callback() {
                            @Override
                            public void onlxConfirmViewCbk(lxConfirmView pw, int style) {
                                mConfirmPWindow.dismiss();
                                if (style != 0) {
                                    // Confirming unlock only sets IsLockFlag; nothing here clears
                                    // it.
                                    IsLockFlag = true;
                                    Log.i("ActStPlay", "onlxConfirmViewCbk: 确定解锁");
                                }
                            }
                        });
            }
        });

        TrackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("ActStPlay", "onClick: 轨迹模式" + PathModeIsOpen);
                // While the path mode is open these buttons switch submodes. When it is closed
                // they exit cruise mode instead.
                if (PathModeIsOpen) {
                    onSetGpsPathModelOpen(PathModel.Track, false, 150);
                } else {
                    onSetExitCruiseMode();
                }

            }
        });
        PointBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("ActStPlay", "onClick: 指点模式" + PathModeIsOpen);
                if (PathModeIsOpen) {
                    onSetGpsPathModelOpen(PathModel.Point, false, 150);
                } else {
                    onSetExitCruiseMode();
                }
            }
        });
        PathBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isOpen = !PathModeIsOpen;
                Log.i("ActStPlay", "onClick: 模式 " + PathModel.Close + " " + isOpen);
                // Opening needs onCheckCanUse and onCheckCanPoint. Closing needs only a
                // connection.
                if (isOpen) {
                    if (!onCheckCanUse()) { return; }
                    if (!onCheckCanPoint()) { return; }
                } else {
                    if (!onCheckConnect()) {return; }
                }

                onSetGpsPathModelOpen(PathModel.Close, isOpen, 150);
            }
        });
        GpsDeleteBtn.setOnClick(new lxHTextBtn.OnClick() {
            @Override
            public void lxHTextBtnOnClick(lxHTextBtn b) {
                Log.i("ActStPlay", "onClick: 删除巡航数据");
                // Cruise data cannot be deleted in flight mode 6. Map taps that would add points
                // are ignored in the same mode.
                if(mRule.mGpsInFo.getFlightMode() == 6){
                    cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.set_tip_DontDelPoint));
                }else {
                    onSetCleanMarkerList();
                    // In track mode the drawing layer is cleared and shown again, so a new track
                    // can be drawn.
                    if (mPathModel == PathModel.Track) {
                        mPathView.clean();
                        mPathView.setVisibility(View.VISIBLE);
                    }
                    onSetGpsPathModelOpen(PathModel.Close, false, 0);
                }
            }
        });
        GpsSubmitBtn.setOnClick(new lxHTextBtn.OnClick() {
            @Override
            public void lxHTextBtnOnClick(lxHTextBtn b) {
                Log.i("ActStPlay", "onClick: 提交巡航数据");
                onSubmitGpsPointDada();
            }
        });
        ChanglView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("ActStPlay", "onClick: 切换视图");
                Object TAG = ActStPlay.this.ChanglView.getTag();
                // The tag is the current PlayMapMode. Only an explicit Play switches to Map; a
                // missing or other tag switches to Play.
                onSetPlayMapMode(TAG instanceof PlayMapMode && PlayMapMode.Play.equals(TAG) ? PlayMapMode.Map : PlayMapMode.Play, true);
            }
        });
        MapClosBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSetMapViewState(false);
            }
        });
        MapOpenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSetMapViewState(true);
            }
        });
        MapOpenBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Each long press moves to the next map type. Labels exist for types 0–2 only, and
                // any other value shows "null".
                int TYPE = mMapUtil.switchMapType();
                onSetMapViewState(true);
                cybeRel.lgShowMsg(ActStPlay.this,
                        TYPE == 0 ? "Automatic" : (TYPE == 1 ? "Google" :
                                (TYPE == 2 ? "Gaode" : "null"))
                );
                return true;
            }
        });
        LocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               mMapUtil.moveCameraDef();
            }
        });
        LocationBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
               // Returning the result of moveCameraAir decides whether the long press is consumed.
               return mMapUtil.moveCameraAir();
            }
        });
        MapNorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 onSetGdMapType(false);
            }
        });
        MapWxBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSetGdMapType(true);
            }
        });

        mESclSlider.Interface = new lxEISSclSlider.Callback() {
            @Override
            public void onlxSclSliderValueChange(lxEISSclSlider sc, lxEISSclSlider.Ev evv) {
                Log.i("ActStPlay", String.format(Locale.ENGLISH, "onlxSclSliderValueChange: %.1f   (%.1f)   %.1f   %s",
                        sc.getPercent() * 100.0f,
                        mPlyView.lgGetScale(),
                        mPlyView.lgGetScalePercent() * 100f,
                        evv));
                // A click resets the view to default scale and sends the zoom for the slider's
                // position. The string settings are read back after that, whether or not the zoom
                // was sent.
                if (evv == lxEISSclSlider.Ev.Click) {
                    mPlyView.setDefScale();
                    float v = Math.round((1-mESclSlider.getPercent())*90.0f);
                    Log.d("ActStPlay", "lgXxhViewCallbackScaleChange1:    v1:"+v+"   mSclSlider.getPercent():"+mESclSlider.getPercent());

                    if (getEISSatu(mPro.mHwInFo.FmtVer) == 1) {
                        String cmd = lgPro.lgStrSet.getSetStFovZoomCmd((int)v );
                        mPro.SetCfg(lgPro.lgStrSet.getKId(), cmd);
                    }
                    mPro.GetCfg(lgPro.lgStrSet.getKId());
                    mSclText.setVisibility(View.GONE);
                } else {
                    if (evv == lxEISSclSlider.Ev.Down) {
                        mSclText.setVisibility(View.VISIBLE);
                    } else if (evv == lxEISSclSlider.Ev.Up) {
                        // Releasing the slider sends the FOV zoom only when getEISSatu is 1, e.g.
                        // percent 0.5 gives v 45, and clears isGues.
                        float v = Math.round((1-mESclSlider.getPercent())*90.0f);
                        Log.d("ActStPlay", "lgXxhViewCallbackScaleChange3:    v1:"+v+"   mSclSlider.getPercent():"+mESclSlider.getPercent());
                        int satu = getEISSatu(mPro.mHwInFo.FmtVer);
                        if (satu == 1) {
                            String cmd = lgPro.lgStrSet.getSetStFovZoomCmd((int)v);
                            int send = mPro.SetCfg(lgPro.lgStrSet.getKId(), cmd);
                            Log.d("ActStPlay", "vl配置设置焦距:1111   "+send +"  cmd:"+cmd);
                        }
                        mSclText.setVisibility(View.GONE);
                        isGues = false;
                    }
                    // The view scale follows the slider only while connected (CntState 5).
                    if(mPro.CntState() == 5) {
                        mPlyView.setScale(sc.getPercent());
                    }
                }
            }
        };
        mSclSlider.Interface = new lxSclSlider.Callback() {
            @Override
            public void onlxSclSliderValueChange(lxSclSlider sc, lxSclSlider.Ev evv) {
                Log.i("ActStPlay", String.format(Locale.ENGLISH, "onlxSclSliderValueChange: %.1f   (%.1f)   %.1f   %s",
                        sc.getPercent() * 100.0f,
                        mPlyView.lgGetScale(),
                        mPlyView.lgGetScalePercent() * 100f,
                        evv));
                if (evv == lxSclSlider.Ev.Click) {
                    mPlyView.setDefScale();
                    mSclText.setVisibility(View.GONE);
                    if(mPro.CntState() == 5) {
                        mPlyView.setScale(sc.getPercent());
                    }
                } else {
                    if (evv == lxSclSlider.Ev.Down) {
                        // On touch-down the slider first takes the view's current scale, so the
                        // label starts from the real value.
                        sc.setValue(mPlyView.lgGetScalePercent());
                        mSclText.setVisibility(View.VISIBLE);
                    } else if (evv == lxSclSlider.Ev.Up) {
                        mSclText.setVisibility(View.GONE);
                    }
                    mSclText.setText(String.format(Locale.ENGLISH, "%.0f", sc.showValue(sc.getValue())));
                    if(mPro.CntState() == 5) {
                        mPlyView.setScale(sc.getPercent());
                    }
                }
            }
        };
        mPathView.mCmdCbk = new lxPathView.CmdCbk() {
            @Override
            public void onlxPathViewTouchEvent(lxPathView pv, int type) {
                // Only lifting or cancelling the finger ends a stroke. The points go to the map as
                // a path line, and the drawing layer is then cleared and hidden. A null point list
                // leaves the layer as it is.
                if (type == MotionEvent.ACTION_UP || type == MotionEvent.ACTION_CANCEL) {
                    List<PointF> sss = pv.getPointList();
                    if (sss == null) {
                        return;
                    }
                    mMapUtil.setPathLine(sss);
                    pv.clean();
                    pv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onlxPathViewCmdCbk(lxPathView pv, PointF p) {
            }
        };

        mMapUtil.setOnMapListener(new belbeNorUtil.OnMapListener() {

            @Override
            public void onMapClick(double lat, double lon) {
                // When controls are hidden, a map tap only reveals them and the active view. It
                // never adds a marker.
                if (CtrlMainView.getVisibility() != View.VISIBLE) {
                    CtrlMainView.setVisibility(View.VISIBLE);
                    if (ChanglView.getTag() == PlayMapMode.Play) {
                        mMapView.setVisibility(View.VISIBLE);
                    } else {
                        mPlyView.setVisibility(View.VISIBLE);
                    }
                    return;
                } else{
                    if(mRule.mGpsInFo.getFlightMode() == 6){
                        return;
                    }
                }
                // Markers are added only in point path mode.
                if (mPathModel == PathModel.Point) {
                    mMapUtil.addMarkerAndUpLine(lat, lon);
                }
                Log.i("ActStPlay", "onMapClick: " + mPathModel + "  地图坐标 " + lat + ", " + lon + "  " + mMapUtil.getMarksCount());
            }

            @Override
            public void onMapScaleChanged(double lat, double lon, float scale, float tilt) {
                mScaleView.update(scale, lat);
            }

            @Override
            public void onLocationChanged(double lat, double lon, boolean state) {
                Log.d("ActStPlay", "onLocationChanged: "+isCheckMapType+"  state:"+state);
                // The map type is chosen once, from the first fix that has state true and positive
                // latitude and longitude. isCheckMapType is then cleared for good.
                if (isCheckMapType && lat>0 && lon>0 && state ){
                    isCheckMapType = false;
                    mMapUtil.checkAndSetMapType(lat, lon);
                }

                 // pLat and pLon take every reported position. The phone position goes into the
                 // flight log only while there is a GPS signal.
                 mHasGpsSingal = state;
                onUpdateStatusBar();
                pLat = lat;
                pLon = lon;
                if (mHasGpsSingal) {
                    mFlyLogRecInFo.setPhone(lat, lon);
                }
            }


            @Override
            public void onMapTypeChange(belbeNorUtil.MapType type) {
                boolean MapMode = onCheckPlayAndMapMode(PlayMapMode.Map);
                // The scale bar shows only in Map mode with the Google map type.
                mScaleView.setVisibility(MapMode && mMapUtil.checkMapType(belbeNorUtil.MapType.Google) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onMapMarkSumChange(int size) {
                // The delete and submit buttons are enabled only while at least one marker exists.
                onSetGpsEditEnable(size > 0);
            }
        });

        // This empty listener keeps taps on the tips view from reaching the views behind it.
        wfTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        wfTips.Interface = new lgWifiTipsView.CallBack() {
            @Override
            public void onCancelBtnClick(View v){
                wfTips.setVisibility(View.GONE);
            }

            @Override
            public void onRemindBtnClick(lxBtn v){
                // The stored value is the opposite of the button's selection at the time of the
                // click.
                boolean flag = !v.getSel();
                putBoolean("WFTipVisitKey", flag);
            }
        };
    }
}
