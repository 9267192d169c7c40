package com.activity;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.maps.MapView;
import com.talviVan.lgXxhView;
import com.lgProLib.lgPro;
import com.elveNia.DelaySetopView;
import com.elveNia.FilletFrameLayout;
import com.elveNia.lgHraeSlider;
import com.elveNia.lxBtn;
import com.elveNia.lxCtrlView.lxCtrlSetView;
import com.elveNia.lxDialog;
import com.elveNia.lxEISSclSlider;
import com.elveNia.lxHTextBtn;
import com.elveNia.lxImg;
import com.elveNia.lxPathView;
import com.elveNia.lxPtzCheckTips;
import com.elveNia.lxPtzRollView;
import com.elveNia.lxPtzSlider;
import com.elveNia.lxSclSlider;
import com.elveNia.lxStrokeText;
import com.velneRia.NoGpsTipsView;
import com.velneRia.lgConfigureEISView;
import com.velneRia.lgWifiTipsView;
import com.velneRia.lxSettingEISView;
import com.velneRia.lxSettingView;
import com.velneRia.lxTextImg;
import com.fenronor.R;

/**
 * Main play screen: video view, map, status bar and flight buttons. It is also the callback target
 * for lgPro and lxDialog.
 */
public class ActStPlay extends ActBasic implements lgPro.Callback, lxDialog.Callback {
    private MapView googleMapView;
    private SimpleDraweeView MapOpenBtn, MapClosBtn;

    private FrameLayout mPlayMapView, mMainView, MapWxBtn;
    private FilletFrameLayout mMapView;
    private FrameLayout CtrlView, MapTypeView, MapNorBtn;
    private FrameLayout FunBtnsBgView;
    private FrameLayout FunBtnsView;
    private FrameLayout ImgFunView, ImgFunView1, DelayFunview, GpsEditView;
    private FrameLayout TopBarView, HraeView;
    private lxBtn RecModeBtn, ImgSetBtn1, DelayModeBtn, AlbumBtn1, FreedomDelay, CricleDelay;
    private TextView CloseText;
    private ImageView Recmodeimg, DelayBackBtn;
    private ImageView GeoWLogo;
    private ImageView mCapturedView, flightNotice;
    private lxImg FunBtn0, SetBtn, sclImg, Vr3DBtn, FlipBtn, flightNoticBtn, HiddenBtn, ReturnBtn;
    private lxTextImg GpsStateImg, DroneStateImg, CtrlStateImg, SigStateImg, WiFiStateImg;
    private TextView StateText, StateTipText, StateReturnTipText, GeoWTx, mSclText, RecPowertx, RecTime, RecText;
    private TextView debugtext;
    private lxStrokeText GpsInFoText;
    private lxHTextBtn GpsDeleteBtn, GpsSubmitBtn;
    private View TopLine, FunLine1, FunLine2, GpsViewLine;
    private FrameLayout GeoWarnMsg, StartRecLayout;
    private lxBtn AlbumBtn, ModelBtn, LampBtn, RecodeBtn;
    private lxBtn ImgSetBtn;
    private lxBtn ComBackBtn, PhotoBtn, LocationBtn, TrackBtn, PointBtn, PathBtn, LockBtn;
    private lxBtn TakeOffLandBtn, RecessDelay, SteepDelay;
    private FrameLayout ChanglView;
    private lxBtn MsgBtn;
    private lgHraeSlider LHraeSl, RHraeSl;

    private FrameLayout CtrlMainView;

    private lxSclSlider mSclSlider;
    private lxPathView mPathView;
    private lxPtzRollView PtzRollView;
    private lgConfigureEISView mConFigureEISView;
    private lxEISSclSlider mESclSlider;
    private lxSettingEISView mESettingView;
    private lxSettingView mSettingView;

    private NoGpsTipsView tipsView;
    private lgWifiTipsView wfTips;
    private lgXxhView mPlyView;
    private lxPtzSlider mPtzSlider;
    private lxPtzCheckTips mPtzCheckTips;
    private MapScaleView mScaleView;
    private DelaySetopView DelaySetView1;

