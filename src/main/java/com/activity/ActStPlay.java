/*
 * Runs the live flight screen: video from mPro drawn in mPlyView, a small or full-screen map
 * through mMapUtil, status icons, and buttons that turn into drone commands. Device data arrives
 * through the lgPro callbacks. Serial bytes go to mRule, whose mMjxRuleCmdCbk updates the UI from
 * each telemetry packet, while onCfgCbk parses the stream and extended configs and sets model,
 * mSetCfig and ReceiveEis. User actions add lxCmdInFo entries to CmdThread.mCmdList through the
 * onAddCmdInFo helpers; that thread sends only the head entry each cycle, sends phone GPS and
 * stick packets when the list is empty, and mSetCfigCbk removes a command once its result arrives.
 * MyThread refreshes the debug text, recording timers and button states on the UI thread every 250
 * ms, and onCreate must bind and lay out the views before the map mode is set and both threads
 * start.
 */
package com.activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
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
import android.util.Log;
import com.cybeRel.cybeRel;
import com.belbeNor.lxGps;
import com.velneRia.lxConfirmView;
import com.fenronor.R;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import com.zalmeRa.lxMjxRule.MsgId;
import com.elveNia.lxVTextBtn;
import com.velneRia.lxConfigureView;
import java.util.Locale;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import com.elveNia.lxCtrlView.lxCtrlSetView;
import com.cybeRel.Lg;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import com.cybeRel.lxImageSpan;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import com.velneRia.lxCalibrationView;
import com.velneRia.lxSubmitView;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.animation.Animation;
import com.cybeRel.lxAnimation;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import com.cybeRel.LgFile;
import com.cybeRel.MediaUtils;
import com.cybeRel.TimeUtil;
import java.util.Date;
import android.os.Build;
import android.os.Environment;
import com.talviVan.lgHwEncoder;
import com.zalmeRa.lxMjxRule.lxPt;
import android.graphics.PointF;
import com.elveNia.lx2ImgSlider;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import android.widget.Toast;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import com.cybeRel.lgLocal;
import android.os.Message;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Receives callbacks from both lgPro and lxDialog.
 * Live view screen: starts the stream, polls the device config and turns mode buttons into queued
 * device commands.
 * Main play screen: video view, map, status bar and flight buttons. It is also the callback target
 * for lgPro and lxDialog.
 * Activity that shows its dialogs as PopupWindows sized from the screen metrics and centred over
 * mMainView.
 * Flight screen: video, map, recording and flight commands. It receives protocol and dialog
 * callbacks through lgPro.Callback and lxDialog.Callback.
 * 播放界面
 */
