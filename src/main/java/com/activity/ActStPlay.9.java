package com.activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.pengrad.mapscaleview.MapScaleView;
import com.talviVan.lgXxhView;
import com.lgProLib.lgPro;
import com.lgProLib.lxSigPro;
import com.cybeRel.cybeRel;
import com.cybeRel.lxAnimation;
import com.belbeNor.belbeNorUtil;
import com.zalmeRa.lxMjxRule;
import com.elveNia.FilletFrameLayout;
import com.elveNia.lxBtn;
import com.elveNia.lxDialog;
import com.elveNia.lxEISSclSlider;
import com.elveNia.lxImg;
import com.elveNia.lxSclSlider;
import com.elveNia.lxStrokeText;
import com.velneRia.lgConfigureEISView;
import com.velneRia.lxConfigureView;
import com.velneRia.lxSubmitView;
import com.fenronor.R;
import java.util.Locale;

public class ActStPlay extends ActBasic implements lgPro.Callback, lxDialog.Callback {


    private boolean isSpon;
    private void showSubmitOkWindow() {
        FrameLayout ll_popup= (FrameLayout) getLayoutInflater().inflate(R.layout.lx_confirm_window, null);
        final lxSubmitView mSubmitView = new lxSubmitView(this);
        ll_popup.addView(mSubmitView);
        mSubmitView.Init(getString(R.string.gps_upload_ok_tip), R.mipmap.tippointsuccess_icon);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float scrWidth = dm.widthPixels;
        float scrHeigh = dm.heightPixels;

        // The width is twice the height, giving a 2:1 popup. A 1080 px screen height gives 540 px
        // high and 1080 px wide.
        float pWidth = (scrHeigh / 2.0f)*1000.0f/500.0f;
        float  pHeight=scrHeigh/2.0f;
        cybeRel.setViewFLayout(0f,0f,pWidth,pHeight,mSubmitView);
        mConfirmPWindow = new PopupWindow(ll_popup, (int)pWidth ,(int)pHeight);
        // A transparent background drawable is set so that outside touches can dismiss the popup,
        // together with setOutsideTouchable.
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
        // Returns null for an unknown key, and onUpdateStatusBar treats null as "no state to
        // show".
        return (mBarInfoList.containsKey(index)) ? mBarInfoList.get(index) : null;
    }

    /////////////////////////////////////////////////////////////////////////////////////

    enum PlayMapMode {Play, Map}

    private enum SelMode {Nil, Follow, Point}

    private enum PathModel {Close, Point, Track}

    private FrameLayout mMainView;
    private FrameLayout ChanglView;

    private FrameLayout CtrlMainView;
    private FrameLayout FunBtnsBgView;
    private lgXxhView mPlyView;
    private FilletFrameLayout mMapView;
    private SimpleDraweeView MapClosBtn;
    private SimpleDraweeView MapOpenBtn;

    private FrameLayout MapTypeView;
    private FrameLayout GpsEditView;
    private lxEISSclSlider mESclSlider;
    private lxSclSlider mSclSlider;
    private lgConfigureEISView mConFigureEISView;

    private MapScaleView mScaleView;
    private PathModel mPathModel = PathModel.Close;
    private FunMode mFunMode = FunMode.Show;
    private boolean mFunModeIsOpen = false;

    private boolean bHandless = false;

    private lgPro mPro = lxSigPro.getLogicInstance();
    private final lxMjxRule mRule = new lxMjxRule();
    private boolean isPlayAnim = false;
    private boolean isMapOpen;
    private belbeNorUtil mMapUtil = belbeNorUtil.getInstance();
    private final MyHandler mHandler = new MyHandler(ActStPlay.this);

    private lxImg Vr3DBtn;
    private lxImg FunBtn0;

    private lxBtn ModelBtn;
    private lxBtn TakeOffLandBtn;
    private lxBtn LocationBtn;

    private lxStrokeText GpsInFoText;
    private TextView StateText;

    boolean isAnimal;
    private float idn = 0f;
    private float LitVW = 0, LitVH = 0;
    private PopupWindow mConfirmPWindow=null;

    private String GpsDistanceText = "N/A";
    private String GpsHeightText = "N/A";
    private String GpsSpeedText = "N/A";
    private boolean FirstState = false;
    private int recodemode = 0;
    private boolean hasGpsInFoCbk = false;

    private boolean isHraeEnable = false;