    /**
     * Nil is the starting mode, as set in onFindView through onSetSelModeState.
     */
    private enum SelMode {Nil, Follow, Point}

    boolean wfTipsVit;//显示wifi提示信息
    private boolean mFunModeIsOpen = false;
    /**
     * Replaced by the saved mode in onFindView, so 2 only applies before that call.
     */
    private int mCtrlMode = 2;
    /**
     * True from a press on the GPS icon until the finger first moves off it.
     */
    private boolean isSendMsg = false;
    private final MyHandler mHandler = new MyHandler(this);
    private boolean isHraeEnable = false;

    /**
     * Looks up every view of the play screen, sets its images and first visibility, and attaches
     * the listeners. Calls that read or change a view come after that view's findViewById, so the
     * order inside a group matters.
     */
    private void onFindView() {
        mPtzCheckTips = (lxPtzCheckTips) findViewById(R.id.ActStPlayPtzCheckTips);
        mPtzCheckTips.setVisibility(View.GONE);

        PtzRollView = (lxPtzRollView) findViewById(R.id.ActStPlayPtzRollView);
        PtzRollView.setVisibility(View.GONE);

        mMainView = (FrameLayout) findViewById(R.id.ActStPlayMainView);
        mCapturedView = (ImageView) findViewById(R.id.ActStPlayCapturedView);

        mPathView = (lxPathView) findViewById(R.id.ActStPlayPathView);
        mPathView.setVisibility(View.GONE);

        debugtext = (TextView) findViewById(R.id.ActStPlayDebugText);
        // The debug text shows only when getDebugIsVisb reports true for this activity. Otherwise
        // it takes no layout space.
        debugtext.setVisibility(getDebugIsVisb(this) ? View.VISIBLE : View.GONE);

        tipsView = (NoGpsTipsView) findViewById(R.id.ActStPlayNoGps);
        tipsView.setVisibility(View.GONE);

        wfTips = (lgWifiTipsView) findViewById(R.id.ActStPlayWfTips);
        // wfTipsVit is read here, so it must be set before onFindView runs. Left unset, it is
        // false and the Wi-Fi tips start hidden.
        wfTips.setVisibility(wfTipsVit ? View.VISIBLE : View.GONE);

        RecText = (TextView) findViewById(R.id.ActStPlayRecText);
        RecText.setVisibility(View.GONE);

        mPlayMapView = (FrameLayout) findViewById(R.id.ActStPLayAndMapView);
        mMapView = (FilletFrameLayout) findViewById(R.id.ActStPLayMapView);
        googleMapView = (MapView) findViewById(R.id.ActStPlayGoogleMapView);
        mPlyView = (lgXxhView) findViewById(R.id.ActStPLaylgXxhViewView);
        mScaleView = (MapScaleView) findViewById(R.id.ActStPLayMapScaleView);
        CtrlMainView = (FrameLayout) findViewById(R.id.ActStPlayCtrlMainView);

        HraeView = (FrameLayout) findViewById(R.id.ActStPlayHraeView);
        HraeView.setVisibility(View.GONE);
        // Kept false to match the hidden HraeView above, so the flag and the panel's visibility
        // agree at start.
        isHraeEnable = false;
        LHraeSl = (lgHraeSlider) findViewById(R.id.ActStPlayCtrlLHraeSl);
        RHraeSl = (lgHraeSlider) findViewById(R.id.ActStPlayCtrlRHraeSl);

        TopBarView = (FrameLayout) findViewById(R.id.ActStPlayTopBarView);
        TopLine = findViewById(R.id.ActStPlayTopBarViewLine);

        ReturnBtn = findViewById(R.id.ActStPlayReturnBtn);
        ReturnBtn.Init(false, R.mipmap.home_nor, R.mipmap.home_sel);

        StateText = (TextView) findViewById(R.id.ActStPlayStateText);


        GpsStateImg = (lxTextImg) findViewById(R.id.ActStPlayGpsStateImg);
        // Starts as "N/A" with two images, off then on, before any GPS state has been shown.
        GpsStateImg.Set("N/A", -1, new int[]{R.mipmap.topgpssing_off, R.mipmap.topgpssing_on});

        DroneStateImg = (lxTextImg) findViewById(R.id.ActStPlayDroneStateImg);
        // Five images, index 0 to 4, for the aircraft battery. The controller battery and Wi-Fi
        // below also use five, and the signal icon uses two.
        DroneStateImg.Set(new int[]{R.mipmap.topplanebattery_0, R.mipmap.topplanebattery_1, R.mipmap.topplanebattery_2, R.mipmap.topplanebattery_3, R.mipmap.topplanebattery_4});

        CtrlStateImg = (lxTextImg) findViewById(R.id.ActStPlayCtrlStateImg);
        CtrlStateImg.Set(new int[]{R.mipmap.toprockerbattry_0, R.mipmap.toprockerbattry_1, R.mipmap.toprockerbattry_2, R.mipmap.toprockerbattry_3, R.mipmap.toprockerbattry_4});

        SigStateImg = (lxTextImg) findViewById(R.id.ActStPlaySigStateImg);
        SigStateImg.Set(new int[]{R.mipmap.topctrlsing_0, R.mipmap.topctrlsing_3});

        WiFiStateImg = (lxTextImg) findViewById(R.id.ActStPlayWiFiStateImg);
        WiFiStateImg.Set(new int[]{R.mipmap.topwifi_0, R.mipmap.topwifi_1, R.mipmap.topwifi_2, R.mipmap.topwifi_3, R.mipmap.topwifi_4});

        FunBtn0 = (lxImg) findViewById(R.id.ActStPlayFuncBtn0);

        SetBtn = (lxImg) findViewById(R.id.ActStPlaySetBtn);
        SetBtn.Init(false, R.mipmap.topset_nor, R.mipmap.topset_sel);

        FunBtnsBgView = (FrameLayout) findViewById(R.id.ActStPlayFunBtnsBgView);
        FunBtnsView = (FrameLayout) findViewById(R.id.ActStPlayFunBtnsView);
        FunLine1 = findViewById(R.id.ActStPlayFunBtnsLine1);
        FunLine2 = findViewById(R.id.ActStPlayFunBtnsLine2);
        HiddenBtn = (lxImg) findViewById(R.id.ActStPlayHiddenBtn);
        HiddenBtn.Init(false, R.mipmap.topmenuclose_nor, R.mipmap.topmenuclose_sel);
        Vr3DBtn = (lxImg) findViewById(R.id.ActStPlayVr3DBtn);
        Vr3DBtn.Init(false, R.mipmap.topmenuvr_nor, R.mipmap.topmenuvr_sel);
        FlipBtn = (lxImg) findViewById(R.id.ActStPlayFlipBtn);
        FlipBtn.Init(false, R.mipmap.topmenu180_nor, R.mipmap.topmenu180_sel);

        CtrlView = (FrameLayout) findViewById(R.id.ActStPlayCtrlView);

        mESclSlider = (lxEISSclSlider) findViewById(R.id.ActStPlayESclSlider);

        mSclSlider = (lxSclSlider) findViewById(R.id.ActStPlaySclSlider);
        StateTipText = (TextView) findViewById(R.id.ActStPlayStateTipText);
        StateReturnTipText = (TextView) findViewById(R.id.ActStPlayStateReturnText);
        mSclText = (TextView) findViewById(R.id.ActStPlaySclText);
        mSclText.setVisibility(View.GONE);

        sclImg = (lxImg) findViewById(R.id.sclImg);
        // Both state images are the same resource, so selecting this image never changes how it
        // looks.
        sclImg.setVisibility(View.VISIBLE);
        sclImg.Init(false, R.mipmap.scalebgall, R.mipmap.scalebgall);

        GeoWarnMsg = (FrameLayout) findViewById(R.id.ActStPlayGeoWarnMsg);
        GeoWarnMsg.setVisibility(View.GONE);
        GeoWLogo = (ImageView) findViewById(R.id.ActStPlayGeoWarnLogo);
        GeoWTx = (TextView) findViewById(R.id.ActStPlayGeoWarnTx);

        MsgBtn = (lxBtn) findViewById(R.id.ActStPlayMsgBtn);
        MsgBtn.Init(true, R.mipmap.mailnul_nor, R.mipmap.mailnul_sel);
        MsgBtn.setVisibility(View.GONE);
        LampBtn = (lxBtn) findViewById(R.id.ActStPlayLampBtn);
        LampBtn.Init(false, true, R.mipmap.lamp_nor, R.mipmap.lamp_sel);
        LampBtn.setVisibility(View.GONE);
        ModelBtn = (lxBtn) findViewById(R.id.ActStPlayModelBtn);
        // This runs before ModelBtn.Init, so at this point the button has its found reference but
        // not yet its images.
        onSetSelModeState(SelMode.Nil);
        ModelBtn.Init(false, R.mipmap.menufun_nor, R.mipmap.menufun_sel);
        ComBackBtn = (lxBtn) findViewById(R.id.ActStPlayComBackBtn);
        ComBackBtn.Init(false, true, R.mipmap.gohome_nor, R.mipmap.gohome_sel);
        TakeOffLandBtn = (lxBtn) findViewById(R.id.ActStPlayTakeOffLandBtn);
        onSetTakeOffLandState(false, false);

        LockBtn = (lxBtn) findViewById(R.id.ActStPlayLockBtn);
        // Normal and selected states share lock_nor, so the lock button looks the same when
        // pressed.
        LockBtn.Init(false, R.mipmap.lock_nor, R.mipmap.lock_nor);
        LockBtn.setVisibility(View.GONE);

        AlbumBtn = findViewById(R.id.ActStPlayAlbumBtn);
        AlbumBtn.Init(false, R.mipmap.album_nor, R.mipmap.album_sel);

        LocationBtn = findViewById(R.id.ActStPLayLocationBtn);
        LocationBtn.Init(false, R.mipmap.map_center_nor, R.mipmap.map_center_sel);

        MapTypeView = (FrameLayout) findViewById(R.id.ActStPLayMapTypeView);
        MapNorBtn = (FrameLayout) findViewById(R.id.ActStPLayMapNorBtn);
        MapWxBtn = (FrameLayout) findViewById(R.id.ActStPLayMapWxBtn);
        ImgFunView = (FrameLayout) findViewById(R.id.ActStPlayImgFunView);
        DelayBackBtn = (ImageView) findViewById(R.id.ReturnDelay);
        ImgFunView1 = (FrameLayout) findViewById(R.id.ActStPlayImgFunView1);
        RecModeBtn = (lxBtn) findViewById(R.id.ActStPlayModeBtn1);
        RecModeBtn.Init(false, R.mipmap.recnor, R.mipmap.recsel);


        ImgSetBtn1 = (lxBtn) findViewById(R.id.ActStPlayImgSetBtn1);
        ImgSetBtn1.Init(false, R.mipmap.parameter_l, R.mipmap.parameter_h);
        CloseText = (TextView) findViewById(R.id.ClickthisReturn);

        DelayModeBtn = (lxBtn) findViewById(R.id.ActStPlayDelayModeBtn);
        DelayModeBtn.Init(false, false, R.mipmap.delaymodenor, R.mipmap.delaymodesel);
        AlbumBtn1 = findViewById(R.id.ActStPlayAlbumBtn1);
        AlbumBtn1.Init(false, R.mipmap.album_nor, R.mipmap.album_sel);
        StartRecLayout = (FrameLayout) findViewById(R.id.StartRecLayout);
        Recmodeimg = (ImageView) findViewById(R.id.Recmodeimg);
        RecPowertx = (TextView) findViewById(R.id.RecPowertx);
        RecTime = (TextView) findViewById(R.id.RecTime);


        DelayFunview = (FrameLayout) findViewById(R.id.ActStPlayDelayFunview);

        FreedomDelay = (lxBtn) findViewById(R.id.ActStPlayFreedomDelay);
        FreedomDelay.Init(false, false, R.mipmap.freedomnor, R.mipmap.freedomsel);
        RecessDelay = (lxBtn) findViewById(R.id.ActStPlayRecessDelay);
        RecessDelay.Init(false, false, R.mipmap.recessnor, R.mipmap.recesssel);
        SteepDelay = (lxBtn) findViewById(R.id.ActStPlaySteepDelay);
        SteepDelay.Init(false, false, R.mipmap.steepnor, R.mipmap.steepsel);
        CricleDelay = (lxBtn) findViewById(R.id.ActStPlayCricleDelay);
        CricleDelay.Init(false, false, R.mipmap.criclenor, R.mipmap.criclesel);

        DelaySetView1 = (DelaySetopView) findViewById(R.id.ActStplaySet1);

        mPtzSlider = (lxPtzSlider) findViewById(R.id.ActStPlayPtzSlider);

        PhotoBtn = (lxBtn) findViewById(R.id.ActStPlayPhotoBtn);
        PhotoBtn.Init(false, R.mipmap.pic_nor, R.mipmap.pic_sel);
        RecodeBtn = (lxBtn) findViewById(R.id.ActStPlayRecodeBtn);
        RecodeBtn.Init(false, true, R.mipmap.video_nor, R.mipmap.video_sel);

        ImgSetBtn = (lxBtn) findViewById(R.id.ActStPlayImgSetBtn);
        ImgSetBtn.Init(false, R.mipmap.parameter_l, R.mipmap.parameter_h);


        TrackBtn = (lxBtn) findViewById(R.id.ActStPlayTrackBtn);
        TrackBtn.Init(false, R.mipmap.track_nor, R.mipmap.track_sel);
        PointBtn = (lxBtn) findViewById(R.id.ActStPlayPointBtn);
        PointBtn.Init(false, R.mipmap.point_nor, R.mipmap.point_sel);


        PathBtn = (lxBtn) findViewById(R.id.ActStPlayGpsModelBtn);
        PathBtn.Init(false, R.mipmap.path_nor, R.mipmap.path_sel);

        GpsEditView = (FrameLayout) findViewById(R.id.ActStPlayGpsEditView);
        GpsViewLine = findViewById(R.id.ActStPlayGpsViewLine);
        GpsDeleteBtn = (lxHTextBtn) findViewById(R.id.ActStPlayGpsDeleteBtn);
        GpsDeleteBtn.Set(R.mipmap.deletep_nor, R.mipmap.deletep_sel, getString(R.string.act_stplay_gpsinfo_del), -1, Color.GREEN);
        GpsSubmitBtn = (lxHTextBtn) findViewById(R.id.ActStPlayGpsSubmitBtn);
        GpsSubmitBtn.Set(R.mipmap.submit_nor, R.mipmap.submit_sel, getString(R.string.act_stplay_gpsinfo_sub), -1, Color.GREEN);
        GpsInFoText = (lxStrokeText) findViewById(R.id.ActStPlayGpsInFoText);

        ChanglView = (FrameLayout) findViewById(R.id.ActStPlayChanglView);

        MapClosBtn = (SimpleDraweeView) findViewById(R.id.ActStPlayMapClosBtn);
        MapOpenBtn = (SimpleDraweeView) findViewById(R.id.ActStPlayMapOpenBtn);
        mESettingView = (lxSettingEISView) findViewById(R.id.ActStPlaySettingEISView);
        mSettingView = (lxSettingView) findViewById(R.id.ActStPlaySettingView);
        mConFigureEISView = (lgConfigureEISView) findViewById(R.id.ActStPlayConfigureEISView);

        flightNotice = (ImageView) findViewById(R.id.ActStPlayFlight);
        flightNoticBtn = (lxImg) findViewById(R.id.ActStPlayFlightNoticBtn);
        flightNoticBtn.Init(false, R.mipmap.flightnotice_nor, R.mipmap.flightnotice_sel);
        // The flight-notice image starts hidden until asked for.
        onFlightShow(false);

        // Fresco's res scheme takes the numeric resource id as the path. The package in the
        // authority is written literally and must match the app package.
        Uri uri = Uri.parse("res://com.fenronor/" + R.mipmap.map_icon);
        MapOpenBtn.setImageURI(uri);
        Uri uri1 = Uri.parse("res://com.fenronor/" + R.mipmap.map_close);
        MapClosBtn.setImageURI(uri1);


        // The assignment inside the argument stores the saved control mode in mCtrlMode and passes
        // the same value on. The field's initial 2 only holds until this line runs.
        onSetHraeSlBgImg(mCtrlMode = lxCtrlSetView.loadMode(this));

        // The two sliders get mirrored flag sets: the left sets only the fourth flag and the right
        // only the third. Swapping them would swap which side each applies to.
        LHraeSl.setEnMg(new lgHraeSlider.lgb4(false, false, false, true));
        RHraeSl.setEnMg(new lgHraeSlider.lgb4(false, false, true, false));

        // The image-settings controls start disabled. The function bar opens or closes from
        // mFunModeIsOpen, which is false at first.
        onSetImgSetEnable(false);
        onSetFunBtnsOpen(mFunModeIsOpen);
        // Nulls in all four slots start the GPS info text with no values.
        setGpsInFoText(null, null, null, null);
        // This is called after every field in this method has been looked up.
        onSetClickListener();
        // Holding the GPS state icon for 10 s posts message 4097; releasing or leaving the icon cancels it
        GpsStateImg.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                float y = event.getY();


                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isSendMsg = true;

                        // The 10000 ms delay is the hold time. Only one 4097 message is wanted at
                        // a time, and every exit path below removes it by this same 'what' value.
                        mHandler.sendEmptyMessageDelayed(4097, 10000);
                        Log.d("ActStPlay", "onTouch: 按下");
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:

                        Log.d("ActStPlay", "onTouch: " + x + "/" + y + "  " + GpsStateImg.getWidth() + "/" + GpsStateImg.getHeight() + " 弹起");
                        // UP and CANCEL share this branch, so a lifted finger and a gesture taken
                        // over by a parent both drop the pending message. isSendMsg is not cleared
                        // here. The next DOWN sets it again, and removing an already-removed
                        // message changes nothing.
                        mHandler.removeMessages(4097);

                        break;

                    case MotionEvent.ACTION_MOVE:


                        // The flag makes the cancel run once per press. Later moves outside the
                        // icon skip the check, the log line and removeMessages.
                        if (isSendMsg) {
                            // Coordinates from getX/getY are relative to the view, so anything
                            // below 0 or past the width or height means the finger has left the
                            // icon. Exactly 0 or exactly the width still counts as inside.
                            if (x < 0 || y < 0 || x > GpsStateImg.getWidth() || y > GpsStateImg.getHeight()) {
                                Log.d("ActStPlay", "onTouch: " + x + "/" + y + "  " + GpsStateImg.getWidth() + "/" + GpsStateImg.getHeight() + " 越界");
                                isSendMsg = false;
                                mHandler.removeMessages(4097);
                            }
                        }
                        break;
                    default:

                        break;
                }


                // Returning true consumes ACTION_DOWN. Android then keeps sending this view the
                // MOVE, UP and CANCEL events of the gesture, which the cancel logic depends on.
                // Returning false here would deliver only the DOWN, and the message would fire
                // after 10 s whatever the finger did.
                return true;
            }

        });
    }


}