public class ActStPlay extends ActBasic
        implements lgPro.Callback
        , lxDialog.Callback
{
    /**
     * Static, so the value outlives a single instance of the activity. onBoradCastCbk overwrites
     * it with the Name of each broadcast the device sends, and nothing in this class clears it, so
     * it keeps the last name heard even after a disconnect.
     */
    public static String WifiName = null;
    /**
     * Request code for the album screen. The album buttons pass the literal 100 to GotoActivityRs
     * and onActivityResult matches case 100, so this constant, those literals and that case have
     * to stay equal if any of them changes.
     */
    private static final int eRequestCodeActAlbumSel = 100;
    /**
     * Dialog ids 101 to 107 are passed to lxDialog as literals and come back through
     * onlxDialogCommit and onlxDialogTimeOut, which switch on the same literals. Id 103 is shared
     * by every loading dialog in the class, so a timeout on any of them resets the time-lapse
     * choice, not only the one that started it.
     */
    private static final int eDialogSdFormat = 101;
    private static final int eDialogTipError = 102;
    private static final int eDialogSendCmdTimeOut = 103;
    private static final int eDialogChangeDroneSet = 104;//切换飞控参数
    private static final int eDialogFenceNoLimit   = 105;//提示没有围栏
    private static final int eDialogCheckTakerOff  = 106;//起飞前检测
    private static final int eDialogCheckland = 107;//降落前检测
    /**
     * Static flight-log state: 0 idle, 1 once a takeoff packet has opened a new record. A packet
     * in flight mode 12 or with the lock bit set returns it to 0, and CmdThread also zeroes it on
     * every pass while the link is down, so the next takeoff after landing or reconnecting starts
     * a fresh record.
     */
    private static int LogState =0;
    /**
     * Path editing state on the map. Close leaves only PathBtn; Point lets map taps add markers
     * through addMarkerAndUpLine; Track shows the mPathView overlay so a drawn stroke becomes the
     * path line. The value is written by onSetGpsPathModelOpen and onSetPathModelAnima1 and read
     * by map taps, the edit view and the three path buttons.
     */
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
     * <p>延时模式 发码的时间 （放空避位等</p><br>
     */
    public enum DelayModel {
        Normal, //正常模式
        Freedom, //自由模式
        Recess, //缓进模式
        Steep, //急行模式
        Cricle, //环绕模式
    }


    /**
     * GpsDeleteBtn and GpsSubmitBtn live in GpsEditView. onSetGpsEditEnable turns their touch
     * handling on only while the map holds at least one marker, and onMapMarkSumChange calls it
     * whenever the marker count changes, so both buttons stay inert until the first marker is
     * placed.
     */
    private lxHTextBtn GpsSubmitBtn;
    private lxHTextBtn GpsDeleteBtn;
    /**
     * Drawing overlay for Track mode. On ACTION_UP or ACTION_CANCEL its point list is handed to
     * mMapUtil.setPathLine, then the overlay is cleared and hidden, so one stroke produces one
     * path. It reappears only through onSetGpsPathModelOpen or the delete button.
     */
    private lxPathView mPathView;
    //播放图播放图ui
    private lgXxhView mPlyView;

    private View TopLine;
    private FrameLayout TopBarView;
    //所有控件响应布局
    private FrameLayout CtrlMainView;
    /**
     * Holds the delete and submit buttons. onSetGpsEditViewState shows it only outside play mode,
     * while a path mode other than Close is chosen and the drone is not reporting flight mode 6,
     * so editing is hidden during a running cruise.
     */
    private FrameLayout GpsEditView;
    /**
     * Anchor for every PopupWindow in the class. Each popup is shown with showAsDropDown on this
     * view and a y offset of minus the screen height plus half the free space, which places the
     * popup in the middle of the screen as long as this view fills it.
     */
    private FrameLayout mMainView;
    private FrameLayout mPlayMapView;
    /**
     * ImgFunView is the photo, record and settings column used while model is true. When the drone
     * reports one of the two model strings that set model false, onCfgCbk hides it and shows
     * ImgFunView1, the side column with the album, delay and record-mode buttons.
     */
    private FrameLayout ImgFunView;
    private FrameLayout ImgFunView1;
    //延时摄影显示布局
    private FrameLayout DelayFunview;
    //开始录像倒计时布局
    private FrameLayout StartRecLayout;
    /**
     * Rounded small-map frame. onSetPlayMapMode swaps its layout with mPlyView so one fills the
     * screen and the other sits bottom-left, and onsetMapViewLaout rounds its corners by 10% of
     * the small window's size.
     */
    private FilletFrameLayout mMapView;
    /**
     * On-screen stick panel holding LHraeSl and RHraeSl. setCtrlShowState shows it only when
     * mSetCfig reports a controller and app control is on, and CmdThread reads both sliders every
     * 50 ms to build stick packets.
     */
    private FrameLayout HraeView;
    private FrameLayout CtrlView;
    /**
     * Small-window frame whose tag holds the current PlayMapMode. onCheckPlayAndMapMode and many
     * visibility checks read the tag, so they return false until onSetPlayMapMode has stored a
     * value; onCreate calls it right after layout for that reason.
     */
    private FrameLayout ChanglView;
    /**
     * FunBtnsView is the drop-down under FunBtn0 with the hide, VR and flip buttons. FunBtnsBgView
     * is a full-screen backdrop behind it, and its click handler closes the drop-down, so a tap
     * anywhere outside the menu dismisses it.
     */
    private FrameLayout FunBtnsView;
    private FrameLayout FunBtnsBgView;
    /**
     * Parameter panel for time-lapse recording. ShowView 0, 1, 2 and 3 open the Freedom, Recess,
     * Steep and Cricle forms, and CommitBtn hands back the same number as Model together with up
     * to four text values that CommitBtn then parses.
     */
    private DelaySetopView DelaySetView1;

    /**
     * Satellite warning shown when a packet reports flight mode 12 with fewer than 7 satellites.
     * isGPSFlag limits it to the first such packet after entering mode 12, so it does not reappear
     * on every packet while the count stays low.
     */
    private  NoGpsTipsView tipsView;
    private  FrameLayout MapNorBtn;
    private  FrameLayout MapWxBtn;
    private  SimpleDraweeView MapOpenBtn;
    private  SimpleDraweeView  MapClosBtn;
    /**
     * Pair of map style buttons, visible only in map mode. MapNorBtn calls onSetGdMapType(false)
     * and MapWxBtn calls onSetGdMapType(true), which swap this view's background and the map
     * style.
     */
    private FrameLayout MapTypeView;
    /**
     * Gimbal check tip. onPtzInFo sets its mode to 2 after takeoff and 1 before, and shows it only
     * when the gimbal reports a check while the drone has not taken off.
     */
    private lxPtzCheckTips mPtzCheckTips;
    /**
     * Roll adjustment panel opened from button 3 of the EIS settings. onSetPtzRoll hides the
     * normal controls, the small window and the map while it is visible, and its id 0 button
     * restores them.
     */
    private lxPtzRollView PtzRollView;
    //显示wifi提示信息
    boolean wfTipsVit = false;
    /**
     * Recomputed by MyThread every 250 ms: true while the SD card is online, the stream state is 2
     * and the last frame reports RecTimes above 0. While true, the back button and the album
     * buttons wait 1500 ms after onStopRecode before leaving the screen.
     */
    boolean isSdRecing = false;
    /**
     * Result of the HEVC decoder search in onCreate; it is printed at the end of the debug overlay
     * text.
     */
    private boolean isSupport = false;
    /**
     * True when the drone reports record mode 2; onUpdateStatusBar uses it to choose status key 23
     * when there is no controller and the stream has EIS.
     */
    private boolean isSpon = false;
    /**
     * First-run WiFi hint view. Its remind button writes WFTipVisitKey with the inverse of the
     * check state, and onCreate reads that key the next time the screen opens.
     */
    private lgWifiTipsView wfTips;
    //设置
    private lxImg SetBtn;
    private lxTextImg WiFiStateImg;//WiFi信号强度
    private lxTextImg DroneStateImg;//无人机电池电量
    private lxTextImg CtrlStateImg;//遥控器电池
    //gps状态
    private lxTextImg GpsStateImg;//卫星数
    //信号强度显示图片
    private lxTextImg SigStateImg;//信号强度

    private TextView GeoWTx;
    private FrameLayout GeoWarnMsg;
    private lxBtn AlbumBtn;
    private ImageView GeoWLogo;
    /**
     * Full-screen overlay used for the capture flash; onScreenshot animates its alpha from 0 to
     * 0.8 and back to 0 over 300 ms.
     */
    private ImageView mCapturedView;
    private ImageView Recmodeimg;
    /**
     * Default background decoded once in onCreate and drawn by MyHandler's elxMsgShowDefBg case
     * when onResume finds the stream not playing.
     */
    private Bitmap mBitmap;

    //延迟拍摄模式
    public DelayModel RecMode = DelayModel.Normal;//默认延时模式
    /**
     * Current path mode. onSetGpsPathModelOpen and onSetPathModelAnima1 are its writers; map taps,
     * GpsEditView and the path buttons read it to decide what a tap does and what is shown.
     */
    private PathModel mPathModel = PathModel.Close;
    /**
     * True while the three path buttons are fanned out. With it set, TrackBtn and PointBtn choose
     * their mode; with it clear, the same buttons call onSetExitCruiseMode instead, so they double
     * as an exit.
     */
    private boolean PathModeIsOpen = false;
    /**
     * Last phone position reported by onLocationChanged, stored whatever the fix state.
     */
    private double pLat = 0.0;
    private double pLon = 0.0;

    private belbeNorUtil mMapUtil = belbeNorUtil.getInstance();//无人机位置信息
    /**
     * ModelBtn.mObj holds the current SelMode. onFindView sets it to Nil, so it is non-null from
     * then on, which onCntStateCbk requires before it tracks connection changes;
     * showModeSelectionWindow reads it to preselect the follow and orbit buttons.
     */
    private lxBtn ModelBtn;
    private lxBtn PhotoBtn;
    /**
     * TakeOffLandBtn.Flag true means the button lands, false that it takes off.
     * onSetTakeOffLandState writes it from each packet's takeoff state, and the click handler
     * branches on it.
     */
    private lxBtn TakeOffLandBtn;
    //开始录像按钮
    private lxBtn RecodeBtn;
    private lxBtn TrackBtn;
    private lxBtn LocationBtn;
    private lxBtn PointBtn;
    private lxBtn PathBtn;
    private lxBtn  CricleDelay;
    private lxBtn  SteepDelay;
    private lxBtn  DelayModeBtn;
    /**
     * mESclSlider is the zoom slider for EIS streams and mSclSlider the one for all others.
     * upDateScl shows one and hides the other on every refresh, so the visible slider follows the
     * stream type within about 10 ms.
     */
    private lxEISSclSlider mESclSlider;
    private lxSclSlider mSclSlider;
    /**
     * Floating zoom value shown while a slider is held or a pinch is running. upDateScl
     * repositions it for EIS or non-EIS streams and both slider callbacks show and hide it.
     */
    private TextView mSclText;
    /**
     * Its percent sets isPTZUp above 0.5 and isPTZDonw below 0.5 in every stick packet.
     * onSetPtzViewVisibility sets the view itself to GONE for any argument.
     */
    private lxPtzSlider mPtzSlider;
    //视频防抖 ----标定页面
    private lgConfigureEISView mConFigureEISView;
    //参数设置
    private lxSettingView       mSettingView;
    //视频防抖页面
    private lxSettingEISView    mESettingView;
    /**
     * RecText shows the elapsed time of a normal recording. RecPowertx and RecTime sit inside
     * StartRecLayout and show the time-lapse multiplier and the two-part countdown that MyThread
     * updates.
     */
    private TextView RecText ;
    private TextView RecPowertx ;
    private TextView RecTime ;
    private ImageView flightNotice;
    //返回键
    private lxImg ReturnBtn = null;

    /**
     * FunBtn0 toggles the drop-down. onSetFunBtnsOpen shows the VR icon on it while the menu is
     * closed and VR is on, and the closed-eye icon otherwise.
     */
    private lxImg FunBtn0 = null;
    private lxImg Vr3DBtn = null;
    private lxImg FlipBtn = null;
    private lxImg HiddenBtn = null;
    /**
     * Zoom scale background. upDateScl shows it only during a pinch on an EIS stream.
     */
    private lxImg sclImg = null;
    private static final String TAG = "ActStPlay";
    /**
     * Same text as the FirstLoad key that onCreate and mSetCfigCbk pass as a literal, so a rename
     * has to touch those literals too.
     */
    private static final String ePrefsFirstLoad = "FirstLoad";
    /**
     * Same text as the separate preferences file name that setDebugIsVisb and getDebugIsVisb open
     * directly.
     */
    private static final String ePrefsDebugKey = "eDebugKey";
    /**
     * Default preferences, loaded in onCreate before any flag is read. While it is null,
     * putBoolean does nothing and getBoolean returns false rather than the given default.
     */
    private SharedPreferences sharedPreferences = null;
    /**
     * Cleared on the first telemetry packet after creation, which then queues exits for a follow,
     * orbit or cruise mode still active from before. IsFirstStartCount is static and counts these
     * first packets across instances.
     */
    private boolean IsFirstStart = true;//判断是否是第一次开启
    private static final boolean isFirstStartAPP  = true;
    private  static  final  boolean showDebugtext = true;
    private static int IsFirstStartCount =0;
    /**
     * Debug overlay. Holding the GPS icon for 10 s toggles it through MyHandler, and the choice is
     * kept in its own preferences file so onFindView restores it next time.
     */
    private TextView debugtext;
    private lxImg flightNoticBtn = null;
    private FunMode mFunMode = FunMode.Show;
    /**
     * Whether the drop-down under FunBtn0 is open. onSetFunBtnsOpen is the single writer and also
     * updates the backdrop, FunBtn0's icon and the VR selection together.
     */
    private boolean mFunModeIsOpen = false;
    /**
     * Headless state as last agreed by two consecutive telemetry packets. It drives the ModelBtn
     * icon, the headless preselection in the mode menu, the exit on ModelBtn, status key 17 and
     * the delay button lock.
     */
    private boolean bHandless = false;
    //通信
    private lgPro mPro = lxSigPro.getLogicInstance();
    /**
     * Builds the command byte arrays and parses acknowledgement data. Its mGpsInFo is read
     * throughout the class as the latest drone telemetry, and its mCtrl carries the stick values
     * CmdThread packs every 50 ms.
     */
    private final lxMjxRule mRule = new lxMjxRule();

    private lxWiFiUtil mWiFiUtil = null;
    /**
     * Stick layout. 1 makes the left slider's y drive Leve and the right slider's y drive Htro;
     * any other value swaps them. It also picks the slider background images, starts from
     * lxCtrlSetView.loadMode and changes through the stick mode popup.
     */
    private int mCtrlMode = 2;
    private boolean isShowDefBg = false; // whether to show the default background
    //未开启eis图 默认
    private boolean showUnEisTips = false;
    /**
     * Set by the unlock confirmation. CmdThread copies it into mCtrl.isLock and clears it 500 ms
     * later while the queue is empty, so it acts as a short pulse in the stick packets rather than
     * a lasting state.
     */
    private boolean IsLockFlag    = false;
    private boolean RqFollowFlag = false;    // 请求带标
    /**
     * Lamp request pulse set by LampBtn and cleared by CmdThread after 500 ms with an empty queue,
     * in the same way as IsLockFlag.
     */
    private boolean IsLampFlag    = false;
    private FlyLog mFlyLog = FlyLog.getInstance();
    /**
     * Record of the current flight. check returns true when the new fix should be stored, and
     * mFlyLog.update then writes it; setPhone adds the phone position while a fix is present.
     */
    private final FlyLog.RecInFo mFlyLogRecInFo = new FlyLog.RecInFo();

    /**
     * Phone fix state from onLocationChanged. onCheckCanPoint refuses path missions while it is
     * false.
     */
    private boolean mHasGpsSingal = false;
    private boolean isTakerOffTipGpsLow = true;
    private boolean isPlayAnim = false;


    /**
     * Target state of the small map. The scale animation's end reads it, so if a second request
     * arrives while the first animation runs, the view ends in the state last asked for.
     */
    private boolean isMapOpen;
    /**
     * Edge detector for flight mode 12: true outside that mode, cleared inside it, so tipsView is
     * shown only on the first packet after entering.
     */
    private boolean isGPSFlag;
    /**
     * Set while a calibration image is shown in mConFigureEISView, so the image is cleared and the
     * view closed exactly once when the check ends.
     */
    private boolean isGeoFlag;
    /**
     * True while an app-side recording is running. MyThread shows RecText for a Normal recording
     * only while this is set.
     */
    private boolean isrecord;
    private String msg1;
    /**
     * Remote signal timeout in ms: 0 while signal is present, 2000 once it is lost. MyThread keeps
     * SigStaTime at the current time while this is 0, so the icon turns off 2000 ms after the
     * loss; for example, signal lost at t = 10000 turns it off just after t = 12000.
     */
    private long upsigstaTime;
    private TextView CloseText;
    private TextView StateText;
    private TextView  StateTipText;
    private TextView  StateReturnTipText;
    private View GpsViewLine;
    private View FunLine1;
    private View FunLine2;
    /**
     * First-launch flag from the FirstLoad key. While true, each connection and each successful
     * config reply queue the default fence and radius, and the first SetFence or SetRadius result
     * clears and stores it.
     */
    private boolean isFirstLoadAPP = true;
    /**
     * Taken from the curActuator field of each extended config reply; it decides whether the roll
     * adjustment entry appears in the EIS settings.
     */
    private boolean isyuntai;
    /**
     * When false, the mode menu drops its last slot.
     * model selects the gimbal message id (SetPtzCmd or SetPtzCmd1) and the record-button
     * behaviour, and it gates the fence check before settings open.
     */
    boolean model = true;
    /**
     * True while the finger stays inside the GPS icon after ACTION_DOWN; leaving the icon clears
     * it and cancels the pending 10 s message.
     */
    private boolean isSendMsg = false;
    //切换ui任务
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Layout units set by onSetLayout from the screen height Vy: TopViewH is 7%, idn 2% and BtnH
     * 122/1063 of it. With Vy = 1080 they are 75.6, 21.6 and about 123.95 px, the values used in
     * the worked examples below.
     */
    private float TopViewH = 0.0F;
    private float idn = 0.0F;
    private float BtnH = 0.0F;
    private float BtnW = 0.0F;
    /**
     * BtnY is the row of the path buttons computed in onSetCtrlViewLaout; BtnW is reused there for
     * the flight notice and its button widths.
     */
    private float BtnY = 0.0F;
    /**
     * Size of the small window, 1.5 by 1 times 20% of Vy. onSetPlayMapMode skips the map swap
     * while either is 0, so onSetLayout has to run before the first mode change.
     */
    private float LitVW = 0.0F;
    private float LitVH = 0.0F;
    private float TipImgH = 40.0F;
    /**
     * Width of the geo warning strip. onSetTopBarViewLaout computes it from FunBtn0's position and
     * onSetCtrlViewLaout reads it, so the top bar layout has to run first, as onSetLayout orders
     * it.
     */
    float GMsgW = 0.0F;
    /**
     * mConfirmPWindow is shared: every confirm, stick mode, submit and unlock popup replaces it,
     * and each callback dismisses whichever popup the field holds when the callback runs.
     */
    private PopupWindow mCheckTipWindow = null;
    private PopupWindow mConfirmPWindow = null;
    private PopupWindow mModeSelectionWindow = null;
    /**
     * When true, dismissing a confirm popup reopens the mode menu. It is set before a confirm
     * started from the menu and cleared on confirmation, so cancelling leads back to the menu.
     */
    private boolean ModeSelectionIsShow = false;
    /**
     * Calibration mode whose window is shown, -1 for none. showGeoCheckWindow ignores a repeat of
     * the same mode, and onGpsInFo resets it to -1 once the window is gone so a later request
     * shows it again.
     */
    private int mGeoCheckMode = -1;
    /**
     * False while the mode menu is open; MyThread then keeps DelayModeBtn disabled, and the menu's
     * dismiss listener restores it.
     */
    private boolean DelayEnable = true;
    private int ConnectState = -1;
    /**
     * Last non-empty distance, height and speed texts. They start as N/A, and the String overload
     * of setGpsInFoText keeps the previous text when given null or an empty value.
     */
    private String GpsDistanceText = "N/A";
    private String GpsHeightText = "N/A";
    private String GpsSpeedText = "N/A";
    // status bar text and background for each state key
    private final Map<String, lxBarInfo> mBarInfoList = new HashMap<String, lxBarInfo>() {
        {
            // Keys match the lxBarInfo constants. onUpdateStatusBar picks one key per call and
            // shows its string and background; a key missing from this table makes getBarInFo
            // return null and the bar is left unchanged.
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
            put("23", new lxBarInfo(com.fenronor.R.string.bar_state_sport1, com.fenronor.R.mipmap.topbg_3));
            put("20", new lxBarInfo(com.fenronor.R.string.bar_state_rcctrl, com.fenronor.R.mipmap.topbg_3));
            put("21", new lxBarInfo(com.fenronor.R.string.bar_state_appctrl, com.fenronor.R.mipmap.topbg_3));
            put("22", new lxBarInfo(com.fenronor.R.string.bar_state_connected, com.fenronor.R.mipmap.topbg_3));
        }
    };
    /**
     * FirstState arms the gear popup once a record mode of 1 or more has been seen, and recodemode
     * keeps the last mode, so the popup appears on a later change and not on the first report
     * after connecting.
     */
    private boolean FirstState = false;
    private int recodemode = 0;
    /**
     * File of the current app recording. onStartRecode sets it to null before choosing a new path,
     * and onStopRecode sends a media scan for it and saves it to the album 800 ms later.
     */
    private String mRecPath = null;
    /**
     * Time of the last one-second countdown tick in MyThread; the tick fires when more than 1000
     * ms have passed.
     */
    private long Startrectime = 0L;
    //延时录像显示
    private int StartrecDelay = 0;
    /**
	 * 是否开始录像了
     */
    private boolean isRecing = false;
    /**
     * True for a recording started in Normal mode or without a usable SD card; MyThread shows the
     * plain TF mm:ss text only then.
     */
    private boolean NormalRec = true;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity. For
     * an Android activity, that is the main thread.
     * Created without a looper argument, so it posts to the thread that builds the activity.
     */
    private Handler handler1 = new Handler();
    int num = 5;
    /**
     * While above 0, CmdThread sends no idle GPS packet and, counting from when the value became
     * positive, zeroes it after this many ms. onSubmitGpsPointDada sets it to the upload time plus
     * 2000, and confirming cruise adds another 2000.
     */
    private long UpCruiseTimeMs = 0L;
    /**
     * True while the cruise confirmation is open; CmdThread suppresses idle GPS packets meanwhile,
     * and the confirm popup's dismiss listener clears it.
     */
    private boolean isShowCruiseWd = false;
    /**
     * Time-lapse parameters parsed from the DelaySetopView texts in CommitBtn: time is in seconds
     * and power is the multiplier, which is also the StDelay value sent to the stream settings.
     */
    private int angle = 3;
    private int time = 60;
    private int speed = 1;
    private int direction = 0;
    private int course = 0;
    private int radious = 5;
    private int power = 5;
    /**
     * 60 * 5 gives 300.
     * DelayTime starts at 60 × 5 = 300, the default time times the default power, and is
     * recomputed as time × power when a delay mode is set.
     */
    private int DelayTime = 60 * 5;
    /**
     * The map type is chosen once, from the first location that is positive in both coordinates
     * and reported with state true.
     */
    private boolean isCheckMapType = true;

    private MapView googleMapView;
    private lgHraeSlider LHraeSl;
    private lgHraeSlider RHraeSl;
    /**
     * True while a scale animation runs; onSetMapViewState and onSetPlayMapMode return early until
     * the end listener clears it.
     */
    boolean isAnimal;
    private lxBtn LockBtn;
    private lxBtn  RecessDelay;
    private lxBtn  FreedomDelay;
    private ImageView DelayBackBtn;
    private lxBtn  ComBackBtn;
    private MapScaleView  mScaleView;
    /**
     * Arrival time of the previous frame; onStreamCbk turns the gap between frames into the link
     * icon level.
     */
    private long isPlaytime;
    private lxBtn  LampBtn;
    private lxBtn  RecModeBtn;
    private lxBtn MsgBtn;
    /**
     * Armed by a packet in flight mode 12. It lets onControlinFo offer the landing prompt and is
     * cleared when that prompt's callback runs, whatever the answer.
     */
    private boolean ishow;
    /**
     * True between pinch start (event 4) and pinch end (event 5). The scale callback updates
     * mESclSlider only while it is set, and upDateScl shows the readout.
     */
    private boolean isGues;
    private lxBtn  ImgSetBtn;
    private lxBtn  ImgSetBtn1;
    private lxBtn  AlbumBtn1;
    /**
     * Suppresses the over-1000 toast for 2 s after it is shown, through the runnable posted on
     * handler1.
     */
    private boolean isShowing;
    private lxStrokeText GpsInFoText;
    /**
     * True after at least one telemetry packet since the last connection. onCntStateCbk clears it
     * on any state other than 5, and the RC, app control and record status keys require it.
     */
    private boolean hasGpsInFoCbk = false;
    /**
     * Last aircraft fix taken while more than 7 satellites were reported. firstUp stays true until
     * the first such fix; after it, the map keeps drawing this fix when satellites drop or the
     * link goes.
     */
    private boolean firstUp = true;
    private float lyaw = -1;
    private float lFence = -1;
    private double lLat = -1;
    private double lLon = -1;
    /**
     * Return point from the last packet that flagged one. 0 in both means none has been seen, and
     * the 1000 distance check is then skipped.
     */
    private double ReturnLat = 0;
    private double ReturnLon = 0;
    /**
     * Flight mode seen during a time-lapse recording. A later packet with a different mode ends
     * the recording in onGpsInFo, and onStopRecode resets it to 0.
     */
    private int  DelayRecMode = 0;
    private int LoadMode = 0;//记录上一次的飞行模式
    /**
     * Two-step start of a time-lapse recording: CommitBtn sets isDelayRec, a stream config reply
     * in onCfgCbk sets isRecFlag, and the first packet with flight mode 14 or more while both are
     * set starts recording.
     */
    private boolean isDelayRec = false;
    private boolean  isRecFlag = false;
    private boolean  isfly = true;
    /**
     * True while a time-lapse recording with a non-Normal RecMode runs; onGpsInFo reacts to a
     * mid-recording mode change only then.
     */
    private boolean    isrec = false;
    /**
     * landtime times the landing prompt in onControlinFo; RetrunTime marks when the slow-return
     * condition last failed.
     */
    private long landtime =0;
    private long RetrunTime =0;
    private boolean showReturnPoint = false;  //显示返航点

    private enum SelMode {
        Nil,
        Follow,
        Point
    }
    /**
     * Last 'up' value from the control info. A change while the flight mode is 14 to 17 shows the
     * warn1 message.
     */
    private int defaultUp = 0;
    private boolean isCnt = false;// device is connected
    /**
     * Created in onCreate and cleared in finish. The onAddCmdInFo helpers lock its list with no
     * null check, so commands may be queued only between those two calls.
     */
    private CmdThread mCmdThread = null;
    private lxDialog mDialog = lxDialog.getInstance();

    /**
     * Callbacks that mRule raises while parsing serial data from onSrlDataCbk. onResume installs
     * this object as mRule.cmdCbk and finish removes it, so packets arriving after finish are not
     * handled here.
     */
    private lxMjxRule.CmdCbk mMjxRuleCmdCbk = new lxMjxRule.CmdCbk() {
        // TurnBackFlag and GpsPathFlag start at -1 so the first packet always counts as a change;
        // bHandlessFlag holds the previous packet's headless bit for the debounce in onGpsInFo.
        private int TurnBackFlag = -1;
        private int GpsPathFlag = -1;
        private int BeforMode = -1;
        private boolean bHandlessFlag = false;
        private boolean bIsIdling = false;//怠速

        // Handles the control info report: warns when 'up' changes during modes 14 to 17, arms the
        // landing prompt in mode 12, and offers a landing when a return is slow and low.
        @Override
        public void onControlinFo(lxMjxRule.ControlInfo mInfo) {
            if (mInfo.getup() != defaultUp && mRule.mGpsInFo.getFlightMode() > 13 && mRule.mGpsInFo.getFlightMode() < 18) {
                defaultUp = mInfo.getup();
                cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.warn1));
            }
            defaultUp = mInfo.getup();
            if (mRule.mGpsInFo.getFlightMode() == 12) {
                ishow = true;
            }

            // Non-short-circuit &, so every term is evaluated. The prompt needs speed1 below 125,
            // flight mode 3, altitude at most 15 and ishow. The else branch keeps landtime
            // current, so the condition must hold for over 1000 ms; if it holds from t = 0, the
            // first prompt comes on the first packet after t = 1000 and repeats each second until
            // answered.
            if (mInfo.getSpeed1() < 125 & mRule.mGpsInFo.getFlightMode() == 3 & mRule.mGpsInFo.getAltitude() <= 15 & ishow) {
                long i = System.currentTimeMillis();
                if (i - landtime > 1000) {
                    landtime = i;
                    showConfirmWindow(R.mipmap.land_nor, "", getString(R.string.confirm_view_landing_slider), getString(R.string.confirm_view_landslider), "", "", 0, new lxConfirmView.Callback() {
                        @Override
                        public void onlxConfirmViewCbk(lxConfirmView mView, int mResult) {
                            // A confirmation queues setCmd 8 twice. The dismiss and the clearing
                            // of ishow run for either answer, so after a refusal the prompt needs
                            // mode 12 again to be re-armed.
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

        // Shows the gimbal check tip only before takeoff, and sets its mode to 2 after takeoff and
        // 1 before, so the tip view has the right mode whenever it appears.
        @Override
        public void onPtzInFo(lxMjxRule.PtzInFo mInfo) {
            boolean bCk = mInfo.isPtzCk();
            Log.d("ActStPlay", "onPtzInFo: " + bCk);
            mPtzCheckTips.setMode(mRule.mGpsInFo.isTakeroffState() ? 2 : 1);
            mPtzCheckTips.setVisibility((bCk && !mRule.mGpsInFo.isTakeroffState()) ? View.VISIBLE : View.GONE);
        }

        // Main telemetry handler, run for each GPS info packet. It updates the return point, tips,
        // buttons, icons, map and flight log, and drives time-lapse exits and starts. Several
        // blocks compare this packet with values left by the previous one, so their order matters.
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
            // Only while model is false: losing all satellites while unlocked arms a one-shot
            // message, shown on the first packet that reports 7 or more satellites again.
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
            // The gimbal controls in the EIS settings are enabled only while connected and while
            // the drone reports the lock bit.
            mESettingView.onSetPtzEnableState(isCnt && (mRule.mGpsInFo != null) && mRule.mGpsInFo.isLock());

            // Entry edge into flight mode 18: 1 only when LoadMode, the previous packet's mode,
            // was not 18. For example modes 2, 18, 18 prompt once, on the second packet, with
            // dialog 107.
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

            // Maps the flight mode onto local flags: 4 gives Follow and ends a follow request, 5
            // Point, 9 and 10 calibration modes 1 and 2, 11 the landing flag, 12 the satellite
            // check flag, 6 the path flag; 3 also marks a return.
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

            // A packet flagged as return point stores its position. Later packets, while a
            // time-lapse mode is chosen, measure the drone's distance from it and toast when over
            // 1000, at most once every 2 s.
            if (bReturnPoint) {
                ReturnLat = mLato;
                ReturnLon = mLito;
            } else {
                if ((ReturnLat != 0.0) & (ReturnLon != 0.0) & (!isShowing)) {
                    if (RecMode != DelayModel.Normal) {
                        double calDis = lxGps.Distance(new lxGps.lxLoc(ReturnLon, ReturnLat), new lxGps.lxLoc(mLito, mLato));
                        if (calDis > 1000.0) {
                            cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.over1000m));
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

            // onSetStateTipText shows text only for 1, so a level-2 low-power report clears the
            // tip line rather than showing a second message.
            onSetStateTipText(mInfo.isLowPower2() ? 2 : mInfo.isLowPower1() ? 1 : 0); //电量警告

            if (mFlightMode == 3) {
                // Because RetrunTime is reset whenever the condition fails, tip 1 needs 8000 ms of
                // continuous mode 3 with the reported speed at most 5.
                if (mSpeed <= 5 && ((System.currentTimeMillis() - RetrunTime > 8000))) {
                    onSetReturnStateTipText(1);
                } else {
                    RetrunTime = System.currentTimeMillis();
                    onSetReturnStateTipText(0); //状态警告
                }
            } else {
                RetrunTime = System.currentTimeMillis();
                onSetReturnStateTipText(0); //状态警告
            }
            // The lock button follows the packet's lock bit, subject to a controller being present
            // and app control being on.
            onSetLockBtnVisibility(bLock); //安全开关


            // Headless debounce: bHandless takes the new bit only when it equals the previous
            // packet's bit. For example bits true, false, false switch it to false on the third
            // packet, so one stray packet does not flip it.
            boolean bHandlefA = mInfo.isHandlessMode();
            if (bHandlessFlag == bHandlefA) {
                bHandless = bHandlefA;
            }
            bHandlessFlag = bHandlefA;

            onSetSelModeState(mSelMode);

            // The lamp button is offered only outside calibration, and still needs a controller
            // and app control.
            onSetLampBtnVisibility(mCheckMode == 0); //闪灯按钮

            LampBtn.setSel(mInfo.isLightOn()); //闪灯状态

            // The check mode is kept on MsgBtn's tag so its click can reopen the matching
            // calibration window.
            MsgBtn.setTag(mCheckMode);
            {
                GeoWarnMsg.setVisibility(bErr ? View.VISIBLE : View.GONE);
            }

            // A calibration mode opens its window, which showGeoCheckWindow ignores if already
            // shown for that mode; mode 0 closes any open window.
            if (mCheckMode != 0) {
                showGeoCheckWindow(mCheckMode);
            } else {
                if (mCheckTipWindow != null && mCheckTipWindow.isShowing()) {
                    mCheckTipWindow.dismiss();
                }
            }

            // Once the window is gone, mGeoCheckMode returns to -1 so the next calibration request
            // shows the window again.
            if (mCheckTipWindow == null || !mCheckTipWindow.isShowing()) {
                mGeoCheckMode = -1;
            }

            Log.d("ActStPlay", "checkMode: " + mCheckMode);
            // The configure view shows image 2 for check mode 2 and 1 otherwise; isGeoFlag makes
            // the reset to 0 and the closing happen once when the check ends.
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


            // Passes the takeoff state and whether the mode is 11; after takeoff the button shows
            // the land images.
            onSetTakeOffLandState(bTakeoff, (lLgp));//一键起飞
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
            // Acts only when the return state changes. Starting a return clears markers, closes
            // path editing and the mode menu. Either way the queued SetTurnBack or ExitTurnBack
            // entries are removed, since the reported state shows the command took effect.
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

            // Leaving flight mode 6 clears the markers and closes path editing once; entering it
            // only records the flag.
            if (GpsPathFlag != (bCercle ? 1 : 0)) {
                GpsPathFlag = (bCercle ? 1 : 0);
                if (!bCercle) {
                    onSetCleanMarkerList();
                    onSetGpsPathModelOpen(PathModel.Close, false, 0);
                }
            }
            // The clamp to 19 is local to the icon text; mRule.mGpsInFo keeps the raw count used
            // by the status bar and the map checks.
            if (mSv >= 19) {
                mSv = 19;
            }
            Log.d("ActStPlay", "onGpsInFo: " + mSv);
            GpsStateImg.setState(mSv > 0 ? 1 : 0);
            GpsStateImg.setText(mSv > 0 ? (mSv + "") : "N/A");
            DroneStateImg.setState((int) mVlc);
            // Controller battery and signal show 0 under app control or with no signal. Losing
            // signal starts the 2000 ms icon timeout rather than turning the icon off at once.
            CtrlStateImg.setState((!mInfo.isAppCtrl() && mSigSa > 0) ? mCtrl : 0); //手柄电量
            if (!mInfo.isAppCtrl() && mSigSa > 0) {
                upsigstaTime = 0;
                SigStateImg.setState(1);
            } else {
                if (upsigstaTime == 0) {
                    upsigstaTime = 2000;
                }
            }
            // Link icon from distance: (int)(5 - d / 100), so 150 gives 3, 0 gives 5 and 600 gives
            // -1. onStreamCbk also writes this icon from frame gaps, so whichever runs last sets
            // it.
            WiFiStateImg.setState((int) ((float) 4 - mDistant / 100 + 1));
            onUpdateStatusBar();
            setGpsInFoText(mDistant, mAltitude, mSpeed, mInfo.getVoltageFloat()); //设置信息栏
            // With more than 7 satellites the map and the last good fix are updated together;
            // otherwise the last good fix is redrawn, once one exists.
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
            // LogState turns the first takeoff packet after a reset into the start of a new
            // record; the record is then checked on every packet, flying or not.
            if (bTakeoff) {
                if (LogState == 0) {
                    LogState = 1;
                    // A new flight starts its own maxima.
                    mFlyLogRecInFo.clean();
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

            // First packet after creation: exits a follow or orbit still active and, if the drone
            // is in mode 6, exits cruise as well.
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

        // Photo button on the remote: takes the same screenshot as PhotoBtn and, when not
        // recording, returns the record button to photo mode.
        @Override
        public void onPhoto(byte mKid) {
            Log.d("ActStPlay", "mMjxRuleCmdCbk: 抓拍");
            onScreenshot();
            if (!RecodeBtn.getSel()) {
                RecModeBtn.setSel(false);
                InitRecBtn();
            }
        }


        // Record button on the remote: refused with warn1 in modes 14 and up or in Freedom;
        // otherwise it toggles recording, selecting video mode before a start so the record button
        // shows the video images.
        @Override
        public void onRecord(byte mKid) { //录像回传
            Log.d("ActStPlay", "录像回传=" + mRule.mGpsInFo.getFlightMode() + " " + (RecMode == DelayModel.Freedom) + " " + RecodeBtn.getSel());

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
    /**
     * Runs on the UI thread after a queued command ends: after its last send in Count mode or on
     * timeout in Times mode. The follow button uses it to queue SetFollow only after the phone
     * position has been sent.
     */
    public interface SendCmdEndCbk {
        void onSendCmdEndCbk(lxCmdInFo cmdInFo); // callback that fires when the command has been sent
    }

    /**
     * Which view fills the screen; stored as ChanglView's tag and read through
     * onCheckPlayAndMapMode.
     */
    enum PlayMapMode {
        Play,
        Map
    }

    /**
     * Stores the debug overlay choice in a separate preferences file with a synchronous commit;
     * any exception is printed and the value is lost.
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
     * Reads the same flag from that file; any exception yields false, so the overlay starts
     * hidden.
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
     * Writes one flag to the default preferences with apply, which returns before the disk write
     * finishes.
     */
    private void putBoolean(String key, boolean value) {
        if (sharedPreferences == null) return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Returns false, not the given default, while preferences are not loaded.
     */
    private boolean getBoolean(String key, boolean defaultValue) {
        if (sharedPreferences == null) return false;
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Order matters: preferences before the flags, views before the map utility and layout, layout
     * before onSetPlayMapMode because it needs LitVW and LitVH, and the command thread before
     * anything is queued.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_stplay);
        isSupport = isHEVCSupported();
        Log.e("ActStPlay", "ON CREATE Actstplay");


        mBitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.ctrl_bg);
        mFlyLog.init(this);
        mFlyLogRecInFo.clean();
        mFlyLogRecInFo.setStartTimeMs(System.currentTimeMillis());

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        wfTipsVit = getBoolean("WFTipVisitKey", true); // whether the WiFi hint may be shown
        boolean isMainSrv = getBoolean("IntroVISIT", true); // whether the intro has not been shown yet
        wfTipsVit = wfTipsVit && !isMainSrv; // the WiFi hint is only shown once the intro has been shown
        isFirstLoadAPP = getBoolean("FirstLoad", true); // whether this is the first app launch
        putBoolean("IntroVISIT", false); // record that the intro has been shown

        onFindView();
        mWiFiUtil = lxWiFiUtil.getInstance();
        mWiFiUtil.onCreate(this);
        mMapUtil.onCreate(this, savedInstanceState, mMapView, googleMapView, Vy);
        onSetLayout();
        // Starts on the normal map style and in play mode with the camera at its default place.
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

    /**
     * Connects and installs the callbacks each time the screen returns. When connected, or when
     * the stream state is not 2, it restarts the stream and starts the config poll.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initLgLib();
        if (mWiFiUtil != null) mWiFiUtil.onResume();
        mMapUtil.onResume();

        // mRule passes parsed packets to mMjxRuleCmdCbk only once this is set.
        mRule.cmdCbk = mMjxRuleCmdCbk;

        int state = mPro.CntState();
        if (state == 5 || mPro.StState() != 2) {
            ReceiveEis = false;
            mPro.StPlay(-1);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The poll reposts itself every 1000 ms after a first 100 ms delay and stops
                    // once ReceiveEis turns true or the activity is destroyed.
                    if (ReceiveEis) return;
                    onGetDevConfig();
                    mHandler.postDelayed(this, 1000); // ask again every second until the config is received
                }
            }, 100);
            // isCnt is updated here only inside this branch; onCntStateCbk keeps it current
            // afterwards.
            isCnt = state == 5;
        }

        onSetImgSetEnable(!RecodeBtn.getSel() && mPro.CntState() == 5);
        mESettingView.onSetPtzEnableState(isCnt && mRule.mGpsInFo != null && mRule.mGpsInFo.isLock());
        Log.e("ActStPlay", "ON resume Actstplay  "+isCnt+"  "+mPro.CntState());
        isShowDefBg = true;
        Log.d("ActStPlay", "onResume: "+(mPro.CntState() != 5 || mPro.StState() != 2));
        // 4098 is MyHandler's elxMsgShowDefBg, which draws the default background once while
        // isShowDefBg is true.
        if(!(mPro.CntState() == 5 && mPro.StState() == 2)){
            mHandler.sendEmptyMessage(4098);
        }
        // After 800 ms, an SD recording already running, seen as RecTimes above 0, selects the
        // record button and disables photo, so the UI matches a recording started earlier.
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
        isGues = false;
        if(mWiFiUtil != null) mWiFiUtil.onPause();
        super.onPause();
    }


    private boolean isHraeEnable = false;// whether app control is enabled (default off)
    /**
     * Handles the four buttons of the mode menu. The menu is dismissed first, which re-enables
     * DelayModeBtn through its dismiss listener before any confirm popup appears.
     */
    private lxVTextBtn.OnClick mModeSelectionCbk = new lxVTextBtn.OnClick() {
        @Override
        public void lxVTextBtnOnClick(lxVTextBtn vSelect) {
            mModeSelectionWindow.dismiss(); // close this tip


            boolean isSel = vSelect.isSelect();
            // App control can be switched only in play mode. Enabling goes through a confirm
            // popup: 1 enables, 2 opens the stick mode settings, any other value reopens the menu.
            // Disabling needs the drone to allow closing app control.
            if (vSelect.getId() == R.id.ModeSelViewCtrlBtn && onCheckPlayAndMapMode(PlayMapMode.Play)) {
                if (!isHraeEnable) {// not enabled - this action switches it on
                    ModeSelectionIsShow = true;
                    showConfirmWindowCtrl(new lxConfirmView.Callback() {
                        @Override
                        public void onlxConfirmViewCbk(lxConfirmView confirmView, int sel) {
                            Log.d("ActStPlay", "onlxConfirmViewCbk: " + sel);
                            ModeSelectionIsShow = false;
                            mConfirmPWindow.dismiss();// close this tip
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

                    // Both ends pass: 5 and 30 continue, while 4.9 or 30.1 get the metric or feet
                    // message depending on the unit choice.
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
                                        if (sel != 0) {
                                            ModeSelectionIsShow = false;
                                            vSelect.Select(true);
                                            Log.i("ActStPlay", "onlxConfirmViewCbk: 确定跟随");

                                            // The position is sent three times, and SetFollow is
                                            // queued from that command's end callback, so follow
                                            // starts only after the mark has gone out.
                                            if (mSetCfig.hasContrler() && isHraeEnable) { // send the phone's position before entering follow
                                                RqFollowFlag = true;
                                                lxGps.lxLoc loc = mMapUtil.getCurLocation();
                                                if(loc == null){
                                                    loc = new lxGps.lxLoc();
                                                }
                                                float gps = mMapUtil.getAccuracy();
                                                int mGps = 0;
                                                // Accuracy below 50 sends flag 3, 50 or more sends
                                                // 0. -1, meaning no accuracy, would pass the first
                                                // test, so it is forced back to 0; for example 12.5
                                                // gives 3 and -1 gives 0.
                                                if (gps >= 50f) {
                                                    mGps = 0;
                                                } else {
                                                    mGps = 3;
                                                }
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
                                        mConfirmPWindow.dismiss();// close this tip
                                    }
                                });
                    }
                } else {
                    // Tapping a selected follow button marks it unselected at once and queues the
                    // exit; the reported mode later confirms it.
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
                    // The tip text shows 5 converted to the chosen units.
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

            // Headless uses the same setCmd 1 for entry and exit, sent twice at 200 ms; the
            // drone's reported headless bit decides the shown state.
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
    private boolean ReceiveEis = false; // whether the device config has been received
    /**
     * mFlipCount frames are dropped after each stream config, 6 at a time. mW and mH hold the last
     * frame size, and a change resets the zoom before the frame is drawn.
     */
    private int mFlipCount = 0,mW = 0,mH = 0;

    /**
     * 1 after each config request; the first support-state reply then sends the SD resolution back
     * once and sets it to 0.
     */
    private int isSetCfigFlag = 1;
    private int streamFlag = 1;
    /**
     * Extended config parsed from support-state and set-state replies. Its hasContrler and hasPtz
     * gate the stick, lamp, lock and gimbal views and the width of the mode menu.
     */
    private final lgPro.lgExtendCfg.Mjx mSetCfig = new lgPro.lgExtendCfg.Mjx();
    private MyThread mThread = null;
    //延时录像显示
    private int Delaynum = 0;
    private long Rectime = 0; // recording time

    /**
     * GPS flag byte of the last idle GPS packet, 0 or 3; shown in the debug overlay.
     */
    private int mhasgps = -1; // -1: unknown
    /**
     * 1 when the last cycle sent an idle GPS packet, 0 when it sent a queued command.
     */
    private int cmd = 0; // last operation command

    /**
     * Result callback handed to mRule's command builders; mRule calls it when a reply for that
     * message id arrives.
     */
    private lxMjxRule.ResultCbk mSetCfigCbk = new lxMjxRule.ResultCbk() {
        private lxMjxRule.MsgId oldMsg = null;// previously handled command
        private long timeMs = 0;
        @Override
        public void onCmdResultCbk(lxMjxRule.MsgId msg, boolean isOk, byte code) {
            // Every queued entry with this id is removed, duplicates included, before the repeat
            // filter below, so even a reply that is then ignored still clears the queue.
            if (mCmdThread != null) { // stop resending this command
                mCmdThread.stopCmd(msg);
            }

            long curMs = System.currentTimeMillis();
            long pasMs = curMs - timeMs;
            timeMs = curMs;
            // With the default 350 ms cycle the window is 525 ms. timeMs is updated before the
            // test, so replies for one id arriving 400 ms apart keep being dropped until a gap of
            // 525 ms or a different id.
            if (oldMsg == msg && pasMs < 1.5f * lxCmdInFo.eCycleTime) { // ignore a repeated result for the same command within 1.5 cycles
                return;
            }
            oldMsg = msg;
            // Every reply that passes the filter closes the loading dialog, whatever command
            // opened it.
            mDialog.close();

            if (msg == MsgId.UpCruise) { // cruise points uploaded
                onSubmitGpsPointCbk(isOk);
            } else {
                // The result is not checked here, so a failed fence or radius on first launch
                // shows no error.
                if (isFirstLoadAPP && (msg == MsgId.SetFence || msg == MsgId.SetRadius)) {// on first launch the fence result only clears the first-launch flag
                    Log.d("ActStPlay", "设置围栏: oK");
                    isFirstLoadAPP = false;
                    putBoolean("FirstLoad", isFirstLoadAPP);
                } else {
                    // getErrorId gives a string resource id or 0. Errors that need a dialog use id
                    // 102; the rest become a toast.
                    int iHasErr = lxMjxRule.getErrorId(msg, isOk, code, (byte) -1);
                    if (iHasErr != 0) {
                        if (lxMjxRule.isShowDialog(iHasErr)) {
                            mDialog.showPromptOk(ActStPlay.this, ActStPlay.this, 102, getString(iHasErr));
                        } else {
                            cybeRel.lgShowMsg(ActStPlay.this, getString(iHasErr));
                            // setting the fence failed: save the current fence flag
                            if (msg == MsgId.SetFence) {
                                SharedPreferences.Editor mEditor = mConFigureEISView.mPrefsd.edit();
                                mEditor.putBoolean("eNHKey", mConFigureEISView.isNew);
                                boolean suc = mEditor.commit();
                                Log.d("ActStPlay", "保存: " + (suc ? "成功" : "失败") + " : " + mConFigureEISView.isNew);
                            }
                        }
                    } else {
                        // A successful cruise start appends the aircraft position to the map line.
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

    /**
     * Stops a view recording and queues exits for orbit, follow or cruise when the drone reports
     * flight mode 5, 4 or 6.
     */
    @Override
    protected void onStop() {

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

    /**
     * Tears down in order: command thread, refresh thread, pending messages, mRule callback, then
     * disconnects and detaches mPro. Commands still in the queue go with the thread.
     */
    @Override
    public void finish() {
        //关闭线程
        destroyCmdThread();
        //关闭一些任务
        stopMThread();

        cybeRel.lgMsgCancel();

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
        // Removes all posted runnables, which also ends the config polls started in onResume and
        // onCntStateCbk.
        mHandler.removeCallbacksAndMessages(null);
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
     * Shows (true) or hides the flight notice and its button. Only true clears the tip flag. False
     * leaves it unchanged.
     */
    private void onFlightShow(boolean isNull) {
        flightNotice.setVisibility(isNull ? View.VISIBLE : View.GONE);
        flightNoticBtn.setVisibility(isNull ? View.VISIBLE : View.GONE);
        if (isNull) {
            showUnEisTips = false;
        }
        Log.e("ActStPlay", "onfilightshow==" + isNull);
    }

    /**
     * Back handling, one layer per press: EIS settings, configure view, hidden controls (shown
     * again), settings view. Otherwise it exits any mission, stops recording and finishes with
     * result 1, waiting 1500 ms first while an SD recording runs.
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

        // During an SD recording with a time-lapse mode chosen, the active mode 14 to 17 gets its
        // exit command and the UI returns to Normal before the delayed finish.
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

    /**
     * Binds views and gives each button its normal and selected images. It ends by setting
     * listeners, which reference nearly every view, so every view must be bound before that call.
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
        debugtext.setVisibility(getDebugIsVisb(this) ? View.VISIBLE : View.GONE);

        tipsView = (NoGpsTipsView) findViewById(R.id.ActStPlayNoGps);
        tipsView.setVisibility(View.GONE);

        wfTips = (lgWifiTipsView) findViewById(R.id.ActStPlayWfTips);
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
        isHraeEnable = false;
        LHraeSl = (lgHraeSlider) findViewById(R.id.ActStPlayCtrlLHraeSl);
        RHraeSl = (lgHraeSlider) findViewById(R.id.ActStPlayCtrlRHraeSl);

        TopBarView = (FrameLayout) findViewById(R.id.ActStPlayTopBarView);
        TopLine = findViewById(R.id.ActStPlayTopBarViewLine);

        ReturnBtn = findViewById(R.id.ActStPlayReturnBtn);
        ReturnBtn.Init(false, R.mipmap.home_nor, R.mipmap.home_sel);

        StateText = (TextView) findViewById(R.id.ActStPlayStateText);


        GpsStateImg = (lxTextImg) findViewById(R.id.ActStPlayGpsStateImg);
        // States 0 and 1 pick the off and on images; the text starts as N/A until a packet reports
        // satellites.
        GpsStateImg.Set("N/A", -1, new int[]{R.mipmap.topgpssing_off, R.mipmap.topgpssing_on});

        DroneStateImg = (lxTextImg) findViewById(R.id.ActStPlayDroneStateImg);
        // Five images for states 0 to 4, matching the battery levels from each packet.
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
        // Sets mObj to Nil before Init; onCntStateCbk needs a non-null mObj. The Init after it
        // sets the plain menu icon.
        onSetSelModeState(SelMode.Nil);
        ModelBtn.Init(false, R.mipmap.menufun_nor, R.mipmap.menufun_sel);
        ComBackBtn = (lxBtn) findViewById(R.id.ActStPlayComBackBtn);
        ComBackBtn.Init(false, true, R.mipmap.gohome_nor, R.mipmap.gohome_sel);
        TakeOffLandBtn = (lxBtn) findViewById(R.id.ActStPlayTakeOffLandBtn);
        onSetTakeOffLandState(false, false);

        LockBtn = (lxBtn) findViewById(R.id.ActStPlayLockBtn);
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
        // Hides the notice without touching showUnEisTips.
        onFlightShow(false);

        Uri uri = Uri.parse("res://com.fenronor/" + R.mipmap.map_icon);
        MapOpenBtn.setImageURI(uri);
        Uri uri1 = Uri.parse("res://com.fenronor/" + R.mipmap.map_close);
        MapClosBtn.setImageURI(uri1);


        // Loads the saved stick mode into mCtrlMode and sets the slider backgrounds from it in one
        // step.
        onSetHraeSlBgImg(mCtrlMode = lxCtrlSetView.loadMode(this));

        LHraeSl.setEnMg(new lgHraeSlider.lgb4(false, false, false, true));
        RHraeSl.setEnMg(new lgHraeSlider.lgb4(false, false, true, false));

        // Settings buttons start disabled until a connection reports state 5.
        onSetImgSetEnable(false);
        onSetFunBtnsOpen(mFunModeIsOpen);
        // Null arguments select the String overload and keep the N/A defaults.
        setGpsInFoText(null, null, null, null);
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

                        // 4097 is MyHandler's elxMsgLongClick, which toggles the debug overlay
                        // after the 10 s hold.
                        mHandler.sendEmptyMessageDelayed(4097, 10000);
                        Log.d("ActStPlay", "onTouch: 按下");
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:

                        Log.d("ActStPlay", "onTouch: " + x + "/" + y + "  " + GpsStateImg.getWidth() + "/" + GpsStateImg.getHeight() + " 弹起");
                        mHandler.removeMessages(4097);

                        break;

                    case MotionEvent.ACTION_MOVE:


                        if (isSendMsg) {
                            // Leaving the icon's bounds cancels the long press; isSendMsg stops
                            // the test from repeating on later moves.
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


                // Returns true for every event, so the icon receives no click of its own.
                return true;
            }

        });
    }


    //**>>>>>>> [ui] layout <<<<<<<<**//
    private void InitStartDelayUI(boolean sel) {//是否选中
        // true hides the normal record controls and shows the back button and close hint used
        // during a time-lapse; false restores them and leaves DelayFunview as the caller sets it.
        if (sel) {
            DelayModeBtn.setVisibility(View.GONE);
            RecModeBtn.setVisibility(View.GONE);
            ImgSetBtn1.setVisibility(View.GONE);
            RecodeBtn.setVisibility(View.GONE);
            DelayBackBtn.setVisibility(View.VISIBLE);
            DelayFunview.setVisibility(View.GONE);
            CloseText.setVisibility(View.VISIBLE);
        } else {
            DelayModeBtn.setVisibility(View.VISIBLE);
            RecModeBtn.setVisibility(View.VISIBLE);
            ImgSetBtn1.setVisibility(View.VISIBLE);
            RecodeBtn.setVisibility(View.VISIBLE);
            DelayBackBtn.setVisibility(View.GONE);
            CloseText.setVisibility(View.GONE);
        }
    }

    /**
     * The record button shows the photo images while RecModeBtn is unselected and the video images
     * when selected. With model false the click handler then takes a photo or records to match.
     */
    private void InitRecBtn() {
        if (!RecModeBtn.getSel()) {
            RecodeBtn.Init(false,R.mipmap.pic_nor,R.mipmap.pic_sel);
        } else {
            RecodeBtn.Init(false, true,R.mipmap.video_nor,R.mipmap.video_sel);
        }
    }


    /**
     * Layout 1 swaps the two slider backgrounds; every other value keeps the left and right images
     * in place.
     */
    private void onSetHraeSlBgImg(int layOut){
        if (layOut == 1){
            LHraeSl.setBgImg(R.mipmap.slider_rbg);
            RHraeSl.setBgImg(R.mipmap.slider_lbg);
        }else{
            LHraeSl.setBgImg(R.mipmap.slider_lbg);
            RHraeSl.setBgImg(R.mipmap.slider_rbg);
        }
    }

    /**
     * Interface is set before Connect so connection callbacks reach this activity from the start.
     */
    private void initLgLib() {
        mPro.Interface = this;
        mPro.Connect("172.16.11.1");
    }
    /**
     * Computes the base units, sizes the full-screen overlays, then lays out the play view, top
     * bar, controls and map in that order, since the control layout reads GMsgW from the top bar.
     */
    private void onSetLayout() {
        Lg.d("ActStPlay", "横屏 WxH:%.0fx%.0f", Vx, Vy);
        TopViewH = 0.07f * Vy;
        idn = 0.02f * Vy;
        BtnH = 122f * Vy / 1063f;
        cybeRel.setViewFLayout(0, 0, Vx, Vy, CtrlMainView);
        cybeRel.setViewFLayout(0, 0, Vx, Vy, mESettingView);
        cybeRel.setViewFLayout(0, 0, Vx, Vy, mSettingView);
        cybeRel.setViewFLayout(0, 0, Vx, Vy, mConFigureEISView);
        cybeRel.setViewFLayout(0, 0, Vx, Vy, mCapturedView);
        // The scale bar sits bottom-right, two buttons and two gaps in from the right edge.
        cybeRel.setViewFLayout(Vx - BtnH*2 - idn*2, Vy - BtnH, BtnH, BtnH, mScaleView);
        cybeRel.setViewFLayout(0, 0, Vx, Vy, tipsView);
        cybeRel.setViewFLayout(0, 0, Vx, Vy, wfTips);
        cybeRel.setViewFLayout(0, 0, Vx, Vy, mPtzCheckTips);
        cybeRel.setViewFLayout(0,0,Vx,Vy,PtzRollView);

        onSetPlayViewLayout();
        onSetTopBarViewLaout();
        onSetCtrlViewLaout();
        onsetMapViewLaout();
    }
    private void onSetPlayViewLayout(){
        // Text heights are 5% and 3.5% of Vy; the debug text gets two lines just below the top
        // bar.
        float recTextTextSize = 0.05f * Vy;
        float debugTextTextSize = 0.035f * Vy;
        {
            //预览界面调整
            cybeRel.setViewFLayout(0, 0, Vx, Vy, mPlyView);
            cybeRel.setViewFLayout(0, TopViewH, Vx, recTextTextSize, RecText);
            cybeRel.setViewFLayout(0, TopViewH, Vx, debugTextTextSize*2, debugtext);

            RecText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, recTextTextSize * 0.7f);
            RecText.setPadding(0, 0, (int)idn, 0);

            debugtext.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, debugTextTextSize * (cybeRel.isPad(this) ? 0.5f : 0.7f));
            debugtext.setPadding((int)idn, 0, (int)idn, 0);
        }
    }
    /**
     * Top bar, traced for 1920 by 1080: TopViewH 75.6, iconw 103.95, setW 167.15. sl starts at
     * 1920 - 6 × 103.95 - 167.15 = 1129.15; the GPS icon is 22.68 wider and shifted left, the next
     * four icons follow, FunBtn0 lands at 1648.9 and SetBtn fills 1752.85 to 1920.
     */
    private void onSetTopBarViewLaout(){
        float backW = BtnH + idn*2;//返回按钮 + 间隔
        float setW = BtnH + idn*2;//设置按钮 + 间隔
        float stateTextW = (Vx - backW) / 2;
        float iconw = 110f*TopViewH/80f;//图标按钮宽
        {
            cybeRel.setViewFLayout(0, 0, Vx, TopViewH, TopBarView);
            cybeRel.setViewFLayout(0, TopViewH - 1, Vx, 1, TopLine);
            cybeRel.setViewFLayout(0, 0, backW, TopViewH, ReturnBtn);
            cybeRel.setViewFLayout(0+backW, 0, stateTextW, TopViewH, StateText);

            float sl = Vx - iconw*6 - setW;
            float gpsExtra = TopViewH*0.3f;
            float gpsW = gpsExtra + iconw;
            cybeRel.setViewFLayout(sl -= gpsExtra, 0, gpsW, TopViewH, GpsStateImg);
            cybeRel.setViewFLayout(sl += gpsW, 0, iconw, TopViewH, DroneStateImg);
            cybeRel.setViewFLayout(sl += iconw, 0, iconw, TopViewH, CtrlStateImg);
            cybeRel.setViewFLayout(sl += iconw, 0, iconw, TopViewH, SigStateImg);
            cybeRel.setViewFLayout(sl += iconw, 0, iconw, TopViewH, WiFiStateImg);
            sl += iconw;
            // Width left for the geo warning strip, e.g. 1648.9 - 21.6 - 123.95 = 1503.35.
            GMsgW = sl - idn - BtnH;
            cybeRel.setViewFLayout(sl, 0, iconw, TopViewH, FunBtn0);
            cybeRel.setViewFLayout(sl + iconw, 0, setW, TopViewH, SetBtn);

            float diff = iconw * 0.1f;
            float linew = iconw - diff * 2;
            cybeRel.setViewFLayout(0, 0, Vx, Vy, FunBtnsBgView);
            // the drop-down function panel sits right under FunBtn0
            cybeRel.setViewFLayout(sl, TopViewH, iconw, TopViewH*3, FunBtnsView);
            float starth = 0;
            cybeRel.setViewFLayout(0, starth, iconw, TopViewH, HiddenBtn);
            starth += TopViewH;
            cybeRel.setViewFLayout(diff, starth, linew, 1, FunLine1);
            cybeRel.setViewFLayout(0, starth, iconw, TopViewH, Vr3DBtn);
            starth += TopViewH;
            cybeRel.setViewFLayout(diff, starth, linew, 1, FunLine2);
            cybeRel.setViewFLayout(0, starth, iconw, TopViewH, FlipBtn);
            // Only the last four entries are non-zero, so only one pair of corners is rounded, by
            // a tenth of the icon width.
            float[] radius = {0, 0, 0, 0, diff, diff, diff, diff};
            cybeRel.setRadius(0x99999999, 0, 0,radius, FunBtnsView);

            {
                int padding = (int)(0.2f*TopViewH);
                StateText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 0.5f * TopViewH);
                StateText.setPadding(padding, 0, padding, 0);
            }
        }
    }


    /**
     * Control layout. _l is three buttons plus two gaps high, _s a button plus two gaps wide, VH
     * 90/1063 of Vy. With Vy 1080 these are 415.05, 167.15 and 91.44, and mTop = (1080 - 415.05) /
     * 2 - 75.6 = 256.875 centres the photo column below the top bar.
     */
    private void onSetCtrlViewLaout() {
        float ViewH = Vy - TopViewH;
        float _l = BtnH * 3 + idn * 2;
        float _s = idn * 2 + BtnH;
        float VH = Vy * 90 / 1063;

        cybeRel.setViewFLayout(0, TopViewH, Vx, ViewH, CtrlView);
        cybeRel.setViewFLayout(0, 0, Vx / 2, ViewH, LHraeSl);
        cybeRel.setViewFLayout(Vx / 2, 0, Vx / 2, ViewH, RHraeSl);
        // LampBtn and MsgBtn share the top slot of the left column.
        cybeRel.setViewFLayout(idn, 0, BtnH, BtnH, LampBtn);
        cybeRel.setViewFLayout(idn, 0, BtnH, BtnH, MsgBtn);
        // Left column: ModelBtn, ComBackBtn, TakeOffLandBtn and LockBtn each sit one BtnH plus idn
        // lower than the previous.
        cybeRel.setViewFLayout(idn, idn + BtnH + 0, BtnH, BtnH, ModelBtn);
        cybeRel.setViewFLayout(idn, idn + BtnH + (idn + BtnH), BtnH, BtnH, ComBackBtn);
        cybeRel.setViewFLayout(idn, idn + BtnH + (idn + BtnH) * 2, BtnH, BtnH, TakeOffLandBtn);
        cybeRel.setViewFLayout(idn, idn + BtnH + (idn + BtnH) * 3, BtnH, BtnH, LockBtn);
        float mTop = (Vy - _l) / 2 - TopViewH;

        float mGLogoW = GMsgW * 0.03f, _H = BtnH * 0.8f;
        cybeRel.setViewFLayout(idn + BtnH, TopViewH + (BtnH * 0.10f), GMsgW, _H, GeoWarnMsg);
        cybeRel.setViewFLayout(mGLogoW, 0, BtnH, _H, GeoWLogo);
        cybeRel.setViewFLayout(mGLogoW + BtnH, 0, GMsgW - mGLogoW - BtnH - 5, _H, GeoWTx);
        GeoWTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, _H * 0.35f);

        // Map type buttons keep a 109:75 shape at 60% of BtnH.
        float MapH = BtnH * 0.6f, MapW = MapH * 109 / 75;
        TipImgH = 0.6f * VH * 0.8f;
        cybeRel.setViewFLayout(Vx - (_s) - TopViewH * 100 / 80 - (MapW * 2), idn, MapW * 2, MapH, MapTypeView);
        cybeRel.setViewFLayout(0, 0, MapW, MapH, MapNorBtn);
        cybeRel.setViewFLayout(MapW, 0, MapW, MapH, MapWxBtn);
        cybeRel.setViewFLayout(Vx - idn - BtnH, mTop - idn - BtnH, BtnH, BtnH, AlbumBtn);
        cybeRel.setViewFLayout(Vx - _s * 4.5f, (0), Vx * 0.24f, TopViewH, StartRecLayout);
        cybeRel.setViewFLayout(8, TopViewH * 0.1f, TopViewH * 0.8f, TopViewH * 0.8f, Recmodeimg);
        cybeRel.setViewFLayout(8 + TopViewH * 1.2f, 0, ViewGroup.LayoutParams.WRAP_CONTENT, TopViewH, RecPowertx);
        cybeRel.setViewFLayout(8 + TopViewH * 2.5f, 0, Vx * 0.15f, TopViewH, RecTime);
        cybeRel.setViewFLayout(Vx - _s, 0, _s, ViewH, ImgFunView1);
        cybeRel.setViewFLayout(_s * 0.25f, (ViewH) * 0.1f, _s * 0.5f, _s * 0.5f, AlbumBtn1);
        cybeRel.setViewFLayout(_s * 0.25f, (ViewH) * 0.1f + _s * 0.65f, _s * 0.5f, _s * 0.5f, DelayModeBtn);
        cybeRel.setViewFLayout(_s * 0.25f, (ViewH) * 0.1f + _s * 0.65f, _s * 0.5f, _s * 0.5f, DelayBackBtn);
        cybeRel.setViewFLayout(_s * 0.25f, (ViewH) * 0.1f + _s * 1.30f, _s * 0.5f, _s * 0.5f, RecModeBtn);
        cybeRel.setViewFLayout(Vx * 0.795f, (ViewH) * 0.1f + _s * 0.67f, Vx * 0.15f, Vy * 0.07f, CloseText);
        CloseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Vx * 0.012f);

        // model starts true and this layout runs once from onCreate, so this branch applies only
        // if model is already false then; otherwise the block after ImgFunView places RecodeBtn.
        if (!model) {
            RecodeBtn.Init(false, true, R.mipmap.pic_nor, R.mipmap.video_nor);
            cybeRel.setViewFLayout(Vx - _s + _s * 0.15f, (ViewH) * 0.1f + _s * 1.95f, _s * 0.7f, _s * 0.7f, RecodeBtn);
        }
        cybeRel.setViewFLayout(_s * 0.1f, (ViewH) * 0.1f + _s * 2.7f, _s * 0.75f, _s * 0.75f, ImgSetBtn1);

        cybeRel.setViewFLayout(Vx - _s * 1.75f + 2, mTop - idn - (BtnH * 0.25f), BtnH * 0.85f, BtnH * 4, DelayFunview);
        cybeRel.setViewFLayout(BtnH * 0.15f, BtnH * 0.131f, BtnH * 0.65f, BtnH * 0.55f, FreedomDelay);
        cybeRel.setViewFLayout(BtnH * 0.15f, BtnH * 1.174f, BtnH * 0.65f, BtnH * 0.55f, RecessDelay);
        cybeRel.setViewFLayout(BtnH * 0.15f, BtnH * 2.217f, BtnH * 0.65f, BtnH * 0.55f, SteepDelay);
        cybeRel.setViewFLayout(BtnH * 0.15f, BtnH * 3.26f, BtnH * 0.65f, BtnH * 0.55f, CricleDelay);
        // Time-lapse panel: 60% of Vy high with a 980:620 shape, centred on screen.
        cybeRel.setViewFLayout((Vx - Vy * 0.6f * 980f / 620f) / 2, Vy * 0.2f, Vy * 0.6f * 980f / 620f, Vy * 0.6f, DelaySetView1);

        // The slider is rotated -90 degrees about its centre, so it is laid out horizontally with
        // its centre where the vertical bar should appear.
        cybeRel.setViewFLayout(Vx - _s - _l * 80 / 374 - _l / 2, mTop + _l / 2 - _l * 80 / 374 / 2, _l, _l * 80 / 374, mPtzSlider);
        mPtzSlider.setRotation(-90);

        cybeRel.setViewFLayout(Vx - _s + 2, mTop, _s, _l, ImgFunView);
        if (model) {
            cybeRel.setViewFLayout(Vx - _s + 2 + (_s - BtnH) / 2, mTop + BtnH + idn * 2, BtnH, BtnH, RecodeBtn);
        }
        cybeRel.setViewFLayout((_s - BtnH) / 2, idn, BtnH, BtnH, PhotoBtn);
        cybeRel.setViewFLayout((_s - BtnH) / 2, _l - BtnH, BtnH, BtnH, ImgSetBtn);
        // Row for the path buttons: halfway between the bottom of the photo column and the top of
        // GpsEditView, minus half a button.
        BtnY = (mTop + _l + ((ViewH - VH * 2 - (mTop + _l)) / 2) - BtnH / 2);
        cybeRel.setViewFLayout(Vx - idn - BtnH, (mTop + _l + ((ViewH - VH * 2 - (mTop + _l)) / 2) - BtnH / 2), BtnH, BtnH,
                TrackBtn);
        cybeRel.setViewFLayout(Vx - idn - BtnH, (mTop + _l + ((ViewH - VH * 2 - (mTop + _l)) / 2) - BtnH / 2), BtnH, BtnH,
                PointBtn);
        cybeRel.setViewFLayout(Vx - idn - BtnH, (mTop + _l + ((ViewH - VH * 2 - (mTop + _l)) / 2) - BtnH / 2), BtnH, BtnH,
                PathBtn);

        // GpsEditView is two VH rows high at the bottom-right, holding delete above submit with a
        // one-pixel line between them.
        cybeRel.setViewFLayout(Vx - _s + 2, ViewH - VH * 2, _s, VH * 2, GpsEditView);
        cybeRel.setViewFLayout(0, VH - 0.5f, _s, 1, GpsViewLine);
        cybeRel.setViewFLayout(0, 0, _s, VH, GpsDeleteBtn);
        cybeRel.setViewFLayout(0, VH, _s, VH, GpsSubmitBtn);
        cybeRel.setViewFLayout(0, ViewH - VH, Vx, VH, GpsInFoText);
        cybeRel.setViewFLayout(0, 0, Vx, VH * 0.6f, StateTipText);
        cybeRel.setViewFLayout(0, VH * 0.6f, Vx * 0.8f, VH * 0.6f * 3, StateReturnTipText);

        float imgW = Vx * 0.4970015f;
        float top1 = Vy * 0.08f;
        float imgH = Vx * 0.6402778f;
        float sTxtH = Vy * 0.068055555f;
        float sTxtW = Vx * 0.033733133f;
        float sTxtL = Vx * 0.44227886f;
        float sTxtT = ((Vy - TopViewH) * 0.5f) - (Vy * 0.0125f);

        // text offset tuned for a few known screen sizes
        if (Vx == 1920 && Vy == 1080) {
            sTxtT = ((Vy - TopViewH) * 0.5f) - (Vy * 0.023611112f);
        } else if (Vx == 2260 && Vy == 1080) {
            sTxtT = ((Vy - TopViewH) * 0.5f) - (Vy * 0.0125f);
        } else if (Vx == 1280 && Vy == 720) {
            sTxtT = ((Vy - TopViewH) * 0.5f) - (Vy * 0.023611112f);
        } else if (Vx == 2048 && Vy == 1536) {
            sTxtH = Vy * 0.055555556f;
            sTxtT = ((Vy - TopViewH) * 0.5f) - (Vy * 0.036111113f);
        }
        Log.d("ActStPlay", "Vy: " + Vy + "  Vx:" + Vx + "  sIW:" + imgW + "  sIH:" + imgH + "  top1:" + sTxtT + "  left:" + sTxtL
                + "  sTxtH:" + sTxtH);

        float gSlH = VH * 0.8f;
        // Zoom sliders keep a 350:80 shape at 80% of VH.
        float gSlW = gSlH * 350 / 80;
        cybeRel.setViewFLayout(Vx / 2 + Vx / 4, Vy - top1 * 2 - idn * 0.5f, gSlW, gSlH, mESclSlider);
        cybeRel.setViewFLayout(Vx / 2 + Vx / 4 + top1 / 2, ViewH - top1 * 1.1f, gSlW, gSlH, mSclSlider);
        cybeRel.setViewFLayout(
                (Vx - imgW) * 0.5f, ((Vy - TopViewH) - imgH) * 0.5f, imgW, imgH, sclImg);
        cybeRel.setViewFLayout(sTxtL, sTxtT, sTxtW, sTxtH, mSclText);
        cybeRel.setRadius(0xBB333333, 1, 0xFFB5B5B6, top1 / 4, mSclText);
        mSclText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sTxtH * 0.5f);

        GpsInFoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, VH * 0.71f);
        StateTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, VH * 0.6f * 0.6f);
        StateReturnTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, VH * 0.6f * 0.6f);
        StateTipText.setPadding((int) (BtnH + idn * 2), 0, (int) (idn), 0);
        StateReturnTipText.setPadding((int) (BtnH + idn * 2), 0, (int) (idn), 0);
        // Starts with the tip line empty.
        onSetStateTipText(0);

        // Tr rounds ImgFunView by 8% of _l and _Ts rounds GpsEditView by 10% of VH, on the corners
        // given non-zero entries in these arrays.
        float Tr = _l * 0.08f, _Ts = VH * 0.1f;
        float[] o_p1 = new float[]{Tr, Tr, 0, 0, 0, 0, Tr, Tr}, o_p2 = new float[]{_Ts, _Ts, 0, 0, 0, 0, _Ts, _Ts};
        cybeRel.setRadius(0xBB333333, 1, 0xFFB5B5B6, o_p1, ImgFunView);
        cybeRel.setRadius(0xBB333333, 0x0, 0x00000000, o_p2, GpsEditView);

        // Margins keep the stick touch areas clear of the left button column and the right
        // function column.
        LHraeSl.setMargin(new lgHraeSlider.lgf4(0, 0, idn * 2 + BtnH, 0));
        LHraeSl.setOfst(new lgHraeSlider.lgf2(0, 0));
        LHraeSl.setVirtual(new lgHraeSlider.lgf2(0.06f, 0.06f));

        RHraeSl.setMargin(new lgHraeSlider.lgf4(0, 0, 0, _s));
        RHraeSl.setOfst(new lgHraeSlider.lgf2(0, 0));
        RHraeSl.setVirtual(new lgHraeSlider.lgf2(0.06f, 0.06f));
        onSetGpsPathModelOpen(mPathModel, false, 0);

        //设置飞机提示页面
        float noticeH = Vy * 0.60f;
        // Flight notice: 60% of Vy high with a 1159:724 shape, centred.
        BtnW = noticeH * 1159 / 724;
        cybeRel.setViewFLayout((Vx - BtnW) / 2, (Vy - noticeH) / 2, BtnW, noticeH, flightNotice);
        // The notice heights are kept in a local, so BtnH keeps the control-button size. With
        // Vy = 1080: 648 by about 1037.3 for the notice, then about 518.7 by 99.7 for its button.
        BtnW = BtnW * 0.5f;
        noticeH = BtnW * 95 / 494;

        cybeRel.setViewFLayout((Vx - BtnW) / 2, (Vy - noticeH) / 2 + noticeH * 2.25f, BtnW, noticeH, flightNoticBtn);

    }

    /**
     * Tip 1 formats the low-power text with two distances converted to the chosen units, 120 and
     * 300 when model is false and 30 and 100 otherwise; any other value clears the line.
     */
    private void onSetStateTipText(int f) {
        if (f == 1) {
            String tip;
            tip = !model ? String.format(Locale.ENGLISH, getString(R.string.state_low1_tip), lxConfigureView.getUnitVl
                            (mConFigureEISView.getIsMetric(), 120f),
                    lxConfigureView.getUnit(mConFigureEISView.getIsMetric()), lxConfigureView.getUnitVl
                            (mConFigureEISView.getIsMetric(), 300f),
                    lxConfigureView.getUnit(mConFigureEISView.getIsMetric())) :
                    String.format(Locale.ENGLISH,
                            getString(R.string.state_low1_tip), lxConfigureView.getUnitVl(mConFigureEISView.getIsMetric(), 30f),
                            lxConfigureView.getUnit(mConFigureEISView.getIsMetric()), lxConfigureView.getUnitVl
                                    (mConFigureEISView.getIsMetric(), 100f),
                            lxConfigureView.getUnit(mConFigureEISView.getIsMetric()));
            lxImageSpan imgSpan = new lxImageSpan(this, R.mipmap.state_low1_img);
            SpannableString spanString = new SpannableString(tip);
            // The image span replaces the first character, so the string resource must not be
            // empty.
            spanString.setSpan(imgSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            StateTipText.setText(spanString);
            StateTipText.setTextColor(0xFFFFF100);
        } else
            StateTipText.setText(null);
    }

    /**
     * Tip 1 shows the slow-return warning with the same icon; any other value clears it.
     */
    private void onSetReturnStateTipText(int f) {
        if (f == 1) {
            String tip;
            tip = getString(R.string.returnslow);
            lxImageSpan imgSpan = new lxImageSpan(this, R.mipmap.state_low1_img);
            SpannableString spanString = new SpannableString(tip);
            spanString.setSpan(imgSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            StateReturnTipText.setText(spanString);
            StateReturnTipText.setTextColor(0xFFFFF100);
        } else
            StateReturnTipText.setText(null);
    }

    /**
     * Small map window: _h is 20% of Vy, _w 1.5 times that and _s a third; with Vy 1080 that is
     * 216 by 324 with a 71.9 close button. The info text is padded to start right of the window.
     */
    private void onsetMapViewLaout() {
        float _h = Vy * 0.2f, _w = 1.5f * _h, _s = _h * 0.333f;
        LitVW = _w;
        LitVH = _h;
        cybeRel.setViewFLayout(idn, Vy - TopViewH - idn - _h * 0.5f, LitVW * 0.5f, LitVH * 0.5f, MapOpenBtn);
        cybeRel.setViewFLayout(idn, Vy - idn - _h, _w, _h, ChanglView);
        cybeRel.setViewFLayout(0, (_h - _s), _s, _s, MapClosBtn);
        cybeRel.setViewFLayout(idn + _w + idn, Vy - TopViewH - idn - _h, _s, _s, LocationBtn);
        GpsInFoText.setPadding((int) (idn * 2 + _w), 0, 0, 0);
        GpsInFoText.getPaint().measureText(GpsInFoText.getText().toString());

        mMapView.setRound(LitVW * 0.10f, LitVH * 0.10f);
    }

    //region =============================== 方法函数 ==============================

    private void showConfirmWindow(int iconID , String Tp1, String Tp2, String sueBt, String chancelBt, String downTs, int alignment, lxConfirmView.Callback Cbk){
        // Builds an lxConfirmView in a transparent, focusable popup, 60% of screen height with a
        // 1000:640 shape. On 1920 by 1080 it is 1012.5 by 648, shown at x 453 and y -864 below
        // mMainView, which centres it.
        FrameLayout      mm         = (FrameLayout) getLayoutInflater().inflate(R.layout.lx_confirm_window, null);
        lxConfirmView    ConView    = new lxConfirmView(this);
        mm.addView(ConView);

        ConView.Init(iconID, Tp1, Tp2, sueBt, chancelBt, downTs, alignment);
        ConView.setCallback(Cbk);

        DisplayMetrics dm           = getResources().getDisplayMetrics();

        float w                     = dm.widthPixels;
        float h                     = dm.heightPixels;

        h                           = h * 0.6f;
        w                           = 1000 * h / 640;

        cybeRel.setViewFLayout(0,0,w,h, ConView);
        mConfirmPWindow =  new PopupWindow(mm, (int)w, (int)h);
        mConfirmPWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        mConfirmPWindow.setFocusable(true);
        mConfirmPWindow.setOutsideTouchable(true);
        mConfirmPWindow.update();

        // Closing clears the cruise-window flag and reopens the mode menu if a confirm started
        // from it is still pending.
        mConfirmPWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(isShowCruiseWd)
                {
                    isShowCruiseWd = false;
                }
                if(ModeSelectionIsShow)
                {
                    showModeSelectionWindow();
                }
            }
        });

        mConfirmPWindow.showAsDropDown(mMainView, (int)(dm.widthPixels - w) / 2 ,(int)(-dm.heightPixels + (dm.heightPixels - h) / 2.0f));
    }

    /**
     * Control-enable confirm: text after the first newline is red and the markers *1 and *2 in the
     * bottom line become icons. The tip text must contain a newline, since setSpan gets indexOf's
     * result directly.
     */
    private void showConfirmWindowCtrl(lxConfirmView.Callback cbk){
        FrameLayout      mm         = (FrameLayout) getLayoutInflater().inflate(R.layout.lx_confirm_window, null);
        lxConfirmView    ConView    = new lxConfirmView(this);
        mm.addView(ConView);

        String str_Txt              = this.getString(R.string.confirm_view_ctrl_point_tip2);
        SpannableString spannableString = new SpannableString(str_Txt);
        int idx_Str                 = str_Txt.indexOf("\n");


        ForegroundColorSpan redSpan=new ForegroundColorSpan(Color.RED);
        //将指定的字符设置为红色
        spannableString.setSpan(redSpan, idx_Str, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        int[] resid = new int[]{R.mipmap.ctrl_s_icon,R.mipmap.tipsappctl_s_icon};

        String str_Push = this.getString(R.string.confirm_view_ctrl_botm);
        SpannableString spant = new SpannableString(str_Push);
        Log.i("ActStPlay", "onSetExplainTip: "+str_Push);
        {
            for(int i = 0; i < 2; i ++){
                String id = String.format(Locale.ENGLISH, "*%d", i + 1);
                // A marker not found in the bottom text is skipped.
                int idStart = str_Push.indexOf(id);
                if(idStart >= 0){
                    Log.i("ActStPlay", "onSetModeTip: " + String.valueOf(idStart));
                    spant.setSpan(new lxImageSpan(this, resid[i]), idStart, idStart + id.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }

        ConView.Init(R.mipmap.tipsappctl_rl_top, this.getString(R.string.confirm_view_ctrl_point_tip1),
                spannableString, this.getString(R.string.confirm_view_ctrl_point_slider), spant, cbk);

        DisplayMetrics dm           = getResources().getDisplayMetrics();

        float w                     = dm.widthPixels;
        float h                     = dm.heightPixels;

        h                           = h * 0.6f;
        // Same placement as showConfirmWindow, with a 980:620 shape.
        w                           = 980 * h / 620;

        cybeRel.setViewFLayout(0,0,w,h, ConView);
        mConfirmPWindow =  new PopupWindow(mm, (int)w, (int)h);
        mConfirmPWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        mConfirmPWindow.setFocusable(true);
        mConfirmPWindow.setOutsideTouchable(true);
        mConfirmPWindow.update();

        // 设置监听事件，当PopupWindow隐藏后，该方法会被回调
        mConfirmPWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(isShowCruiseWd)
                {
                    isShowCruiseWd = false;
                }
                if(ModeSelectionIsShow)
                {
                    showModeSelectionWindow();
                }
            }
        });

        mConfirmPWindow.showAsDropDown(mMainView, (int)(dm.widthPixels - w) / 2 ,(int)(-dm.heightPixels + (dm.heightPixels - h) / 2.0f));
    }

    /**
     * Stick mode popup: 80% of screen height with a 1560:915 shape; if that is too wide it becomes
     * 80% of the width instead. On 1440 by 1080 the first try is 1473 wide, so it ends 1152 by
     * about 675.7.
     */
    private void showConfirmWindowCtrlSet(lxCtrlSetView.ClickListener cbk){
        FrameLayout         mm         = (FrameLayout) getLayoutInflater().inflate(R.layout.lx_confirm_window, null);
        lxCtrlSetView       ConView    = new lxCtrlSetView(this);
        mm.addView(ConView);
        ConView.mClickListener          = cbk;

        DisplayMetrics dm               = getResources().getDisplayMetrics();

        float w                         = dm.widthPixels;
        float h                         = dm.heightPixels;

        h                               = h * 0.8f;
        w                               = h * 1560 / 915;

        if(w >= dm.widthPixels){
            w                           = dm.widthPixels * 0.8f;
            h                           = w * 915 / 1560;
        }

        cybeRel.setViewFLayout(0,0,w,h, ConView);
        mConfirmPWindow =  new PopupWindow(mm, (int)w, (int)h);
        mConfirmPWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        mConfirmPWindow.setFocusable(true);
        mConfirmPWindow.setOutsideTouchable(true);
        mConfirmPWindow.update();

        // 设置监听事件，当PopupWindow隐藏后，该方法会被回调
        mConfirmPWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(isShowCruiseWd)
                {
                    isShowCruiseWd = false;
                }
                if(ModeSelectionIsShow)
                {
                    showModeSelectionWindow();
                }
            }
        });

        mConfirmPWindow.showAsDropDown(mMainView, (int)(dm.widthPixels - w) / 2 ,(int)(-dm.heightPixels + (dm.heightPixels - h) / 2.0f));
    }

    /**
     * Sets ModeSelectionIsShow so closing the stick mode popup reopens the mode menu; a mode
     * change applies at once to mCtrlMode and the slider images.
     */
    private void onShowSetCtrlMode(){
        ModeSelectionIsShow = true;
        showConfirmWindowCtrlSet(new lxCtrlSetView.ClickListener() {
            @Override
            public void onClose(lxCtrlSetView lx) {
                mConfirmPWindow.dismiss();
            }

            @Override
            public void onModeChange(lxCtrlSetView lx, int mode){
                mCtrlMode       = mode;
                onSetHraeSlBgImg(mCtrlMode);
                Log.d("ActStPlay", "onModeChange: " + String.valueOf(mode));
            }
        });
    }

    /**
     * One calibration window per mode: 2 uses the _v image and text, 1 the _h ones. A mode equal
     * to the one shown is ignored; a mode with neither low bit closes the window. The window's
     * button only dismisses it.
     */
    private void showGeoCheckWindow(int mode){
        Log.i("ActStPlay", "showGeoCheckWindow 0: " + String.valueOf(mGeoCheckMode) + "  " + String.valueOf(mode));

        if(mGeoCheckMode == mode) return;
        mGeoCheckMode               = mode;

        if((mode & 3) == 0){
            if(mCheckTipWindow != null && mCheckTipWindow.isShowing()) mCheckTipWindow.dismiss();
        }
        else{
            int horizontal_0        = mode == (1 << 1) ? 1 : 0;

            if(mCheckTipWindow != null && mCheckTipWindow.isShowing()) mCheckTipWindow.dismiss();
            int Img                 = horizontal_0 != 0 ? R.mipmap.tipcalib_v_icon : R.mipmap.tipcalib_h_icon;
            int strid               = horizontal_0 != 0 ? R.string.calibration_v_tp2 : R.string.calibration_h_tp2;
            showCalibrationWindow(Img, null, this.getString(strid), new lxCalibrationView.Callback() {
                @Override
                public void lxCalibrationViewCbk(lxCalibrationView lx, int Enable) {
                    mCheckTipWindow.dismiss();
                }
            });
        }
        Log.i("ActStPlay", "showGeoCheckWindow 1: " + String.valueOf(mode));
    }

    /**
     * Sizes from the short and long screen sides so orientation does not matter: half the short
     * side high, twice that wide. Skipped until mMainView is bound.
     */
    private void showCalibrationWindow(int iconID, String Tp1, String Tp2, lxCalibrationView.Callback cbk){
        if(mMainView == null) return;

        FrameLayout             mm           = (FrameLayout) getLayoutInflater().inflate(R.layout.lx_confirm_window, null);
        lxCalibrationView       ConView      = new lxCalibrationView(this);
        mm.addView(ConView);

        ConView.Init(iconID, Tp1, Tp2, cbk);

        DisplayMetrics dm               = getResources().getDisplayMetrics();

        float sw                        = Math.max(dm.widthPixels, dm.heightPixels);
        float sh                        = Math.min(dm.widthPixels, dm.heightPixels);

        float h                         = sh * 0.5f;
        float w                         = 1000 * h / 500;

        cybeRel.setViewFLayout(0,0,w,h, ConView);
        mCheckTipWindow =  new PopupWindow(mm, (int)w, (int)h);
        mCheckTipWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        mCheckTipWindow.setFocusable(true);
        mCheckTipWindow.setOutsideTouchable(true);
        mCheckTipWindow.update();

        // 设置监听事件，当PopupWindow隐藏后，该方法会被回调
        mCheckTipWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        mCheckTipWindow.showAsDropDown(mMainView, (int)(sw - w) / 2 ,(int)(-sh + (sh - h) / 2.0f));
    }

    /**
     * Builds the mode menu: app control, follow, orbit and headless share mModeSelectionCbk and
     * are preselected from isHraeEnable, ModelBtn.mObj and bHandless. DelayModeBtn stays disabled
     * until the menu is dismissed.
     */
    private void showModeSelectionWindow(){
        DelayEnable = false;
        DelayModeBtn.setEnable(false);
        FrameLayout ms      = (FrameLayout)getLayoutInflater().inflate(R.layout.lx_modesel_window, null);
        FrameLayout mm      = (FrameLayout)ms.findViewById(R.id.ActStPlayModeSelMainView);
        TextView title      = (TextView)ms.findViewById(R.id.ModeSelViewTitleText);
        View     v1         = ms.findViewById(R.id.ModeSelViewTopLene);
        View     v2         = ms.findViewById(R.id.ModeSelViewMidLene1);
        View     v3         = ms.findViewById(R.id.ModeSelViewMidLene2);
        View     v4         = ms.findViewById(R.id.ModeSelViewMidLene3);

        lxVTextBtn mHstBtn  = (lxVTextBtn)ms.findViewById(R.id.ModeSelViewCtrlBtn);
        mHstBtn.Interface   = mModeSelectionCbk;

        lxVTextBtn mFwBtn   = (lxVTextBtn)ms.findViewById(R.id.ModeSelViewFollowBtn);
        mFwBtn.Interface    = mModeSelectionCbk;

        lxVTextBtn mHbBtn   = (lxVTextBtn)ms.findViewById(R.id.ModeSelViewPointBtn);
        mHbBtn.Interface    = mModeSelectionCbk;

        lxVTextBtn HlsBtn   = (lxVTextBtn)ms.findViewById(R.id.ModeSelViewHeadlessBtn);
        HlsBtn.Interface    = mModeSelectionCbk;

        {
            String st1          = this.getString(R.string.act_stplay_modesel_ctrl);
            SpannableString spt = new SpannableString(st1);

            String id1          = String.format(Locale.ENGLISH, "*%d", 1);
            int start           = st1.indexOf(id1);
            // The resource must contain *1, since its index goes to setSpan unchecked.
            spt.setSpan(new lxImageSpan(this, R.mipmap.tipsappctl_s_icon), start, start + id1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE );
            mHstBtn.Set(R.mipmap.tipsappctl_nor, R.mipmap.tipsappctl_sel, spt, -1,0xff3fb2dc);
        }

        mFwBtn.Set(R.mipmap.tipsfollow_nor, R.mipmap.tipsfollow_sel, ActStPlay.this.getString(R.string.act_stplay_modesel_follow), -1,0xff3fb2dc);
        mHbBtn.Set(R.mipmap.tipsround_nor, R.mipmap.tipsround_sel, ActStPlay.this.getString(R.string.act_stplay_modesel_point), -1,0xff3fb2dc);
        HlsBtn.Set(R.mipmap.tipnohead_nor, R.mipmap.tipnohead_sel, ActStPlay.this.getString(R.string.act_stplay_modesel_headless), -1,0xff3fb2dc);

        SelMode selMode         = ModelBtn.mObj instanceof SelMode ? (SelMode)ModelBtn.mObj : SelMode.Nil;

        mHstBtn.setSelectTextstatus(false);
        mHstBtn.Select(isHraeEnable);
        mFwBtn.Select(selMode == SelMode.Follow);
        mHbBtn.Select(selMode == SelMode.Point);
        HlsBtn.Select(bHandless);

        mHstBtn.setTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("ActStPlay", "onClick: ctrl");
                ModeSelectionIsShow = false;
                mModeSelectionWindow.dismiss();

                onShowSetCtrlMode();
            }
        });

        DisplayMetrics dm       = getResources().getDisplayMetrics();

        float w                 = Math.max(dm.widthPixels, dm.heightPixels);
        float h                 = Math.min(dm.widthPixels, dm.heightPixels);
        boolean display         = mSetCfig.hasContrler();

        // Height is three buttons and two gaps, of which 22% is the title. With Vy 1080: 415.05
        // total, title 91.31, buttons 323.74 square, menu 1294.96 wide with a controller or 971.22
        // without.
        h                       = BtnH * 3 + idn * 2;
        float mh                = h * 0.22f;
        h                       = h - mh;
        w                       = (( display ? 4 : 3 ) * h);

        mHstBtn.setImgSel(0.85f);
        mHstBtn.setOffsetTextY(-h * 0.1f, 1.8f);

        mFwBtn.setImgSel(0.85f);
        mFwBtn.setOffsetTextY(-h * 0.1f);

        mHbBtn.setImgSel(0.85f);
        mHbBtn.setOffsetTextY(-h * 0.1f);

        HlsBtn.setImgSel(0.85f);
        HlsBtn.setOffsetTextY(-h * 0.1f);

        cybeRel.setViewFLayout(0,0,w, h + mh, mm);
        cybeRel.setViewFLayout(0,0,w, mh, title);
        cybeRel.setViewFLayout(0,mh,w,1, v1);

        // x advances by h per button: with a controller the follow, orbit and headless slots start
        // at h, 2h and 3h, without one at 0, h and 2h, and the dividers sit one pixel left of each
        // slot.
        cybeRel.setViewFLayout(0, mh,0,0, mHstBtn);
        float x         = 0;

        // the controller button only takes a slot when a controller is present
        if(display)
        {
            cybeRel.setViewFLayout(x, mh, h, h, mHstBtn);
            x += h;
        }
        cybeRel.setViewFLayout(x - 1 , mh, 1, h, v2);
        cybeRel.setViewFLayout(x, mh, h, h, mFwBtn);
        x += h;
        cybeRel.setViewFLayout(x - 1, mh, 1, h, v3);

        cybeRel.setViewFLayout(x, mh, h, h, mHbBtn);
        x += h;
        cybeRel.setViewFLayout(x - 1, mh, 1, h, v4);
        cybeRel.setViewFLayout(x, mh,0,0, HlsBtn);

        cybeRel.setViewFLayout(x, mh, h, h, HlsBtn);

        // With model false the headless slot is zero-sized and the popup is one square narrower;
        // the x offset of showAsDropDown below uses the same width.
        if(!model)
        {
            cybeRel.setViewFLayout(x, mh,0,0, HlsBtn);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mh * 0.4f);

            x           = w - h;
            cybeRel.setViewFLayout(0,0,x,h + mh, mm);
            cybeRel.setViewFLayout(0,0,x,mh, title);
            cybeRel.setRadius(0xdd000000, 1, 0xff999999, (h + mh) * 0.07f, mm);
            mModeSelectionWindow =  new PopupWindow(ms, (int)x, (int)(h + mh));
        }
        else {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mh * 0.4f);
            cybeRel.setRadius(0xdd000000, 1, 0xff999999, (h + mh) * 0.07f, mm);
            mModeSelectionWindow =  new PopupWindow(ms, (int)w, (int)(h + mh));
        }

        mModeSelectionWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        mModeSelectionWindow.setFocusable(true);
        mModeSelectionWindow.setOutsideTouchable(true);
        mModeSelectionWindow.update();

        // 设置监听事件，当PopupWindow隐藏后，该方法会被回调
        mModeSelectionWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DelayEnable = true;
                DelayModeBtn.setEnable(true);

            }
        });

        // 获得屏幕的宽度、高度，以便计算出需要设置的坐标，
        // 在WindowManager窗口的中心去显示
        mModeSelectionWindow.showAsDropDown(mMainView, (int)(dm.widthPixels - (model ? w : w - h)) / 2 , (int)(-dm.heightPixels + (dm.heightPixels - h - mh) / 2.0f));
        // Cleared right after showing; a confirm started from the menu sets it again before its
        // popup opens.
        ModeSelectionIsShow = false;
    }

    /**
     * Upload failure popup: half the screen height, 2:1. Its callback retries the upload when the
     * answer is 1.
     */
    private void showSubmitErrorWindow(lxSubmitView.Callback Cbk){
        FrameLayout     mm         = (FrameLayout) getLayoutInflater().inflate(R.layout.lx_confirm_window,null);
        lxSubmitView    ConView    = new lxSubmitView(this);
        mm.addView(ConView);

        ConView.Init(this.getString(R.string.gps_upload_again), Cbk);

        DisplayMetrics dm          = getResources().getDisplayMetrics();

        float w                    = dm.widthPixels;
        float h                    = dm.heightPixels;

        h                          = h * 0.5f;
        w                          = 1000 * h / 500;

        cybeRel.setViewFLayout(0,0,w,h, ConView);
        mConfirmPWindow =  new PopupWindow(mm, (int)w, (int)h);
        mConfirmPWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        mConfirmPWindow.setFocusable(true);
        mConfirmPWindow.setOutsideTouchable(true);
        mConfirmPWindow.update();

        // 设置监听事件，当PopupWindow隐藏后，该方法会被回调
        mConfirmPWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        mConfirmPWindow.showAsDropDown(mMainView, (int)(dm.widthPixels - w) / 2 ,(int)(-dm.heightPixels + (dm.heightPixels - h) / 2.0f));
    }
    //endregion 方法函数
    private void showSubmitOkWindow() {
        // Upload success popup with the same geometry as the failure one.
        FrameLayout ll_popup= (FrameLayout) getLayoutInflater().inflate(R.layout.lx_confirm_window, null);
        final lxSubmitView mSubmitView = new lxSubmitView(this);
        ll_popup.addView(mSubmitView);
        mSubmitView.Init(getString(R.string.gps_upload_ok_tip), R.mipmap.tippointsuccess_icon);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float scrWidth = dm.widthPixels;
        float scrHeigh = dm.heightPixels;

        float pWidth = (scrHeigh / 2.0f)*1000.0f/500.0f;
        float  pHeight=scrHeigh/2.0f;
        cybeRel.setViewFLayout(0f,0f,pWidth,pHeight,mSubmitView);
        mConfirmPWindow = new PopupWindow(ll_popup, (int)pWidth ,(int)pHeight);
        mConfirmPWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        mConfirmPWindow.setFocusable(true);
        mConfirmPWindow.setOutsideTouchable(true);
        mConfirmPWindow.update();
        mConfirmPWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        //显示PopupWindow
        mConfirmPWindow.showAsDropDown(mMainView, (int)(scrWidth - pWidth) /2, (int)(-scrHeigh +(scrHeigh-pHeight)/2));

    }

    public lxBarInfo getBarInFo(String index) {
        // null for a key not in the table.
        return (mBarInfoList.containsKey(index)) ? mBarInfoList.get(index) : null;
    }
    /**
     * Formats distance, height and speed with the EIS-stream unit helpers when the stream has EIS,
     * else the plain ones; distance and height get no decimals, speed one.
     */
    private void setGpsInFoText(float distance, float high, float speed,float aAL_cgAL) {
        boolean isM = mConFigureEISView.getIsMetric();
        setGpsInFoText(
                String.format(Locale.ENGLISH, "%.0f%s", mPro.mStreamCfig.hasEis() ? lgConfigureEISView.getUnitVl(isM, distance) : lxConfigureView.getUnitVl(isM, distance), mPro.mStreamCfig.hasEis() ? lgConfigureEISView.getUnit(isM) : lxConfigureView.getUnit(isM)),
                String.format(Locale.ENGLISH, "%.0f%s", mPro.mStreamCfig.hasEis() ? lgConfigureEISView.getUnitVl(isM, high) : lxConfigureView.getUnitVl(isM, high), mPro.mStreamCfig.hasEis() ? lgConfigureEISView.getUnit(isM) : lxConfigureView.getUnit(isM)),
                String.format(Locale.ENGLISH, "%.1f%s/s", mPro.mStreamCfig.hasEis() ? lgConfigureEISView.getUnitVl(isM, speed) : lxConfigureView.getUnitVl(isM, speed), mPro.mStreamCfig.hasEis() ? lgConfigureEISView.getUnit(isM) : lxConfigureView.getUnit(isM)),
                String.format(Locale.ENGLISH, "%.2fv", aAL_cgAL));
    }
    private void setGpsInFoText(String distance, String high, String speed, String aAL_cgAL) {
        // Empty or null values keep the last text. Only distance and height are written into the
        // line, each padded to seven characters, and the D and H letters are bold.
        if (!TextUtils.isEmpty(distance)) {
            GpsDistanceText = distance;
        }
        if (!TextUtils.isEmpty(high)) {
            GpsHeightText = high;
        }
        if (!TextUtils.isEmpty(speed)) {
            GpsSpeedText = speed;
        }
        String gpsdis = String.format(Locale.ENGLISH,"D:%-7s H:%-7s", GpsDistanceText, GpsHeightText);
        Spannable ssb = new SpannableStringBuilder(gpsdis);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, gpsdis.indexOf("D:") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), gpsdis.indexOf("H:"), gpsdis.indexOf("H:") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE); // 粗
        GpsInFoText.setText(ssb);

    }
    /**
     * The icon follows the live flight mode, 4 follow and 5 orbit, then headless, then the plain
     * menu icon; the button reads as selected while mObj is not Nil or headless is on.
     */
    private void onSetSelModeState(SelMode mObj) {
        ModelBtn.mObj = mObj;
        if (mRule.mGpsInFo.getFlightMode() == 4) {
            ModelBtn.Init(false, R.mipmap.tipsfollow_nor, R.mipmap.tipsfollow_sel);
        } else if (mRule.mGpsInFo.getFlightMode() == 5) {
            ModelBtn.Init(false, R.mipmap.tipsround_nor, R.mipmap.tipsround_sel);
        } else if (bHandless) {
            ModelBtn.Init(false, R.mipmap.tipnohead_nor, R.mipmap.tipnohead_sel);
        } else {
            ModelBtn.Init(false, R.mipmap.menufun_nor, R.mipmap.menufun_sel);
        }
        ModelBtn.setSel((mObj != SelMode.Nil || bHandless));
    }

    /**
     * Opens or closes the small window. In map mode it hides or shows mPlyView; in play mode it
     * swaps mMapView and MapOpenBtn. ChanglView follows isOpen either way. Ignored during an
     * animation.
     */
    private void onSetMapViewState(boolean isOpen) {
        if (isAnimal) {
            return;
        }
        isMapOpen = isOpen;
        if (ChanglView.getTag() instanceof PlayMapMode) {
            PlayMapMode mMode = (PlayMapMode) ChanglView.getTag();
            if (mMode == PlayMapMode.Map) {
                mPlyView.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                Log.d("ActStPlay", "onSetMapViewState: Map");
            } else if (mMode == PlayMapMode.Play) {
                Log.d("ActStPlay", "isPlayAnim: "+this.isPlayAnim+"   isOpen:"+isOpen+"   vist:"+mMapView.getVisibility());

                if (this.isPlayAnim) {
                    lxAnimation.Scale(1.0f, isOpen ? 2.0f : 0.5f, 1.0f, isOpen ? 2.0f : 0.5f, 300, 0, 1, isOpen ? MapOpenBtn: mMapView, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            isAnimal = true;
                            Log.d("ActStPlay", "onAnimationStart: "+ mMapView.getHeight());
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            MapOpenBtn.setVisibility(isMapOpen ? View.GONE : View.VISIBLE);
                            mMapView.setVisibility(isMapOpen ? View.VISIBLE : View.GONE);
                            Log.d("ActStPlay", "onAnimationEnd: "+ mMapView.getHeight()+"   vist:"+mMapView.getVisibility());
                            isAnimal = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else {
                    mMapView.setVisibility(isMapOpen ? View.VISIBLE : View.GONE);
                    MapOpenBtn.setVisibility(isMapOpen ? View.GONE : View.VISIBLE);
                }
            }
        }
        ChanglView.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }
    /**
     * Opens or closes the drop-down and updates FunBtn0's icon and the VR selection together.
     */
    private void onSetFunBtnsOpen(boolean isOpen) {
        mFunModeIsOpen = isOpen;
        if (!mFunModeIsOpen && mPlyView.EnableVR) {
            FunBtn0.Init(false, R.mipmap.topmenuvr_nor, R.mipmap.topmenuvr_sel);
        } else {
            FunBtn0.Init(false, R.mipmap.topmenueyeclose_nor, R.mipmap.topmenueyeclose_nor);
        }
        Vr3DBtn.setSel(mPlyView.EnableVR);
        FunBtnsBgView.setVisibility(mFunModeIsOpen ? View.VISIBLE : View.GONE);
        Log.i("ActStPlay", "onSetFunBtnsState: " + mFunModeIsOpen + " " + mFunMode + "  " + ChanglView.getTag());
    }


    /**
     * Swaps the full-screen view: Map makes mMapView full screen with the video small at
     * bottom-left, Play the reverse. It then sets sticks, sliders, map buttons, scale bar and
     * camera, and re-lays the path buttons. Ignored during an animation.
     */
    private void onSetPlayMapMode(final PlayMapMode mode, boolean isCameraDef) {
        if (isAnimal) {
            return;
        }
        ChanglView.setTag(mode);
        Log.d("ActStPlay", "onSetPlayMapMode: "+mode+"  "+LitVW+"  "+LitVH);
        final boolean isFol = mode.equals(PlayMapMode.Map);
        Log.d("ActStPlay", "isPlayAnim: "+this.isPlayAnim+"   mode:"+mode);
        if (isFol) {
            if (LitVW > 0 && LitVH > 0) {
                if (this.isPlayAnim) {
                    lxAnimation.Scale(1.0f, Vx / LitVW, 1.0f, Vy / LitVH, 300, 0f, 1f, mMapView, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            isAnimal = true;
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mPlyView.bringToFront();
                            cybeRel.setViewFLayout(0.0f,0.0f,Vx,Vy,mMapView);
                            cybeRel.setViewFLayout(idn,Vy-idn-LitVH,LitVW,LitVH,mPlyView);
                            LocationBtn.setVisibility(View.VISIBLE);
                            isAnimal = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else {
                    cybeRel.setViewFLayout(0.0f,0.0f,Vx,Vy,mMapView);
                    cybeRel.setViewFLayout(idn,Vy-idn-LitVH,LitVW,LitVH,mPlyView);
                    LocationBtn.setVisibility(View.VISIBLE);
                    mPlyView.bringToFront();
                }
            }
        } else {
            Log.d("ActStPlay", "MapisPlayAnim: "+this.isPlayAnim);
            if (isPlayAnim) {
                lxAnimation.Scale(1.0f, Vx / LitVW, 1.0f, Vy / LitVH, 300, 0f, 1f, mPlyView, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        LocationBtn.setVisibility(View.GONE);
                        isAnimal = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mMapView.bringToFront();
                        isAnimal = false;
                        cybeRel.setViewFLayout(0.0f,0.0f,Vx,Vy,mPlyView);
                        cybeRel.setViewFLayout(idn,Vy-idn-LitVH,LitVW,LitVH,mMapView);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else {
                mMapView.bringToFront();
                cybeRel.setViewFLayout(0.0f,0.0f,Vx,Vy,mPlyView);
                cybeRel.setViewFLayout(idn,Vy-idn-LitVH,LitVW,LitVH,mMapView);
                LocationBtn.setVisibility(View.GONE);
            }
        }
        // Sticks show only in play mode and only while app control is on.
        setCtrlShowState(!isFol && isHraeEnable);

        mESclSlider.setEnable(!isFol);
        Log.d("ActStPlay", "vl  map: ");
        // Without EIS the zoom is reset 10 ms later through message 4099, elxMsgSetDefScale; with
        // EIS the player takes mSclSlider's percent.
        if (!mPro.mStreamCfig.hasEis()) {
            mHandler.sendEmptyMessageDelayed(4099, 10);
            mSclSlider.setValue(mPlyView.lgGetScalePercent());
        } else {
            mPlyView.setScale(mSclSlider.getPercent());
        }
        MapOpenBtn.setVisibility(!isFol && !isMapOpen ? View.VISIBLE : View.GONE);
        MapClosBtn.setVisibility(isFol ? View.GONE : View.VISIBLE);
        MapTypeView.setVisibility(isFol ? View.VISIBLE : View.GONE);
        mScaleView.setVisibility(isFol && mMapUtil.checkMapType(belbeNorUtil.MapType.Google) ? View.VISIBLE : View.GONE);
        if (isCameraDef) {
            mMapUtil.moveCameraDef();
        }
        // The map follows the phone location only in play mode.
        mMapUtil.setLocationType(!isFol);
        onSetGpsPathModelOpen(mPathModel, false, 0);
        Log.i("ActStPlay", "当前大图模式为: " + mode + "  isCameraDef:" + isCameraDef + "  isFollow:" + !isFol);

    }

    /**
     * Hides or shows the whole control layer; in play mode the small map follows it.
     */
    private void onSetHiddenCtrlView(boolean isHidden) {
        CtrlMainView.setVisibility(isHidden ? View.GONE: View.VISIBLE);
        if (ChanglView.getTag() == PlayMapMode.Play ) {
            mMapView.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        }
        Log.d("aaaa", "ismapopen=="+isMapOpen);
    }

    /**
     * Chooses one status bar entry. With the override order below, disconnected key 1 outranks
     * all, then modes 8, 9 or 10, RC loss, low power 2 and few satellites. For example connected,
     * 5 satellites and mode 4 give key 9, not 14. If nothing matched, the bar is left as it was.
     */
    private void onUpdateStatusBar() {
        if (mPro == null) {
            return;
        }
        int statue = mPro.CntState();
        boolean isContr = mSetCfig.hasContrler();
        byte flightMode=mRule.mGpsInFo.getFlightMode();
        boolean isEis = mPro.mStreamCfig.hasEis();
        boolean isHrae = mRule.mGpsInFo.isAppCtrl() && isHraeEnable;
        boolean isRy = mRule.mGpsInFo.isRcCtrl() || (mRule.mGpsInFo.isAppCtrl() && !isHraeEnable);
        isSpon = mRule.mGpsInFo.isRecodeMode() == 2;
        boolean ifGps = mRule.mGpsInFo.isCloseGps();
        boolean ifrc;
        boolean islowSpon = mRule.mGpsInFo.isRecodeMode() == 1;
        boolean isHeigSpon = mRule.mGpsInFo.isRecodeMode() == 3;
        ifrc=mRule.mGpsInFo.getSignalStrength()<1;
        // Later checks override earlier ones, so the last matching state wins
        lxBarInfo mBarInfo = null;
        if (statue == 5 && !isEis) {
            mBarInfo = getBarInFo("22");
        }
        if (isContr && hasGpsInFoCbk && isRy && !isEis) {
            mBarInfo = getBarInFo("20");

        }
        if (islowSpon && isEis && !isContr && hasGpsInFoCbk) {
            mBarInfo = getBarInFo("18");
        }
        if(!isContr && hasGpsInFoCbk && isRy && isSpon && isEis){
            mBarInfo = getBarInFo("23");
        }
        if(!isContr && hasGpsInFoCbk && isRy && isHeigSpon && isEis){
            mBarInfo = getBarInFo("19");
        }
        if(isContr && hasGpsInFoCbk && isHrae && !isEis){
            mBarInfo = getBarInFo("21");
        }
        if (bHandless&& !isEis) {//换头模式
            mBarInfo = getBarInFo("17");
        }
        if(flightMode==11){
            mBarInfo = getBarInFo("16");
        }
        if(flightMode==3){
            mBarInfo = getBarInFo("15");
        }
        if(flightMode==4){
            mBarInfo = getBarInFo("14");
        }
        if(flightMode==5){
            mBarInfo = getBarInFo("13");
        }
        if(flightMode==6){
            mBarInfo = getBarInFo("12");
        }
        if(mRule.mGpsInFo.isLowPower1()){// 低电量
            mBarInfo = getBarInFo("11");
        }
        if (isRy && ifGps) {//gps关闭
            mBarInfo = getBarInFo("10");
        }
        if (mRule.mGpsInFo.getNumSV()<7) {//SV不满足
            mBarInfo = getBarInFo("9");
        }
        if (mRule.mGpsInFo.isLowPower2()) {//低电量
            mBarInfo = getBarInFo("5");
        }
        if ((isRy && ifrc )|| (mRule.mGpsInFo.isAppCtrl() &&!isHraeEnable)) {
            mBarInfo = getBarInFo("4");
        }
        if (flightMode == 9||flightMode==10) {
            mBarInfo = getBarInFo("3");
        }
        if (flightMode == 8) {
            mBarInfo = getBarInFo("2");
        }
        if (statue != 5) {//未连接
            mBarInfo = getBarInFo("1");
        }
        if (mBarInfo == null) {
            return;
        }
        try{
            // Gear popup: after the first record mode of 1 or more, a change to 1, 2 or 3 shows L,
            // M or H.
            if (FirstState && recodemode != mRule.mGpsInFo.isRecodeMode()) {
                switch (mRule.mGpsInFo.isRecodeMode()){
                    case 1:
                        PopWindowDialog(CtrlMainView,"L");
                        break;
                    case 2:
                        PopWindowDialog(CtrlMainView,"M");
                        break;
                    case 3:
                        PopWindowDialog(CtrlMainView,"H");
                        break;
                }
                recodemode=mRule.mGpsInFo.isRecodeMode();
            }else if ( mRule.mGpsInFo.isRecodeMode()>=1) {
                FirstState = true;
                recodemode=mRule.mGpsInFo.isRecodeMode();
            }
            StateText.setText(getString(mBarInfo.Sid));
            StateText.setBackgroundResource(mBarInfo.Rid);
        }catch (Exception E){



        }


    }

    /**
     * isLand sets both the Flag and the image pair; enable and isLand together are passed to Init.
     */
    private void onSetTakeOffLandState(boolean isLand, boolean enable) {
        TakeOffLandBtn.Flag = isLand;
        int nor = isLand ? R.mipmap.land_nor : R.mipmap.takeoff_nor;
        int sel = isLand ? R.mipmap.land_sel : R.mipmap.takeoff_sel;
        TakeOffLandBtn.Init(enable && isLand, nor, sel);
    }

    /**
     * GpsEditView shows outside play mode while a path mode is open and the drone is not in mode
     * 6; the edit buttons work only with markers.
     */
    private void onSetGpsEditViewState() {
        boolean isPlaying = onCheckPlayAndMapMode(PlayMapMode.Play);
        boolean isHome = mRule.mGpsInFo.getFlightMode() == 6;
        GpsEditView.setVisibility((!isPlaying && mPathModel != PathModel.Close && !isHome) ? View.VISIBLE : View.GONE);
        onSetGpsEditEnable(mMapUtil.getMarksCount() > 0);
    }

    /**
     * Sets the path mode and animates the three buttons over time ms. Open fans them out: Path at
     * Vx - (idn + BtnH), Point one step left and Track two; closed stacks all at Path's place.
     * With 1920 by 1080 that is 1774.45, 1628.9 and 1483.35.
     */
    private void onSetGpsPathModelOpen(PathModel mode, boolean noTipInfo, long time) {
        PathModeIsOpen = noTipInfo;
        mPathModel = mode;
        PointBtn.setSel(mPathModel == PathModel.Point);
        TrackBtn.setSel(mPathModel == PathModel.Track);
        onSetGpsEditViewState();
        // The draw overlay shows only in map mode, in Track, with no markers yet.
        mPathView.setVisibility(!(onCheckPlayAndMapMode(PlayMapMode.Map) && mPathModel == PathModel.Track && mMapUtil.getMarksCount() == 0) ? View.GONE : View.VISIBLE);
        final float endY = BtnY;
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
                // Each end listener leaves its button visible only where it applies; INVISIBLE
                // keeps the layout position for the next animation's start.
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

    /**
     * True in play mode while the drone is in mode 6.
     */
    private boolean onCheckPlayIsGpsPath() {
        boolean tips = onCheckPlayAndMapMode(PlayMapMode.Play);
        byte flyMode = mRule.mGpsInFo.getFlightMode();
        tips = tips && flyMode == (byte) 6;
        return tips;
    }

    /**
     * Compares ChanglView's tag; false while the tag is not yet a PlayMapMode.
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

    /**
     * Shows the button of the current path mode only while the drone is in mode 6.
     */
    private void onSetPathModel() {
        PointBtn.setVisibility(mPathModel == PathModel.Point && (mRule.mGpsInFo.getFlightMode() == (byte) 6) ? View.VISIBLE : View.INVISIBLE);
        TrackBtn.setVisibility(mPathModel == PathModel.Track && (mRule.mGpsInFo.getFlightMode() == (byte) 6) ? View.VISIBLE : View.INVISIBLE);
        PathBtn.setVisibility(mPathModel == PathModel.Close && (mRule.mGpsInFo.getFlightMode() == (byte) 6) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Variant that moves the chosen mode's button into the Path slot and swaps the others; a mode
     * change with the buttons closed clears the markers first.
     */
    private void onSetPathModelAnima1(PathModel mode, boolean noTipInfo, long time) {
        final float endY = BtnY;
        final float endPath = Vx - (idn + BtnH);
        final float endPoint = Vx - (idn + BtnH) * 2;
        final float endTrack = Vx - (idn + BtnH) * 3;
        View pathBtnView = null;
        View pointBtnView = null;
        View trackBtnView = null;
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
        // PathBtn reads as selected while Point or Track is.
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
     * Clears the map markers and disables delete and submit at once, without waiting for the
     * marker count callback.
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
     * Stops SD and app recording, queues AppRecord false and restores the buttons; synchronized
     * with onStartRecode. While disconnected with the delay panel open, it also exits the
     * time-lapse mode.
     */
    private synchronized void onStopRecode() {
        if(mPro!=null){
            mPro.SdRecode(false);
        }
        if(mPlyView.getRecState()!=0){
            mPlyView.stopRecord();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+mRecPath)));
        }
         isrecord=false;

        onAddCmdInFo("停止录像命令", lxMjxRule.MsgId.AppRecord, mRule.appRecord(false));
       StartRecLayout.setVisibility(View.GONE);

        // 800 ms after stopping, the file is saved to the album if a path exists.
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
        // Only while disconnected and only if DelayRecMode was 14 or more; DelayRecMode is reset
        // to 0 at the end in every case.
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
        DelayRecMode = 0;
    }

    /**
     * Needs storage permission, state 5 and play state 1. With an SD card that is not full (code
     * 0) it records on the card and in the app; otherwise only in the app, and code 1 also shows a
     * toast. A .pic picture is taken as well.
     */
    private synchronized void onStartRecode() {
        if (!checkWriteExternalPermission(true)) {
            return;
        }
        if(mPro!=null && mPro.CntState()==5 && mPro.PlayState()==1){
            int fullcode = mPro.sdCarIsFull();
            if(fullcode==1){
                cybeRel.lgShowMsg(this,getString(R.string.stPlay_TF_full));
            }
            mRecPath = null;
            if(fullcode==0){
                RecPowertx.setText(power+"x");
                // The TF text runs from DelayTime to time; for example time 60 and power 5 give
                // DelayTime 300. Freedom shows zero to zero.
                RecTime.setText("TF " + TimeUtil.getTimeStrBySecond(DelayTime) + "→" + TimeUtil.getTimeStrBySecond(time));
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
                    // Non-Normal modes hide RecText and show the countdown layout; NormalRec tells
                    // MyThread which of the two to update.
                    isrec=true;
                    StartrecDelay = 0;
                    NormalRec=false;
                }else NormalRec=true;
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
            Startrectime  = System.currentTimeMillis();
            Rectime=0;Delaynum=0;
            isrecord=true;
            RecodeBtn.setSel(true);
            isRecing = true;
            RecModeBtn.setEnable(false);

            PhotoBtn.setEnable(false);
            onAppTakerPhoto(mRecPath + ".pic");
        }else{
            Log.i("ActStPlay", "onStartRecode: 没有连接或没有图传");
            cybeRel.lgShowMsg(this,getString(R.string.set_tip_Disconnect));
        }
    }

    /**
     * True while mPro reports a recording state other than 0.
     */
    private boolean checkRecStateIsStart() {
        return mPro != null && mPro.RecState() != 0;
    }

    /**
     * mPro.RecTimes, or 0 when mPro is null; MyThread divides it by 1000 as ms.
     */
    private long getRecTimeMs() {
        return mPro != null ? mPro.RecTimes():0;
    }

    /**
     * App-side recording through the player's hardware encoder at 1280 by 720. Returns -1 without
     * permission or if the player already records, -2 when not connected, not playing or without a
     * frame or path. The SPS/PPS callback starts the file; H264 data is written only in record
     * state 2 and mode 1.
     */
    private int onAppStartRecord(String path){
        if(!checkWriteExternalPermission(true))
            return -1;
        Log.d("ActStPlay", "onAppStartRecord: "+(mPro.PlayState()!=1)+" path:"+TextUtils.isEmpty(path)+" 连接："+(mPro.CntState()!=5));
        if(mPro.CntState()!=5 || mPro.PlayState()!=1 || mPro.lastFrame==null || TextUtils.isEmpty(path))
            return -2;

        if(mPlyView.getRecState() !=0)
            return -1;

        return mPlyView.startLRecord(1280,720,new lgHwEncoder.lgHwEncoderInterface() {
            @Override
            public void lgHwEncoderSpsPps(byte[] sps, byte[] pps, int width, int height) {
                if(sps!=null && pps!=null){
                    Log.d("ActStPlay", "lgHwEncoderSpsPps: ");
                    if (mPro.RecState() == 0) {
                        int statess;
                        statess = mPro.SlRecStart(width,height,false,path,0);
                        Log.d("ActStPlay", "statess: "+statess);
                        if(statess == 0) {
                            mPro.RecSpsPps(sps, pps);
                        }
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
                if(mPro.RecState()==2 && mPro.RecMode()==1)
                    mPro.RecH264(data,PTS,keyFrame);
            }
            @Override
            public void lgHwEncoderStop() {
                if (mPro.RecState() != 0)
                    Log.d("lgHwEncoderStop","停止录像:"+mPro.RecStop());
            }
        });
    }

    /**
     * Saves the current picture: frame type 2 through mPro.Capture at 1920 by 1080, type 1 by
     * decoding the encoded bytes, other types by a player snapshot. Returns that path's result, or
     * -1 without permission and -2 when nothing plays.
     */
    private int onAppTakerPhoto(String picPath){
        if(!checkWriteExternalPermission(true))
            return -1;
        if(mPro.CntState()!=5 || mPro.PlayState()!=1 || mPro.lastFrame==null || TextUtils.isEmpty(picPath))
            return -2;

        long ret = -1;
        if(mPro.lastFrame.FrameType==2) {
            ret = mPro.Capture(1920, 1080, picPath);
        }else if(mPro.lastFrame.FrameType==1) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(mPro.lastFrame.FrameBuf,0,mPro.lastFrame.FrameBuf.length);
            ret = cybeRel.saveImageToGallery(ActStPlay.this, bitmap, picPath) ? 0 : -1;
        }else{
            ret = mPlyView.lxSnapshot(1920,1080,picPath);
        }
        Log.i("ActStPlay", "onScreenshot: "+ret+ "  " + picPath);
        return (int)ret;
    }

    /**
     * Builds a time-stamped .mp4 or .jpg path: below Android 10 in lgPro's local folder, from
     * Android 10 on in the app's external Pictures folder.
     */
    private String getDocumentPath(boolean video) {
        String localDocument = null;
        Date timedate = new Date();
        // true below Android 10, where the app's own directory is used
        boolean BelowAndroidQ = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
        if (BelowAndroidQ) {
            LgFile.createDir(lgPro.getLCPath(this));
            if(video) localDocument = lgPro.getLCPath(this) + dateTimeFormat.format(timedate) + ".mp4";
            else localDocument = lgPro.getLCPath(this) + dateTimeFormat.format(timedate) + ".jpg";
        } else {
            if(video) localDocument = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + dateTimeFormat.format(timedate)+".mp4";
            else localDocument = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + dateTimeFormat.format(timedate)+".jpg";
        }
        Log.i("ActStPlay", " "+BelowAndroidQ+" getLCPath11:" + localDocument + "   " + lgPro.LcRecPath);
        return localDocument;
    }

    /**
     * Photo: needs state 5, play state 1 and a frame. With a usable card it captures on SD and in
     * the app, queuing AppPhoto and a toast when SdCapture returns above 0; otherwise in the app
     * only. 500 ms later the file goes to the gallery, and the overlay flashes.
     */
    private void onScreenshot() {
        if (mPro.CntState()!=5 || mPro.PlayState()!=1 || mPro.lastFrame==null) {
            Log.i("ActStPlay", "onStartRecode: 没有连接或没有图传");
            cybeRel.lgShowMsg(ActStPlay.this,getString(R.string.set_tip_Disconnect));
            return;
        }

        int cardFull = mPro.sdCarIsFull();
        if (cardFull == 1) {
            cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.stPlay_TF_full));
        }

        final String PicPath = getDocumentPath(false);
        if (cardFull == 0) {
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

        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PicPath != null){
                    MediaUtils.saveImageToGallery(ActStPlay.this, PicPath);
                }
            }
        }, 500);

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

    /**
     * Disabling also closes both settings views.
     */
    private void onSetImgSetEnable(boolean en){
        if(!en){
            mESettingView.setVisibility(View.GONE);
            mSettingView.setVisibility(View.GONE);
        }
        ImgSetBtn.setEnable(en);
        ImgSetBtn1.setEnable(en);
    }

    /**
     * Connection state 5, or a toast and false.
     */
    private boolean onCheckConnect(){
        boolean ret = mPro.CntState() == 5;
        if(!ret){
            cybeRel.lgShowMsg(ActStPlay.this,getString(R.string.set_tip_Disconnect));
        }
        return ret;
    }

    /**
     * Time-lapse modes 14 and up, except 18, may land; mode 11 and any mode other than 1 or 2 are
     * refused. For example 18 falls to the last test and is refused, while 2 is allowed.
     */
    private boolean onCheckCanLanding(){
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

    /**
     * Refuses during landing (11) or return (3).
     */
    private boolean onCheckCanUse(){
        if(mRule.mGpsInFo.getFlightMode() == 11) {
            cybeRel.lgShowMsg(ActStPlay.this,getString(R.string.bar_state_Landing_notUse));
            return false;
        }else if(mRule.mGpsInFo.getFlightMode() == 3) {
            cybeRel.lgShowMsg(ActStPlay.this,getString(R.string.bar_state_returning_notUse));
            return false;
        }
        return true;
    }

    /**
     * Allows only flight mode 2.
     */
    private boolean onCheckIsPointMode(){
        if(mRule.mGpsInFo.getFlightMode() != 2) {
            cybeRel.lgShowMsg(ActStPlay.this,getString(R.string.set_tip_TheModeNeedPointMode));
            return false;
        }
        return true;
    }

    /**
     * Clears markers, closes path editing and, in mode 6, queues ExitCruise.
     */
    private void onSetExitCruiseMode() {
        Log.w("ActStPlay", "退出 "+mPathModel+" 模式, 清除标注");
        onSetCleanMarkerList();
        onSetGpsPathModelOpen(PathModel.Close, false, 0L);
        if(mRule.mGpsInFo.getFlightMode() == 6) {
            onAddCmdInFo("退出巡航模式", MsgId.ExitCruise, mRule.exitCruise(mSetCfigCbk));
        }
    }

    /**
     * Path missions need, in order: a connection, fine location permission, location service on,
     * the drone in mode 2 with 7 or more satellites, and a phone fix.
     */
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

    /**
     * Uploads map points, each group with its own cycle: 150 ms, or 1000 ms for the last group.
     * For 7 points bTime = 1750 × (7 / 3 + 1) = 5250, the loading dialog lasts 6250 ms and idle
     * GPS is held off for 7250 ms.
     */
    private void onSubmitGpsPointDada(){
        if (!onCheckCanPoint()) return;

        int count = mMapUtil.submitGpsPointDada(5,new belbeNorUtil.OnSubmitGpsDadaListenr() {
            @Override
            public void OnSubmitGpsDadaCbk(int index, int totalNum, lxPt... pts) {
                onAddCmdInFoTime("提交巡航数据", ((index+3) >= totalNum) ? 1000 : 150, 1, MsgId.UpCruise,
                        mRule.upCruise(index/3,totalNum,mSetCfigCbk,pts));
            }
        });
        // points are sent in groups of 3, each group taking one full send cycle
        int bTime = (lxCmdInFo.eCycleTime * lxCmdInFo.eSendCount)*(count/3+1);
        UpCruiseTimeMs = bTime + 2000;
        mDialog.showLoad(ActStPlay.this,this,103, bTime+1000, getString(R.string.ShowMsg_Setting));
    }
    /**
     * A successful upload opens the cruise confirm; confirming queues SetCruise five times and
     * extends the GPS hold by 2000 ms, cancelling ends the hold. A failure ends it and offers a
     * retry.
     */
    private void onSubmitGpsPointCbk(boolean isc){
        if(isc){
            isShowCruiseWd = true;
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
                        onSubmitGpsPointDada();
                    }
                }
            });
        }
    }

    /**
     * Wires every button, slider, player, map and settings callback; called once at the end of
     * onFindView.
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

            // Checks in order: SD card usable, drone flying (not mode 0 or 13), not landing (11)
            // or returning (3), altitude 30 or more except for Freedom (Model 0), and a phone
            // location. With a running SD recording the setup runs 1500 ms after it is stopped.
            @Override
            public void CommitBtn(int Model, String parameter1, String parameter2, String parameter3, String parameter4) {
                DelaySetView1.setVisibility(View.GONE);
                Log.e("ActStPlay", "parameter1=" + parameter1 + " "+parameter2+" "+parameter3+" "+parameter4+" "+Model);
                if(mPro.sdCarIsFull() != 0){
                    cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.NOsd));
                    DelayFunview.setVisibility(View.GONE);
                    DelayModeBtn.setSel(false);
                    return;
                }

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
                if (Model != 0){

                    if(mRule.mGpsInFo.getAltitude()<30){
                        cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.over30));
                        DelayFunview.setVisibility(View.GONE);
                        DelayModeBtn.setSel(false);
                        return;
                        }
                }
                lxGps.lxLoc loc = mMapUtil.getCurLocation();
                // A missing location or a coordinate of exactly 0 on either axis counts as no
                // location, so the setup is refused.
                if (loc == null || loc.lon == 0 || loc.lat == 0) {
                    cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.locatedempty));
                    DelayFunview.setVisibility(View.GONE);
                    DelayModeBtn.setSel(false);
                    return;

                }
                if (mPro.lastFrame != null && mPro.lastFrame.RecTimes > 0){
                    // a running recording is stopped first, the delay mode is set up afterwards
                    onStopRecode();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Loading dialog 103 with a 20 s timeout; a command result or the
                            // config reply closes it, and the timeout resets the time-lapse
                            // choice.
                            mDialog.showLoad(ActStPlay.this, ActStPlay.this, 103, 20 * 1000,getString(R.string.ShowMsg_Setting));
                            isRecFlag = false;
                            JSONObject object = new JSONObject();
                            switch (Model) {
                                case 3:
                                    // Cricle: parameter1 compares with the Dir1 text, parameter2
                                    // is the radius, parameter3's first digit times 60 is time,
                                    // parameter4 without its last character is power. E.g. 3 and
                                    // 10X give time 180, power 10, 180 / 10 + 1 = 19 and DelayTime
                                    // 1800; non-digit texts make parseInt throw.
                                    course = parameter1.equals(getString(R.string.Dir1)) ? 0 : 1;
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

                                    // StDelay goes to the stream settings; a multiplier not listed
                                    // sends an empty object.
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
                                    // Freedom keeps the previous time, so DelayTime becomes that
                                    // time times the new power.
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
                                    // Recess: speed drops the last three characters, power, angle
                                    // and time drop the last one.
                                    speed = Integer.parseInt(parameter4.substring(0, parameter4.length() - 3));
                                    power = Integer.parseInt(parameter3.substring(0, parameter3.length() - 1));
                                    angle = Integer.parseInt(parameter1.substring(0, parameter1.length() - 1));
                                    time = Integer.parseInt(parameter2.substring(0, parameter2.length() - 1));
                                    onAddCmdInFo("设置远飞", 5, lxMjxRule.MsgId.SetUpFlyPtzCmd, mRule.setUpFly(speed, power, angle, (short) time,mSetCfigCbk));
                                    RecMode = DelayModel.Recess;
                                    break;
                                case 2:
                                    // Steep: parameter1 equal to the Front text flies forward,
                                    // anything else backward.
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
                            DelayTime = time * power;
                            isDelayRec = true;
                        }
                    }, 1500);
                }else{
                    // Same setup without a running recording, done at once.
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
                    DelayTime = time * power;
                    isDelayRec = true;
                }
            }

            @Override
            public void SaveRadious(int radious1) {

            }
        });
        // Back from a time-lapse: exits the active mode 14 to 17, returns to Normal, stops
        // recording and closes the delay panel.
        DelayBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InitStartDelayUI(false);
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
                RecMode=DelayModel.Normal;
                onStopRecode();
                DelayModeBtn.setSel(false);
                DelayFunview.setVisibility(DelayModeBtn.getSel() ? View.VISIBLE : View.GONE);

            }
        });
        // Album from the side column: stops recording; during an SD recording it also exits a
        // time-lapse mode and opens the album 1500 ms later.
        AlbumBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("ActStPlay", "onClick: 相册");
                Bundle bl = new Bundle();
                bl.putInt("AlbumFromAct", 1);
                bl.putInt("AlbumTypeKey", 0);
                onStopRecode();
                if (isSdRecing){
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
                            cybeRel.GotoActivityRs(ActStPlay.this, ActHAlbum.class, bl, 100);
                        }
                    }, 1500);
                }else{
                    cybeRel.GotoActivityRs(ActStPlay.this, ActHAlbum.class, bl, 100);
                }


            }
        });

        // Consumes taps so they do not reach the views behind the panel.
        DelayFunview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // With model false the button records only in video mode and takes a photo otherwise; with
        // model true it toggles recording.
        RecodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Toggles photo and video mode, updates the record images and closes the delay panel.
        RecModeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Each delay button clears the others, selects itself and opens the panel with its form
        // number.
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
                DelaySetView1.ShowView(2);
                DelaySetView1.setVisibility(View.VISIBLE);
                SelMode();
                SteepDelay.setSel(true);
            }
        });
        // Toggles the delay panel; closing it also hides the parameter form.
        DelayModeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            // Player touch: any event shows hidden controls. Event 1 is a tap: in map mode it
            // returns to play, with VR on it turns VR off, else it shows the controls. Events 4
            // and 5 start and end a pinch.
            @Override
            public void lgXxhViewCallbackTouchEven(lgXxhView iv, int evv) {
                Log.i("ActStPlay", "onClick: 播放界面: " + evv);
                if (CtrlMainView.getVisibility() != View.VISIBLE) {
                    CtrlMainView.setVisibility(View.VISIBLE);
                    if (ChanglView.getTag() == PlayMapMode.Play) {
                        mMapView.setVisibility(View.VISIBLE);
                    }
                }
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
                        boolean evr = ActStPlay.this.mPlyView.EnableVR;
                        mESclSlider.setEnable(evr);
                        mESclSlider.setPercent(ActStPlay.this.mPlyView.lgGetScalePercent());
                        ActStPlay.this.mPlyView.setEnableVR(!evr);
                        mSclSlider.setEnable(evr);
                        mSclSlider.setValue(ActStPlay.this.mPlyView.lgGetScalePercent());
                        onSetFunBtnsOpen(false);
                    } else {
                        onSetHiddenCtrlView(ActStPlay.this.mPlyView.EnableVR && CtrlMainView.getVisibility() == View.VISIBLE);
                    }
                }


                if (evv == 4){
                    sclImg.setVisibility(View.VISIBLE);
                    isGues = true;
                    upDateScl(isGues);
                }
                if (evv == 5){
                    isGues = false;
                    // At pinch end the zoom becomes a field of view value round((1 - p) × 90),
                    // e.g. 0.25 gives 68, sent only when getEISSatu returns 1.
                    float v = Math.round((1-mESclSlider.getPercent())*90.0f);
                    Log.d("ActStPlay", "lgXxhViewCallbackScaleChange2:    v1:"+v+"   mSclSlider.getPercent():"+mESclSlider.getPercent());
                    sclImg.setVisibility(View.GONE);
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
            // During a pinch the EIS slider follows the player; the plain slider follows it for
            // every scale change.
            public void lgXxhViewCallbackScaleChange(lgXxhView iv) {
                Log.d("ActStPlay", "  放大比例 : " + iv.lgGetScalePercent()+" isGues:"+isGues);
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
        // Flip: EIS streams mirror locally, other streams send mirror setting 6 to the device.
        FlipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!onCheckConnect()) { return; }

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
        // Settings need the drone's permission while connected, and with model true the drone must
        // be locked.
        SetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isCnted = mPro != null && mPro.CntState() == 5;
                if (isCnted && !mRule.mGpsInFo.isCanSetting()) {
                    mDialog.showPromptOk(ActStPlay.this, ActStPlay.this, 102, getString(R.string.ShowMsg_unSetting));
                    return;
                }
                if(isCnted && !mRule.mGpsInFo.isLock() && model){
                    cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.ShowMsg_flyingIsContSetFence));
                    return;
                }
                Log.i("ActStPlay", "onClick: \u8bbe\u7f6e");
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

            // Calibration buttons: returns how long the view should wait, 350 × 5 + 100 = 1850 ms,
            // or 0 when refused. Ids 0 and 1 need the lock bit and send setCmd 4 or 2; id 2 sends
            // setCmd 1.
            @Override
            public long onlgConfigureEISViewBtnCbk(lgConfigureEISView cv, int id) {
                String txt = id == 0 ? "\u5730\u78c1\u6821\u51c6" :
                        (id == 1 ? "\u9640\u87ba\u4eea\u6821\u51c6" :
                                (id == 2 ? "\u4e91\u53f0\u6821\u51c6" : id + ".null")
                        );
                Log.i("ActStPlay", "onlgConfigureEISViewBtnCbk: " + txt);

                if (!onCheckConnect()) { return 0;  }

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
                return 0;
            }

            // Applies a photo setting and reads both configs back.
            @Override
            public void onlgConfigureEISViewPhotoCbk(lgConfigureEISView cv, int kid, String msg) {
                int stat = mPro.SetCfg(kid, msg);
                mPro.GetCfg(lgPro.lgStrSet.getKId());
                mPro.GetCfg(lgPro.lgExtendCfg.getKId());

                Log.d("ActStPlay", String.format(Locale.ENGLISH, "发送命令:0x%08x kid:0x%08x  %s", stat, kid, msg));
            }

            // A changed configuration asks for confirmation; the answer returns as dialog 104.
            @Override
            public void onlgConfigureEISViewDismissCbk(lgConfigureEISView cv, boolean isCgd) {
                Log.i("ActStPlay", "onlgConfigureEISViewDismissCbk: " + isCgd);
                if (isCgd) {
                    mDialog.showPrompt(ActStPlay.this, ActStPlay.this, 104, getString(R.string.set_DroneSetChange));
                }
            }
            // Fence setting from the view: the altitude byte is -12 or 100, sent at a 430 ms
            // cycle.
            public void SetLimit(boolean canPic){
                if(canPic){
                    onAddCmdInFoTime("设置围栏", 430, lxMjxRule.MsgId.SetFence, mRule.setFence((byte)-12, (short) 0, (byte)0, mSetCfigCbk));
                }else{
                    onAddCmdInFoTime("设置围栏", 430, lxMjxRule.MsgId.SetFence, mRule.setFence((byte)100, (short) 0, (byte)0, mSetCfigCbk));
                }
            }
        });
        // Reopens the calibration window for the mode stored on the tag.
        MsgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                IsLampFlag = true;
                Log.i("ActStPlay", "onClick: 灯光:" + IsLampFlag);
            }
        });
        // Exits the active follow, orbit or headless mode, or opens the menu when none is active.
        ModelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("ActStPlay", "onClick: 模式切换");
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
        // Return needs 7 or more satellites and a completed takeoff, plus confirmation; a selected
        // button queues the exit instead.
        ComBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("ActStPlay", "onClick: 返航");
                if (!onCheckConnect()) { return; }
                if (!ComBackBtn.getSel()) {
                    if (mRule.mGpsInFo.getNumSV() < 7 || !mRule.mGpsInFo.isTakeroffState()) {
                        cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.set_tip_DroneHmodeOrGpsLow));
                        return;
                    }
                    showConfirmWindow(R.mipmap.tipgohome_b_cion, getString(R.string.confirm_view_return_tip1),
                            getString(R.string.confirm_view_return_tip2), getString(R.string.confirm_view_return_slider),
                            getString(R.string.confirm_view_return_botm_l), getString(R.string.confirm_view_return_botm_r),
                            R.mipmap.tipgohome_s_icon, new lxConfirmView.Callback() {
                                public void onlxConfirmViewCbk(lxConfirmView pw, int style) {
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
        // Take off only from mode 12, with confirmation. Landing passes onCheckCanLanding; in a
        // time-lapse mode its exit is queued first and the land command 1000 ms later.
        TakeOffLandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("ActStPlay", "onClick: 起飞/降落");
                if (!onCheckConnect()) { return; }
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
                                        // Take off and land both send setCmd 8 twice.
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
        // Album: stops recording and waits 1500 ms during an SD recording before opening it.
        AlbumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("ActStPlay", "onClick: 相册");
                Bundle bl = new Bundle();
                bl.putInt("AlbumFromAct", 1);
                bl.putInt("AlbumTypeKey", 0);
                onStopRecode();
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
                    // Record, photo and format inside the EIS settings use the main buttons'
                    // paths; format confirms through dialog 101.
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


            // Extended settings show a 20 s loading dialog until the reply; both configs are read
            // back after every change.
            @Override
            public void onlxSettingViewCmdCbk(lxSettingEISView sv, int kid, String cmd) {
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
                // Maps the slider value through getMapping with ranges 0 to 60 and 7 to 60 into
                // mPro.ListCount.
                mPro.ListCount = (int) sv.getMapping((int) sc.tValue, 0, 60, 7, 60);
                Log.i("ActStPlay", "缓存设置: " + mPro.ListCount);
            }

            // Delay photo choice: id 100 sends StDelay 1, ids 0 to 4 send 2, 3, 5, 10 and 15; an
            // unknown id sends an empty object.
            @Override
            public void onlxSettingRelayCbk(int id) {
                JSONObject object = new JSONObject();
                try{
                    Log.d("ActStPlay", "KID==="+id);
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

            // Gimbal buttons in the EIS settings; once connected, returns 1850 ms for every id.
            @Override
            public long onlxConfirmViewBtnCbk(lxSettingEISView cv, int id) {
                String txt = id == 0 ? "\u5730\u78c1\u6821\u51c6" :
                        (id == 1 ? "\u9640\u87ba\u4eea\u6821\u51c6" :
                                (id == 2 ? "\u4e91\u53f0\u6821\u51c6" :
                                        (id == 3 ? "进入横滚微调界面" : id + ".null")));
                Log.i("ActStPlay", "onlxConfirmViewBtnCbk: " + txt);

                if (!onCheckConnect()) { return 0;  }

                switch (id) {
                    // Gimbal check: value 1 once then 0 three times at 200 ms; model picks
                    // SetPtzCmd or SetPtzCmd1.
                    case 2: {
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
                    case 3: {
                        onSetPtzRoll(true);
                        mESettingView.setVisibility(View.GONE);
                        break;
                    }
                }
                return lxCmdInFo.eCycleTime * lxCmdInFo.eSendCount + 100;
            }

        });

        // Roll panel: id 0 closes it, 1 sends 32 four times, 2 and 3 send 8 or 16 once then 0
        // three times, each at 200 ms.
        PtzRollView.setOnClick(new lxPtzRollView.OnClick() {
            @Override
            public void onClick(lxPtzRollView v, int id) {
                String txt = id == 0 ? "\u9000\u51fa\u4e91\u53f0\u5fae\u8c03" :
                        (id == 1 ? "\u6062\u590d\u51fa\u5382" :
                                (id == 2 ? "\u6a2a\u6eda\u5411\u4e0b\u5fae\u8c03" :
                                        (id == 3 ? "\u6a2a\u6eda\u5411\u4e0a\u5fae\u8c03" :
                                                id + ".null")));
                byte msgIdFalg = 0;
                Log.i("ActStPlay", "onPtzRollViewClick: " + txt);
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

        // Settings callbacks for non-EIS streams; only the extended config is read back.
        mSettingView.setCallback(new lxSettingView.Callback() {
            @Override
            public void onlxSettingViewCmdCbk(lxSettingView sv, int kid, String cmd) {

                if (kid == lgPro.lgExtendCfg.getKId()){
                    mDialog.showLoad(ActStPlay.this, ActStPlay.this, 103, 20 * 1000,getString(R.string.ShowMsg_Setting));
                }
                int stat = mPro.SetCfg(kid, cmd);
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
        // Unlock after confirmation sets the lock pulse that CmdThread sends.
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
                                    IsLockFlag = true;
                                    Log.i("ActStPlay", "onlxConfirmViewCbk: 确定解锁");
                                }
                            }
                        });
            }
        });

        // With the buttons fanned out, Track and Point choose a mode; otherwise they exit cruise.
        TrackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("ActStPlay", "onClick: 轨迹模式" + PathModeIsOpen);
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
        // Opening path editing needs the use and point checks, closing only a connection.
        PathBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isOpen = !PathModeIsOpen;
                Log.i("ActStPlay", "onClick: 模式 " + PathModel.Close + " " + isOpen);
                if (isOpen) {
                    if (!onCheckCanUse()) { return; }
                    if (!onCheckCanPoint()) { return; }
                } else {
                    if (!onCheckConnect()) {return; }
                }

                onSetGpsPathModelOpen(PathModel.Close, isOpen, 150);
            }
        });
        // Deleting is refused in mode 6; otherwise markers go, a Track overlay is cleared and
        // shown, and editing closes.
        GpsDeleteBtn.setOnClick(new lxHTextBtn.OnClick() {
            @Override
            public void lxHTextBtnOnClick(lxHTextBtn b) {
                Log.i("ActStPlay", "onClick: 删除巡航数据");
                if(mRule.mGpsInFo.getFlightMode() == 6){
                    cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.set_tip_DontDelPoint));
                }else {
                    onSetCleanMarkerList();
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
        // Tapping the small window swaps play and map.
        ChanglView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("ActStPlay", "onClick: 切换视图");
                Object TAG = ActStPlay.this.ChanglView.getTag();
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
        // Long press cycles the map provider and shows its name as a toast.
        MapOpenBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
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
        // Long press centres the map on the aircraft.
        LocationBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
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

        // EIS zoom slider: a click resets the zoom and sends round((1 - p) × 90) when getEISSatu
        // is 1; down shows the readout, up sends the value and hides it. Moves set the player
        // scale only while connected.
        mESclSlider.Interface = new lxEISSclSlider.Callback() {
            @Override
            public void onlxSclSliderValueChange(lxEISSclSlider sc, lxEISSclSlider.Ev evv) {
                Log.i("ActStPlay", String.format(Locale.ENGLISH, "onlxSclSliderValueChange: %.1f   (%.1f)   %.1f   %s",
                        sc.getPercent() * 100.0f,
                        mPlyView.lgGetScale(),
                        mPlyView.lgGetScalePercent() * 100f,
                        evv));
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
                    if(mPro.CntState() == 5) {
                        mPlyView.setScale(sc.getPercent());
                    }
                }
            }
        };
        // Plain zoom slider: down syncs it to the player and shows the value; each change sets the
        // player scale while connected.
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
        // A finished stroke becomes the map path; a null list is ignored.
        mPathView.mCmdCbk = new lxPathView.CmdCbk() {
            @Override
            public void onlxPathViewTouchEvent(lxPathView pv, int type) {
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

            // Map tap: hidden controls are shown first and the tap ends there; in mode 6 taps are
            // ignored, and in Point mode they add a marker.
            @Override
            public void onMapClick(double lat, double lon) {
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
                if (mPathModel == PathModel.Point) {
                    mMapUtil.addMarkerAndUpLine(lat, lon);
                }
                Log.i("ActStPlay", "onMapClick: " + mPathModel + "  地图坐标 " + lat + ", " + lon + "  " + mMapUtil.getMarksCount());
            }

            @Override
            public void onMapScaleChanged(double lat, double lon, float scale, float tilt) {
                mScaleView.update(scale, lat);
            }

            // Phone location updates: picks the map type once, refreshes the status bar and stores
            // the position in the flight record while a fix is present.
            @Override
            public void onLocationChanged(double lat, double lon, boolean state) {
                Log.d("ActStPlay", "onLocationChanged: "+isCheckMapType+"  state:"+state);
                if (isCheckMapType && lat>0 && lon>0 && state ){
                    isCheckMapType = false;
                    mMapUtil.checkAndSetMapType(lat, lon);
                }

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
                mScaleView.setVisibility(MapMode && mMapUtil.checkMapType(belbeNorUtil.MapType.Google) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onMapMarkSumChange(int size) {
                onSetGpsEditEnable(size > 0);
            }
        });

        wfTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The remind box stores its inverse: checked means do not show again.
        wfTips.Interface = new lgWifiTipsView.CallBack() {
            @Override
            public void onCancelBtnClick(View v){
                wfTips.setVisibility(View.GONE);
            }

            @Override
            public void onRemindBtnClick(lxBtn v){
                boolean flag = !v.getSel();
                putBoolean("WFTipVisitKey", flag);
            }
        };
    }

    /**
     * Runs on every MyThread pass, about every 10 ms: places the zoom readout, sets the maximum
     * zoom to 1.5 with EIS and 5 without, and shows the slider that fits the stream.
     */
    private void upDateScl(boolean CanSaveScl) {
        if (sclImg == null) {
            return;
        }
        if (null == mSclText) {
            return;
        }
        if (null == mESclSlider){
            return;
        }
        float sclTW = 0.068055555f * Vy;
        float rW = 0.033733133f * Vx;
        float lMarginB = 0.44227886f * Vx;
        float mW = rW;
        float mH = sclTW;
        float rMarginTop = (Vy - TopViewH) * 0.5f - Vy * 0.0125f;
        if ((Vy == 1080) && (Vx == 1920)) {
            mW = rW;
            mH = sclTW;
            rMarginTop = (Vy - TopViewH) * 0.5f - Vy * 0.023611112f;
        } else if ((Vy == 1080) && (Vx == 2260)) {
            mW = rW;
            mH = sclTW;
            rMarginTop = (Vy - TopViewH) * 0.5f - Vy * 0.0125f;
        } else if ((Vy == 720) && (Vx == 1280)) {
            mW = rW;
            mH = sclTW;
            rMarginTop = (Vy - TopViewH) * 0.5f - Vy * 0.023611112f;
        } else if ((Vx == 2048) && (Vy == 1536)) {
            mW = rW;
            mH = 0.055555556f * Vy;
            lMarginB = 0.44227886f * Vx;
            rMarginTop = (Vy - TopViewH) * 0.5f - Vy * 0.036111113f;
        }
        if (mPro.mStreamCfig.hasEis()) {
            cybeRel.setViewFLayout(lMarginB, rMarginTop, mW, mH, mSclText);
            mPlyView.setMaxScale(1.5F);
        }else {
            cybeRel.setViewFLayout((Vx - mW) * 0.5f, (Vy - TopViewH - mH) * 0.5f, mW, mH, mSclText);
            mPlyView.setMaxScale(5F);
        }
        mESclSlider.setVisibility(mPro.mStreamCfig.hasEis() ? View.VISIBLE : View.GONE);
        mSclSlider.setVisibility(mPro.mStreamCfig.hasEis() ? View.GONE : View.VISIBLE);
        sclImg.setVisibility(CanSaveScl && mPro.mStreamCfig.hasEis() ? View.VISIBLE : View.GONE);
        mSclText.setVisibility(CanSaveScl ? View.VISIBLE : View.GONE);
        mSclText.setText(String.format(Locale.ENGLISH, "%.0f", mESclSlider.showValue(mESclSlider.getPercent())));
    }

    /**
     * Background image and map style follow the satellite flag.
     */
    private void onSetGdMapType(boolean IsMx) {
        MapTypeView.setBackgroundResource(IsMx ? com.fenronor.R.mipmap.map_wx_type : com.fenronor.R.mipmap.map_nom_type);
        mMapUtil.setMapMode(IsMx);
    }

    /**
     * Stick panel needs a controller and show; the lock and lamp buttons follow their own rules.
     */
    private void setCtrlShowState(boolean show) {
        Log.d("ActStPlay", "onSetLockBtnVisibility 0: " + show);

        HraeView.setVisibility(mSetCfig.hasContrler() && show ? View.VISIBLE : View.GONE);
        onSetLockBtnVisibility(mRule.mGpsInFo.isLock());
        onSetLampBtnVisibility(show);
        onSetPtzViewVisibility(show);
        Log.d("ActStPlay", "onSetLockBtnVisibility 1: " + (LockBtn.getVisibility() == View.VISIBLE));
    }

    /**
     * The lock button needs show, a controller and app control.
     */
    private void onSetLockBtnVisibility(boolean show) {
        LockBtn.setVisibility(show && mSetCfig.hasContrler() && isHraeEnable ? View.VISIBLE : View.GONE);
    }

    private void onSetLampBtnVisibility(boolean show) {
        LampBtn.setVisibility(show && mSetCfig.hasContrler() && isHraeEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * The gimbal slider is set to GONE whatever show is.
     */
    private void onSetPtzViewVisibility(boolean show) {
        mPtzSlider.setVisibility(View.GONE);
    }

    /**
     * Ack bytes go to mRule, which raises mMjxRuleCmdCbk and the result callbacks.
     */
    private void onParseSrlDataCbk(byte[] data) {
        if (data == null) {
            return;
        }
        mRule.onParseAckData(data);
    }

    /**
     * Requests the device config: sends the realtime setting with the phone time at once, the SD
     * config now, and support state and stream config 500 ms later, and resets the buffer count to
     * 7.
     */
    private void onGetDevConfig() {
        isSetCfigFlag = 1;
        String setCmdData = lgPro.lgExtendCfg.getSetCmdData(lgPro.lgExtendCfg.keyRealtimeSet, cybeRel.TimeLong2Str("yyyyMMdd-HHmmssSS", lgPro.SystemTimeMs()));
        mPro.SetCfg(lgPro.lgExtendCfg.getKId(), setCmdData);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPro.GetExtendCfg(lgPro.lgExtendCfg.eSupState);
                mPro.GetCfg(lgPro.lgStrSet.getKId());

            }
        }, 500);
        int ret = mPro.GetCfg(lgPro.lgSdCarCfg.getKId());
        mPro.ListCount = 7;
        Log.i("ActStPlay", "\u83b7\u53d6\u914d\u7f6e:  " + ret + " " + setCmdData);
    }

    /**
     * Connection changes. State 5 records the WiFi name, restarts the stream, starts the config
     * poll, clears the aircraft search, queues first-launch defaults and syncs the record button
     * with an SD recording. Other states drop hasGpsInFoCbk.
     */
    @Override
    public void onCntStateCbk(lgPro pro, int i) {
        Log.i("ActStPlay", "onCntStateCbk: " + i + "  " + lgPro.GetEidInFo(i) + "  " + mPro.CntState());

        onUpdateStatusBar();
        boolean iscnt = false;
        if (i == 5) {
            if (null != mWiFiUtil) {
                mWiFiUtil.CntWiFiSsid = cybeRel.getWiFiName(this);
            }
            pro.StPlay(-1);
            Log.i("ActStPlay", "\u6253\u5f00\u6d41: " + i);
            iscnt = true;
            ReceiveEis = false;
            // keep requesting the device config every second until the stream config arrives
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (ReceiveEis) {
                        return;
                    }

                    onGetDevConfig();
                    mHandler.postDelayed(this, 1000);
                }
            }, 100);
            mMapUtil.searchAircraftClean();
            if(isFirstLoadAPP){
                onAddCmdInFoTime("\u8bbe\u7f6e\u56f4\u680f", 430, lxMjxRule.MsgId.SetFence, mRule.setFence((byte) 15, (short) 15, (byte) 15, mSetCfigCbk));
                onAddCmdInFoTime("\u8bbe\u7f6e\u73af\u7ed5\u534a\u5f84", 430, lxMjxRule.MsgId.SetRadius, mRule.setRadius((short) 5, mSetCfigCbk));
            }
            onSetPtzViewVisibility(mSetCfig.hasPtz());
            if(mPro.lastFrame != null && mPro.lastFrame.RecTimes > 0){
                isrecord = true;
                RecModeBtn.setEnable(false);
                PhotoBtn.setEnable(false);
                RecodeBtn.setSel(true);
            }
        } else {
            hasGpsInFoCbk = false;
        }
        // On a link drop: the signal timeout starts, the takeoff button shows land disabled, the
        // last fix is redrawn and the icons reset.
        if(isCnt != iscnt){
            if (ModelBtn != null && ModelBtn.mObj != null) {
                isCnt = iscnt;
                if (!iscnt) {
                    if(upsigstaTime == 0L){
                        upsigstaTime = 2000;
                    }
                    onSetTakeOffLandState(true, false);
                    if (!firstUp) {
                        mMapUtil.setAircraftLatLng(lLat, lLon, lFence, lyaw);
                    }
                    GpsStateImg.setState(0);
                    GpsStateImg.setText("N/A");
                    DroneStateImg.setState(0);
                    CtrlStateImg.setState(0);
                    WiFiStateImg.setState(0);
                    isRecing = false;
                }
            }
        }
        onSetImgSetEnable(i == 5);
        mConFigureEISView.onInitCheckState(mRule.mGpsInFo,  i == 5, mSetCfig.hasPtz());
        mESettingView.onSetPtzEnableState(isCnt && mRule.mGpsInFo != null && mRule.mGpsInFo.isLock());
    }
    /**
     * Frame handler: rates the link by the gap since the last frame, skips frames after a stream
     * config, resets zoom on a size change, and draws by frame type: 0 H264, 1 encoded image, 2
     * raw buffer, 3 H265.
     */
    @Override
    public void onStreamCbk(lgPro pro, final lgPro.lgFrameInFo frameInFo) {
        Log.e("ActStPlay", frameInFo.FrameType + "   onStreamCbk: " + frameInFo.toString());
        if (pro == null || frameInFo == null || mPlyView == null) {
            return;
        }
        // signal strength from the interval between frames
        if(isPlaytime == 0){
            isPlaytime = System.currentTimeMillis();
        }else{
            long mSystemTime = System.currentTimeMillis();
            // A gap over 1000 ms gives 0, over 800 gives 1, over 500 gives 2, over 300 gives 3,
            // else 4; e.g. 600 gives 2.
            if (mSystemTime - isPlaytime > 1000) {
                WiFiStateImg.setState(0);
            }else if(mSystemTime - isPlaytime > 800){
                WiFiStateImg.setState(1);
            }else if(mSystemTime - isPlaytime > 500){
                WiFiStateImg.setState(2);
            }else if(mSystemTime - isPlaytime > 300){
                WiFiStateImg.setState(3);
            }else{
                WiFiStateImg.setState(4);
            }
            isPlaytime = mSystemTime;
        }
        if (mFlipCount > 0) {
            mFlipCount--;
            return;
        }
        {
            if (mW != frameInFo.W || mH != frameInFo.H) {
                mW = frameInFo.W;
                mH = frameInFo.H;
                mPlyView.setDefScale();
            }
        }
        if (frameInFo.FrameType == 0) {
            mPlyView.lgHwDecoderH264(frameInFo.FrameBuf, frameInFo.W, frameInFo.H, frameInFo.Pts);
        } else if (frameInFo.FrameType == 1) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(frameInFo.FrameBuf, 0, frameInFo.FrameBuf.length);
            mPlyView.onDrawFrame(bitmap);
        } else if (frameInFo.FrameType == 2){
            mPlyView.onDrawFrame(frameInFo.FrameBuf, frameInFo.W, frameInFo.H);
        } else if (frameInFo.FrameType == 3){
            if (null != mPlyView){
                mPlyView.lgHwDecoderH265(frameInFo.FrameBuf, frameInFo.W, frameInFo.H, frameInFo.Pts);
            }
        }
    }

    /**
     * Config replies; a non-zero state or empty text is ignored. Every reply also requeues the
     * first-launch defaults while that flag is set.
     */
    @Override
    public void onCfgCbk(lgPro pro, int state, int kid, String cfg) {
        Log.i("ActStPlay", String.format(Locale.ENGLISH, "aaaaaState:0x%08x  Kid:0x%08x  JSon:%s", state, kid, cfg));
        if (state != 0) {
            return;
        }
        if(TextUtils.isEmpty(cfg)){
            return;
        }
        if(isFirstLoadAPP){
            onAddCmdInFoTime("\u8bbe\u7f6e\u56f4\u680f", 430, lxMjxRule.MsgId.SetFence, mRule.setFence((byte) 15, (short) 15, (byte) 15, mSetCfigCbk));
            onAddCmdInFoTime("\u8bbe\u7f6e\u73af\u7ed5\u534a\u5f84", 430, lxMjxRule.MsgId.SetRadius, mRule.setRadius((short) 5, mSetCfigCbk));
        }
        // The stream config ends the poll. In Freedom it starts recording at once; otherwise it
        // arms isRecFlag for onGpsInFo.
        if(kid == lgPro.lgStrSet.getKId()){
            ReceiveEis = true;
            Log.d("ActStPlay", "CfgJson: " + cfg + "   \n kid==" + kid);
            if (RecMode == DelayModel.Freedom ) {
                isDelayRec = false;
                isRecFlag = false;
                mDialog.close();
                InitStartDelayUI(true);
                onStartRecode();
            }else{
                Log.e("onCfgCbk", "\u5ef6\u65f6\u5f55\u50cf\u8bbe\u7f6e\u6210\u529f\uff1f");
                isRecFlag = true;
            }
        }
        if (lgPro.lgExtendCfg.getKId() == kid) {
            try {
                JSONObject mJson = new JSONObject(cfg);
                int currentCmd = mJson.has(lgPro.lgExtendCfg.keyCmd) ? mJson.getInt(lgPro.lgExtendCfg.keyCmd) : -1;
                int currentResult = mJson.has(lgPro.lgExtendCfg.keyResult) ? mJson.getInt(lgPro.lgExtendCfg.keyResult) : -1;
                JSONObject data = mJson.has(lgPro.lgExtendCfg.keyData) ? mJson.getJSONObject(lgPro.lgExtendCfg.keyData) : null;
                Log.d("ActStPlay", "onCfgCbkCMD: " + currentCmd);
                if (currentResult != 0) {
                    return;
                }
                // Support state: parse into mSetCfig, send the SD resolution back once, drop app
                // control without a controller, and read the model string.
                if (currentCmd == lgPro.lgExtendCfg.eSupState) {
                    Log.d("ActStPlay", "onCfgCbk22: "+cfg);
                    mSetCfig.parse(data);
                    Log.w("ActStPlay", String.format(Locale.ENGLISH, "\u6269\u5c55 \u914d\u7f6e\u56de\u8c03: cmd:0x%08x  %s", currentCmd, mSetCfig.toString()));
                    Log.d("ActStPlay", "onCfgCbk0: "+mSetCfig.hasContrler());
                    if (isSetCfigFlag != 0) {
                        isSetCfigFlag = 0;
                        String setCmd = lgPro.lgExtendCfg.Mjx.getSetSdRltCmd(mSetCfig.curSdRlt);
                        int ret = mPro.SetCfg(lgPro.lgExtendCfg.getKId(), setCmd);
                        Log.i("ActStPlay", String.format(Locale.ENGLISH, "\u540c\u6b65\u8bbe\u7f6eSd\u5361\u5206\u8fa8\u7387: ret = %d   %s", ret, mSetCfig.curSdRlt));
                    }
                    if(!mSetCfig.hasContrler()){
                        isHraeEnable = false;
                        setCtrlShowState(false);
                    }
                    mConFigureEISView.InitPhoto(mSetCfig);
                    try {
                        Log.d("ActStPlay", "++\u98de\u673a\u578b\u53f7--11111111");
                        JSONObject jsonObject = new JSONObject(cfg);
                        JSONObject data1 = new JSONObject(jsonObject.getString("data"));
                        data1.getString("curActuator");
                        String curmodel = data1.getString("curmodel");
                        // Either model string sets model false and switches to the side column; a
                        // running SD recording selects video mode.
                        if (TextUtils.equals("2.4G_B1",curmodel) || TextUtils.equals("5G_B2",curmodel)){
                            Log.d("ActStPlay", "++\u98de\u673a\u578b\u53f7--11111111"+curmodel);
                            model = false;
                            AlbumBtn.setVisibility(View.GONE);
                            ImgFunView1.setVisibility(View.VISIBLE);
                            ImgFunView.setVisibility(View.GONE);
                            InitRecBtn();
                            if(mPro.lastFrame != null && mPro.lastFrame.RecTimes > 0){
                                RecModeBtn.setSel(true);
                                RecodeBtn.setEnable(false);
                                RecodeBtn.Init(false,true,com.fenronor.R.mipmap.video_nor,
                                        com.fenronor.R.mipmap.video_sel);
                                RecodeBtn.setSel(true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The image settings' delay-photo row is for models without the time-lapse panel.
                    mESettingView.SetLayout(model);
                } else if (currentCmd == lgPro.lgExtendCfg.eSetState) {
                    if(mDialog != null && mDialog.isShowing()){
                        mDialog.close();
                        Toast.makeText(this,getString(com.fenronor.R.string.set_tip_Ok), Toast.LENGTH_LONG).show();
                    }
                    mSetCfig.updata(cfg);
                    Log.d("ActStPlay", "onCfgCbk11: "+cfg);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mESettingView.onSetDataInFo(mSetCfig, mPro);
                        }
                    }, 20);

                    Log.w("ActStPlay", String.format(Locale.ENGLISH, "\u6269\u5c55 \u8bbe\u7f6e\u56de\u590d: cmd:0x%08x  %s", currentCmd, mSetCfig.toString()));
                }
                // Every extended reply also checks curActuator: yes shows the roll entry, anything
                // else hides it. Any JSON error, such as a missing data field, ends the block
                // silently.
                Log.d("ActStPlay", "onCfgCbk1: "+mSetCfig.hasContrler());
                JSONObject jsonObject = new JSONObject(cfg);
                JSONObject jsonData = new JSONObject(jsonObject.getString("data"));
                String isyun =  TextUtils.equals("yes",jsonData.getString("curActuator"))?  "yes":"No";
                if (TextUtils.equals("yes",isyun)){
                    isyuntai = true;
                    Log.d("ActStPlay", "\u4e91\u53f0\u5fae\u8c03\u5b58\u5728");
                    mESettingView.setshow();
                }else {
                    isyuntai = false;
                    Log.d("ActStPlay", "\u4e91\u53f0\u5fae\u8c03BU\u5b58\u5728");
                    mESettingView.sethide();
                }
            } catch (Exception ex) {

            }
        } else if (lgPro.lgStrSet.getKId() == kid) {
            int mirror = pro.mStreamCfig.StMirrorImg;
            Log.d("ActStPlay", "vl\u914d\u7f6e: " + cfg);
            if (!TextUtils.isEmpty(cfg)) {
                if (mPro.mStreamCfig.hasEis()) {
                    mSetCfig.updata(cfg);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mESettingView.onSetDataInFo(mSetCfig, mPro);
                            Log.d("ActStPlay", "\u8bbe\u7f6e\u7126\u8ddd: " + mSetCfig.curFovZoom);
                            if (mPro.mStreamCfig.hasEis()) {
                                mPlyView.setScale(mESclSlider.getPercent());
                            }
                            mSclText.setText(String.format(Locale.ENGLISH, "%.0f", mESclSlider.showValue(mESclSlider.getPercent())));
                        }
                    }, 10);
                }
            }
            mFlipCount = 6;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showUnEisTips = true;
                }
            }, 1500);
        }
    }


    // firmware version: high byte is the main version, low byte the minor one
    private int getEISSatu(int CodeVersion){
        // Returns 1 when the high byte is 0 and the low byte below 100, 2 when high is above 4 and
        // low above 1, else 0. E.g. 0x0032 gives 1, 0x0502 gives 2, 0x0501 gives 0.
        int Main = CodeVersion >> 8 & 0xFF;
        int Min = CodeVersion &  0xFF;
        Log.d("ActStPlay", "\u56fa\u4ef6\u7248\u672cMain: "+Main+"  min: "+Min);
        if (Min >= 0 && Min < 100 && Main == 0) {
            return 1;
        } else if (Main > 4 && Min > 1){
            return 2;
        }else{
            return 0;
        }
    }

    @Override
    public void onDevInFoCbk(lgPro lgPro, lgPro.lgDevInFo lgDevInFo) {
        Log.d(ActStPlay.class.getSimpleName(), "onDevInFoCbk: " + mPro.mStreamCfig.hasEis() + " flightNotice " + (flightNotice.getVisibility() != View.VISIBLE) + "  " + mPro.mStreamCfig.hasEis());
        if (flightNotice.getVisibility() != View.VISIBLE && lgLocal.isEn(this) && showUnEisTips) {
            onFlightShow(!mPro.mStreamCfig.hasEis());
        }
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

    /**
     * Restarts MyThread; any old one is stopped first.
     */
    private void startMThread() {
        stopMThread();
        if (null == mThread) {
            mThread = new MyThread();
            mThread.start();
        }
    }

    /**
     * Clears IsRun and interrupts; the sleep then throws and the loop ends.
     */
    private void stopMThread() {
        if (null != mThread) {
            mThread.IsRun = false;
            mThread.interrupt();
            mThread = null;
        }
    }

    /**
     * Searches the decoders for video/hevc, stopping at the first match.
     */
    public boolean isHEVCSupported() {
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
        // Play mode first, so the roll panel covers the video rather than the map.
        onSetPlayMapMode(PlayMapMode.Play, false);
        onSetHiddenCtrlView(showPtz);
        ChanglView.setVisibility(showPtz ? View.GONE : View.VISIBLE);
        mMapView.setVisibility(showPtz ? View.GONE : View.VISIBLE);
        PtzRollView.setVisibility(!showPtz ? View.GONE : View.VISIBLE);
    }

    /**
     * Queued command. Count mode sends maxCount times, one per mCycleTms; Times mode resends until
     * mTimeOutMs passes since mTimmingMs, or indefinitely when that is 0. mUObj is the id stopCmd
     * matches.
     */
    public static class lxCmdInFo {
        public enum SMode {Times, Count}

        /**
         * Static and mutable: every default send count and cycle, and the wait times computed from
         * them, read these two values.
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
         * mc is the timeout for Times and the send count for Count.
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

    /**
     * Status bar entry: a string resource and a background resource; the key constants match
     * mBarInfoList.
     */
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

    @Override
    public void onlxDialogCancel(int id) {

    }

    @Override
    public void onlxDialogTimeOut(int id) {
        mDialog.close();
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
                    // When both change, the fence command gets no callback, so only the radius
                    // result reports.
                    onAddCmdInFoTime("设置围栏", 430, lxMjxRule.MsgId.SetFence, mRule.setFence(altitude, (short) distance, reAltitude, isradiusChan ? null : mSetCfigCbk));
                }
                if (isradiusChan) {
                    count++;
                    short radius = (short) mConFigureEISView.getRadius();
                    onAddCmdInFoTime("设置环绕半径", 430, lxMjxRule.MsgId.SetRadius, mRule.setRadius(radius, (mSetCfigCbk)));
                }

                // Loading time is 5 × 350 + 100 ms per command; both changes give 3600.
                int ti = count * lxCmdInFo.eSendCount * lxCmdInFo.eCycleTime + 100;
                Log.i("ActStPlay", "onlxDialogCommit: " + isfenceChan + "  " + isradiusChan + "  " + ti);
                mDialog.showLoad(this, this, 103,
                        ti, getString(R.string.ShowMsg_Setting));
                break;
            case 106:
                mDialog.close();
                break;
            case 107:
                // Sends value 1 three times, then value 0 twice, queued back to back.
                onAddCmdInFo("一键降落起飞", 3, lxMjxRule.MsgId.SetlandControl, mRule.SetLandContrl(1));
                onAddCmdInFo("一键降落起飞", 2, lxMjxRule.MsgId.SetlandControl, mRule.SetLandContrl(0));
                mDialog.close();
                break;
            default:
                break;
        }

    }

    /**
     * Queue helpers add Count-mode commands, 5 sends at 350 ms unless given. CmdThread sends only
     * the head entry, so commands run one after another; two default commands take about 3.5 s in
     * total.
     */
    private void onAddCmdInFo(String msg, Object uobj, byte[] data) {
        lxCmdInFo Obj = new lxCmdInFo(lxCmdInFo.SMode.Count, uobj);
        Obj.init(lxCmdInFo.eSendCount, lxCmdInFo.eCycleTime, msg, data, null);
        synchronized (mCmdThread.mCmdList) {
            mCmdThread.mCmdList.add(Obj);
        }
    }

    /**
     * Default count with a custom cycle.
     */
    private void onAddCmdInFoTime(String msg, long time, Object uobj, byte[] data) {
        lxCmdInFo Obj = new lxCmdInFo(lxCmdInFo.SMode.Count, uobj);
        Obj.init(lxCmdInFo.eSendCount, time, msg, data, null);
        synchronized (mCmdThread.mCmdList) {
            mCmdThread.mCmdList.add(Obj);
        }
    }

    /**
     * Custom count at the default cycle.
     */
    private void onAddCmdInFo(String msg, int scount, Object uobj, byte[] data) {
        lxCmdInFo Obj = new lxCmdInFo(lxCmdInFo.SMode.Count, uobj);
        Obj.init(scount, lxCmdInFo.eCycleTime, msg, data, null);
        synchronized (mCmdThread.mCmdList) {
            mCmdThread.mCmdList.add(Obj);
        }
    }

    /**
     * Custom count with an end callback run on the UI thread.
     */
    private void onAddCmdInFo(String msg, int scount, Object uobj, byte[] data, SendCmdEndCbk cbk) {
        lxCmdInFo Obj = new lxCmdInFo(lxCmdInFo.SMode.Count, uobj);
        Obj.init(scount, lxCmdInFo.eCycleTime, msg, data, cbk);
        synchronized (mCmdThread.mCmdList) {
            mCmdThread.mCmdList.add(Obj);
        }
    }

    /**
     * Custom count and cycle.
     */
    private void onAddCmdInFoTime(String msg, long time, int scount, Object uobj, byte[] data) {
        lxCmdInFo Obj = new lxCmdInFo(lxCmdInFo.SMode.Count, uobj);
        Obj.init(scount, time, msg, data, null);
        synchronized (mCmdThread.mCmdList) {
            mCmdThread.mCmdList.add(Obj);
        }
    }

    /**
     * Clears all four delay mode selections.
     */
    private void SelMode() {
        FreedomDelay.setSel(false);
        RecessDelay.setSel(false);
        SteepDelay.setSel(false);
        CricleDelay.setSel(false);
    }


    /**
     * Starts a fresh command thread, stopping any old one.
     */
    private void createCmdThread() {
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
                if (1 == resultCode) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Gear popup: centred, 12% by 10% of Vx, shows L, M or H with its text and closes after 2 s.
     */
    private void PopWindowDialog(View v, String string) {
        int WWidth = (int) (Vx * 0.12F);
        int WHeight = (int) (Vx * 0.1F);
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View i_ly = mLayoutInflater.inflate(R.layout.warnlayout, null, false);
        ((LinearLayout) i_ly.findViewById(R.id.WarnLayoutBg)).setBackgroundResource(R.mipmap.gearbg);
        TextView WarnTxT = (TextView) i_ly.findViewById(R.id.WarnLayoutTip);
        WarnTxT.setText(string);
        TextView RightTxT = (TextView) i_ly.findViewById(R.id.WarnLayoutTx);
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
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popWindow != null) {
                    popWindow.dismiss();
                }
            }
        }, 2000);
    }

	/**
	 * Background refresh loop: every 10 ms it posts upDateScl, every 250 ms a full refresh; all
	 * view work runs through runOnUiThread.
	 */
	private class MyThread extends Thread {
		public boolean IsRun = true;
		private long updebugtextTime = 0, SigStaTime;
		private long RecEnableTime = 0;                     ////录像按钮能否点击的延时
		private final String cntstr[] = {"断开", "连接中", "已经连接", "校验中", "校验错误", "校验成功", "未定义"};

		@Override
		public void run() {
			while (IsRun) {
				try {
					Thread.sleep(10);
				} catch (Exception e) {
					break;
				}
				final long ts = System.currentTimeMillis();
				ActStPlay.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
                        upDateScl(isGues);
                    }
				});
				// SigStaTime trails the clock while the timeout is 0, so the timeout counts from
				// the last good signal.
				if (upsigstaTime <= 0)
					SigStaTime = ts;
				if (ts - updebugtextTime > 250)	//ms
				{
					updebugtextTime = ts;
					ActStPlay.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (mPro == null)
								return;
							// Time-lapse modes 14 and up, except 18, disable the mode and takeoff
							// buttons.
							if (mRule.mGpsInFo.getFlightMode() >= 14 && mRule.mGpsInFo.getFlightMode() != 18) {
                                ModelBtn.setEnable(false);
                                TakeOffLandBtn.setEnable(false);
							} else {
                                ModelBtn.setEnable(true);
                                TakeOffLandBtn.setEnable(true);
							}
							// The delay button is off during follow, orbit, cruise, an open menu
							// or headless.
							if (mRule.mGpsInFo.getFlightMode() == 4 || mRule.mGpsInFo.getFlightMode() == 5 || mRule.mGpsInFo.getFlightMode() == 6 || !DelayEnable || bHandless) {
                                DelayModeBtn.setEnable(false);
                            } else {
                                DelayModeBtn.setEnable(true);
                            }
							int st = mPro.CntState();
							int w = mPro.lastFrame == null ? 0 : mPro.lastFrame.W;
							int h = mPro.lastFrame == null ? 0 : mPro.lastFrame.H;
							lxGps.lxLoc loc = mMapUtil.getCurLocation();
							if (loc == null)
								loc = new lxGps.lxLoc();
							// Buffer fill mapped back to the slider scale; negatives show as 0.
							int bufstate = (int) mESettingView.getMapping(mPro.VStListCount(), 7, 60, 0, 60);
							debugtext.setText(String.format(Locale.ENGLISH,
                                    "%dx%d FPS:%2d/%2d  缓存帧:%3d/%-3d  码率:%3dKB  强转:%d  裂帧:%d  Sd:%s(%d) 状态:%s  时间:%.1fs  ftype:%d  [%10.6f, %10.6f](%d)(%.1fs)\n" +
											"yaw:%.2f  flyst:%s gps:%d  间隔:%-3d  固件版本:%s  遥控信号:%d[%d:%d-%d](0x%02x)  灯:%d   飞控电压:%.1fv",
									w, h, mPro.VideoPlayFps(), mPro.VideoRecvFps(),
									(bufstate < 0 ? 0 : bufstate), (int) mESettingView.getMapping(mPro.ListCount, 7, 60, 0, 60), mPro.StRecvFps() / 1024,
									mPro.ForceIDRCount(), mPro.BadFrameCount(), mPro.sdCarIsOnline() ? "在线" : "离线",
									mPro.sdCarIsFull(), (st >= 0 && st <= 5 ? cntstr[st] : cntstr[6]),
									(updebugtextTime % 60000) / 1000.0, (mPro.lastFrame != null ? mPro.lastFrame.FrameType : -1),
									loc.lat, loc.lon, (loc.isZero() ? 0 : 1), mMapUtil.getUpLatLonDtTime() / 1000.0f,
									mRule.mGpsInFo.getYaw(), mRule.mGpsInFo.getFlightStr(), mhasgps, lxCmdInFo.eCycleTime,
									mPro.mHwInFo == null ? "N/A" : mPro.mHwInFo.getFmtVer(), mRule.mGpsInFo.getSignalStrength(),
									mRule.mGpsInFo.isAppCtrl() ? 1 : 0, mRule.mGpsInFo.isRcCtrl() ? 1 : 0,
									mRule.mGpsInFo.getCtrlFlage(), mRule.mGpsInFo.getSignal(), mRule.mGpsInFo.isLightOn() ? 1 : 0,
									mRule.mGpsInFo.getVoltageFloat())
									+ " 解码错误次数 " + mPro.FpgErrorCount() + "  " + isSupport);

							android.util.Log.d("缓存帧", "7 " + bufstate + " " + mPro.ListCount + " " + mPro.VStListCount());
							if (ts - SigStaTime > upsigstaTime) {
                                SigStateImg.setState(0);
                            }
							long lastClock = System.currentTimeMillis();
							// A lost link clears the EIS flag and ReceiveEis, so the next
							// connection polls the config again.
							if (mPro.CntState() != 5) {
                                mPro.mStreamCfig.StEis = -1;
                                ReceiveEis = false;
                            }
							// RecEnableTime holds the last refresh at which the record button was
							// enabled; a disabled button is enabled again after 1000 ms.
							if (!RecodeBtn.getIsEnable()) {
								if (lastClock - RecEnableTime > 1000) {
									RecodeBtn.setEnable(true);
								}
							} else {
								RecEnableTime = lastClock;
							}
							isSdRecing = mPro.sdCarIsOnline() && mPro.StState() == 2 && mPro.lastFrame != null && mPro.lastFrame.RecTimes> 0;
							if (mPro.lastFrame != null) {
								Log.i("ActStPlay", "onCntStateCb1111k:  " + isSdRecing
										+ "  " + mPro.PlayState() + " " + mPro.lastFrame.RecTimes);
							}
							// Countdown: StartrecDelay syncs to power × RecTimes; at RecTimes 10
							// and power 5 it becomes 50, showing DelayTime - 50 to time - 10.
							// Between reports it grows 1 per second, and if it got ahead, Delaynum
							// holds it back that many ticks.
							if (isSdRecing) {
								long recTimes = mPro.lastFrame.RecTimes;
								long sec = recTimes % 60;
								long min = recTimes / 60;
								Log.e("ActStPlay", "issdrecing==" + isSdRecing + "  " + isRecing + "  "
										+ recTimes + "  " + sec + "  " + min + "  " + power + "  " + RecMode);
								if (StartRecLayout.getVisibility() == View.VISIBLE) {
									if (mRule.mGpsInFo.getFlightMode() >= 14) {
										long curclock = System.currentTimeMillis();
										if (Rectime != recTimes) {
											Rectime = recTimes;
											if ((StartrecDelay - power * recTimes) > 0) {
												Delaynum = (int) (StartrecDelay - power * recTimes);
											} else {
												StartrecDelay = (int) (power * recTimes);
												RecTime.setText("TF " + TimeUtil.getTimeStrBySecond((int) (DelayTime - power * recTimes)) + "→" + TimeUtil.getTimeStrBySecond((int) (time - recTimes)));
											}
                                        } else {
											if (curclock - Startrectime > 1000) {
												if (Delaynum > 0)
													Delaynum--;
												else
													StartrecDelay++;
												Startrectime = curclock;
                                            }
											RecTime.setText("TF " + TimeUtil.getTimeStrBySecond((DelayTime - StartrecDelay)) + "→" + TimeUtil.getTimeStrBySecond((int) (time - recTimes)));
                                        }
										// Once RecTimes passes time, the mode's exit is queued,
										// the UI returns to Normal and recording stops.
										if (recTimes > time && RecMode != DelayModel.Normal) {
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
												default:
													break;
											}
                                            cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.delayreccomplite));
                                            RecMode = DelayModel.Normal;
											InitStartDelayUI(false);
											DelayModeBtn.setSel(false);
											DelayFunview.setVisibility(View.GONE);
											DelayFunview.setVisibility(DelayModeBtn.getSel() ? View.VISIBLE : View.GONE);
											onStopRecode();
                                        }
                                    } else {
										long curclock = System.currentTimeMillis();
										if (Rectime != recTimes) {
											Rectime = recTimes;
											if ((StartrecDelay - power * (recTimes)) > 0) {
												Delaynum = (int) (StartrecDelay - (recTimes) * power);
											} else {
												StartrecDelay = (int) ((power) * (recTimes));
												RecTime.setText("TF " + TimeUtil.getTimeStrBySecond(power * (int) recTimes) + "→" + TimeUtil.getTimeStrBySecond((int) (recTimes)));
											}
                                        } else {
											if (curclock - Startrectime > 1000) {
												if (Delaynum > 0)
													Delaynum--;
												else
													StartrecDelay++;
												Startrectime = curclock;
											}
											RecTime.setText("TF " + TimeUtil.getTimeStrBySecond(StartrecDelay) + "→" + TimeUtil.getTimeStrBySecond((int) recTimes));
										}
                                    }
                                } else if (NormalRec) {
                                    RecText.setVisibility(View.VISIBLE);
                                    RecText.setText(String.format(Locale.ENGLISH, "TF %02d:%02d", min, sec));
                                }
								// Losing the link stops the app recording and scans its file.
								if (mPro.CntState() != 5) {
                                    RecText.setVisibility(View.GONE);
                                    if (mPlyView.getRecState() != 0 && mPro.CntState() != 5) {
                                        mPlyView.stopRecord();
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mRecPath)));
                                    }
                                } else {
                                    if (RecText.getVisibility() != View.VISIBLE & isrecord & RecMode == DelayModel.Normal)
                                        RecText.setVisibility(View.VISIBLE);
                                }
                            } else if (checkRecStateIsStart() && mPro.sdCarIsFull() == 1) {			//此处逻辑为，遥控器发出录像指令，但卡满了，所以结束录像;  有录像状态 并且 卡满了
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
                                        onStopRecode();
                                        cybeRel.lgShowMsg(ActStPlay.this, getString(R.string.stPlay_TF_full));
                                    }
								});

							} else if (checkRecStateIsStart() && !mPro.sdCarIsOnline()) 		//此处逻辑为 飞机在录像：卡拔下来了 或者卡没有，时间页面正常显示
							{
								long recSec = getRecTimeMs() / 1000;
								RecText.setText(String.format(Locale.ENGLISH, "%02d:%02d", recSec / 60, recSec % 60));
								if (RecText.getVisibility() != View.VISIBLE & isrecord & RecMode == DelayModel.Normal)
									RecText.setVisibility(View.VISIBLE);
								if (mPro.CntState() != 5) {
                                    onStopRecode();
                                    if (RecText.getVisibility() == View.VISIBLE)
                                        RecText.setVisibility(View.GONE);
                                    if (RecodeBtn.getSel())
                                        RecodeBtn.setSel(false);
                                }
							} else {
								Log.d("onCntStateCb1111k", "停止配置");
								RecText.setVisibility(View.GONE);
							}

							// Settings views mirror the record button; image settings are enabled
							// only while not recording and connected.
							if (mPro.mStreamCfig.hasEis())
								mESettingView.onSyncRecState(RecodeBtn.getSel(), RecodeBtn.getIsEnable());
							else
								mSettingView.onSyncRecState(RecodeBtn.getSel(), RecodeBtn.getIsEnable());
							onSetImgSetEnable(!RecodeBtn.getSel() && mPro.CntState() == 5);
						}
					});
				}
			}
			Log.i("ActStPlay", "结束线程-----");
		}
	}

    /**
     * elxMsgShowDefBg 显示默认的图片
     */
    private static class MyHandler extends Handler
    {
        /**
         * Holds the activity through a WeakReference, so a pending message does not keep it alive.
         * The ids 0x1001, 0x1002 and 0x1003 are sent elsewhere as the literals 4097, 4098 and
         * 4099.
         */
        public static final int elxMsgLongClick     = 0x1001;

        public static final int elxMsgShowDefBg     = 0x1002;
        public static final int elxMsgSetDefScale     = 0x1003;

        private static final String elxBufKey = "elxBufKey";
        private static final String elxLongKey = "elxLongKey";

        private WeakReference<ActStPlay> mObj = null;
        private MyHandler(ActStPlay obj)
        {
            this.mObj = new WeakReference<>(obj);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            ActStPlay obj = this.mObj.get();
            if(obj == null) return;

            if(msg == null) return;
            Bundle bundle = msg.getData();
            if(bundle != null)
                bundle.getByteArray(elxBufKey);
            switch (msg.what)
            {
                case elxMsgSetDefScale:
                    obj.mPlyView.setDefScale();
                    break;

                // The default background is drawn once per onResume, which sets isShowDefBg.
                case elxMsgShowDefBg:
                    if(!obj.isShowDefBg) break;
                    if(obj.mPlyView != null)
                    {
                        obj.isShowDefBg = false;
                        obj.mPlyView.onDrawFrame(obj.mBitmap);
                    }
                    break;

                // Toggles the debug overlay and saves the choice.
                case elxMsgLongClick:
                    Log.w("ActStPlay","handleMessage: 长按");

                    boolean vBl = obj.debugtext.getVisibility() != View.VISIBLE;
                    obj.debugtext.setVisibility(vBl ? View.VISIBLE : View.GONE);
                    obj.setDebugIsVisb(obj, vBl);

                    break;
            }
        }

        /**
         * arg1 arg2一般用来存放整型，参数较少时使用
         * msg.getData();获取byte数据
         * @param what what
         * @param arg1 arg1
         * @param arg2 arg2
         * @param obj Obj
         * @param buf buf
         */
        public void lxSendMessage(int what, int arg1, int arg2, Object obj, byte[] buf)
        {
            // Packs an optional byte array under elxBufKey in the bundle.
            Message message = Message.obtain();
            message.what = what;
            message.arg1 = arg1;
            message.arg2 = arg2;
            message.obj = obj;
            Bundle bundle = new Bundle();
            if(buf != null && buf.length > 0)
                bundle.putByteArray(elxBufKey, buf);
            message.setData(bundle);
            sendMessage(message);
        }
    }

    /**
     * Image pair and FunMode of a drop-down button.
     */
    private static class FunInFo
    {
        public int nor;
        public int sel;
        public FunMode mode;

        public FunInFo(int n, int s, FunMode m)
        {
            nor = n; sel = s; mode = m;
        }
    }

    /**
     * Sender loop, every 5 ms while connected with AppCtrlSt not 0. Each cycle sends the head of
     * mCmdList or, if empty, a phone GPS packet; with a controller and app control it also sends
     * stick packets every 50 ms while the list is empty.
     */
    private class CmdThread extends Thread
    {
        private final List<lxCmdInFo> mCmdList = new ArrayList<>();   // 命令列表
        /**
         * Last seen list size; a change restarts the head entry's timer.
         */
        private int CmdIndx = -1;
        private int SendSum = 3;
        public boolean IsRun = true;
        private long cycleTimeMs = 0;
        private long oldTimeMs = 0, ctrlTimeMs = 0;
        private long lockTimeMs = 0;
        private long lampTimeMs = 0;
        private long rqFollowTimeMs = 0;
        private long cruiseTimeMs = 0;
        private byte[] OldCtrl = null;
        @Override
        public void run() {

            while (IsRun)
            {
                try {
                    Thread.sleep(5);
                } catch (Exception e) {
                    return;
                }

                if(mPro == null || (mPro.CntState() != 5) || (mPro.AppCtrlSt() == 0))
                {
                    LogState = 0;
                    continue;
                }

                long nowtime = System.currentTimeMillis();
                // Ends the idle GPS hold UpCruiseTimeMs after it began.
                if(UpCruiseTimeMs > 0)
                {
                    if(nowtime - cruiseTimeMs >= UpCruiseTimeMs)
                    {
                        UpCruiseTimeMs = 0;
                    }
                }
                else
                    cruiseTimeMs = nowtime;

                // A follow request with no reply is dropped after 5 s.
                if(RqFollowFlag)
                {
                    if(nowtime - rqFollowTimeMs > 1000 * 5) // 带标不回来 清掉在发送
                    {
                        rqFollowTimeMs = nowtime;
                        RqFollowFlag = false;
                    }
                }
                else
                    rqFollowTimeMs = nowtime;

                // The cycle comes from the last sent entry, so a 1000 ms entry delays the next
                // send by a second.
                if(nowtime - oldTimeMs >= cycleTimeMs)
                {
                    oldTimeMs = nowtime;
                    // Read before mCmdList is locked: getCurLocation locks the map list, which the
                    // main thread holds while it adds mission commands.
                    lxGps.lxLoc curLoc = mMapUtil.getCurLocation();
                    synchronized (mCmdList)
                    {
                        lxCmdInFo cmdinfo = null;
                        if (mCmdList.size() > 0)
                            cmdinfo = mCmdList.get(0);
                        // The restart also hits a Times head when other entries are added or
                        // removed; adding one 2 s into a 3 s timeout gives it 3 s more.
                        if (CmdIndx != mCmdList.size()) {
                            CmdIndx = mCmdList.size();
                            if (cmdinfo != null)
                                cmdinfo.mTimmingMs = System.currentTimeMillis();
                        }

                        Log.d("ActStPlay", "cmdinfo" + (cmdinfo == null));
                        // No queued command: nothing is sent while a cruise confirm or upload is
                        // pending or in modes 6, 5 or 3; otherwise a one-off GPS packet.
                        if (cmdinfo == null)
                        {
                            // 无命令时在巡航等模式下不发GPS数据，本轮跳过
                            if(isShowCruiseWd || UpCruiseTimeMs > 0 ||
                        mRule.mGpsInFo.getFlightMode() == 6 || mRule.mGpsInFo.getFlightMode() == 5)
                                continue;
                            if(mRule.mGpsInFo.getFlightMode() == 3)
                                continue;

                            cmd = 1;
                            cmdinfo = new lxCmdInFo(lxCmdInFo.SMode.Times, lxMjxRule.MsgId.GPSInFo);
                            lxGps.lxLoc loc = curLoc;
                            if(loc == null)
                                loc = new lxGps.lxLoc();

                            // GPS flag 0 while app sticks steer outside follow with no follow
                            // request; otherwise 3 with a phone fix and 0 without.
                            if (isHraeEnable && mRule.mGpsInFo.getFlightMode() != 4 && !RqFollowFlag)
                                mhasgps = 0;
                            else
                                mhasgps = loc.isZero() ? 0x0: 0x3;

                            byte[] gps = mRule.sendGpsInFo(loc.lat, loc.lon, (byte) mhasgps);
                            // The idle packet is not queued, so it is sent once this cycle and
                            // dropped.
                            cmdinfo.init(0, lxCmdInFo.eCycleTime, "GpsData", gps, null);
                            cybeRel.lgShowByteArray(String.format(Locale.ENGLISH, "发码[%d] %s", 0, cmdinfo.mMsg), true, cmdinfo.mData, cmdinfo.mData.length);
                        }
                        else
                        {
                            cmd = 0;
                        }
                        cycleTimeMs = cmdinfo.mCycleTms;
                        switch (cmdinfo.mSMode)
                        {
                            case Times:
                                onSendModeTime(cmdinfo);
                                break;

                            case Count:
                                onSendModeCount(cmdinfo);
                                break;
                        }
                    }
                }


                // Stick packets need a controller, app control and an empty queue, so queued
                // commands take priority.
                if (mSetCfig.hasContrler() && isHraeEnable)
                {
                    if (this.mCmdList.size() == 0)
                    {
                        if(IsLockFlag)
                        {
                            if(nowtime - lockTimeMs > 500 )
                            {
                                lockTimeMs = nowtime;
                                IsLockFlag = false;
                            }
                        }
                        else
                            lockTimeMs = nowtime;

                        if (IsLampFlag)
                        {
                            if(nowtime - lampTimeMs > 500)
                            {
                                lampTimeMs = nowtime;
                                IsLampFlag = false;
                            }
                        }
                        else
                            lampTimeMs = nowtime;
                        if(nowtime - ctrlTimeMs >= 50)
					    {
                            ctrlTimeMs = nowtime;
                            // mCtrlMode 1 gives the left slider's y to Leve and the right one's to
                            // Htro; other values swap them. The right x maps to Aile and the left
                            // x to Rudd in both cases.
                            if (mCtrlMode == 1)
                            {
                                mRule.mCtrl.Leve = LHraeSl.yPercent();
                                mRule.mCtrl.Htro = RHraeSl.yPercent();
                            }
                            else
                            {
                                mRule.mCtrl.Leve = RHraeSl.yPercent();
                                mRule.mCtrl.Htro = LHraeSl.yPercent();
                            }
                            mRule.mCtrl.Aile = RHraeSl.xPercent();

                            mRule.mCtrl.Rudd = LHraeSl.xPercent();
                            mRule.mCtrl.isLock = IsLockFlag;

                            mRule.mCtrl.isHSpeed = false;

                            mRule.mCtrl.isStop = false;
                            mRule.mCtrl.isGpsMode = mRule.mGpsInFo.getNumSV() >= 7;
                            mRule.mCtrl.isLightOn = IsLampFlag;

                            // Gimbal up above 0.5, down below; exactly 0.5 sends neither.
                            mRule.mCtrl.isPTZUp = mPtzSlider.getPercent() > 0.5f;
                            mRule.mCtrl.isPTZDonw = mPtzSlider.getPercent() < 0.5f;
                            byte[] ctrl = mRule.setCtrlCmd(mRule.mCtrl);
                            int ret = -1;
                            if (mPro != null)
                                ret = mPro.DataForward(ctrl, 0);
                            Log.d("ActStPlay", "Up:" + (mRule.mCtrl.isPTZUp ? 1 : 0) + "  Down:" + (mRule.mCtrl.isPTZDonw ? 1 : 0) + " " +
                                    mPtzSlider.getPercent());

                            // Logs the packet only when a byte differs from the previous one.
                            boolean isShow = false;
                            if(OldCtrl != null)
                                for(int i = 0; i< ctrl.length; i++)
                                {
                                    if(i >= OldCtrl.length) break;
                                    if(OldCtrl[i] != ctrl[i])
                                    {
                                        isShow = true;
                                        break;
                                    }
                                }
                            OldCtrl = ctrl;
                            if(isShow)
                            {
                                String msg = String.format(Locale.ENGLISH, "发码[%d] 操控", ret);
                                cybeRel.lgShowByteArray(msg, true, ctrl, ctrl.length);
                            }

                        }
                    }
                }
            }
        }

        /**
         * maxCount above 0 is decremented and sent; reaching 0 sets -1 and ends the entry,
         * removing it and calling its callback. 0 sends every cycle, -1 skips; e.g. 5 gives five
         * sends, then removal.
         */
        private void onSendModeCount(lxCmdInFo cmdinfo)
        {
            if(cmdinfo == null)
                return;

            if(cmdinfo.maxCount < 0)
                return;

            if(cmdinfo.maxCount > 0)
            {
                cmdinfo.maxCount--;
                onSendCmdData(cmdinfo);
                if(cmdinfo.maxCount == 0)
                {
                    cmdinfo.maxCount = -1;

                    onSendCmdEndCbk(cmdinfo);
                }
            }
            else
                onSendCmdData(cmdinfo);
        }

        private void onSendModeTime(lxCmdInFo cmdinfo)
        {
            if(cmdinfo == null)
                return;

            if(cmdinfo.mTimeOutMs < 0)
                return;

            long nowTime = System.currentTimeMillis();
            Log.i("ActStPlay", "run: " + cmdinfo.mMsg +"  "+cmdinfo.mTimeOutMs+" "+cmdinfo.mTimmingMs+" "+(nowTime - cmdinfo.mTimmingMs));
            if(cmdinfo.mTimeOutMs != 0 && (nowTime - cmdinfo.mTimmingMs) > cmdinfo.mTimeOutMs)
            {
                // 超时 发码超时
                cmdinfo.mTimeOutMs = -1;

                onSendCmdEndCbk(cmdinfo);
            }
            else
                onSendCmdData(cmdinfo);
        }

        /**
         * <p>根据信息进行停止 </p>
         * @param id
         */
        public void stopCmd(lxMjxRule.MsgId id)
        {
            synchronized (mCmdList)
            {
                if(id == null)
                {
                    mCmdList.clear();
                    return;
                }

                Iterator<lxCmdInFo> it = mCmdList.iterator();
                while (it.hasNext())
                {
                    lxCmdInFo x = it.next();
                    if (id.equals(x.mUObj))
                    {
                        it.remove();
                        Log.i("ActStPlay", "stopCmd: "+id);
                    }

                }

            }

        }

        /**
         * <p>发送一个 定时 命令 </p>
         * @param otms   超时时间 0 表示不超时
         * @param msg    消息
         * @param buf    数据
         * @param cbk    回调
         */
        public void sendTime(long otms, String msg, Object uobj, byte[] buf, SendCmdEndCbk cbk)
        {
            synchronized (mCmdList)
            {
                lxCmdInFo cmdinfo = new lxCmdInFo(lxCmdInFo.SMode.Times, uobj);
                cmdinfo.init(otms, lxCmdInFo.eCycleTime, msg, buf, null);
                mCmdList.add(cmdinfo);
            }
        }

        /**
         * <p>发送一个 定次 命令 </p>
         * @param sum    发送次数
         * @param msg    消息
         * @param buf    数据
         * @param cbk    回调
         */
        public void sendCount(int sum, String msg, Object uobj, byte[] buf, SendCmdEndCbk cbk)
        {
            synchronized (mCmdList)
            {
                lxCmdInFo cmdinfo = new lxCmdInFo(lxCmdInFo.SMode.Count, uobj);
                cmdinfo.init(sum, lxCmdInFo.eSendCount, msg, buf, null);
                mCmdList.add(cmdinfo);
            }
        }

        private void onSendCmdData(lxCmdInFo cmdinfo)
        {
            if(cmdinfo == null || cmdinfo.mData == null || cmdinfo.mData.length == 0)
                return;

            int ret = -1;
            if(mPro != null)
                ret = mPro.DataForward(cmdinfo.mData, 0);
            Log.d("ActStPlay", "onSendCmdData: "+ret);
            if(ret > 0)
            {
                String msg = String.format(Locale.ENGLISH, "发码[%d] %s", ret, cmdinfo.mMsg);
                msg1 = cmdinfo.mMsg;
                cybeRel.lgShowByteArray(msg, true, cmdinfo.mData, cmdinfo.mData.length);
            }
        }

        private void onSendCmdEndCbk(final lxCmdInFo cmdinfo)
        {
            synchronized (mCmdList)
            {
                if(cmdinfo != null && mCmdList.size() > 0)
                    mCmdList.remove(cmdinfo);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (cmdinfo != null && cmdinfo.Cbk != null)
                        cmdinfo.Cbk.onSendCmdEndCbk(cmdinfo);

                }
            });
        }

    }
}
