/*
 * Implements a settings panel as a FrameLayout with tabs for fence safety, sensor calibration and
 * video recording; the Photo tab is hidden, so two tabs show. Init inflates the layout, loads the
 * saved unit and beginner flags from SharedPreferences and wires the listeners, and onInitDate
 * then loads the four fence sliders and records them in mOldVl as a baseline. Slider callbacks
 * keep return height at or below altitude and radius at or below distance. Hiding the view sends
 * the Callback a flag saying whether any slider differs from that baseline. setLayoutParams works
 * out every child's position from the size it is given, so the panel needs an explicit pixel size.
 */
package com.velneRia;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lgProLib.lgPro;
import com.cybeRel.lgLocal;
import com.cybeRel.cybeRel;
import com.zalmeRa.lxMjxRule;
import com.elveNia.lxImg;
import com.elveNia.lxTBSlider;
import com.fenronor.R;

import java.util.Locale;

public class lgConfigureEISView extends FrameLayout implements lxTBSlider.Callback {
    /**
     * Preference key, in the preferences file named by TAG, for the metric choice; reads default
     * to true (metric) when the key is absent.
     */
    private static final String eUnitKey = "eUnitKey";
    /**
     * Preference key read in Init to seed isNew; a missing entry means beginner mode is on.
     */
    public static final String eNHKey = "eNHKey";
    /**
     * Opened in Init; onSetUnitSel writes the unit choice through it.
     */
    public SharedPreferences mPrefsd = null;
    /**
     * Set true by any slider move that is not an LBtn event and by leaving beginner mode; cleared
     * by onInitDate; read by checkAltitude and checkDistance.
     */
    private boolean isValueChange = false;
    //============================================================
    public enum SMode {Safe, Sensor, Photo,}

    /**
     * The active tab; setLayoutParams reapplies it at the end so the underline follows new sizes.
     */
    private SMode mSMode = SMode.Safe;
    private Context Cntx = null;
    //============================================================
    private FrameLayout MainV = null;
    private FrameLayout ModeV = null;
    private FrameLayout CtrlV = null;
    private TextView Safe = null;
    private TextView Sensor = null;
    private TextView Photo = null;
    private FrameLayout SafeView = null;
    private FrameLayout SensorView = null;
    private FrameLayout PhotoView = null;
    private View MLine0 = null;
    //--------------------------------------------
    private TextView AppUnit = null;
    private TextView MetricText = null;
    private TextView BritishText = null;
    private TextView newHand = null;
    private TextView nHandTips = null;
    private lxImg newHandBtn = null;
    private TextView Limit = null;
    private TextView LimitTips = null;
    private lxImg LimitBtn = null;
    private TextView RadiusTx = null;
    private TextView DistanceTx = null;
    private TextView AltitudeTx = null;
    private TextView ReturnHTx = null;
    private lxTBSlider RadiusSl = null;
    private lxTBSlider DistanceSl = null;
    private lxTBSlider AltitudeSl = null;
    private lxTBSlider ReturnHSl = null;
    public boolean isNew = true;
    //--------------------------------------------
    private TextView WarnTx = null;
    private TextView GeoCheckTx = null;
    private TextView GyoCheckTx = null;
    private ImageView GeoCheckImg = null;
    private ImageView GyoCheckImg = null;
    private TextView GeoCheckTips = null;
    private TextView GyoCheckTips = null;
    private lxImg GeoCheckBtn = null;
    private lxImg GyoCheckBtn = null;
    private TextView GeoCheckBtnTx = null;
    private TextView GyoCheckBtnTx = null;
    //--------------------------------------------
    private TextView phTitle = null;
    private TextView photoPx = null;
    private TextView Btn1080P = null;
    private TextView Btn4K = null;
    private TextView VSize = null;
    private TextView VSzieTx = null;
    private TextView VFormat = null;
    private TextView VFormatTx = null;
    private TextView SdTitle = null;
    private TextView SdFormat = null;
    private TextView FormatBtn = null;
    //--------------------------------------------
    private View SLine0 = null;
    private View SLine1 = null;
    private View SLine2 = null;
    private View SLine3 = null;
    private View SLine4 = null;
    private View Gline = null;
    //--------------------------------------------
    private View Pline1 = null;
    private View Pline2 = null;
    private View Pline3 = null;
    //--------------------------------------------
    public String mVideoEnc = "1920x1080_60F";//sd卡录像分辨率
    /**
     * Picks the lower resolution option, "1920x1080_60F" when true and "2560x1440" when false, and
     * the labels of both resolution buttons; onInitDate sets it.
     */
    private boolean HasEis = false;
    /**
     * When true, DistanceSl tops out at 3000 instead of 500 and the height-limit row is shown;
     * onInitDate sets it.
     */
    private boolean HasRelay = false;
    //--------------------------------------------
    public static String getUnit(boolean IsMetric) {
        return IsMetric ? "m" : "ft";
    }

    public static String getUnits(boolean IsMetric, Context cnt) {
        return cnt.getString(IsMetric ? R.string.unit_ms : R.string.unit_ft);
    }

    public static String getUnit(boolean IsMetric, Context cnt) {
        return cnt.getString((IsMetric) ? R.string.unit_m : R.string.unit_ft);
    }

    public static boolean isMetric(Context cnt) {
        SharedPreferences prefsd = cnt.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return prefsd.getBoolean(eUnitKey, true);
    }

    /**
     * Scale from metres to feet for display: 1 when metric, otherwise 3.28084, so 100 m shows as
     * 328.084 ft. Passed to each slider's setLText.
     */
    public static float getUnitScl(boolean IsMetric) {
        return IsMetric ? 1 : 3.28084f;
    }

    /**
     * Converts a metric value for display, e.g. 50 with IsMetric false gives 164.042.
     */
    public static float getUnitVl(boolean IsMetric, float Vl) {
        return Vl * (IsMetric ? 1 : 3.28084f);
    }

    private float unitRvl = 10.0f;
    /**
     * Stays false until Init reads the saved preference, which defaults to metric.
     */
    private boolean mIsMetric = false;

    //============================================================
    private static final String TAG = "lgConfigureEISView";
    /**
     * Target of every outward notification; each use is null-checked, so with no callback the
     * buttons only change local state.
     */
    public Callback mCallback = null;
    /**
     * Throttle state for the geo button: GeoClickTimeMs is when the callback last ran, and
     * GeoTimeOut is the wait in ms that the callback returned.
     */
    private long GeoClickTimeMs = 0, GyoClickTimeMs = 0;
    private long GeoTimeOut = 0, GyoTimeOut = 0;

