package com.activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.maps.MapView;
import com.talviVan.lgXxhView;
import com.lgProLib.lgPro;
import com.lgProLib.lxSigPro;
import com.cybeRel.lxWiFiUtil;
import com.belbeNor.belbeNorUtil;
import com.zalmeRa.lxMjxRule;
import com.elveNia.DelaySetopView;
import com.elveNia.FilletFrameLayout;
import com.elveNia.lgHraeSlider;
import com.elveNia.lxBtn;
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
import com.velneRia.FlyLog;
import com.velneRia.NoGpsTipsView;
import com.velneRia.lgConfigureEISView;
import com.velneRia.lgWifiTipsView;
import com.velneRia.lxSettingEISView;
import com.velneRia.lxSettingView;
import com.velneRia.lxTextImg;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives callbacks from both lgPro and lxDialog.
 */
public class ActStPlay extends ActBasic
        implements lgPro.Callback
        , lxDialog.Callback
{
    /**
     * It is static, so it outlives any single activity instance and is shared by all of them. It
     * stays null until something assigns it.
     */
    public static String WifiName = null;
    /**
     * Request and dialog codes share one run from 100 to 107. Keep any new code distinct from all
     * of these so a result or dialog callback can tell them apart.
     */
    private static final int eRequestCodeActAlbumSel = 100;
    private static final int eDialogSdFormat = 101;
    private static final int eDialogTipError = 102;
    private static final int eDialogSendCmdTimeOut = 103;
    private static final int eDialogChangeDroneSet = 104;//切换飞控参数
    private static final int eDialogFenceNoLimit   = 105;//提示没有围栏
    private static final int eDialogCheckTakerOff  = 106;//起飞前检测
    private static final int eDialogCheckland = 107;//降落前检测
    /**
     * It is static, so its value survives when this activity is recreated within the same process.
     */
    private static int LogState =0;
    private enum PathModel {
        Close,
        Point,
        Track
    }
    private enum FunMode {
        Show,
        Hidden,
        Vr3D
    }
    /**
     * It is public because the public field RecMode has this type.
     */
    public enum DelayModel {
        Normal,
        Freedom,
        Recess,
        Steep,
        Cricle
    }


    private lxHTextBtn GpsSubmitBtn;
    private lxHTextBtn GpsDeleteBtn;
    private lxPathView mPathView;
    private lgXxhView mPlyView;

    private View TopLine;
    private FrameLayout TopBarView;
    private FrameLayout CtrlMainView;
    private FrameLayout GpsEditView;
    private FrameLayout mMainView;
    private FrameLayout mPlayMapView;
    private FrameLayout ImgFunView;
    private FrameLayout ImgFunView1;
    private FrameLayout DelayFunview;
    private FrameLayout StartRecLayout;
    private FilletFrameLayout mMapView;
    private FrameLayout HraeView;
    private FrameLayout CtrlView;
    private FrameLayout ChanglView;
    private FrameLayout FunBtnsView;
    private FrameLayout FunBtnsBgView;
    private DelaySetopView DelaySetView1;

    private  NoGpsTipsView tipsView;
    private  FrameLayout MapNorBtn;
    private  FrameLayout MapWxBtn;
    private  SimpleDraweeView MapOpenBtn;
    private  SimpleDraweeView  MapClosBtn;
    private FrameLayout MapTypeView;
    private lxPtzCheckTips mPtzCheckTips;
    private lxPtzRollView PtzRollView;
    boolean wfTipsVit = false;
    boolean isSdRecing = false;
    private boolean isSupport = false;
    private boolean isSpon = false;
    private lgWifiTipsView wfTips;
    private lxImg SetBtn;
    private lxTextImg WiFiStateImg;
    private lxTextImg DroneStateImg;
    private lxTextImg CtrlStateImg;
    private lxTextImg GpsStateImg;
    private lxTextImg SigStateImg;

    private TextView GeoWTx;
    private FrameLayout GeoWarnMsg;
    private lxBtn AlbumBtn;
    private ImageView GeoWLogo;
    private ImageView mCapturedView;
    private ImageView Recmodeimg;
    private Bitmap mBitmap;

    public DelayModel RecMode = DelayModel.Normal;
    private PathModel mPathModel = PathModel.Close;
    private boolean PathModeIsOpen = false;
    private double pLat = 0.0;
    private double pLon = 0.0;

    private belbeNorUtil mMapUtil = belbeNorUtil.getInstance();
    private lxBtn ModelBtn;
    private lxBtn PhotoBtn;
    private lxBtn TakeOffLandBtn;
    private lxBtn RecodeBtn;
    private lxBtn TrackBtn;
    private lxBtn LocationBtn;
    private lxBtn PointBtn;
    private lxBtn PathBtn;
    private lxBtn  CricleDelay;
    private lxBtn  SteepDelay;
    private lxBtn  DelayModeBtn;
    private lxEISSclSlider mESclSlider;
    private lxSclSlider mSclSlider;
    private TextView mSclText;
    private lxPtzSlider mPtzSlider;
    private lgConfigureEISView mConFigureEISView;
    private lxSettingView       mSettingView;
    private lxSettingEISView    mESettingView;
    private TextView RecText ;
    private TextView RecPowertx ;
    private TextView RecTime ;
    private ImageView flightNotice;
    private lxImg ReturnBtn = null;

    private lxImg FunBtn0 = null;
    private lxImg Vr3DBtn = null;
    private lxImg FlipBtn = null;
    private lxImg HiddenBtn = null;
    private lxImg sclImg = null;
    private static final String TAG = "ActStPlay";
    /**
     * These are preference key names. Renaming one leaves any value already saved under the old
     * name unread.
     */
    private static final String ePrefsFirstLoad = "FirstLoad";
    private static final String ePrefsDebugKey = "eDebugKey";
    private SharedPreferences sharedPreferences = null;
    private boolean IsFirstStart = true;
    /**
     * This is a compile-time constant fixed at true. Code that tests it always takes the true
     * branch, and changing it needs a rebuild.
     */
    private static final boolean isFirstStartAPP  = true;
    /**
     * This is also a compile-time constant fixed at true, with the same effect on any branch that
     * tests it.
     */
    private  static  final  boolean showDebugtext = true;
    /**
     * Like LogState, it is static, so the count carries over across activity instances in one
     * process.
     */
    private static int IsFirstStartCount =0;
    private TextView debugtext;
    private lxImg flightNoticBtn = null;
    private FunMode mFunMode = FunMode.Show;
    private boolean mFunModeIsOpen = false;
    private boolean bHandless = false;
    private lgPro mPro = lxSigPro.getLogicInstance();
    private final lxMjxRule mRule = new lxMjxRule();

    private lxWiFiUtil mWiFiUtil = null;
    private int mCtrlMode = 2;
    private boolean isShowDefBg = false;
    private boolean showUnEisTips = false;
    private boolean IsLockFlag    = false;
    private boolean RqFollowFlag  = false;
    private boolean IsLampFlag    = false;
    private FlyLog mFlyLog = FlyLog.getInstance();
    /**
     * It is final, so one record object is kept for the life of the activity and reused rather
     * than replaced.
     */
    private final FlyLog.RecInFo mFlyLogRecInFo = new FlyLog.RecInFo();

    private boolean mHasGpsSingal = false;
    private boolean isTakerOffTipGpsLow = true;
    private boolean isPlayAnim = false;


    private boolean isMapOpen;
    private boolean isGPSFlag;
    private boolean isGeoFlag;
    private boolean isrecord;
    private String msg1;
    private long upsigstaTime;
    private TextView CloseText;
    private TextView StateText;
    private TextView  StateTipText;
    private TextView  StateReturnTipText;
    private View GpsViewLine;
    private View FunLine1;
    private View FunLine2;
    private boolean isFirstLoadAPP = true;
    private boolean isyuntai;
    boolean model = true;
    private boolean isSendMsg = false;
    /**
     * It is built during field initialization, so it already exists before any lifecycle method of
     * this activity runs.
     */
    private final MyHandler mHandler = new MyHandler(this);
    private float TopViewH = 0.0F;
    private float idn = 0.0F;
    private float BtnH = 0.0F;
    private float BtnW = 0.0F;
    private float BtnY = 0.0F;
    private float LitVW = 0.0F;
    private float LitVH = 0.0F;
    private float TipImgH = 40.0F;
    float GMsgW = 0.0F;
    private PopupWindow mCheckTipWindow = null;
    private PopupWindow mConfirmPWindow = null;
    private PopupWindow mModeSelectionWindow = null;
    private boolean ModeSelectionIsShow = false;
    private int mGeoCheckMode = -1;
    private boolean DelayEnable = true;
    private int ConnectState = -1;
    /**
     * These hold "N/A" until the first real distance, height and speed values replace them.
     */
    private String GpsDistanceText = "N/A";
    private String GpsHeightText = "N/A";
    private String GpsSpeedText = "N/A";
    // status bar text and background for each state key
    private final Map<String, lxBarInfo> mBarInfoList = new HashMap<String, lxBarInfo>() {
        {
            // Keys are state numbers written as strings, so a lookup must pass the number as a
            // string. Keys 6, 7 and 8 have no entry, and a get on them returns null. Backgrounds
            // go by key: 1 to 5 use topbg_1, 9 to 11 use topbg_2, and 12 to 23 use topbg_3.
            put("1", new lxBarInfo(com.fenronor.R.string.bar_state_disConnect, com.fenronor.R.mipmap.topbg_1));
            put("2", new lxBarInfo(com.fenronor.R.string.bar_state_gyoCheck, com.fenronor.R.mipmap.topbg_1));
            put("3", new lxBarInfo(com.fenronor.R.string.bar_state_geoCheck, com.fenronor.R.mipmap.topbg_1));
            put("4", new lxBarInfo(com.fenronor.R.string.bar_state_ctrlNoSingle, com.fenronor.R.mipmap.topbg_1));
            put("5", new lxBarInfo(com.fenronor.R.string.bar_state_lowReturn, com.fenronor.R.mipmap.topbg_1));
            put("9", new lxBarInfo(com.fenronor.R.string.bar_state_gpsLowSignal, com.fenronor.R.mipmap.topbg_2));
            put("10", new lxBarInfo(com.fenronor.R.string.bar_state_gpsClose, com.fenronor.R.mipmap.topbg_2));
            put("11", new lxBarInfo(com.fenronor.R.string.bar_state_lowPower, com.fenronor.R.mipmap.topbg_2));
            put("12", new lxBarInfo(com.fenronor.R.string.bar_state_flightPath, com.fenronor.R.mipmap.topbg_3));
            put("13", new lxBarInfo(com.fenronor.R.string.bar_state_circleMode, com.fenronor.R.mipmap.topbg_3));
            put("14", new lxBarInfo(com.fenronor.R.string.bar_state_follow, com.fenronor.R.mipmap.topbg_3));
            put("15", new lxBarInfo(com.fenronor.R.string.bar_state_returning, com.fenronor.R.mipmap.topbg_3));
            put("16", new lxBarInfo(com.fenronor.R.string.bar_state_landing, com.fenronor.R.mipmap.topbg_3));
            put("17", new lxBarInfo(com.fenronor.R.string.bar_state_headless, com.fenronor.R.mipmap.topbg_3));
            put("18", new lxBarInfo(com.fenronor.R.string.bar_state_record, com.fenronor.R.mipmap.topbg_3));
            put("19", new lxBarInfo(com.fenronor.R.string.bar_state_sport, com.fenronor.R.mipmap.topbg_3));
            // Key 23 sits next to the sport entry it pairs with. A HashMap keeps no insertion
            // order, so where it is placed here has no effect.
            put("23", new lxBarInfo(com.fenronor.R.string.bar_state_sport1, com.fenronor.R.mipmap.topbg_3));
            put("20", new lxBarInfo(com.fenronor.R.string.bar_state_rcctrl, com.fenronor.R.mipmap.topbg_3));
            put("21", new lxBarInfo(com.fenronor.R.string.bar_state_appctrl, com.fenronor.R.mipmap.topbg_3));
            put("22", new lxBarInfo(com.fenronor.R.string.bar_state_connected, com.fenronor.R.mipmap.topbg_3));
        }
    };
    private boolean FirstState = false;
    private int recodemode = 0;
    private String mRecPath = null;
    private long Startrectime = 0L;
    private int StartrecDelay = 0;
    private boolean isRecing = false;
    private boolean NormalRec = true;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity. For
     * an Android activity, that is the main thread.
     */
    private Handler handler1 = new Handler();
    int num = 5;
    private long UpCruiseTimeMs = 0L;
    private boolean isShowCruiseWd = false;
    private int angle = 3;
    private int time = 60;
    private int speed = 1;
    private int direction = 0;
    private int course = 0;
    private int radious = 5;
    private int power = 5;
    /**
     * 60 * 5 gives 300.
     */
    private int DelayTime = 60 * 5;
    private boolean isCheckMapType = true;

    private MapView googleMapView;
    private lgHraeSlider LHraeSl;
    private lgHraeSlider RHraeSl;
    boolean isAnimal;
    private lxBtn LockBtn;
    private lxBtn  RecessDelay;
    private lxBtn  FreedomDelay;
    private ImageView DelayBackBtn;
    private lxBtn  ComBackBtn;
    private MapScaleView  mScaleView;
    private long isPlaytime;
    private lxBtn  LampBtn;
    private lxBtn  RecModeBtn;
    private lxBtn MsgBtn;
    private boolean ishow;
    private boolean isGues;
    private lxBtn  ImgSetBtn;
    private lxBtn  ImgSetBtn1;
    private lxBtn  AlbumBtn1;
    private boolean isShowing;
    private lxStrokeText GpsInFoText;
    private boolean hasGpsInFoCbk = false;
    private boolean firstUp = true;
    private float lyaw = -1;
    private float lFence = -1;
    private double lLat = -1;
    private double lLon = -1;
    private double ReturnLat = 0;
    private double ReturnLon = 0;
    private int  DelayRecMode = 0;
    private int LoadMode = 0;
    private boolean isDelayRec = false;
    private boolean  isRecFlag = false;
    private boolean  isfly = true;
    private boolean    isrec = false;
    private long landtime =0;
    private long RetrunTime =0;
    private boolean showReturnPoint = false;  //显示返航点
}