    private final lgPro.lgExtendCfg.Mjx mSetCfig = new lgPro.lgExtendCfg.Mjx();
    /**
     * Values are converted and suffixed with units from the EIS or non-EIS configure view, chosen
     * by hasEis(). Distance and height are shown as whole numbers, speed to one decimal with "/s",
     * and the last value to two decimals with "v". Locale.ENGLISH keeps '.' as the decimal
     * separator.
     */
    private void setGpsInFoText(float distance, float high, float speed,float aAL_cgAL) {
        boolean isM = mConFigureEISView.getIsMetric();
        setGpsInFoText(
                String.format(Locale.ENGLISH, "%.0f%s", mPro.mStreamCfig.hasEis() ? lgConfigureEISView.getUnitVl(isM, distance) : lxConfigureView.getUnitVl(isM, distance), mPro.mStreamCfig.hasEis() ? lgConfigureEISView.getUnit(isM) : lxConfigureView.getUnit(isM)),
                String.format(Locale.ENGLISH, "%.0f%s", mPro.mStreamCfig.hasEis() ? lgConfigureEISView.getUnitVl(isM, high) : lxConfigureView.getUnitVl(isM, high), mPro.mStreamCfig.hasEis() ? lgConfigureEISView.getUnit(isM) : lxConfigureView.getUnit(isM)),
                String.format(Locale.ENGLISH, "%.1f%s/s", mPro.mStreamCfig.hasEis() ? lgConfigureEISView.getUnitVl(isM, speed) : lxConfigureView.getUnitVl(isM, speed), mPro.mStreamCfig.hasEis() ? lgConfigureEISView.getUnit(isM) : lxConfigureView.getUnit(isM)),
                String.format(Locale.ENGLISH, "%.2fv", aAL_cgAL));
    }
    /**
     * A null or empty argument keeps the previous text for that field, which starts as "N/A".
     */
    private void setGpsInFoText(String distance, String high, String speed, String aAL_cgAL) {
        if (!TextUtils.isEmpty(distance)) {
            GpsDistanceText = distance;
        }
        if (!TextUtils.isEmpty(high)) {
            GpsHeightText = high;
        }
        if (!TextUtils.isEmpty(speed)) {
            GpsSpeedText = speed;
        }
        // %-7s pads each value to 7 characters on the right, so "12m" becomes "12m    ". This
        // keeps the H: label from shifting as the distance changes width.
        String gpsdis = String.format(Locale.ENGLISH,"D:%-7s H:%-7s", GpsDistanceText, GpsHeightText);
        Spannable ssb = new SpannableStringBuilder(gpsdis);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, gpsdis.indexOf("D:") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), gpsdis.indexOf("H:"), gpsdis.indexOf("H:") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE); // 粗
        GpsInFoText.setText(ssb);

    }
    /**
     * Icon priority is flight mode 4, then flight mode 5, then headless, then the default menu
     * icon. The button is shown selected for any mode other than Nil, or whenever headless is on.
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

    private void onSetMapViewState(boolean isOpen) {
        // isAnimal is only set inside the animation listeners, so a call made during a running
        // scale animation is dropped. In that case isMapOpen is not updated either.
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
                    // When opening, the open button is scaled; when closing, the map is scaled.
                    // The final visibilities are set in onAnimationEnd from isMapOpen as it stands
                    // at that time.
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
        // ChanglView's own visibility follows isOpen in every mode, including when no PlayMapMode
        // tag is set.
        ChanglView.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }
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
     * This swaps which of mMapView and mPlyView fills Vx by Vy and which becomes the LitVW by
     * LitVH inset. The inset sits idn from the left and bottom: with Vy 1080, idn 20 and LitVH
     * 270, its top is at 790. The call is ignored while an animation runs.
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
            // In Map mode nothing is resized until the inset size is known. The tag and the later
            // visibility updates still apply.
            if (LitVW > 0 && LitVH > 0) {
                if (this.isPlayAnim) {
                    lxAnimation.Scale(1.0f, Vx / LitVW, 1.0f, Vy / LitVH, 300, 0f, 1f, mMapView, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            isAnimal = true;
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The inset view is brought to front so that it is drawn over the
                            // full-size view.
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
        // The control view is shown only in Play mode and only when isHraeEnable is set.
        setCtrlShowState(!isFol && isHraeEnable);

        mESclSlider.setEnable(!isFol);
        Log.d("ActStPlay", "vl  map: ");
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
        mMapUtil.setLocationType(!isFol);
        // The path overlay is refreshed so that it matches the new mode.
        onSetGpsPathModelOpen(mPathModel, false, 0);
        Log.i("ActStPlay", "当前大图模式为: " + mode + "  isCameraDef:" + isCameraDef + "  isFollow:" + !isFol);

    }

    private void onSetHiddenCtrlView(boolean isHidden) {
        CtrlMainView.setVisibility(isHidden ? View.GONE: View.VISIBLE);
        // The map's visibility follows the controls only in Play mode, where the map is the inset.
        // In Map mode it stays as the full-size view.
        if (ChanglView.getTag() == PlayMapMode.Play ) {
            mMapView.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        }
        Log.d("aaaa", "ismapopen=="+isMapOpen);
    }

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
        // Recode modes 1, 2 and 3 set the low, mid and high flags used below, and the matching
        // "L", "M" and "H" popups.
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
        // Not being connected is checked last, so it outranks every other state, including flight
        // mode and low-power states.
        if (statue != 5) {//未连接
            mBarInfo = getBarInFo("1");
        }
        // When no condition matched, the status text and background keep whatever was shown
        // before.
        if (mBarInfo == null) {
            return;
        }
        // Any exception in the popup or text update is caught here, which leaves the status text
        // unchanged.
        try{
            // A popup appears only after a recode mode of 1 or more has been seen once. The first
            // sighting just records the mode without a popup. A change to a value outside 1..3
            // updates recodemode but shows nothing.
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
     * The button is enabled only when both enable and isLand are true. Flag records which of the
     * two icon sets is in use.
     */
    private void onSetTakeOffLandState(boolean isLand, boolean enable) {
        TakeOffLandBtn.Flag = isLand;
        int nor = isLand ? R.mipmap.land_nor : R.mipmap.takeoff_nor;
        int sel = isLand ? R.mipmap.land_sel : R.mipmap.takeoff_sel;
        TakeOffLandBtn.Init(enable && isLand, nor, sel);
    }

    /**
     * The edit panel shows only outside Play mode, with a path model other than Close, and with a
     * flight mode other than 6. Its enable state needs at least one map mark.
     */
    private void onSetGpsEditViewState() {
        boolean isPlaying = onCheckPlayAndMapMode(PlayMapMode.Play);
        boolean isHome = mRule.mGpsInFo.getFlightMode() == 6;
        GpsEditView.setVisibility((!isPlaying && mPathModel != PathModel.Close && !isHome) ? View.VISIBLE : View.GONE);
        onSetGpsEditEnable(mMapUtil.getMarksCount() > 0);
    }

}