    /**
     * Codes passed to onlgConfigureEISViewBtnCbk are 0 for the geo button and 1 for the gyro
     * button, and only the return value for code 0 is used. The dismiss callback gets isChang()
     * when the view is hidden. SetLimit gets the new toggle state.
     */
    public interface Callback {
        void onlgConfigureEISViewPhotoCbk(lgConfigureEISView cfv, int Cod, String str);

        void onlgConfigureEISViewFormat(lgConfigureEISView cfv);

        long onlgConfigureEISViewBtnCbk(lgConfigureEISView cfv, int Cod);

        void onlgConfigureEISViewDismissCbk(lgConfigureEISView cfv, boolean isChang);

        void SetLimit(boolean a);
    }

    /**
     * Init calls onSetUnitSel and setSdRlt with their send flags false, so nothing reaches the
     * callback during construction even if it is set later.
     */
    public void setCallback(Callback cb) {
        mCallback = cb;
    }
    //----------------------------------------------------------

    public lgConfigureEISView(Context c) {
        super(c);
        Init(c);
    }

    public lgConfigureEISView(Context c, AttributeSet attrs) {
        super(c, attrs);
        Init(c);
    }

    public lgConfigureEISView(Context c, AttributeSet attrs, int defStyle) {
        super(c, attrs, defStyle);
        Init(c);
    }

    private int[] delayZh = {R.mipmap.zh2, R.mipmap.zh3, R.mipmap.zh5, R.mipmap.zh15,};

    /**
     * Order matters here: the preferences must be read before onSetUnitSel and onInitDate, which
     * use mIsMetric and isNew. The slider Interface fields are assigned only after the initial
     * values are set.
     */
    private void Init(Context cx)//初始化
    {
        Cntx = cx;
        // ---------------------------------------------
        View rtView = LayoutInflater.from(Cntx).inflate(R.layout.lx_configure_eis_view, this, true);
        MainV = (FrameLayout) rtView.findViewById(R.id.lgConfigureEISViewMainView);
        ModeV = (FrameLayout) rtView.findViewById(R.id.lgConfigureEISViewMode);
        CtrlV = (FrameLayout) rtView.findViewById(R.id.lgConfigureEISViewCtrlView);
        Safe = rtView.findViewById(R.id.lgConfigureEISViewSafeMode);
        Sensor = rtView.findViewById(R.id.lgConfigureEISViewSenSorMode);
        Photo = rtView.findViewById(R.id.lgConfigureEISViewPhotoMode);
        // The Photo tab button starts hidden, and setLayoutParams also gives it zero size.
        Photo.setVisibility(GONE);
        SafeView = (FrameLayout) rtView.findViewById(R.id.lgConfigureEISViewSafeView);
        SensorView = (FrameLayout) rtView.findViewById(R.id.lgConfigureEISViewSensorView);
        PhotoView = (FrameLayout) rtView.findViewById(R.id.lgConfigureEISViewPhotoView);
        MLine0 = rtView.findViewById(R.id.lgConfigureEISViewMLine0);
        //--------------------------------------------
        AppUnit = (TextView) rtView.findViewById(R.id.lgConfigureEISViewAppUnit);
        MetricText = (TextView) rtView.findViewById(R.id.lgConfigureEISViewMetricText);
        BritishText = (TextView) rtView.findViewById(R.id.lgConfigureEISViewBritishText);
        newHand = (TextView) rtView.findViewById(R.id.lgConfigureEISViewNewHand);
        nHandTips = (TextView) rtView.findViewById(R.id.lgConfigureEISViewNewHandTips);
        newHandBtn = (lxImg) rtView.findViewById(R.id.lgConfigureEISViewNewHandBtn);
        newHandBtn.Init(false, R.mipmap.set_btn_off, R.mipmap.set_btn_on);
        AltitudeTx = (TextView) rtView.findViewById(R.id.lgConfigureEISViewAltitudeTx);
        Limit = rtView.findViewById(R.id.lgConfigureEISViewHightLimit);
        LimitTips = rtView.findViewById(R.id.lgConfigureEISViewHeightlimitTips);
        LimitBtn = rtView.findViewById(R.id.lgConfigureEISViewLimitBtn);
        LimitBtn.Init(false, R.mipmap.set_btn_off, R.mipmap.set_btn_on);
        RadiusTx = (TextView) rtView.findViewById(R.id.lgConfigureEISViewRadiusTx);
        RadiusSl =  rtView.findViewById(R.id.lgConfigureEISViewRadiusSl);
        DistanceTx = (TextView) rtView.findViewById(R.id.lgConfigureEISViewDistanceTx);
        DistanceSl = (lxTBSlider) rtView.findViewById(R.id.lgConfigureEISViewDistanceSl);
        AltitudeTx = (TextView) rtView.findViewById(R.id.lgConfigureEISViewAltitudeTx);
        AltitudeSl = (lxTBSlider) rtView.findViewById(R.id.lgConfigureEISViewAltitudeSl);
        ReturnHTx = (TextView) rtView.findViewById(R.id.lgConfigureEISViewReturnHTx);
        ReturnHSl = (lxTBSlider) rtView.findViewById(R.id.lgConfigureEISViewReturnHSl);

        //--------------------------------------------
        WarnTx = (TextView) rtView.findViewById(R.id.lgConfigureEISViewWarn);
        GeoCheckTx = (TextView) rtView.findViewById(R.id.lgConfigureEISViewGeoCheckTx);
        GyoCheckTx = (TextView) rtView.findViewById(R.id.lgConfigureEISViewGyoCheckTx);
        GeoCheckImg = (ImageView) rtView.findViewById(R.id.lgConfigureEISViewGeoCheckImg);
        GyoCheckImg = (ImageView) rtView.findViewById(R.id.lgConfigureEISViewGyoCheckImg);
        GeoCheckTips = (TextView) rtView.findViewById(R.id.lgConfigureEISViewGeoCheckTips);
        GyoCheckTips = (TextView) rtView.findViewById(R.id.lgConfigureEISViewGyoCheckTips);
        GeoCheckBtn = (lxImg) rtView.findViewById(R.id.lgConfigureEISViewGeoCheckBtn);
        GyoCheckBtn = (lxImg) rtView.findViewById(R.id.lgConfigureEISViewGyoCheckBtn);
        GeoCheckBtn.Init(false, R.mipmap.start_cal, R.mipmap.start_cal);
        GyoCheckBtn.Init(false, R.mipmap.start_cal, R.mipmap.start_cal);
        GeoCheckBtnTx = (TextView) rtView.findViewById(R.id.lgConfigureEISViewGeoCheckBtnTx);
        GyoCheckBtnTx = (TextView) rtView.findViewById(R.id.lgConfigureEISViewGyoCheckBtnTx);
        //--------------------------------------------------
        phTitle = rtView.findViewById(R.id.lgConfigureEISViewPhoto);
        photoPx = rtView.findViewById(R.id.lgConfigureEISViewPhotoPX);
        Btn1080P = rtView.findViewById(R.id.lgConfigureEISViewBtn1080P);
        Btn4K = rtView.findViewById(R.id.lgConfigureEISViewBtn4K);
        VSize = rtView.findViewById(R.id.lgConfigureEISViewVSize);
        VSzieTx = rtView.findViewById(R.id.lgConfigureEISViewVSizeTx);
        VFormat = rtView.findViewById(R.id.lgConfigureEISViewVFormat);
        VFormatTx = rtView.findViewById(R.id.lgConfigureEISViewVFormatTx);
        SdTitle = rtView.findViewById(R.id.lgConfigureEISViewSD);
        SdFormat = rtView.findViewById(R.id.lgConfigureEISViewSDFormat);
        FormatBtn = rtView.findViewById(R.id.lgConfigureEISViewFormatBtn);
        //--------------------------------------------------
        SLine0 = rtView.findViewById(R.id.lgConfigureEISViewSLine0);
        SLine1 = rtView.findViewById(R.id.lgConfigureEISViewSLine1);
        SLine2 = rtView.findViewById(R.id.lgConfigureEISViewSLine2);
        SLine3 = rtView.findViewById(R.id.lgConfigureEISViewSLine3);
        SLine4 = rtView.findViewById(R.id.lgConfigureEISViewSLine4);
        Gline = rtView.findViewById(R.id.lgConfigureEISViewGLine);
        //--------------------------------------------------
        Pline1 = rtView.findViewById(R.id.lgConfigureEISViewPLine1);
        Pline2 = rtView.findViewById(R.id.lgConfigureEISViewPLine2);
        Pline3 = rtView.findViewById(R.id.lgConfigureEISViewPLine3);
        Safe.setText(Cntx.getString(R.string.configure_Mode1));
        Sensor.setText(Cntx.getString(R.string.configure_Mode2));
        Photo.setText(Cntx.getString(R.string.configure_Mode3));
        AppUnit.setText(Cntx.getString(R.string.configure_Unit));
        MetricText.setText(Cntx.getString(R.string.configure_Metric));
        // Style 1 and style 3 give the two unit buttons different corner rounding; onSetUnitSel
        // later repaints their selected state from the loaded preference.
        onSetBtnState(true, MetricText, 1);
        BritishText.setText(Cntx.getString(R.string.configure_British));
        onSetBtnState(false, BritishText, 3);
        newHand.setText(Cntx.getString(R.string.configure_newHand));
        Limit.setText(Cntx.getString(R.string.configure_limit));
        nHandTips.setText(Cntx.getString(R.string.configure_newHand_tips));
        // mIsMetric has not been loaded yet at this point; onSetUnitSel sets this tip text again
        // once it has.
        LimitTips.setText(Cntx.getString(getUnitScl(mIsMetric) == 1 ? R.string.configure_limitips : R.string.configure_limitips1));
        AltitudeTx.setText(R.string.configure_AltitudeTx);
        RadiusTx.setText(R.string.configure_RadiusTx);
        RadiusSl.SetRText(Cntx.getString(R.string.configure_DefaultTx));
        DistanceTx.setText(R.string.configure_DistanceTx);
        DistanceSl.SetRText(Cntx.getString(R.string.configure_DefaultTx));
        AltitudeTx.setText(R.string.configure_AltitudeTx);
        AltitudeSl.SetRText(Cntx.getString(R.string.configure_DefaultTx));
        ReturnHTx.setText(R.string.configure_ReturnTx);
        ReturnHSl.SetRText(Cntx.getString(R.string.configure_DefaultTx));

        WarnTx.setText(Cntx.getString(R.string.configure_Warn));
        GeoCheckTx.setText(Cntx.getString(R.string.configure_GeoCheckTx));
        GyoCheckTx.setText(Cntx.getString(R.string.configure_GyoCheckTx));
        GeoCheckBtnTx.setText(Cntx.getString(R.string.configure_GeoCheckBtnTx));
        GyoCheckBtnTx.setText(Cntx.getString(R.string.configure_GyoCheckBtnTx));
        GeoCheckTips.setText(Cntx.getString(R.string.configure_GeoCheckTips_1));
        GyoCheckTips.setText(Cntx.getString(R.string.configure_GyoCheckTips));

        phTitle.setText(Cntx.getString(R.string.configure_photo_title));
        photoPx.setText(Cntx.getString(R.string.configure_photoPx));
        Btn1080P.setText(Cntx.getString(R.string.configure_Set1080PBtn));
        Btn4K.setText(Cntx.getString(R.string.configure_Set4K30FpsBtn));
        VSize.setText(Cntx.getString(R.string.configure_Vsize));
        VFormat.setText(Cntx.getString((R.string.configure_VFormat)));
        SdTitle.setText(Cntx.getString((R.string.configure_SdTitle)));
        SdFormat.setText(Cntx.getString((R.string.configure_SdFormat)));
        FormatBtn.setText(Cntx.getString((R.string.configure_SdFormat_btn)));
        mPrefsd = Cntx.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        mIsMetric = mPrefsd.getBoolean(eUnitKey, true);
        isNew = mPrefsd.getBoolean(eNHKey, true);

        // The unit label is hidden when lgLocal.isGe(Cntx) is true, but both unit buttons always
        // stay visible.
        AppUnit.setVisibility(lgLocal.isGe(Cntx) ? GONE : VISIBLE);
        MetricText.setVisibility(VISIBLE);
        BritishText.setVisibility(VISIBLE);

        // Limits for the four sliders. DistanceSl's range is set again in onInitDate, because
        // HasRelay is still false here.
        RadiusSl.setLimit(5, 50, 5);
        RadiusSl.getLText().setTextColor(0xff606060);
        RadiusSl.getLText().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        DistanceSl.setLimit(15, HasRelay ? 3000 : 500, 15);
        DistanceSl.getLText().setTextColor(0xff606060);
        DistanceSl.getLText().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        AltitudeSl.setLimit(15, 120, 15);
        AltitudeSl.getLText().setTextColor(0xff606060);
        AltitudeSl.getLText().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        ReturnHSl.setLimit(15, 50, 15);
        ReturnHSl.getLText().setTextColor(0xff606060);
        ReturnHSl.getLText().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        // Listeners are wired before the first onInitDate so that button state and slider values
        // start out consistent.
        OnSetClickListener();
        onSetUnitSel(mIsMetric, false);
        setSdRlt(mVideoEnc, false);
        onInitDate(null, false, false, HasEis, HasRelay);
        AltitudeSl.Interface = this;
        DistanceSl.Interface = this;
        RadiusSl.Interface = this;
        ReturnHSl.Interface = this;
    }

    private void OnSetClickListener() {

        // Tapping the outer area hides the panel, and the setVisibility override then fires the
        // dismiss callback.
        MainV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(GONE);
            }
        });
        // Empty listeners make these panels clickable, so taps on them are used up here rather
        // than falling through to the view that closes the panel.
        CtrlV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ModeV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        //------------------------------------------------------------------------------
        Safe.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setMode(SMode.Safe);
            }
        });
        Sensor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setMode(SMode.Sensor);
            }
        });
        Photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setMode(SMode.Photo);
            }
        });
        MetricText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onSetUnitSel(true, true);
            }
        });
        BritishText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onSetUnitSel(false, true);
            }
        });
        newHandBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips beginner mode; onSetNewHand then resets or maximises the sliders and locks
                // or unlocks them.
                isNew = !isNew;
                onSetNewHand(isNew);
            }
        });
        //------------------------------------------------------------------------------
        GeoCheckBtnTx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Throttle example: the callback returns 3000 for a click at 10000 ms. A click at
                // 12000 (a gap of 2000) is ignored, and one at 13000 runs the callback again and
                // takes its new timeout. Both fields start at 0, so the first click always passes.
                long curT = System.currentTimeMillis();
                if (mCallback != null) {
                    if ((curT - GeoClickTimeMs) >= GeoTimeOut) {
                        GeoTimeOut = mCallback.onlgConfigureEISViewBtnCbk(lgConfigureEISView.this, 0);
                        GeoClickTimeMs = curT;
                    }
                }
            }
        });
        GyoCheckBtnTx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gyro button has no throttle, and its return value is discarded.
                if (mCallback != null) {
                    mCallback.onlgConfigureEISViewBtnCbk(lgConfigureEISView.this, 1);
                }
            }
        });
        //------------------------------------------------------------------------------
        Btn1080P.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lower resolution sent depends on HasEis, matching the check in setSdRlt that
                // highlights the button.
                setSdRlt(HasEis ? "1920x1080_60F" : "2560x1440", true);
            }
        });
        Btn4K.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setSdRlt("3840x2160", true);
            }
        });
        FormatBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    mCallback.onlgConfigureEISViewFormat(lgConfigureEISView.this);
                }
            }
        });
        //------------------------------------------------------------------------------
        LimitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    // The toggle flips only when a callback exists; otherwise the click changes
                    // nothing.
                    LimitBtn.setSel(!LimitBtn.getSel());
                    mCallback.SetLimit(LimitBtn.getSel());
                }
            }
        });
    }
    /**
     * Loads fence values into the sliders and sets the baseline. With isNew set, onSetNewHand puts
     * defaults in and the if branch puts them in again. Otherwise the values come from pos, or
     * from the defaults when pos is null. The relay flag must be applied first so that
     * DistanceSl's range is right before any value is set.
     */
    public void onInitDate(lxMjxRule.GpsInFo pos, boolean IsGeo, boolean IsGyo, boolean Heis, boolean isRelay) {
        HasRelay = isRelay;
        DistanceSl.Setinfinite(isRelay);
        DistanceSl.setLimit(15, HasRelay ? 3000 : 500, 15);
        onSetNewHand(isNew);
        DistanceSl.setLText(getUnitScl(mIsMetric), Cntx.getString(R.string.configure_DefaultTx), getUnit(mIsMetric), false, true);
        if (isNew) {
            AltitudeSl.setValue(AltitudeSl.DefValue); //  围栏高度
            DistanceSl.setValue(DistanceSl.DefValue); //  最大距离
            RadiusSl.setValue(RadiusSl.DefValue);     // 自动半径
            ReturnHSl.setValue(ReturnHSl.DefValue);   // 返航

        } else {
            AltitudeSl.setValue(pos == null ? AltitudeSl.DefValue : pos.getFenceAltitude()); //  围栏高度
            // A fence distance of zero or less is sent as one past the top of the range, e.g. 501
            // when the range tops out at 500.
            DistanceSl.setValue(pos == null ? DistanceSl.DefValue : pos.getFenceDistance() > 0 ? pos.getFenceDistance() : (DistanceSl.MaxValue + 1)); //  最大距离
            RadiusSl.setValue(pos == null ? RadiusSl.DefValue : pos.getCircleRadius());     // 自动半径
            ReturnHSl.setValue(pos == null ? ReturnHSl.DefValue : pos.getReturnAltitude());    // 返航

        }
        // onSetNewHand(false) sets isValueChange, so it is cleared here, and then the baseline is
        // taken from the values just loaded; isChang compares against that snapshot.
        isValueChange = false;
        HasEis = Heis;
        mOldVl.set(this);
        Btn1080P.setText(Cntx.getString(Heis ? R.string.configure_Set1080PBtn : R.string.configure_Set2p5KBtn));
        Btn4K.setText(Cntx.getString(Heis ? R.string.configure_Set4K30FpsBtn : R.string.configure_Set4KBtn));
        Log.i(TAG, "onInitDate: alt:" + (pos == null ? "null" : pos.getFenceAltitude()) + " " + AltitudeSl.MinValue + "   dist:" + (pos == null ? "null" : pos.getFenceDistance()) + " " + DistanceSl.MinValue + "  ," + Heis);
        onInitCheckState(pos, IsGeo, IsGyo);
        // The height-limit row appears only with relay, and WarnTx then starts one row lower (Ih *
        // 7 instead of Ih * 6) to make room for it.
        Limit.setVisibility(isRelay?VISIBLE:GONE);
        LimitTips.setVisibility(isRelay?VISIBLE:GONE);
        LimitBtn.setVisibility(isRelay?VISIBLE:GONE);
        if (isRelay) cybeRel.setViewFLayout(0, Ih * 7, Vw, Vh - Ih * 6, WarnTx);
        else cybeRel.setViewFLayout(0, Ih * 6, Vw, Vh - Ih * 6, WarnTx);

    }

    /**
     * Snapshot of the four fence slider values cut down to int, plus the beginner flag, used as
     * the baseline for change checks.
     */
    public static class InFo {

        private int Altitude;
        private int Distance;
        private int Radius;
        private int ReturnH;
        private boolean isNew=true;

        public InFo() {
        }

        /**
         * The casts truncate, so 120.9 is stored as 120.
         */
        public InFo(float altitude, float distance, float radius, float returnH) {
            Altitude = (int)
                    altitude;
            Distance = (int) distance;
            Radius = (int) radius;
            ReturnH = (int) returnH;
        }

        public InFo(lgConfigureEISView cfg) {
            set(cfg);
        }


        /**
         * A null cfg leaves the fields as they were. isNew is copied as well, so isFenceChang can
         * see a beginner-mode change.
         */
        public void set(lgConfigureEISView cfg) {
            if (cfg == null) return;
            Altitude = (int) cfg.AltitudeSl.Value;
            Distance = (int) cfg.DistanceSl.Value;
            Radius = (int) cfg.RadiusSl.Value;
            ReturnH = (int) cfg.ReturnHSl.Value;
            isNew=cfg.isNew;
        }

        /**
         * Returns false whenever this snapshot is all zeros, even if a is too. isNew is not
         * compared.
         */
        public boolean equal(InFo a) {
            return !isEmpyt() && a.Altitude == Altitude &&
                    a.Distance == Distance &&
                    a.Radius == Radius &&
                    a.ReturnH == ReturnH;
        }

        /**
         * mOldVl stays all zeros until onInitDate calls set, and until then both change checks
         * report no change.
         */
        public boolean isEmpyt() {
            return Altitude == 0 && Distance == 0 && Radius == 0 && ReturnH == 0;
        }

        public int getAltitude() {
            return Altitude;
        }

        public int getDistance() {
            return Distance;
        }

        public int getRadius() {
            return Radius;
        }

        public int getReturnH() {
            return ReturnH;
        }

        @Override
        public String toString() {
            return String.format(Locale.ENGLISH, "Altitude:%d, Distance:%d, Radius:%d, ReturnH:%d, isNew:%b",
                    Altitude, Distance, Radius, ReturnH,isNew);
        }
    }

    /**
     * Baseline for isChang; the reference is final, and set overwrites what it holds.
     */
    public final InFo mOldVl = new InFo();

    /**
     * Shows the device's current resolution without sending a command back.
     */
    public void InitPhoto(lgPro.lgExtendCfg.Mjx MjxCfg) {
        setSdRlt(MjxCfg.curSdRlt, false);
    }

    public void onInitCheckState(lxMjxRule.GpsInFo pos, boolean IsGeo, boolean IsGyo) {
    }

    /**
     * The step goes to the image as its drawable level; step 2 selects the second tip text, and
     * any other value the first.
     */
    public void setGeoCheckImg(int step) {
        Log.d(TAG, "setGeoCheckImg: " + step);
        GeoCheckImg.setImageLevel(step);
        GeoCheckTips.setText(Cntx.getString(step == 2 ? R.string.configure_GeoCheckTips_2 : R.string.configure_GeoCheckTips_1));
    }

    /**
     * Beginner on sets all four sliders to their defaults and disables them. Beginner off raises
     * distance and altitude to their maximums, keeps radius and return height, enables all four
     * and marks a change.
     */
    private void onSetNewHand(boolean IsNewHand) {
        isNew = IsNewHand;
        newHandBtn.setSel(IsNewHand);
        Log.d(TAG, "onSetNewHand: " + isNew+"  "+AltitudeSl.MaxValue);
        if (IsNewHand) {
            RadiusSl.setValue(RadiusSl.DefValue);
            DistanceSl.setValue(DistanceSl.DefValue);
            AltitudeSl.setValue(AltitudeSl.DefValue);
            ReturnHSl.setValue(ReturnHSl.DefValue);
        } else {
            DistanceSl.setValue(DistanceSl.MaxValue);
            AltitudeSl.setValue(AltitudeSl.MaxValue);
            isValueChange=true;
        }
        RadiusSl.setEnable(!IsNewHand);
        DistanceSl.setEnable(!IsNewHand);
        AltitudeSl.setEnable(!IsNewHand);
        ReturnHSl.setEnable(!IsNewHand);

    }
    /**
     * Enables or disables all four sliders whatever the beginner flag, so it can undo the locking
     * done by onSetNewHand.
     */
    public void onSetFenceEnable(boolean e){
        AltitudeSl.setEnable(e);
        DistanceSl.setEnable(e);
        RadiusSl.setEnable(e);
        ReturnHSl.setEnable(e);
    }

    /**
     * Stores the key, highlights the matching button and builds the command with lgPro. The
     * command goes out only when IsSet is true and a callback exists. Example: "3840x2160" selects
     * Btn4K and clears Btn1080P, and a key matching neither option clears both.
     */
    public void setSdRlt(String mSdRlt, boolean IsSet) {
        Log.d(TAG, "setSdRlt: ");
        mVideoEnc = mSdRlt;
        VSzieTx.setText(("3840x2160".equals(mSdRlt) ? "16:9" : "16:9"));
        onSetBtnState("3840x2160".equals(mSdRlt), Btn4K, 3);
        onSetBtnState((HasEis ? "1920x1080_60F" : "2560x1440").equals(mSdRlt), Btn1080P, 1);
        final String pm = lgPro.lgExtendCfg.Mjx.getSetSdRltCmd(mVideoEnc);
        if (IsSet && mCallback != null) {
            Log.i(TAG, "设置Sd卡录像分辨率: " + pm);
            mCallback.onlgConfigureEISViewPhotoCbk(this, lgPro.lgExtendCfg.getKId(), pm);
        }
    }

    /**
     * Returns false while the baseline is empty. It compares altitude, distance, beginner flag and
     * return height; radius is checked in isRadiusChang.
     */
    public boolean isFenceChang() {
        Log.e(TAG, " OLD==="+getDistance()+"  "+mOldVl.Distance);
        return !mOldVl.isEmpyt() && (
                    getAltitude() != mOldVl.getAltitude() ||
                    getDistance() != mOldVl.getDistance() ||
                        isNew != mOldVl.isNew ||
                    getReturnH() != mOldVl.getReturnH());
    }

    public boolean isRadiusChang() {
        return !mOldVl.isEmpyt() &&
                (getRadius() != mOldVl.getRadius());
    }

    /**
     * Combines both checks; the dismiss callback gets this result.
     */
    public boolean isChang() {
        Log.i(TAG, "old: " + mOldVl.toString());
        Log.i(TAG, "new: " + new InFo(this).toString());
        Log.i(TAG, "isChang: " + mOldVl.isEmpyt());
        return isFenceChang() || isRadiusChang();
    }
    public int getAltitude() {
        return (int) AltitudeSl.Value;
    }
    public int getDistance(){
        return (int) DistanceSl.Value;
    }
    public int getRadius() {
        return (int) RadiusSl.Value;
    }
    public int getReturnH() {
        return (int) ReturnHSl.Value;
    }

    /**
     * Returns 0 when the baseline was in beginner mode, beginner mode is now off and no value
     * change has been marked. Otherwise it returns the altitude, or AltitudeSl.MaxValue when the
     * distance cast to int is 0 or less, so a GetValue of 0.5 gives the maximum.
     */
    public int checkAltitude() {
        boolean E = mOldVl.isNew && !isNew && !isValueChange;

        return E ? 0 : (int) ((int) DistanceSl.GetValue() > 0 ? AltitudeSl.Value : AltitudeSl.MaxValue);
    }
    /**
     * Uses the same zero rule as checkAltitude; otherwise it returns DistanceSl.GetValue()
     * truncated to int.
     */
    public int checkDistance() {
        boolean E = mOldVl.isNew && !isNew && !isValueChange;
        Log.e(TAG, "moldvl=="+mOldVl.isNew+"  "+isNew+" "+isValueChange);
        return E ? 0 : (int) DistanceSl.GetValue();
    }

    /**
     * Last laid-out size. tW is the width of one tab slot, half of Vw, and Ih is the row height,
     * 13% of the panel height.
     */
    float MvW = 0, MvH = 0;
    float tW = 0, Ih = 0;

    /**
     * Example for 1000x500: Ih=65, Vw=600, Vh=435 and indent 25. ModeV sits at x=400 with height
     * 65, and CtrlV below it with height 435. A negative width or height, such as MATCH_PARENT or
     * WRAP_CONTENT, returns after super without positioning anything.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams vParams) {
        super.setLayoutParams(vParams);
        if (vParams.width < 0 || vParams.height < 0) return;
        MvW = vParams.width;
        MvH = vParams.height;
        Ih = vParams.height * 0.13f;
        Vw = vParams.width * 0.6f;
        Vh = vParams.height - Ih;
        ofy = 0;
        idn = vParams.height * 0.05f;
        cybeRel.setViewFLayout(vParams.width - Vw, 0, Vw, Ih, ModeV); // 顶部按钮
        cybeRel.setViewFLayout(vParams.width - Vw, ofy += Ih, Vw, Vh, CtrlV); // 底部
        cybeRel.setViewFLayout(0, 0, Vw, Vh, SafeView);
        cybeRel.setViewFLayout(0, 0, Vw, Vh, SensorView);
        cybeRel.setViewFLayout(0, 0, Vw, Vh, PhotoView);
        // With Vw=600, each tab slot is 300 wide, at x 0, 300 and 600; Photo gets zero size.
        tW = Vw / 2;
        cybeRel.setViewFLayout(0, 0, tW, Ih, Safe);
        cybeRel.setViewFLayout(0 + tW, 0, tW, Ih, Sensor);
        cybeRel.setViewFLayout(0 + tW * 2, 0, 0, 0, Photo);
        //安全模式-------------------------------------------------------------------------------
        final float sx = idn;
        ofy = 0;
        float d3wd = Vw * 0.16f;
        float d = Ih * 0.55f;
        float kd = d * 4;
        float lw = Vw - sx * 2;
        float fz = lw - kd * 2, odx = sx;
        cybeRel.setViewFLayout(odx, 0, d3wd, Ih, AppUnit);// 单位
        cybeRel.setViewFLayout(odx = sx + fz, ofy = (Ih - d) * 0.5f, kd, d, MetricText); //公制
        cybeRel.setViewFLayout(odx += kd, ofy, kd, d, BritishText);//英制

        // Each row is Ih tall: row 0 holds the unit, row 1 beginner, rows 2 to 5 the sliders and
        // row 6 the limit. The switches are centred vertically by adding (Ih - d) / 2.
        cybeRel.setViewFLayout(sx, ofy = (Ih), d3wd, Ih, newHand); //新手模式
        cybeRel.setViewFLayout(sx + d3wd + sx, ofy, lw - d - d3wd - sx * 2, Ih, nHandTips); //新手模式提示
        cybeRel.setViewFLayout(lw - d, ofy = ofy + (Ih - d) * 0.5f, d * 1.85f, d, newHandBtn);//新手模式开关

        cybeRel.setViewFLayout(sx, ofy = (Ih * 2), d3wd, Ih, RadiusTx);//自动半径
        cybeRel.setViewFLayout(sx + d3wd + sx, ofy, lw - d3wd - sx, Ih, RadiusSl);
        cybeRel.setViewFLayout(sx, ofy = ofy + Ih, d3wd, Ih, DistanceTx);//最大距离
        cybeRel.setViewFLayout(sx + d3wd + sx, ofy, lw - d3wd - sx, Ih, DistanceSl);
        cybeRel.setViewFLayout(sx, ofy = ofy + Ih, d3wd, Ih, AltitudeTx);//围栏高度
        cybeRel.setViewFLayout(sx + d3wd + sx, ofy, lw - d3wd - sx, Ih, AltitudeSl);
        cybeRel.setViewFLayout(sx, ofy = ofy + Ih, d3wd, Ih, ReturnHTx);//返航高度
        cybeRel.setViewFLayout(sx + d3wd + sx, ofy, lw - d3wd - sx, Ih, ReturnHSl);

        cybeRel.setViewFLayout(sx, ofy = ofy + Ih, d3wd, Ih, Limit);//解决限高
        cybeRel.setViewFLayout(sx + d3wd + sx, ofy, lw - d - d3wd - sx * 2, Ih, LimitTips);
        cybeRel.setViewFLayout(lw - d, ofy = ofy + (Ih - d) * 0.5f, d * 1.85f, d, LimitBtn);//解决限高开关

        // Separators are 1 px tall and sit 2 px above each row boundary from row 1 to row 5.
        cybeRel.setViewFLayout(sx, Ih - 2, lw, 1, SLine0);
        cybeRel.setViewFLayout(sx, Ih * 2 - 2, lw, 1, SLine1);
        cybeRel.setViewFLayout(sx, Ih * 3 - 2, lw, 1, SLine2);
        cybeRel.setViewFLayout(sx, Ih * 4 - 2, lw, 1, SLine3);
        cybeRel.setViewFLayout(sx, Ih * 5 - 2, lw, 1, SLine4);
        // 传感检测-------------------------------------------------------------------------------
        float dh = Vh - Ih * 4;
        float dhx = Ih - sx;
        float dh1 = Ih * 0.5f;
        float dw1 = dh1 * 4.4f;
        if (cybeRel.RefitText(GeoCheckBtnTx) > dw1) dw1 = cybeRel.RefitText(GeoCheckBtnTx);
        cybeRel.setViewFLayout(0, 0, Vw, Ih, GeoCheckTx);
        cybeRel.setViewFLayout(Vw / 2, 0, Vw / 2, Ih, GyoCheckTx);
        // Geo items are centred across the full panel width and gyro items within its right half.
        cybeRel.setViewFLayout((Vw - dh) * 0.5f, ofy = Ih + sx, dh, dh, GeoCheckImg);// 图片
        cybeRel.setViewFLayout(Vw * 0.5f + (Vw * 0.5f - dh) * 0.5f, ofy, dh, dh, GyoCheckImg);// 图片
        cybeRel.setViewFLayout(0, ofy += dh, Vw, dhx, GeoCheckTips);// 提示
        cybeRel.setViewFLayout(Vw / 2, ofy, Vw / 2, dhx, GyoCheckTips);// 提示
        cybeRel.setViewFLayout((Vw - dw1) * 0.5f, ofy += dhx, dw1, dh1, GeoCheckBtn);// 检测
        Log.d(TAG, "Vw: " + Vw + "   Vh:" + Vh + "   Ih: " + Ih + "  ckH:" + dh1 + "   ckW:" + dw1 + " ofy:" + (ofy) + "  ofx:" + ((Vw * 0.5f - dw1) * 0.5f));
        cybeRel.setViewFLayout(Vw * 0.5f + (Vw * 0.5f - dw1) * 0.5f, ofy, dw1, dh1, GyoCheckBtn);// 检测
        cybeRel.setViewFLayout((Vw - dw1) * 0.5f, ofy, dw1, dh1, GeoCheckBtnTx);// 检测按钮文字
        cybeRel.setViewFLayout(Vw * 0.5f + (Vw * 0.5f - dw1) * 0.5f, ofy, dw1, dh1, GyoCheckBtnTx);// 检测按钮文字
        cybeRel.setViewFLayout(0, Vh - Ih, Vw, Ih, Gline);// 分隔线
        // 录像设置-------------------------------------------------------------------------------
        cybeRel.setViewFLayout(0, 0, Vw, Ih, phTitle);//  标题
        cybeRel.setViewFLayout(sx, ofy = Ih, dw1 = 0.6f * lw, Ih, photoPx);//  分辨率tx
        cybeRel.setViewFLayout(odx = fz + sx, ofy = ofy + (Ih - d) * 0.5f, kd, d, Btn1080P);
        cybeRel.setViewFLayout(odx + kd, ofy, kd, d, Btn4K);
        cybeRel.setViewFLayout(sx, ofy = Ih * 2, dw1, Ih, VSize);// 录像尺寸
        cybeRel.setViewFLayout(sx + dw1, ofy, lw * 0.4f, Ih, VSzieTx);
        cybeRel.setViewFLayout(sx, ofy = ofy + Ih, dw1, Ih, VFormat);// 录像格式
        cybeRel.setViewFLayout(sx + dw1, ofy, lw * 0.4f, Ih, VFormatTx);
        cybeRel.setViewFLayout(0, ofy = ofy + Ih, Vw, Ih, SdTitle);// sd卡标题
        cybeRel.setViewFLayout(sx, ofy = ofy + Ih, dw1, Ih, SdFormat);// sd卡格式化
        cybeRel.setViewFLayout(dw1 + sx, ofy, lw * 0.4f, Ih, FormatBtn);
        cybeRel.setViewFLayout(0, ofy = ofy + Ih, Vw, Ih, Pline3);
        cybeRel.setViewFLayout(sx, Ih * 2 - 2, lw, 1, Pline1);
        cybeRel.setViewFLayout(sx, Ih * 3 - 2, lw, 1, Pline2);
        // Text sizes are in pixels and scale with Ih, e.g. 0.3 * 65 = 19.5 px; lgLocal.isJp and
        // isGe choose smaller factors for some labels.
        Safe.setTextSize(TypedValue.COMPLEX_UNIT_PX, Ih * 0.3f);
        Sensor.setTextSize(TypedValue.COMPLEX_UNIT_PX, Ih * 0.3f);
        Photo.setTextSize(TypedValue.COMPLEX_UNIT_PX, Ih * 0.3f);


        AppUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, lgLocal.isJp(Cntx) ? Ih * 0.25f : Ih * 0.28f);
        MetricText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lgLocal.isGe(Cntx) ? Ih * 0.25f : Ih * 0.3f);
        BritishText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lgLocal.isGe(Cntx) ? Ih * 0.22f : Ih * 0.3f);
        newHand.setTextSize(TypedValue.COMPLEX_UNIT_PX, lgLocal.isJp(Cntx) ? Ih * 0.25f : Ih * 0.28f);
        nHandTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, Ih * 0.22f);
        Limit.setTextSize(TypedValue.COMPLEX_UNIT_PX, lgLocal.isJp(Cntx) ? Ih * 0.25f : Ih * 0.28f);
        LimitTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, Ih * 0.22f);
        RadiusTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, lgLocal.isJp(Cntx) ? Ih * 0.25f : Ih * 0.28f);
        DistanceTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, lgLocal.isJp(Cntx) ? Ih * 0.25f : Ih * 0.28f);
        AltitudeTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, lgLocal.isJp(Cntx) ? Ih * 0.25f : Ih * 0.28f);
        ReturnHTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, lgLocal.isJp(Cntx) ? Ih * 0.25f : Ih * 0.28f);
        RadiusSl.getLText().setTextSize(TypedValue.COMPLEX_UNIT_PX, Ih * 0.22f);
        AltitudeSl.getLText().setTextSize(TypedValue.COMPLEX_UNIT_PX, Ih * 0.22f);
        DistanceSl.getLText().setTextSize(TypedValue.COMPLEX_UNIT_PX, Ih * 0.22f);
        ReturnHSl.getLText().setTextSize(TypedValue.COMPLEX_UNIT_PX, Ih * 0.22f);

        WarnTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, Ih * 0.26f);
        GeoCheckTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, Ih * 0.28f);
        GyoCheckTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, Ih * 0.28f);

        GeoCheckBtnTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, (lgLocal.isJp(Cntx) || lgLocal.isGe(Cntx)) ? Ih * 0.14f : Ih * 0.25f);
        GyoCheckBtnTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, (lgLocal.isJp(Cntx) || lgLocal.isGe(Cntx)) ? Ih * 0.14f : Ih * 0.25f);
        GeoCheckTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, Ih * 0.2f);
        GyoCheckTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, Ih * 0.2f);

        phTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Ih * 0.25f);
        photoPx.setTextSize(TypedValue.COMPLEX_UNIT_PX, Ih * 0.3f);
        Btn1080P.setTextSize(TypedValue.COMPLEX_UNIT_PX, Ih * 0.28f);
        Btn4K.setTextSize(TypedValue.COMPLEX_UNIT_PX, Ih * 0.28f);
        VSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, Ih * 0.3f);
        VSzieTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, Ih * 0.3f);
        VFormat.setTextSize(TypedValue.COMPLEX_UNIT_PX, Ih * 0.3f);
        VFormatTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, Ih * 0.3f);
        SdTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Ih * 0.25f);
        SdFormat.setTextSize(TypedValue.COMPLEX_UNIT_PX, Ih * 0.3f);
        FormatBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Ih * 0.3f);
        WarnTx.setPadding((int) sx, 0, 0, 0);
        phTitle.setPadding((int) sx, (int) (Ih * 0.25f), 0, 0);
        SdTitle.setPadding((int) sx, (int) (Ih * 0.25f), 0, 0);

        cybeRel.setTextClickClr(Cntx, GeoCheckBtnTx, 0xffffffff, 0xff3fb2dc);
        cybeRel.setTextClickClr(Cntx, GyoCheckBtnTx, 0xffffffff, 0xff3fb2dc);

        // Called last so that the tab underline uses the tW and Ih just computed.
        setMode(mSMode);

    }

    /**
     * ofy is the running y position during layout, idn the side indent (5% of height), and Vw and
     * Vh the size of the content panel.
     */
    float ofy = 0;
    float idn = 0;
    float Vh = 0, Vw = 0;

    /**
     * lr picks one of three corner-radius arrays: 1 has radii in its first two and last two
     * entries, 3 in its middle four, and 2 in none. Any other lr leaves the view as it is. IsClick
     * picks the selected or unselected fill and stroke colour.
     */
    private void onSetBtnState(boolean IsClick, View mTx, int lr) {
        final float[] rss = new float[]{10, 10, 0, 0, 0, 0, 15, 15};
        final float[] rs = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        final float[] rsa = new float[]{0, 0, 15, 15, 15, 15, 0, 0};
        if (lr == 1) cybeRel.setRadius(IsClick ? 0xff3fb2dc : 0xff404040, 1, IsClick ? 0xff3fb2dc : 0xff404040, rss, mTx);
        if (lr == 2) cybeRel.setRadius(IsClick ? 0xff3fb2dc : 0xff404040, 1, IsClick ? 0xff3fb2dc : 0xff404040, rs, mTx);
        if (lr == 3) cybeRel.setRadius(IsClick ? 0xff3fb2dc : 0xff404040, 1, IsClick ? 0xff3fb2dc : 0xff404040, rsa, mTx);
    }

    public boolean getIsMetric() {
        return mIsMetric;
    }

    /**
     * Repaints both unit buttons and relabels all four sliders with the new scale and unit. Only
     * when isSet is true is the choice saved, with commit, whose success result is logged.
     */
    private void onSetUnitSel(boolean isMetric, boolean isSet) {
        mIsMetric = isMetric;
        onSetBtnState(isMetric, MetricText, 1);
        onSetBtnState(!isMetric, BritishText, 3);
        AltitudeSl.setLText(getUnitScl(mIsMetric), Cntx.getString(R.string.configure_DefaultTx), getUnit(mIsMetric), false, true);
        DistanceSl.setLText(getUnitScl(mIsMetric), Cntx.getString(R.string.configure_DefaultTx), getUnit(mIsMetric), false, true);
        RadiusSl.setLText(getUnitScl(mIsMetric), Cntx.getString(R.string.configure_DefaultTx), getUnit(mIsMetric), false, true);
        ReturnHSl.setLText(getUnitScl(mIsMetric), Cntx.getString(R.string.configure_DefaultTx), getUnit(mIsMetric), false, true);
        LimitTips.setText(Cntx.getString(getUnitScl(mIsMetric) == 1 ? R.string.configure_limitips : R.string.configure_limitips1));
        if (isSet) {
            SharedPreferences.Editor editor = mPrefsd.edit();
            editor.putBoolean(eUnitKey, mIsMetric);
            boolean Fs = editor.commit();
            Log.d(TAG, "onSetUnitSel: " + (Fs ? "成功" : "失败") + " : " + isMetric);
        }
    }

    /**
     * Colours the active tab, shows only its panel and then hides PhotoView whatever the mode. The
     * underline is the text width times 1.2, centred in the tab slot: a 100 px Safe label gives a
     * width of 120 at x=(300-120)/2=90, and Sensor at 390.
     */
    private void setMode(SMode S) {
        mSMode = S;
        Safe.setTextColor((mSMode == SMode.Safe) ? 0xffffffff : 0xef444444);
        Sensor.setTextColor((mSMode == SMode.Sensor) ? 0xffffffff : 0xef444444);
        Photo.setTextColor((mSMode == SMode.Photo) ? 0xffffffff : 0xef444444);
        SafeView.setVisibility((mSMode == SMode.Safe) ? VISIBLE : GONE);
        SensorView.setVisibility((mSMode == SMode.Sensor) ? VISIBLE : GONE);
        PhotoView.setVisibility((mSMode == SMode.Photo) ? VISIBLE : GONE);
        PhotoView.setVisibility(GONE);
        float mX = 0, mW = 0, mWC = 1.2f;
        float mY = Ih - 5;
        //安全模式
        if (mSMode == SMode.Safe) {
            Paint ps = Safe.getPaint();
            mW = ps.measureText(Cntx.getString(R.string.configure_Mode1)) * mWC;
            mX = (tW - mW) * 0.5f;
        }
        // 传感检测
        if (mSMode == SMode.Sensor) {
            Paint ps = Sensor.getPaint();
            mW = ps.measureText(Cntx.getString(R.string.configure_Mode2)) * mWC;
            mX = tW + (tW - mW) * 0.5f;
        }
        // 录像设置
        if (mSMode == SMode.Photo) {
            Paint ps = Photo.getPaint();
            mW = ps.measureText(Cntx.getString(R.string.configure_Mode3)) * mWC;
            mX = tW * 2 + (tW - mW) * 0.5f;
        }
        Log.d(TAG, "setMode: " + mW + "  tW" + tW);
        cybeRel.setViewFLayout(mX, mY, mW, 5, MLine0);

    }

    /**
     * Every non-VISIBLE call, INVISIBLE or GONE and repeated ones included, sends isChang() to the
     * callback.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE && mCallback != null) {
            mCallback.onlgConfigureEISViewDismissCbk(this, isChang());
        }


    }


    /**
     * Null sliders and LBtn events are ignored, and any other event marks a change. Return height
     * is pulled down to altitude, and radius to distance, only when the larger slider's getOnOff
     * is true. Example: moving altitude to 30 while return height is 50 sets return height to 30.
     */
    @Override
    public void onlx2bSliderValueChange(lxTBSlider mTbSlider, lxTBSlider.Ev evCod) {
        if (mTbSlider == null) return;
        if (evCod == lxTBSlider.Ev.LBtn) return;

        Log.d(TAG, "onlx2bSliderValueChange:   AltitudeSl:" + AltitudeSl.getOnOff() + "  DistanceSl:" + DistanceSl.getOnOff());
        isValueChange = true;
        if (mTbSlider == AltitudeSl || mTbSlider == ReturnHSl) {
            if (AltitudeSl.Value < ReturnHSl.Value) {
                if (AltitudeSl.getOnOff()) ReturnHSl.setValue(AltitudeSl.Value);
            }
        } else if (mTbSlider == DistanceSl || mTbSlider == RadiusSl) {
            if (DistanceSl.Value < RadiusSl.Value) {
                if (DistanceSl.getOnOff()) RadiusSl.setValue(DistanceSl.Value);
            }
        }


    }
}
