/*
 * Builds an overlay settings panel with three tabbed panes: resolution and EIS controls; image
 * adjustment with brightness and saturation sliders, effect buttons, ISO and white-balance
 * choices; and recording, delay-shot, SD-card and PTZ controls. A user action usually reaches a
 * setter such as setAwbMode or setSdRlt. The setter updates the selection look, builds a command
 * string through lgPro and hands it with a key id to Callback.onlxSettingViewCmdCbk. Device state
 * comes back through onSetDataInFo, onSetSdInFo and onSyncRecState, which call the same setters
 * with isCbk false so the controls follow the device without sending commands back. Every child is
 * placed by arithmetic on the size given to setLayoutParams, which also stores MvW and MvH for
 * SetLayout and for corner radii, so a concrete size must be set before SetLayout is useful.
 */
package com.velneRia;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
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
import com.elveNia.lx2ImgSlider;
import com.elveNia.lxBtn;
import com.elveNia.lxImg;
import com.fenronor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements lx2ImgSlider.Callback so the brightness, saturation and cache sliders all report to
 * onlx2bSliderValueChange, which tells them apart by identity rather than by id.
 */
public class lxSettingEISView extends FrameLayout implements lx2ImgSlider.Callback
{
    /**
     * Log tag used by every Log call here; it reads lxSettingView, not the class name, so log
     * filters must use that string.
     */
    private static final String TAG = "lxSettingView";
    /**
     * Passed as the index argument to the brightness and saturation sliders and to AwbAuto; the
     * cache slider and the other white-balance items pass 0 instead.
     */
    public static final int eHdIndex = 1, eSdIndex = 2;

    /**
     * Each value selects exactly one content pane in setMode; Img also brings ScrollView with it.
     */
    public enum SMode
    {Set, Img, Stm}

    /**
     * Values passed to onlxSettingBtnClick: eFormat from Format, ePhoto from PhotoBtn and eRecode
     * from RecodeBtn.
     */
    public enum BtnEven
    {eNull, eFormat, ePhoto, eRecode}

    /**
     * Starts as Img, and Init applies it through setMode, so the panel opens on the image pane.
     */
    private SMode mSMode = SMode.Img;

    private FrameLayout MainV;                                              //主框架

    //控制区域
    private FrameLayout CtrlV;                                              //控制区视图
    /**
     * VLine runs down the left edge of the control area, and HLine1 and HLine2 divide the three
     * mode tabs at one third and two thirds of the height.
     */
    private View VLine, HLine1, HLine2;                                     //分隔线
    private lxImg SetMode, ImgMode, StmMode;                                //模式选择
    /**
     * ScrollView is shown and hidden together with ImgView, while SetView and StmView each stand
     * alone.
     */
    private FrameLayout SetView, ImgView, ScrollView, StmView;        //内容区
    /**
     * Toggled by onSetHelpTipState and forced closed by setMode when leaving Stm and by
     * setVisibility when this view stops being visible.
     */
    private TextView HelpTipText;                                           //帮助

    //设置区
    private TextView SetTitel, Set4KBtn, Set2p5KBtn;                        //分辨率选择
    private TextView EisTitle;                                              //EIS选择
    private ImageView EisImg;
    private lxImg EisBtn;                                                   //EIS开关
    private TextView Adjustment;                                            //调整文本
    private lx2ImgSlider Brightness, Saturation;                            //亮度和饱和度
    private FrameLayout ISOBg;
    private TextView Exposure, ExAuto;                                      //曝光度
    private lgISOSliderView ISOSlider;                                      //曝光度
    private TextView Awb;                                                   //白平衡
    /**
     * Each item is bound in onSetClickListener to one value passed to setAwbMode: Auto 0, Sun
     * 5200, Shadow 7000, Ocast 6000, Tgstn 3200, Indes 4000.
     */
    private lgAwbItemView AwbAuto, AwbSun, AwbShadow, AwbOcast, AwbTgstn, AwbIndes;
    private View botLine;                                                   //底部线
    private TextView Effect;                                                //效果
    private TextView Grayscale, Bright, Nostalgic;                          //黑白、增强、怀旧
    private TextView Restore;                                               //恢复默认：
    private TextView delayTitle;                                            //延时拍摄
    private FrameLayout Delaylayout;                                        //延时拍摄内容
    private lxImg Delay_Btn;                                                //延时拍摄按钮
    private lxBtn Delay_left, Delay_right;                                  //延时拍摄按钮
    private ImageView Delay_text;                                           //延时时间
    private TextView stTitle;
    private TextView VSize;
    private TextView Btn4K, Btn1080P;                                       //分辨率选择
    private TextView DefSize;                                               //默认分辨率
    private lx2ImgSlider Cache;                                             //缓存时机
    private TextView SdInFo, Format;
    /**
     * Filled from onSetSdInFo with the used-to-capacity ratio, or 0 when no device info is online.
     */
    private SdProView sdPro;

    private TextView PtzCheckTx, PtzRollTx;
    private TextView PtzcheckBtn, PtzRollBtn;
    //按钮
    private FrameLayout BtnView;                                            //按钮集合
    /**
     * Shows the live slider value while a drag is in progress; Init starts it GONE and a TUp hides
     * it again.
     */
    private TextView VlText;                                                //滑动值
    private lxBtn PhotoBtn, RecodeBtn;                                      //PICTURES/VIDEO
    private lxBtn ImgSetBtn;                                                //设置按钮
    private View RVLine;
    /**
     * After any setVideoBitrate call this is one of 512, 1024 or 2048, because checkBitrate snaps
     * every input to those three.
     */
    public int mBitrate = 1024;
    public int mQuality = -1;
    /**
     * Matches the string Btn1080P sends, so the 1080P button starts highlighted; setLayoutParams
     * replays it through setSdRlt, and onSetDataInFo can overwrite it with null.
     */
    public String mVideoEnc = "1920x1080_60F";

    /**
     * Shows the two PTZ labels and their two buttons together; sethide is the exact inverse.
     */
    public void setshow(){
        PtzCheckTx.setVisibility(View.VISIBLE);
        PtzcheckBtn.setVisibility(View.VISIBLE);
        PtzRollTx.setVisibility(View.VISIBLE);
        PtzRollBtn.setVisibility(View.VISIBLE);
    }

    public void sethide(){
        PtzCheckTx.setVisibility(View.GONE);
        PtzcheckBtn.setVisibility(View.GONE);
        PtzRollTx.setVisibility(View.GONE);
        PtzRollBtn.setVisibility(View.GONE);
    }

    /**
     * Holds the effect-mode string; "Nomal" is the value the Restore button sends, so the default
     * counts as the restored state.
     */
    public String PicMode = "Nomal";
    /**
     * Current ISO mode; 0 is what ExAuto sends and is the only value that highlights ExAuto.
     */
    public int ISO = 0;
    /**
     * Current white-balance value; 0 matches AwbAuto, and any value outside the six bound ones
     * leaves no item selected.
     */
    public int awbvl = 0;
    /**
     * May be null; every outgoing call checks it first, so an unset callback silently drops
     * commands and clicks.
     */
    public Callback Interface = null;
    /**
     * Starts true, which seeds EisBtn in Init; later only onSetDataInFo changes it, from the
     * device's StEis field.
     */
    public boolean isEisOpen = true;

    /**
     * Zero until setLayoutParams receives a non-negative width and height; SetLayout, text sizes
     * and the corner radii in onSetBtnState and onSetISOBtnState all scale from these.
     */
    float MvW = 0, MvH = 0;
    float SlW = 0, SlH = 0, ThW = 0;
    private Context Cntx = null;

    /**
     * Replaces any earlier callback; passing null stops all outgoing commands and events.
     */
    public void setCallback(Callback Interface)
    {
        this.Interface = Interface;
    }

    /**
     * All three constructors defer to Init, so code-built and XML-inflated instances get the same
     * child binding and listeners.
     */
    public lxSettingEISView(Context context)
    {
        super(context);

        Init(context);
    }
    /**
     * Affects only PtzcheckBtn. With on false the button stops taking clicks, is marked selected
     * and its text drops to a translucent white (alpha 0x55); with on true it becomes clickable,
     * unselected and opaque white.
     */
    public void onSetPtzEnableState(boolean on)
    {
        PtzcheckBtn.setClickable(on);
        PtzcheckBtn.setSelected(!on);
        PtzcheckBtn.setTextColor(!on?0x55ffffff:0xffffffff);
    }
    public lxSettingEISView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Init(context);
    }

    public lxSettingEISView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        Init(context);
    }


    /**
     * Pairs a preset type with a brightness and saturation value; the shared list ImgCfigs holds
     * one instance per type except eCustom.
     */
    public static class ImgCfig
    {
        public static enum Type
        {
            eCustom, eDefault, eGrayscale,
            exAuto, ex100, ex200, ex400, ex800, ex1600,
            eBright, eNostalgic
        }

        public Type mType;                  //哪种效果

        public int bright;
        public int saturation;

        /**
         * Every type gets the same 128 brightness and 72 saturation, so all presets in ImgCfigs
         * carry identical values.
         */
        public ImgCfig(Type type)
        {
            bright = 128;
            saturation = 72;

            this.mType = type;
        }
        /**
         * True only when both values match exactly; for example (128, 72) matches any preset built
         * by the constructor, while (128, 73) matches none.
         */
        public boolean equle(int bright, int saturation)
        {
            if(this.bright == bright && this.saturation == saturation)
                return true;

            return false;
        }
    }

    /**
     * One static list shared by every instance of the view, built once with a double-brace
     * initializer; changing a preset's fields affects all panels.
     */
    private static final List<ImgCfig> ImgCfigs = new ArrayList<ImgCfig>()
    {
        {
            add(new ImgCfig(ImgCfig.Type.eDefault));
            add(new ImgCfig(ImgCfig.Type.eGrayscale));
            add(new ImgCfig(ImgCfig.Type.exAuto));
            add(new ImgCfig(ImgCfig.Type.ex100));
            add(new ImgCfig(ImgCfig.Type.ex200));
            add(new ImgCfig(ImgCfig.Type.ex400));
            add(new ImgCfig(ImgCfig.Type.ex800));
            add(new ImgCfig(ImgCfig.Type.ex1600));
            add(new ImgCfig(ImgCfig.Type.eBright));
            add(new ImgCfig(ImgCfig.Type.eNostalgic));
        }
    };
    /**
     * Linear search returning the first preset whose type matches, or null; eCustom is not in the
     * list, so asking for it yields null.
     */
    private ImgCfig getImgCfig(ImgCfig.Type type)
    {
        ImgCfig ImgCfig = null;
        for (ImgCfig eleImgCfig : lxSettingEISView.ImgCfigs)
        {
            if(eleImgCfig.mType == type)
            {
                ImgCfig = eleImgCfig;
                break;
            }
        }

        return ImgCfig;
    }
    /**
     * Returns the first preset whose values equal (b, s). Since every preset holds 128/72, a match
     * always returns the eDefault entry at the head of the list, and any other pair returns null.
     */
    private ImgCfig getImgCfig(int b, int s)
    {
        ImgCfig ImgCfig = null;
        for (ImgCfig eleImgCfig : lxSettingEISView.ImgCfigs)
        {
            if(eleImgCfig.equle(b, s))
            {
                ImgCfig = eleImgCfig;
                break;
            }
        }

        return ImgCfig;
    }
    /**
     * Binds every child, sets texts and slider limits, then applies the initial mode and preset
     * before wiring the delay controls and listeners. The order matters: setMode reads HelpTipText
     * and the pane frames, and the listeners refer to fields that must already be bound.
     */
    private void Init(Context context)
    {
        Cntx = context;
        // With attachToRoot true, inflate adds the layout under this view and returns this view,
        // so every findViewById below searches this panel's own tree.
        View view = LayoutInflater.from(context).inflate(R.layout.lx_setting_eis_view, this, true);

            PtzCheckTx = (TextView)view.findViewById(R.id.lxConfigureViewPTZCheckTx);
            PtzcheckBtn = (TextView)view.findViewById(R.id.lxConfigureViewPTZCheckBtn);
            PtzRollTx = (TextView)view.findViewById(R.id.lxConfigureViewPTZRollTx);
            PtzRollBtn = (TextView)view.findViewById(R.id.lxConfigureViewPTZRollBtn);
        //主框架
        MainV = (FrameLayout)view.findViewById(R.id.lxSettingViewMainView);

            //控制区域
            VLine = (View)view.findViewById(R.id.lxSettingViewVLine);
            HLine1 = (View)view.findViewById(R.id.lxSettingViewHLine1);
            HLine2 = (View)view.findViewById(R.id.lxSettingViewHLine2);
        CtrlV = (FrameLayout)view.findViewById(R.id.lxSettingViewCtrlView);
            ImgMode = (lxImg)view.findViewById(R.id.lxSettingViewImgMode);
                    ImgMode.Init(false, R.mipmap.set_img_icon, R.mipmap.set_img_icon);
            StmMode = (lxImg)view.findViewById(R.id.lxSettingViewStmMode);
                StmMode.Init(false, R.mipmap.set_eis_stm_icon, R.mipmap.set_eis_stm_icon);
            SetMode = (lxImg)view.findViewById(R.id.lxSettingViewSetMode);
                SetMode.Init(false, R.mipmap.set_set_icon, R.mipmap.set_set_icon);

            SetView = (FrameLayout) view.findViewById(R.id.lxSettingViewSetView);
            ImgView = (FrameLayout) view.findViewById(R.id.lxSettingViewImgView);
            ScrollView = (FrameLayout) view.findViewById(R.id.lxSettingViewImgScrollView);
            StmView = (FrameLayout) view.findViewById(R.id.lxSettingStmScrollView);
            HelpTipText = (TextView)view.findViewById(R.id.lxSettingViewHelpTipText);
                // Lets a long help text scroll inside its fixed-size box instead of being cut off.
                HelpTipText.setMovementMethod(ScrollingMovementMethod.getInstance());


            //分辨率选择
            SetTitel = (TextView)view.findViewById(R.id.lxSettingViewSetTitle);
            Set4KBtn = (TextView)view.findViewById(R.id.lxSettingViewSet4KBtn);
            Set2p5KBtn = (TextView)view.findViewById(R.id.lxSettingViewSet2p5KBtn);
            EisTitle = (TextView)view.findViewById(R.id.lxSettingViewSetEISTitle);
            EisImg = (ImageView)view.findViewById(R.id.lxSettingViewSetEISImg);
            EisBtn = (lxImg)view.findViewById(R.id.lxSettingViewSetEISBtn);
                // Seeds the switch from isEisOpen, which is still true at this point; the device
                // value arrives later through onSetDataInFo.
                EisBtn.Init(isEisOpen, R.mipmap.set_btn_off, R.mipmap.set_btn_on);

            //调整
            Adjustment = (TextView)view.findViewById(R.id.lxSettingViewAttributes);
            Brightness = (lx2ImgSlider)view.findViewById(R.id.lxSettingViewBrightness);
                // Labels come from string resources through Cntx, so they follow the app's locale
                // at construction time.
                Brightness.Init2Img(R.mipmap.set_brig_icon, Cntx.getString(R.string.set_Bright), eHdIndex, true);
            Saturation = (lx2ImgSlider)view.findViewById(R.id.lxSettingViewSaturation);
                Saturation.Init2Img(R.mipmap.set_saturation_icon, Cntx.getString(R.string.set_Saturation), eHdIndex, true);
            ISOBg = (FrameLayout)view.findViewById(R.id.lxSettingViewISOBg);
            Exposure =  (TextView)view.findViewById(R.id.lxSettingViewExposure);
            ExAuto = (TextView)view.findViewById(R.id.lxSettingViewExAuto);
            ISOSlider = (lgISOSliderView)view.findViewById(R.id.lxSettingViewISOSlider);
            Awb =  (TextView)view.findViewById(R.id.lxSettingViewAwb);

            AwbAuto = (lgAwbItemView)view.findViewById(R.id.lxSettingViewAwbAuto);
                // AwbAuto is the only white-balance item built with eHdIndex and its own images;
                // the other five share one pair of images and pass 0.
                AwbAuto.Set(false, R.mipmap.set_awbbtn_nor, R.mipmap.set_awbbtn_nor, R.mipmap.set_awb_nor, R.mipmap.set_awb_sel, R.string.set_WhiteBalance_Mode1, eHdIndex);
            AwbSun = (lgAwbItemView)view.findViewById(R.id.lxSettingViewAwbSun);
                AwbSun.Set(false, R.mipmap.set_sunbtn_nor, R.mipmap.set_sunbtn_nor, R.mipmap.set_eis_awb_nor, R.mipmap.set_eis_awb_sel, R.string.set_WhiteBalance_Mode2, 0);
            AwbOcast = (lgAwbItemView)view.findViewById(R.id.lxSettingViewAwbOvercast);
                AwbOcast.Set(false, R.mipmap.set_yunbtn_nor, R.mipmap.set_yunbtn_nor, R.mipmap.set_eis_awb_nor, R.mipmap.set_eis_awb_sel, R.string.set_WhiteBalance_Mode3, 0);
            AwbShadow = (lgAwbItemView)view.findViewById(R.id.lxSettingViewAwbShadow);
                AwbShadow.Set(false, R.mipmap.set_yinttianbtn_nor, R.mipmap.set_yinttianbtn_nor, R.mipmap.set_eis_awb_nor, R.mipmap.set_eis_awb_sel, R.string.set_WhiteBalance_Mode4, 0);
            AwbTgstn = (lgAwbItemView)view.findViewById(R.id.lxSettingViewAwbTungsten);
                AwbTgstn.Set(false, R.mipmap.set_whitebtn_nor, R.mipmap.set_whitebtn_nor, R.mipmap.set_eis_awb_nor, R.mipmap.set_eis_awb_sel, R.string.set_WhiteBalance_Mode5, 0);
            AwbIndes = (lgAwbItemView)view.findViewById(R.id.lxSettingViewAwbIncandescent);
                AwbIndes.Set(false, R.mipmap.set_lightbtn_nor, R.mipmap.set_lightbtn_nor, R.mipmap.set_eis_awb_nor, R.mipmap.set_eis_awb_sel, R.string.set_WhiteBalance_Mode6, 0);

            botLine = (View)view.findViewById(R.id.lxSettingViewBotLine);

            //滤镜
            Effect = (TextView)view.findViewById(R.id.lxSettingViewEffect);
            Grayscale = (TextView)view.findViewById(R.id.lxSettingViewGrayscale);
            Bright = (TextView)view.findViewById(R.id.lxSettingViewBright);
            Nostalgic = (TextView)view.findViewById(R.id.lxSettingViewNostalgic);
            Restore = (TextView)view.findViewById(R.id.lxSettingViewRestore);

            //延迟拍摄
            delayTitle = (TextView) view.findViewById(R.id.lgConfigureEISViewDelayphoto);
            Delaylayout = (FrameLayout) view.findViewById(R.id.Delaylayout);
            Delay_Btn = (lxImg) view.findViewById(R.id.Delay_Btn);
            Delay_left = (lxBtn) view.findViewById(R.id.Delay_left);
            // Both arrows use the same image for either state; their click handlers are installed
            // by InitDelay, not onSetClickListener.
            Delay_left.Init(false, R.mipmap.left, R.mipmap.left);
            Delay_right = (lxBtn) view.findViewById(R.id.Delay_right);
            Delay_right.Init(false, R.mipmap.right, R.mipmap.right);
            Delay_text = (ImageView) view.findViewById(R.id.Delay_text);

            //SD
            stTitle = (TextView)view.findViewById(R.id.lxSettingViewStmTitle);
            VSize = (TextView)view.findViewById(R.id.lxSettingViewVideoSize);
            Btn4K = (TextView)view.findViewById(R.id.lxSettingView4KBtn);
            Btn1080P = (TextView)view.findViewById(R.id.lxSettingView1080PBtn);
            DefSize = (TextView)view.findViewById(R.id.lxSettingViewDefSize);
            Cache = (lx2ImgSlider)view.findViewById(R.id.lxSettingViewCache);
            String cache = Cntx.getString(R.string.set_DelayingCache);
            // The cache slider is built with resource 0, unlike the brightness and saturation
            // sliders, which pass an icon.
            Cache.Init2Img(0, cache, 0, true);
            SdInFo = (TextView)view.findViewById(R.id.lxSettingViewSdInFo);
            Format = (TextView)view.findViewById(R.id.lxSettingViewFormat);
            sdPro = (SdProView)view.findViewById(R.id.lxSettingViewSdPro);

            BtnView = (FrameLayout)view.findViewById(R.id.lxSettingViewBtnView);
                VlText = (TextView) view.findViewById(R.id.lxSettingViewValueText);
                    VlText.setVisibility(View.GONE);
                PhotoBtn = (lxBtn)view.findViewById(R.id.lxSettingViewPhotoBtn);
                    PhotoBtn.Init(false, R.mipmap.pic_nor, R.mipmap.pic_sel);
                RecodeBtn = (lxBtn)view.findViewById(R.id.lxSettingViewRecodeBtn);
                    // RecodeBtn uses the four-argument Init form; onSyncRecState later drives its
                    // selected and enabled state.
                    RecodeBtn.Init(false, true, R.mipmap.video_nor, R.mipmap.video_sel);
                ImgSetBtn = (lxBtn) view.findViewById(R.id.lxSettingViewImgSetBtn);
                    ImgSetBtn.Init(false, R.mipmap.parameter_l, R.mipmap.parameter_h);
            RVLine = (View)view.findViewById(R.id.lxSettingViewRVLine);

        //字符
        SetTitel.setText(Cntx.getString(R.string.set_SetTite));
        EisTitle.setText(Cntx.getString(R.string.set_SetEisTitle));
        Exposure.setText(Cntx.getString(R.string.set_Exposure));
        ExAuto.setText(Cntx.getString(R.string.set_Exposure_Auto));
        Adjustment.setText(Cntx.getString(R.string.set_Adjustment));
        Awb.setText(Cntx.getString(R.string.set_WhiteBalance));
        Effect.setText(Cntx.getString(R.string.set_Effect));
        Grayscale.setText(Cntx.getString(R.string.set_Grayscale));
        Bright.setText(Cntx.getString(R.string.set_Bright1));
        Nostalgic.setText(Cntx.getString(R.string.set_Nostalgic));
        Restore.setText(Cntx.getString(R.string.set_Restore));
        // Shows the label with a placeholder until onSetSdInFo reports real usage.
        StringBuffer sb = new StringBuffer();
        sb.append(Cntx.getString(R.string.set_SdInFo)).append("--/--");
        SdInFo.setText(sb);
        Format.setText(Cntx.getString(R.string.set_Format));
        VSize.setText(Cntx.getString(R.string.set_Video_Size));
        stTitle.setText(Cntx.getString(R.string.set_stTitle));
        DefSize.setText(Cntx.getString(R.string.set_Video_DefSize));

        //参数设置
        Brightness.setBomLimit(0, 100, null, null);
        Saturation.setBomLimit(0, 100, null, null);
        // The FPS range set here is only a starting value; onSetDataInFo replaces the top limit
        // with one scaled by the device's frame rate.
        Cache.setTopLimit(0, 60f, "FPS", "FPS");                 //帧率
        Cache.setBomLimit(0, 3f, "S", "S");                      //缓存时机
        // The top value is shown as an integer and the bottom as a float, which matches the "%.1f"
        // format onlx2bSliderValueChange uses for the cache slider.
        Cache.setTopIsFloat(false);
        Cache.setBomIsFloat(true);
        Cache.setValue(0);

        // Applies the starting tab, Img, so only the image pane is visible before any layout pass.
        setMode(mSMode);
        // Loads the eDefault preset values into the sliders without sending any command.
        resetDefalut(false);

        // InitDelay initialises Delay_Btn and installs the arrow handlers; onSetClickListener then
        // adds the Delay_Btn toggle that reads the same delaynum.
        InitDelay();
        onSetClickListener();
    }

    /**
     * Gives the two recording buttons mixed-size text: the leading resolution tag is drawn at
     * twice TextSize, the rest at TextSize. For example, MvH 1000 gives TextSize 18, so "4K" is
     * drawn at 36 px and the remainder at 18 px.
     */
    private void onSetSdRel(int TextSize)
    {
        String Set4KBtnStr = Cntx.getString(R.string.set_Set4K30FpsBtn);
        String Set1080BtnStr = Cntx.getString(R.string.set_Set1080PBtn);

        SpannableStringBuilder Set4KStyle = new SpannableStringBuilder(Set4KBtnStr);
        // The span ranges are derived from the literal tags, so each resource string must begin
        // with "4K" or "1080P" and be at least that long, or setSpan rejects the range.
        Set4KStyle.setSpan(new AbsoluteSizeSpan(TextSize * 2), 0, "4K".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        Set4KStyle.setSpan(new AbsoluteSizeSpan(TextSize), "4K".length(), Set4KBtnStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableStringBuilder Set1080Style = new SpannableStringBuilder(Set1080BtnStr);
        Set1080Style.setSpan(new AbsoluteSizeSpan(TextSize * 2), 0, "1080P".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        Set1080Style.setSpan(new AbsoluteSizeSpan(TextSize), "1080P".length(), Set1080BtnStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        Btn4K.setText(Set4KStyle);
        Btn1080P.setText(Set1080Style);
    }
    /**
     * Registers this view as the slider callback and attaches one listener per control; each
     * listener forwards to a setter or straight to Interface.
     */
    private void onSetClickListener()
    {
        Brightness.Interface = this;
        Saturation.Interface = this;
        Cache.Interface = this;
        // The PTZ buttons report position 2 for check and 3 for roll; the long returned by
        // onlxConfirmViewBtnCbk is ignored.
        PtzcheckBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(Interface != null)
                {
                    Interface.onlxConfirmViewBtnCbk(lxSettingEISView.this,2);
                }
            }
        });
        PtzRollBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(Interface != null)
                {
                    Interface.onlxConfirmViewBtnCbk(lxSettingEISView.this,3);
                }
            }
        });
        // Flips the button's selection, then reports the current delay index if it is now
        // unselected, or the value 100 if it is now selected.
        Delay_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Delay_Btn.setSel(!Delay_Btn.getSel());
                if(!Delay_Btn.getSel()&Interface != null) {
                    Interface.onlxSettingRelayCbk(delaynum);
                }else if(Interface != null){
                    Interface.onlxSettingRelayCbk(100);}

            }
        });
        // A tap on the outer frame outside the control area hides the whole panel, which also
        // closes the help tip through the setVisibility override.
        MainV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                lxSettingEISView.this.setVisibility(View.GONE);
            }
        });
        //拦截后面的事件
        CtrlV.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });

        // The three tab icons only switch panes; they send nothing to Interface.
        ImgMode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setMode(SMode.Img);
            }
        });
        StmMode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setMode(SMode.Stm);
            }
        });
        SetMode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setMode(SMode.Set);
            }
        });
        // The switch asks for the opposite of the device's state; it follows the reply.
        EisBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setEIS(!isEisOpen, true);
            }
        });

        // The two recording buttons pass exact resolution strings, which setSdRlt also compares to
        // choose which button to highlight.
        Btn4K.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setSdRlt("3840x2160", true);
            }
        });

        Btn1080P.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setSdRlt("1920x1080_60F", true);
            }
        });

        // The three effect buttons and Restore call setEffectMode with the mode strings it
        // recognises; Restore uses "Nomal".
        Grayscale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEffectMode("BlackWhite", true);
            }
        });

        // Auto exposure is ISO mode 0; the slider callback below passes whatever mode the slider
        // reports.
        ExAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setExposure(0, true);
            }
        });
        ISOSlider.Interface = new lgISOSliderView.Callback() {
            @Override
            public void onModeChange(lgISOSliderView i) {
                 setExposure(i.getMode(), true);
            }
        };

        // Each white-balance item passes its fixed value; setAwbMode selects the item whose value
        // matches and clears the others.
        AwbAuto.Interface = new lgAwbItemView.Callback() {
            @Override
            public void onBtnClk() {
                setAwbMode(0, true);
            }
        };
        AwbSun.Interface = new lgAwbItemView.Callback() {
            @Override
            public void onBtnClk() {
                setAwbMode(5200, true);
            }
        };
        AwbShadow.Interface = new lgAwbItemView.Callback() {
            @Override
            public void onBtnClk() {
                setAwbMode(7000, true);
            }
        };
        AwbOcast.Interface = new lgAwbItemView.Callback() {
            @Override
            public void onBtnClk() {
                setAwbMode(6000, true);
            }
        };
        AwbTgstn.Interface = new lgAwbItemView.Callback() {
            @Override
            public void onBtnClk() {
                setAwbMode(3200, true);
            }
        };
        AwbIndes.Interface = new lgAwbItemView.Callback() {
            @Override
            public void onBtnClk() {
                setAwbMode(4000, true);
            }
        };


        Bright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEffectMode("Highcontrast", true);
            }
        });

        Nostalgic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEffectMode("Nostalgia", true);
            }
        });

        Restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEffectMode("Nomal", true);
            }
        });
        // Format sends only a button event; handling the format is left to the callback owner.
        Format.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Interface != null)
                {
                    Interface.onlxSettingBtnClick(lxSettingEISView.this, BtnEven.eFormat);
                }
            }
        });

        PhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Interface != null)
                {
                    Interface.onlxSettingBtnClick(lxSettingEISView.this, BtnEven.ePhoto);
                }
            }
        });
        RecodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Interface != null)
                {
                    Interface.onlxSettingBtnClick(lxSettingEISView.this, BtnEven.eRecode);
                }
            }
        });
        // The parameter button closes the panel the same way a tap on the outer frame does.
        ImgSetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lxSettingEISView.this.setVisibility(View.GONE);
            }
        });

    }
    /**
     * Index into the five-entry delay image arrays, kept between 0 and 4 by the arrow handlers; it
     * survives locale changes because all arrays share that length.
     */
    private int delaynum = 0;
    /**
     * Parallel arrays of delay images, one per language; the same index picks the same delay step
     * in each.
     */
    private int[] delayZh = new int[]{R.mipmap.zh2, R.mipmap.zh3, R.mipmap.zh5, R.mipmap.zh10, R.mipmap.zh15};
    private int[] delayKo = new int[]{R.mipmap.ko2, R.mipmap.ko3, R.mipmap.ko5, R.mipmap.ko10, R.mipmap.ko15};
    private int[] delayEn = new int[]{R.mipmap.en2, R.mipmap.en3, R.mipmap.en5, R.mipmap.en10, R.mipmap.en15};
    private int[] delayjp = new int[]{R.mipmap.jp2, R.mipmap.jp3, R.mipmap.jp5, R.mipmap.jp10, R.mipmap.jp15};
    private int[] delayDe = new int[]{R.mipmap.de2, R.mipmap.de3, R.mipmap.de5, R.mipmap.de10, R.mipmap.de15};

    /**
     * Chooses the image array and the Delay_Btn images by locale, testing English, Korean, German,
     * Chinese and Japanese in that order so the first match wins. If none matches, the arrows get
     * no handlers, Delay_text keeps its layout image and Delay_Btn is not initialised here.
     */
    private void InitDelay() {
        if (lgLocal.isEn(Cntx)) {
            // Delay_Btn starts selected, so arrow moves are not reported until the user toggles it
            // off.
            Delay_Btn.Init(true, R.mipmap.open, R.mipmap.close);
            Delay_text.setImageResource(delayEn[delaynum]);
            Delay_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops at the last entry, index 4; the left handler stops at 0 the same way,
                    // so delaynum can never leave the array bounds.
                    if (delaynum == (delayEn.length - 1)) {
                        return;
                    }
                    delaynum++;
                    Delay_text.setImageResource(delayEn[delaynum]);
                    // Reports the new index only while Delay_Btn is unselected; otherwise the
                    // displayed step changes without a callback.
                    if(!Delay_Btn.getSel()&Interface != null) {
                        Interface.onlxSettingRelayCbk(delaynum);
                    }
                }
            });
            Delay_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delaynum == 0) {
                        return;
                    }
                    delaynum--;
                    Delay_text.setImageResource(delayEn[delaynum]);
                    if(!Delay_Btn.getSel()&Interface != null) {
                        Interface.onlxSettingRelayCbk(delaynum);
                    }
                }
            });
        } else if (lgLocal.isKo(Cntx)) {
            Delay_text.setImageResource(delayKo[delaynum]);
            Delay_Btn.Init(true, R.mipmap.open, R.mipmap.close);
            Delay_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delaynum == (delayKo.length - 1)) {
                        return;
                    }
                    delaynum++;
                    Delay_text.setImageResource(delayKo[delaynum]);
                    if(!Delay_Btn.getSel()&Interface != null) {
                        Interface.onlxSettingRelayCbk(delaynum);
                    }
                }
            });
            Delay_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delaynum == 0) {
                        return;
                    }
                    delaynum--;
                    Delay_text.setImageResource(delayKo[delaynum]);
                    if(!Delay_Btn.getSel()&Interface != null) {
                        Interface.onlxSettingRelayCbk(delaynum);
                    }
                }
            });
        } else if (lgLocal.isDE(Cntx)) {
            Delay_text.setImageResource(delayDe[delaynum]);
            Delay_Btn.Init(true, R.mipmap.opende, R.mipmap.closede);
            Delay_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delaynum == (delayDe.length - 1)) {
                        return;
                    }
                    delaynum++;
                    Delay_text.setImageResource(delayDe[delaynum]);
                    if(!Delay_Btn.getSel()&Interface != null) {
                        Interface.onlxSettingRelayCbk(delaynum);
                    }
                }
            });
            Delay_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delaynum == 0) {
                        return;
                    }
                    delaynum--;
                    Delay_text.setImageResource(delayDe[delaynum]);
                    if(!Delay_Btn.getSel()&Interface != null) {
                        Interface.onlxSettingRelayCbk(delaynum);
                    }
                }
            });
        } else if (lgLocal.isZh(Cntx)) {
            Delay_text.setImageResource(delayZh[delaynum]);
            Delay_Btn.Init(true, R.mipmap.openzh, R.mipmap.closezh);
            Delay_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delaynum == (delayZh.length - 1)) {
                        return;
                    }
                    delaynum++;
                    Delay_text.setImageResource(delayZh[delaynum]);
                    if(!Delay_Btn.getSel()&Interface != null) {
                        Interface.onlxSettingRelayCbk(delaynum);
                    }
                }
            });
            Delay_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delaynum == 0) {
                        return;
                    }
                    delaynum--;
                    Delay_text.setImageResource(delayZh[delaynum]);
                    if(!Delay_Btn.getSel()&Interface != null) {
                        Interface.onlxSettingRelayCbk(delaynum);
                    }
                }
            });

        } else if (lgLocal.isJp(Cntx)) {
            Delay_text.setImageResource(delayjp[delaynum]);
            Delay_Btn.Init(true, R.mipmap.openjp, R.mipmap.closejp);
            Delay_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delaynum == (delayjp.length - 1)) {
                        return;
                    }
                    delaynum++;
                    Delay_text.setImageResource(delayjp[delaynum]);
                    if(!Delay_Btn.getSel()&Interface != null) {
                        Interface.onlxSettingRelayCbk(delaynum);
                    }
                }
            });
            Delay_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delaynum == 0) {
                        return;
                    }
                    delaynum--;
                    Delay_text.setImageResource(delayjp[delaynum]);
                    if(!Delay_Btn.getSel()&Interface != null) {
                        Interface.onlxSettingRelayCbk(delaynum);
                    }
                }
            });
        }
        // Sets the title text even though both layout passes hide delayTitle.
        delayTitle.setText(R.string.configure_delay_title);
    }
    /**
     * Only one content frame is visible per mode. Set shows SetView. Img shows ImgView and
     * ScrollView. Stm shows StmView. The help tip is closed whenever the mode is not Stm.
     */
    private void setMode(SMode sm)
    {
        mSMode = sm;

        SetView.setVisibility(sm == SMode.Set ? View.VISIBLE : View.GONE);
        ImgView.setVisibility(sm == SMode.Img ? View.VISIBLE : View.GONE);
        ScrollView.setVisibility(sm == SMode.Img ? View.VISIBLE : View.GONE);
        Log.d(TAG, "setMode: " + (sm == SMode.Img));
        StmView.setVisibility(sm == SMode.Stm ? View.VISIBLE : View.GONE);


        // The active tab gets 0xFF262626 and the rest 0xFF1F1D1C; the StmMode line uses the
        // inverted test but gives the same result.
        SetMode.setBackgroundColor((sm == SMode.Set) ? 0xFF262626 : 0xFF1F1D1C);
        ImgMode.setBackgroundColor((sm == SMode.Img) ? 0xFF262626 : 0xFF1F1D1C);
        StmMode.setBackgroundColor((sm != SMode.Stm) ? 0xFF1F1D1C : 0xFF262626);

        if(mSMode != SMode.Stm)
            HelpTipText.setVisibility(GONE);

    }

    /**
     * Extends the platform call so that hiding the panel in any way, whether GONE or INVISIBLE,
     * also closes the help tip.
     */
    @Override
    public void setVisibility(int visibility)
    {
        super.setVisibility(visibility);
        if(visibility != VISIBLE)
            HelpTipText.setVisibility(GONE);
    }
    /**
     * Acts as a toggle keyed by text_id. The first call for id 3 finds no Integer tag and shows
     * the tip; a second call with id 3 while it is visible hides it; a call with a different id
     * shows it with the new text. Text and tag are updated in every case.
     */
    private void onSetHelpTipState(int text_id, String text)
    {
        boolean isVisible = false;
        Object tag = HelpTipText.getTag();
        if(tag instanceof Integer)
        {
            if(((Integer)tag) == text_id && HelpTipText.getVisibility() == VISIBLE)
                isVisible = true;
            else
                isVisible = false;
        }

        HelpTipText.setVisibility(isVisible ? GONE : VISIBLE);
        HelpTipText.setText(text);
        HelpTipText.setTag(text_id);
    }
    /**
     * Handles all three sliders. The cache slider's LBtn event only toggles help tip 3. Touch
     * events update the floating value text. Brightness and saturation send a command on release;
     * every other slider event is forwarded to onlxSettingSliderCbk.
     */
    @Override
    public void onlx2bSliderValueChange(lx2ImgSlider i, lx2ImgSlider.Ev ev)
    {
        if(i == null)
            return;

        if(i == Cache && ev == lx2ImgSlider.Ev.LBtn)
        {
            onSetHelpTipState(3, Cntx.getString(R.string.bar_state_connected3));
            return;
        }

        if(ev == lx2ImgSlider.Ev.TDown || ev == lx2ImgSlider.Ev.TMove || ev == lx2ImgSlider.Ev.TUp)
        {
            // Locale.ENGLISH keeps a dot as decimal separator; the cache slider shows one decimal
            // (2.46 becomes "2.5") and the others none (63.7 becomes "64").
            String value = String.format(Locale.ENGLISH, (i == Cache) ? "%.1f" : "%.0f", i.Value);
            VlText.setText(value);
            // Visible during TDown and TMove, hidden on TUp, so the number only floats while the
            // finger is down.
            VlText.setVisibility(ev != lx2ImgSlider.Ev.TUp ? VISIBLE : GONE);
        }
        else
        {
            VlText.setVisibility(View.GONE);
        }
        // Stays null unless i is Brightness or Saturation, which is what routes other sliders to
        // onlxSettingSliderCbk at the end.
        String Cmd = null;
        if(Brightness == i)
            Cmd = lgPro.lgStrSet.getSetBrightnessCmd((int)i.Value);
        if(Saturation == i)
            Cmd = lgPro.lgStrSet.getSetSaturationCmd((int)i.Value);
        if(!TextUtils.isEmpty(Cmd))
        {

            // Only the release sends a command, so a drag produces one brightness or saturation
            // command with the final value instead of one per move.
            if(ev == lx2ImgSlider.Ev.TUp)
            {
                getImgCfig((int)Brightness.Value, (int)Saturation.Value);

                if(Interface != null)
                {
                    Log.i(TAG, "自定义效果: " + Cmd);
                    Interface.onlxSettingViewCmdCbk(this, lgPro.lgStrSet.getKId(), Cmd);
                }
            }
        }
        // Brightness and Saturation events are not forwarded here whenever their command string is
        // non-empty, even during TDown and TMove when nothing is sent.
        if(Interface != null && TextUtils.isEmpty(Cmd)){Interface.onlxSettingSliderCbk(this, i, ev);}
    }

    /**
     * Recomputes the whole panel geometry from the new size, then sets text sizes and resets
     * button looks. This replays the stored resolution and clears the effect and ExAuto highlights
     * on every pass.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params)
    {
        super.setLayoutParams(params);

        // MATCH_PARENT and WRAP_CONTENT are negative constants, so only concrete pixel sizes
        // trigger a layout; other params leave MvW and MvH as they were.
        if(params.width >= 0 && params.height >= 0)
        {
            MvW = params.width;
            MvH = params.height;

            float MainWidth = (float) params.width;
            float MainHeight = (float) params.height;
            float ItemSpace = MainHeight * 0.02f;
            // Worked example used below: width 2000 and height 1000 give ItemSpace 20, BImgH
            // 114.8, LeftW 1200, ImgLRW 154.8, VLineW 100, TitleW 945.2, RightW 800 and HideW 720.
            float BImgH = 122 * MainHeight / 1063;
            float LeftW = 0.6f * MainWidth;
            float ImgLRW = ItemSpace * 2 + BImgH;
            float VLineW = MainHeight * 0.1f;
            float HalfH = MainHeight / 2;
            float TitleW = LeftW - VLineW - ImgLRW;
            float SetTitleTS = TitleW * 0.035f;
            float HideH = MainHeight * 0.45f;
            float RightW = MainWidth - LeftW;
            float HideW = RightW * 0.9f;
            float HLineH = 1f;

            //帮助提示
            cybeRel.setViewFLayout((RightW - HideW) / 2, (MainHeight - HideH) / 2, HideW, HideH, HelpTipText);
            HelpTipText.setPadding((int) SetTitleTS, (int) SetTitleTS, (int) SetTitleTS, (int) SetTitleTS);
            cybeRel.setRadius(0xFF1A1A1A, 2, 0xFFFFFFFF, HideH * 0.08f, HelpTipText);

            //主视图
            cybeRel.setViewFLayout(RightW, 0, LeftW, MainHeight, CtrlV);
            cybeRel.setViewFLayout(0, 0, HLineH, MainHeight, VLine);
            // Three tabs of equal height (333.3 each for height 1000), stacked from top to bottom
            // as Set, Img, Stm.
            float TabH = MainHeight / 3;
            cybeRel.setViewFLayout(0, TabH, VLineW, HLineH, HLine1);
            cybeRel.setViewFLayout(0, TabH + TabH, VLineW, HLineH, HLine2);

            cybeRel.setViewFLayout(0, 0, VLineW, TabH, SetMode);
            cybeRel.setViewFLayout(0, TabH, VLineW, TabH, ImgMode);
            cybeRel.setViewFLayout(0, TabH + TabH, VLineW, TabH, StmMode);

            // SetView, ScrollView and StmView start right of the tab column at VLineW; ImgView
            // starts at 0.
            cybeRel.setViewFLayout(VLineW, 0, TitleW, MainHeight, SetView);
            cybeRel.setViewFLayout(0, 0, TitleW, MainHeight, ImgView);
            cybeRel.setViewFLayout(VLineW, 0, TitleW, MainHeight, ScrollView);
            cybeRel.setViewFLayout(VLineW, 0, TitleW, MainHeight, StmView);

            //分辨率选择
            float SetTitleH = MainHeight / 3 * 0.4f;
            float SetTitleW = TitleW * 0.26f;
            // Gap unit reused through the rest of the layout; with the example, (945.2 - 2 ×
            // 245.8) / 3 × 0.6 / 2 gives about 45.4.
            float StWideSpace = (TitleW - SetTitleW * 2) / 3 * 0.6f / 2;
            cybeRel.setViewFLayout(0, SetTitleTS, TitleW, SetTitleH, SetTitel);
            float SetBtnY = SetTitleTS + (SetTitleH + StWideSpace);
            // The two resolution buttons sit symmetrically around TitleW / 2 with a gap of 2 ×
            // StWideSpace; in the example they start at x 181.4 and 518.0.
            float SetBtnX = TitleW / 2 - StWideSpace - SetTitleW;
            cybeRel.setViewFLayout(SetBtnX, SetBtnY, SetTitleW, SetTitleH, Set4KBtn);
            cybeRel.setViewFLayout(TitleW / 2 + StWideSpace, SetBtnY, SetTitleW, SetTitleH, Set2p5KBtn);

            // The EIS row begins one button height plus two gaps below the resolution buttons, at
            // about 435.9 in the example.
            float EisY = SetBtnY + (SetTitleH + StWideSpace * 2);
            cybeRel.setViewFLayout(0, EisY, TitleW, SetTitleH, EisTitle);
            cybeRel.setViewFLayout(SetBtnX, EisY + SetTitleH, (SetTitleW + StWideSpace) * 2, SetTitleH * 1.5f, EisImg);
            cybeRel.setViewFLayout((TitleW - SetTitleH * 1.85f) / 2, EisY + SetTitleH * 1.25f, SetTitleH * 1.85f, SetTitleH, EisBtn);

            //调整
            float SubItemW = TitleW - StWideSpace * 2;
            float AdjustH = MainHeight * 0.07f;
            float TSubItemW = TitleW * 0.2f;
            cybeRel.setViewFLayout(0, 0, TitleW, AdjustH, Adjustment);
            float BrightY = AdjustH;
            cybeRel.setViewFLayout(StWideSpace, BrightY, SubItemW, VLineW, Brightness);
            // Distance between slider rows: one slider height plus 0.6 of the gap, 127.2 in the
            // example, so Saturation sits at 197.2 and the effect row at 324.4.
            float SliderStep = StWideSpace * 0.6f + VLineW;
            float SaturationY = BrightY + SliderStep;
            cybeRel.setViewFLayout(StWideSpace, SaturationY, SubItemW, VLineW, Saturation);

            float EffectY = SaturationY + SliderStep;
            cybeRel.setViewFLayout(StWideSpace, EffectY, TSubItemW, AdjustH, Effect);
            float HalfSpace = StWideSpace / 2;
            float GrayscaleX = StWideSpace + (TSubItemW + HalfSpace);
            cybeRel.setViewFLayout(GrayscaleX, EffectY, TSubItemW, AdjustH, Grayscale);
            // The three effect buttons are spaced 2 px apart so their borders nearly touch,
            // forming a single segmented row.
            float EffectStep = TSubItemW + 2;
            float BrightX = GrayscaleX + EffectStep;
            cybeRel.setViewFLayout(BrightX, EffectY, TSubItemW, AdjustH, Bright);
            cybeRel.setViewFLayout(BrightX + EffectStep, EffectY, TSubItemW, AdjustH, Nostalgic);
            float RowStep = AdjustH + StWideSpace;
            float RestoreY = EffectY + RowStep;
            float RestoreW = TSubItemW * 1.8f;
            // Centres Restore under the three effect buttons: the block starts at TSubItemW + 1.5
            // × StWideSpace and is 3 × TSubItemW + 4 wide. In the example both centres land at
            // about 542.6.
            cybeRel.setViewFLayout((TSubItemW * 3 + 4 - RestoreW) / 2 + TSubItemW + StWideSpace * 3 / 2, RestoreY, RestoreW, AdjustH, Restore);

            float minSpace = StWideSpace * 0.5f;
            float ExposureY = RestoreY + (AdjustH + minSpace);
            float SubItemH = AdjustH * 1.5f;
            float ExAutoW = TSubItemW * 1.5f;
            float ISOSliderW = SubItemW - ExAutoW;
            // Half a row minus a quarter gap (about 41.2 in the example); used only for the PTZ
            // rows in the Stm pane.
            float PtzItemH = SubItemH * 0.5f - StWideSpace / 4;
            cybeRel.setViewFLayout(0, ExposureY, TitleW, AdjustH, ISOBg);
            cybeRel.setViewFLayout(minSpace, ExposureY, SubItemW, AdjustH, Exposure);
            float ISOSliderY = ExposureY + RowStep;
            cybeRel.setViewFLayout(minSpace, ISOSliderY, ISOSliderW, SubItemH * 1.4f, ISOSlider);
            cybeRel.setViewFLayout(ISOSliderW + StWideSpace + minSpace, ISOSliderY, ExAutoW, SubItemH, ExAuto);

            float AwbY = ISOSliderY + (HalfSpace + SubItemH);
            cybeRel.setViewFLayout(0, AwbY, TitleW, AdjustH, Awb);

            // Six white-balance rows of SubItemH each. In the example they start at 845.6 and put
            // botLine at about 1475.6, past the 1000 px height.
            float AwbItemY = AwbY + AdjustH;
            cybeRel.setViewFLayout(StWideSpace, AwbItemY, SubItemW, SubItemH, AwbAuto);
            AwbItemY += SubItemH;
            cybeRel.setViewFLayout(StWideSpace, AwbItemY, SubItemW, SubItemH, AwbSun);
            AwbItemY += SubItemH;
            cybeRel.setViewFLayout(StWideSpace, AwbItemY, SubItemW, SubItemH, AwbShadow);
            AwbItemY += SubItemH;
            cybeRel.setViewFLayout(StWideSpace, AwbItemY, SubItemW, SubItemH, AwbOcast);
            AwbItemY += SubItemH;
            cybeRel.setViewFLayout(StWideSpace, AwbItemY, SubItemW, SubItemH, AwbTgstn);
            AwbItemY += SubItemH;
            cybeRel.setViewFLayout(StWideSpace, AwbItemY, SubItemW, SubItemH, AwbIndes);
            cybeRel.setViewFLayout(0, AwbItemY + SubItemH, TitleW, AdjustH, botLine);

            //stm
            float stSubItemW = TitleW * 0.3f;
            // Scales with the width, not the height, so the delay controls keep their proportions
            // to the panel width.
            float hideTextH = MainWidth * 0.05f;
            float stLsubItemW = TitleW * 0.25f;
            float stSsubItemW = TitleW * 0.95f;
            // The delay title is always hidden in this pass, though it still receives a position
            // and text size.
            delayTitle.setVisibility(GONE);
            cybeRel.setViewFLayout(0, 0, MainWidth, hideTextH, delayTitle);
            //延时
            cybeRel.setViewFLayout(0, StWideSpace * 2, MainWidth, StWideSpace * 2 * 2, Delaylayout);
            float DelayBtnWH = hideTextH * 1.5f;
            cybeRel.setViewFLayout(hideTextH / 2, 0.25f * hideTextH, DelayBtnWH, DelayBtnWH, Delay_Btn);
            float DelayTextWH = 0.75f * hideTextH;
            float DelayArrowWH = hideTextH * 0.5f;
            cybeRel.setViewFLayout(3 * hideTextH, DelayTextWH, DelayArrowWH, DelayArrowWH, Delay_left);
            cybeRel.setViewFLayout(7 * hideTextH, DelayTextWH, DelayArrowWH, DelayArrowWH, Delay_right);
            // With hideTextH 100 the arrows sit at x 300 and 700 and the text at x 487.5, size 75.
            // Its centre at 525 is the midpoint of the two arrow centres, and it shares their
            // vertical centre at y 100.
            cybeRel.setViewFLayout(4.875f * hideTextH, hideTextH * 0.625f, DelayTextWH, DelayTextWH, Delay_text);

            cybeRel.setViewFLayout(0, 0, TitleW, AdjustH, stTitle);

            // This pass always uses the layout without the delay row; SetLayout moves these rows
            // down when the delay controls are shown.
            float VSizeY = AdjustH * 2;
            cybeRel.setViewFLayout(StWideSpace, VSizeY, stLsubItemW, AdjustH, VSize);
            // Btn4K follows directly after Btn1080P with no gap, and DefSize sits under Btn4K one
            // row lower.
            float Btn1080PX = (TitleW - stLsubItemW) * 0.5f + StWideSpace;
            cybeRel.setViewFLayout(Btn1080PX, VSizeY, stLsubItemW, AdjustH, Btn1080P);
            float Btn4KX = Btn1080PX + stLsubItemW;
            cybeRel.setViewFLayout(Btn4KX, VSizeY, stLsubItemW, AdjustH, Btn4K);
            float DefSizeY = VSizeY + AdjustH;
            cybeRel.setViewFLayout(Btn4KX, DefSizeY, stLsubItemW, AdjustH, DefSize);
            float CacheY = DefSizeY + RowStep;
            cybeRel.setViewFLayout(StWideSpace, CacheY, stSsubItemW, VLineW, Cache);

            float SdInFoY = CacheY + (VLineW + StWideSpace);
            cybeRel.setViewFLayout(StWideSpace, SdInFoY, stSubItemW, AdjustH * 4, SdInFo);
            // Places Format and both PTZ buttons at the same x, so the right-hand controls of the
            // Stm pane form one column.
            float FormatX = stSsubItemW - stLsubItemW;
            cybeRel.setViewFLayout(FormatX, SdInFoY, stLsubItemW, AdjustH, Format);
            float sdProY = SdInFoY + AdjustH;
            float sdProH = 0.4f * AdjustH;
            cybeRel.setViewFLayout(StWideSpace, sdProY, stSsubItemW - StWideSpace, sdProH, sdPro);

            // The PTZ check row sits one AdjustH under the SD bar, and the roll row two AdjustH
            // further down.
            float PtzCheckY = sdProY + AdjustH;
            cybeRel.setViewFLayout(StWideSpace, PtzCheckY, ViewGroup.LayoutParams.WRAP_CONTENT, PtzItemH, PtzCheckTx);
            PtzCheckTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.03f);
            float PtzBtnW = MainWidth * 0.1f;
            cybeRel.setViewFLayout(FormatX, PtzCheckY, PtzBtnW, PtzItemH, PtzcheckBtn);
            PtzcheckBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.03f);
            float PtzRollY = PtzCheckY + AdjustH * 2;
            cybeRel.setViewFLayout(StWideSpace, PtzRollY, ViewGroup.LayoutParams.WRAP_CONTENT, PtzItemH, PtzRollTx);
            PtzRollTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.03f);
            cybeRel.setViewFLayout(FormatX, PtzRollY, PtzBtnW, PtzItemH, PtzRollBtn);
            PtzRollBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.03f);

            //按钮
            cybeRel.setViewFLayout(LeftW - ImgLRW + 2, 0, ImgLRW, MainHeight, BtnView);
            // Centres the buttons in the column; with the example this is (154.8 - 114.8) / 2 =
            // 20, which equals ItemSpace.
            float BtnX = (ImgLRW - BImgH) / 2;
            cybeRel.setViewFLayout(BtnX, sdProH, BImgH, AdjustH, VlText);
            // PhotoBtn sits 1.5 button heights above the vertical middle. RecodeBtn follows after
            // one ItemSpace gap, and ImgSetBtn directly under RecodeBtn with no gap.
            float PhotoBtnY = HalfH - BImgH * 1.5f;
            cybeRel.setViewFLayout(BtnX, PhotoBtnY - 0.3f, BImgH, BImgH, PhotoBtn);
            float RecodeBtnY = PhotoBtnY + (ItemSpace + BImgH);
            cybeRel.setViewFLayout(BtnX, RecodeBtnY, BImgH, BImgH, RecodeBtn);
            cybeRel.setViewFLayout(BtnX, RecodeBtnY + BImgH, BImgH, BImgH, ImgSetBtn);

            cybeRel.setViewFLayout(0, 0, 2, MainHeight, RVLine);

            //字体
            HelpTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.03f);
            VlText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.035f);
            onSetBtnState(false, VlText);

            SetTitel.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.035f);//标题
            Set4KBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.035f);
            // Reapplies the stored resolution so the highlight is redrawn with the new size; isCbk
            // false keeps it from sending a command.
            setSdRlt(mVideoEnc, false);
            Set2p5KBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.035f);
            EisTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.035f);//标题

            Adjustment.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.03f);//调整
            Exposure.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.03f);//曝光度

            ExAuto.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.030f);

            Awb.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.03f);//白平衡
            Log.d(TAG, "setLayoutParams: " + MvH*0.03f);

            Effect.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.03f);//效果
            Grayscale.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.029f);
            // Every layout pass redraws all three effect buttons as unselected, whatever PicMode
            // is at that moment.
            onSetBtnState2(false,Grayscale,1);
            Bright.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.029f);
            onSetBtnState2(false,Bright,2);
            Nostalgic.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.029f);
            onSetBtnState2(false,Nostalgic,3);
            Restore.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.029f);


            // Likewise resets ExAuto to its unselected look regardless of the current ISO.
            onSetISOBtnState(false, ExAuto);

            stTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.03f);//标题
            delayTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.03f);//延时拍摄
            SdInFo.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.03f);
            Format.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.03f);

            VSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.03f);//视频大小
            Btn1080P.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.03f);//1080P
            Btn4K.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.03f);//4K
            // Japanese and the isGe locale use ItemSpace (0.02 × height, 20 px in the example)
            // instead of 30 px for this label.
            DefSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, (lgLocal.isJp(Cntx)||lgLocal.isGe(Cntx)) ? ItemSpace : MvH * 0.03f);


            // The size is truncated to int before the spans double it, so height 1000 gives 18 and
            // 36 px.
            onSetSdRel((int) (MvH * 0.018f));

            // Left-aligns the cache slider's label with no padding and gives it 0.3 of the slider
            // width.
            Cache.getLText().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            Cache.getLText().setPadding(0, 0, 0, 0);
            Cache.setLViewW(0.3f);
            Cache.getLText().setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.03f);//缓存时机

            //调整文字
            Brightness.getLText().setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.025f);
            Saturation.getLText().setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.025f);
            Adjustment.setGravity(Gravity.CENTER_VERTICAL);
            Adjustment.setPadding((int) minSpace, 0, 0, 0);
            Awb.setGravity(Gravity.CENTER_VERTICAL);
            Awb.setPadding((int) minSpace, 0, 0, 0);
            delayTitle.setGravity(Gravity.CENTER_VERTICAL);
            delayTitle.setPadding((int) minSpace, 0, 0, 0);
            stTitle.setGravity(Gravity.CENTER_VERTICAL);
            stTitle.setPadding((int) minSpace, 0, 0, 0);

        }
    }
    /**
     * Repeats the geometry of setLayoutParams using the stored MvW and MvH, without text sizes or
     * button looks, and chooses whether the delay row is shown. Called before a concrete size has
     * been set, it lays everything out from zero.
     */
    public void SetLayout(boolean isSetDelayBtn)
    {

        float MainWidth = MvW;
        float MainHeight = MvH;
        float ItemSpace = MainHeight * 0.02f;
        float BImgH = 122 * MainHeight / 1063;
        float LeftW = 0.6f * MainWidth;
        float ImgLRW = ItemSpace * 2 + BImgH;
        float VLineW = MainHeight * 0.1f;
        float HalfH = MainHeight / 2;
        float TitleW = LeftW - VLineW - ImgLRW;
        float SetTitleTS = TitleW * 0.035f;
        float HideH = MainHeight * 0.45f;
        float RightW = MainWidth - LeftW;
        float HideW = RightW * 0.9f;
        float HLineH = 1f;

        //帮助提示
        cybeRel.setViewFLayout((RightW - HideW) / 2, (MainHeight - HideH) / 2, HideW, HideH, HelpTipText);
        HelpTipText.setPadding((int) SetTitleTS, (int) SetTitleTS, (int) SetTitleTS, (int) SetTitleTS);
        cybeRel.setRadius(0xFF1A1A1A, 2, 0xFFFFFFFF, HideH * 0.08f, HelpTipText);

        //主视图
        cybeRel.setViewFLayout(RightW, 0, LeftW, MainHeight, CtrlV);
        cybeRel.setViewFLayout(0, 0, HLineH, MainHeight, VLine);
        float TabH = MainHeight / 3;
        cybeRel.setViewFLayout(0, TabH, VLineW, HLineH, HLine1);
        cybeRel.setViewFLayout(0, TabH + TabH, VLineW, HLineH, HLine2);

        cybeRel.setViewFLayout(0, 0, VLineW, TabH, SetMode);
        cybeRel.setViewFLayout(0, TabH, VLineW, TabH, ImgMode);
        cybeRel.setViewFLayout(0, TabH + TabH, VLineW, TabH, StmMode);

        cybeRel.setViewFLayout(VLineW, 0, TitleW, MainHeight, SetView);
        cybeRel.setViewFLayout(0, 0, TitleW, MainHeight, ImgView);
        cybeRel.setViewFLayout(VLineW, 0, TitleW, MainHeight, ScrollView);
        cybeRel.setViewFLayout(VLineW, 0, TitleW, MainHeight, StmView);

        //分辨率选择
        float SetTitleH = MainHeight / 3 * 0.4f;
        float SetTitleW = TitleW * 0.26f;
        float StWideSpace = (TitleW - SetTitleW * 2) / 3 * 0.6f / 2;
        cybeRel.setViewFLayout(0, SetTitleTS, TitleW, SetTitleH, SetTitel);
        float SetBtnY = SetTitleTS + (SetTitleH + StWideSpace);
        float SetBtnX = TitleW / 2 - StWideSpace - SetTitleW;
        cybeRel.setViewFLayout(SetBtnX, SetBtnY, SetTitleW, SetTitleH, Set4KBtn);
        cybeRel.setViewFLayout(TitleW / 2 + StWideSpace, SetBtnY, SetTitleW, SetTitleH, Set2p5KBtn);

        float EisY = SetBtnY + (SetTitleH + StWideSpace * 2);
        cybeRel.setViewFLayout(0, EisY, TitleW, SetTitleH, EisTitle);
        cybeRel.setViewFLayout(SetBtnX, EisY + SetTitleH, (SetTitleW + StWideSpace) * 2, SetTitleH * 1.5f, EisImg);
        cybeRel.setViewFLayout((TitleW - SetTitleH * 1.85f) / 2, EisY + SetTitleH * 1.25f, SetTitleH * 1.85f, SetTitleH, EisBtn);

        //调整
        float SubItemW = TitleW - StWideSpace * 2;
        float AdjustH = MainHeight * 0.07f;
        float TSubItemW = TitleW * 0.2f;
        cybeRel.setViewFLayout(0, 0, TitleW, AdjustH, Adjustment);
        float BrightY = AdjustH;
        cybeRel.setViewFLayout(StWideSpace, BrightY, SubItemW, VLineW, Brightness);
        float SliderStep = StWideSpace * 0.6f + VLineW;
        float SaturationY = BrightY + SliderStep;
        cybeRel.setViewFLayout(StWideSpace, SaturationY, SubItemW, VLineW, Saturation);

        float EffectY = SaturationY + SliderStep;
        cybeRel.setViewFLayout(StWideSpace, EffectY, TSubItemW, AdjustH, Effect);
        float HalfSpace = StWideSpace / 2;
        float GrayscaleX = StWideSpace + (TSubItemW + HalfSpace);
        cybeRel.setViewFLayout(GrayscaleX, EffectY, TSubItemW, AdjustH, Grayscale);
        float EffectStep = TSubItemW + 2;
        float BrightX = GrayscaleX + EffectStep;
        cybeRel.setViewFLayout(BrightX, EffectY, TSubItemW, AdjustH, Bright);
        cybeRel.setViewFLayout(BrightX + EffectStep, EffectY, TSubItemW, AdjustH, Nostalgic);
        float RowStep = AdjustH + StWideSpace;
        float RestoreY = EffectY + RowStep;
        float RestoreW = TSubItemW * 1.8f;
        cybeRel.setViewFLayout((TSubItemW * 3 + 4 - RestoreW) / 2 + TSubItemW + StWideSpace * 3 / 2, RestoreY, RestoreW, AdjustH, Restore);

        float minSpace = StWideSpace * 0.5f;
        float ExposureY = RestoreY + (AdjustH + minSpace);
        float SubItemH = AdjustH * 1.5f;
        float ExAutoW = TSubItemW * 1.5f;
        float ISOSliderW = SubItemW - ExAutoW;
        float PtzItemH = SubItemH * 0.5f - StWideSpace / 4;
        cybeRel.setViewFLayout(0, ExposureY, TitleW, AdjustH, ISOBg);
        cybeRel.setViewFLayout(minSpace, ExposureY, SubItemW, AdjustH, Exposure);
        float ISOSliderY = ExposureY + RowStep;
        cybeRel.setViewFLayout(minSpace, ISOSliderY, ISOSliderW, SubItemH * 1.4f, ISOSlider);
        cybeRel.setViewFLayout(minSpace + (ISOSliderW + StWideSpace), ISOSliderY, ExAutoW, SubItemH, ExAuto);

        float AwbY = ISOSliderY + (HalfSpace + SubItemH);
        cybeRel.setViewFLayout(0, AwbY, TitleW, AdjustH, Awb);

        float AwbItemY = AwbY + AdjustH;
        cybeRel.setViewFLayout(StWideSpace, AwbItemY, SubItemW, SubItemH, AwbAuto);
        AwbItemY += SubItemH;
        cybeRel.setViewFLayout(StWideSpace, AwbItemY, SubItemW, SubItemH, AwbSun);
        AwbItemY += SubItemH;
        cybeRel.setViewFLayout(StWideSpace, AwbItemY, SubItemW, SubItemH, AwbShadow);
        AwbItemY += SubItemH;
        cybeRel.setViewFLayout(StWideSpace, AwbItemY, SubItemW, SubItemH, AwbOcast);
        AwbItemY += SubItemH;
        cybeRel.setViewFLayout(StWideSpace, AwbItemY, SubItemW, SubItemH, AwbTgstn);
        AwbItemY += SubItemH;
        cybeRel.setViewFLayout(StWideSpace, AwbItemY, SubItemW, SubItemH, AwbIndes);
        cybeRel.setViewFLayout(0, AwbItemY + SubItemH, TitleW, AdjustH, botLine);

        //stm
        float stSubItemW = TitleW * 0.3f;
        float hideTextH = MainWidth * 0.05f;
        float stLsubItemW = TitleW * 0.25f;
        float stSsubItemW = TitleW * 0.95f;
        delayTitle.setVisibility(GONE);
        cybeRel.setViewFLayout(0, 0, MainWidth, hideTextH, delayTitle);
        //延时
        cybeRel.setViewFLayout(0, StWideSpace * 2, MainWidth, StWideSpace * 2 * 2, Delaylayout);
        float DelayBtnWH = hideTextH * 1.5f;
        cybeRel.setViewFLayout(hideTextH / 2, 0.25f * hideTextH, DelayBtnWH, DelayBtnWH, Delay_Btn);
        float DelayTextWH = 0.75f * hideTextH;
        float DelayArrowWH = hideTextH * 0.5f;
        cybeRel.setViewFLayout(3 * hideTextH, DelayTextWH, DelayArrowWH, DelayArrowWH, Delay_left);
        cybeRel.setViewFLayout(7 * hideTextH, DelayTextWH, DelayArrowWH, DelayArrowWH, Delay_right);
        cybeRel.setViewFLayout(4.875f * hideTextH, 0.625f * hideTextH, DelayTextWH, DelayTextWH, Delay_text);

        cybeRel.setViewFLayout(0, 0, TitleW, AdjustH, stTitle);

        //延时拍摄显示时，视频设置下移
        float VSizeY;
        // Showing the delay row pushes the recording rows to hideTextH × 2 + RowStep (about 315.4
        // in the example). Hiding it uses AdjustH × 2 + StWideSpace (about 185.4), which is still
        // lower than the 140 setLayoutParams uses.
        if (isSetDelayBtn) {
            Delaylayout.setVisibility(VISIBLE);
            VSizeY = hideTextH * 2 + RowStep;
        }else{
            Delaylayout.setVisibility(GONE);
            VSizeY = AdjustH * 2 + StWideSpace;
        }
        cybeRel.setViewFLayout(StWideSpace, VSizeY, stLsubItemW, AdjustH, VSize);
        float Btn1080PX = (TitleW - stLsubItemW) * 0.5f + StWideSpace;
        cybeRel.setViewFLayout(Btn1080PX, VSizeY, stLsubItemW, AdjustH, Btn1080P);
        float Btn4KX = Btn1080PX + stLsubItemW;
        cybeRel.setViewFLayout(Btn4KX, VSizeY, stLsubItemW, AdjustH, Btn4K);
        float DefSizeY = VSizeY + AdjustH;
        cybeRel.setViewFLayout(Btn4KX, DefSizeY, stLsubItemW, AdjustH, DefSize);
        float CacheY = DefSizeY + RowStep;
        cybeRel.setViewFLayout(StWideSpace, CacheY, stSsubItemW, VLineW, Cache);

        float SdInFoY = CacheY + (VLineW + StWideSpace);
        cybeRel.setViewFLayout(StWideSpace, SdInFoY, stSubItemW, AdjustH * 4, SdInFo);
        float FormatX = stSsubItemW - stLsubItemW;
        cybeRel.setViewFLayout(FormatX, SdInFoY, stLsubItemW, AdjustH, Format);
        float sdProY = SdInFoY + AdjustH;
        float sdProH = 0.4f * AdjustH;
        cybeRel.setViewFLayout(StWideSpace, sdProY, stSsubItemW - StWideSpace, sdProH, sdPro);

        float PtzCheckY = sdProY + AdjustH;
        cybeRel.setViewFLayout(StWideSpace, PtzCheckY, ViewGroup.LayoutParams.WRAP_CONTENT, PtzItemH, PtzCheckTx);
        PtzCheckTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.03f);
        float PtzBtnW = MainWidth * 0.1f;
        cybeRel.setViewFLayout(FormatX, PtzCheckY, PtzBtnW, PtzItemH, PtzcheckBtn);
        PtzcheckBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.03f);
        float PtzRollY = PtzCheckY + AdjustH * 2;
        cybeRel.setViewFLayout(StWideSpace, PtzRollY, ViewGroup.LayoutParams.WRAP_CONTENT, PtzItemH, PtzRollTx);
        PtzRollTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.03f);
        cybeRel.setViewFLayout(FormatX, PtzRollY, PtzBtnW, PtzItemH, PtzRollBtn);
        PtzRollBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, MvH * 0.03f);

        //按钮
        cybeRel.setViewFLayout(LeftW - ImgLRW + 2, 0, ImgLRW, MainHeight, BtnView);
        float BtnX = (ImgLRW - BImgH) / 2;
        cybeRel.setViewFLayout(BtnX, sdProH, BImgH, AdjustH, VlText);
        float PhotoBtnY = HalfH - BImgH * 1.5f;
        cybeRel.setViewFLayout(BtnX, PhotoBtnY - 0.3f, BImgH, BImgH, PhotoBtn);
        float RecodeBtnY = PhotoBtnY + (ItemSpace + BImgH);
        cybeRel.setViewFLayout(BtnX, RecodeBtnY, BImgH, BImgH, RecodeBtn);
        cybeRel.setViewFLayout(BtnX, RecodeBtnY + BImgH, BImgH, BImgH, ImgSetBtn);

        cybeRel.setViewFLayout(0, 0, 2, MainHeight, RVLine);


    }
    /**
     * Draws a border that is 0xFF00FF00 when selected and white otherwise, with fill 0 and a
     * corner value of 0.02 × MvH; here it is only used on VlText, always unselected.
     */
    private void onSetBtnState(boolean Selected, View view)
    {
        int btnTextColor = (Selected ? 0xFF00FF00 : 0xFFFFFFFF);
        cybeRel.setRadius(0, 1, btnTextColor, MvH * 0.02f, view);
    }
    /**
     * Styles one button of the three-part effect row. Selected uses 0xFF3FB2DC for both fill and
     * border; unselected uses 0xFF404040 fill with a white border. btnId picks the radii array,
     * and any id other than 1 to 3 leaves the view untouched.
     */
    private void onSetBtnState2(boolean Selected, View view, int btnId)
    {
        float dp = 20;
        // Id 1 puts radius dp in the first two and last two of the eight slots, id 3 in the middle
        // four and id 2 in none; the layout places ids 1, 2 and 3 left, middle and right.
        float[] Rotation1 = {dp, dp, 0, 0, 0, 0, dp, dp};
        float[] Rotation2 = {0, 0, 0, 0, 0, 0, 0, 0};
        float[] Rotation3 = {0, 0, dp, dp, dp, dp, 0, 0};
        int normalStrokeColor = 0xFFFFFFFF;
        int normalFillColor = 0xFF404040;
        int selectedColor = 0xFF3FB2DC;

        if(btnId == 1)
        {
            int btnFillColor = Selected ? selectedColor : normalFillColor;
            int btnTextColor = Selected ? selectedColor : normalStrokeColor;
            cybeRel.setRadius(btnFillColor, 1, btnTextColor, Rotation1, view);
        }
        if(btnId == 2)
        {
            int btnFillColor = Selected ? selectedColor : normalFillColor;
            int btnTextColor = Selected ? selectedColor : normalStrokeColor;
            cybeRel.setRadius(btnFillColor, 1, btnTextColor, Rotation2, view);
        }
        if(btnId == 3)
        {
            int btnFillColor = Selected ? selectedColor : normalFillColor;
            int btnTextColor = Selected ? selectedColor : normalStrokeColor;
            cybeRel.setRadius(btnFillColor, 1, btnTextColor, Rotation3, view);
        }
    }
    /**
     * Same scheme as onSetBtnState2 with a smaller radius of 10, and a grey 0xFF404040 border
     * instead of white when unselected; used for the two recording resolution buttons.
     */
    private void onSetBtnState3(boolean Selected, View view, int btnId) {
        float dp = 10;
        float[] Rotation1 = {dp, dp, 0, 0, 0, 0, dp, dp};
        float[] Rotation2 = {0, 0, 0, 0, 0, 0, 0, 0};
        float[] Rotation3 = {0, 0, dp, dp, dp, dp, 0, 0};
        int normalStrokeColor = 0xFF404040;
        int normalFillColor = 0xFF404040;
        int selectedColor = 0xFF3FB2DC;

        if(btnId == 1)
        {
            int btnFillColor = Selected ? selectedColor : normalFillColor;
            int btnTextColor = Selected ? selectedColor : normalStrokeColor;
            cybeRel.setRadius(btnFillColor, 1, btnTextColor, Rotation1, view);
        }
        if(btnId == 2)
        {
            int btnFillColor = Selected ? selectedColor : normalFillColor;
            int btnTextColor = Selected ? selectedColor : normalStrokeColor;
            cybeRel.setRadius(btnFillColor, 1, btnTextColor, Rotation2, view);
        }
        if(btnId == 3)
        {
            int btnFillColor = Selected ? selectedColor : normalFillColor;
            int btnTextColor = Selected ? selectedColor : normalStrokeColor;
            cybeRel.setRadius(btnFillColor, 1, btnTextColor, Rotation3, view);
        }
    }
    /**
     * Snaps the request with checkBitrate and stores it even when isCbk is false; only the command
     * is held back without isCbk.
     */
    public void setVideoBitrate(int Bitrate, boolean isCbk)
    {
        mBitrate = checkBitrate(Bitrate);

        String Cmd = lgPro.lgStrSet.getSetBitrateCmd(mBitrate);
        if(isCbk && Interface != null)
        {
            Log.i(TAG, "设置码率: " + Cmd);
            Interface.onlxSettingViewCmdCbk(this, lgPro.lgStrSet.getKId(), Cmd);
        }
    }

    /**
     * Highlights Btn4K for "3840x2160" and Btn1080P for "1920x1080_60F"; any other value,
     * including null, leaves both unhighlighted. The value is stored either way, and the command
     * is sent only when isCbk is true and a callback is set.
     */
    public void setSdRlt(String Enc, boolean isCbk)
    {
        Log.d(TAG, "setSdRlt: " + Enc + "  " + (mVideoEnc == null) +  "  " +  (Enc == null));
        onSetBtnState3("3840x2160".equals(Enc),Btn4K,3);
        onSetBtnState3("1920x1080_60F".equals(Enc),Btn1080P,1);
        mVideoEnc = Enc;

        String Cmd = lgPro.lgExtendCfg.Mjx.getSetSdRltCmd(mVideoEnc);
        if(isCbk && Interface != null)
        {
            Log.i(TAG, "设置Sd卡录像分辨率: " + Cmd);
            Interface.onlxSettingViewCmdCbk(this, lgPro.lgExtendCfg.getKId(), Cmd);
        }
    }
    /**
     * Makes the currently active resolution unclickable and the other one clickable: ok true
     * blocks 4K and frees 1080P, and false does the reverse.
     */
    public void SetSdRltClick(boolean ok)
    {

            if(ok)
            {
                Btn4K.setClickable(false);
                Btn1080P.setClickable(true);
            }
            else
            {
                Btn4K.setClickable(true);
                Btn1080P.setClickable(false);
            }

    }
    /**
     * Records the mode, redraws Restore and the three effect buttons, and sends brightness,
     * saturation and then the effect command. The first two go out whenever a callback exists;
     * only the effect command depends on isCbk.
     */
    public void setEffectMode(String mode, boolean isCbk)
    {
        PicMode = mode;

        // An empty or null mode still replaces PicMode but returns before any visual change or
        // command.
        if(TextUtils.isEmpty(PicMode))
            return;

        Effectiscbk = isCbk;

        Log.d(TAG, "setEffectMode: " + PicMode + "  " + bright + "  " + saturation);
        // Restore's text turns 0xFF3FB2DC only for "Nomal"; every other mode leaves it white.
        Restore.setTextColor("Nomal".equals(PicMode) ? 0xFF3FB2DC : 0xFFFFFFFF);
        onSetBtnState2("BlackWhite".equals(PicMode),Grayscale,1);
        onSetBtnState2("Highcontrast".equals(PicMode),Bright,2);
        onSetBtnState2("Nostalgia".equals(PicMode),Nostalgic,3);
        String CmdEffects = lgPro.lgExtendCfg.Mjx.getSetkeyEffects(PicMode);


        // Fixed brightness/saturation pairs per mode: BlackWhite 32/1, Highcontrast 32/90,
        // Nostalgia 40/60, and any other string 32/50. The sliders are not moved to these values.
        String CmdBright, CmdSaturation;
        if ("BlackWhite".equals(PicMode)) {
            CmdBright = lgPro.lgStrSet.getSetBrightnessCmd(32);
            CmdSaturation = lgPro.lgStrSet.getSetSaturationCmd(1);
        } else if ("Highcontrast".equals(PicMode)) {
            CmdBright = lgPro.lgStrSet.getSetBrightnessCmd(32);
            CmdSaturation = lgPro.lgStrSet.getSetSaturationCmd(90);
        } else if ("Nostalgia".equals(PicMode)) {
            CmdBright = lgPro.lgStrSet.getSetBrightnessCmd(40);
            CmdSaturation = lgPro.lgStrSet.getSetSaturationCmd(60);
        } else {
            CmdBright = lgPro.lgStrSet.getSetBrightnessCmd(32);
            CmdSaturation = lgPro.lgStrSet.getSetSaturationCmd(50);
        }

        if(Interface != null)
        {
            Log.i(TAG, "自定义效果1: " + CmdBright);
            Interface.onlxSettingViewCmdCbk(this, lgPro.lgStrSet.getKId(), CmdBright);
        }
        if(Interface != null)
        {
            Log.i(TAG, "自定义效果2: " + CmdSaturation);
            Interface.onlxSettingViewCmdCbk(this, lgPro.lgStrSet.getKId(), CmdSaturation);
        }
        if(isCbk && Interface != null)
        {
            Log.i(TAG, "设置特殊图像效果: " + CmdEffects);
            Interface.onlxSettingViewCmdCbk(this, lgPro.lgExtendCfg.getKId(), CmdEffects);
        }
    }

    /**
     * Moves the two sliders to the preset's values without sending anything; a type missing from
     * ImgCfigs, such as eCustom, does nothing.
     */
    public void setEffect(ImgCfig.Type mMode, boolean isCbk)
    {
        ImgCfig mImgCfig = getImgCfig(mMode);
        Log.i(TAG, "setEffect: " + (mImgCfig == null ? "null" : mImgCfig.mType) + "  " + mMode);
        if(mImgCfig == null)
            return;
        Brightness.setValue(mImgCfig.bright);
        Saturation.setValue(mImgCfig.saturation);
    }

    /**
     * Encodes open as 1 and closed as 0 and sends the command; isEisOpen and the switch image are
     * left as they are until onSetDataInFo reports the device state.
     */
    public void setEIS(boolean open, boolean isCbk)
    {
        String Cmd = lgPro.lgStrSet.getSetStEis(open ? 1 : 0);
        if(isCbk && Interface != null)
        {
            Log.i(TAG, "设置防抖效果: " + Cmd);
            Interface.onlxSettingViewCmdCbk(this, lgPro.lgStrSet.getKId(), Cmd);
        }
    }

    /**
     * The EIS switch shows its on image while Selected; other views are left unchanged.
     */
    public void onSetBtnState1(boolean Selected, View view)
    {
        int id = view.getId();
        int eisBtnId = R.id.lxSettingViewSetEISBtn;
        if(id == eisBtnId)
            ((lxImg)view).setSel(Selected);
    }

    /**
     * Stores the mode and highlights ExAuto only for 0. The ISO slider is moved with false as its
     * second argument, the same form the slider's own callback path uses when it calls back into
     * this method.
     */
    public void setExposure(int iso, boolean isCbk)
    {
        ISO = iso;

        onSetISOBtnState(ISO == 0, ExAuto);
        ISOSlider.setMode(ISO, false);

        String Cmd = lgPro.lgStrSet.getSetStExpISO(ISO);
        if(isCbk && Interface != null)
        {
            Log.i(TAG, "设置图像效果:  " + Cmd);
            Interface.onlxSettingViewCmdCbk(this, lgPro.lgStrSet.getKId(), Cmd);
        }
    }


    /**
     * Selects the one item whose fixed value equals ctrl and clears the other five, then sends the
     * white-balance command if isCbk is set.
     */
    private void setAwbMode(int ctrl, boolean isCbk)
    {
        awbvl = ctrl;
        Log.e(TAG, "awbvl==" + awbvl);
        AwbAuto.setSel(awbvl == 0 ? true : false);
        AwbSun.setSel(5200 == awbvl ? true : false);
        AwbShadow.setSel(7000 == awbvl ? true : false);
        AwbOcast.setSel(6000 == awbvl ? true : false);
        AwbTgstn.setSel(3200 == awbvl ? true : false);
        AwbIndes.setSel(4000 == awbvl ? true : false);
        String Cmd = lgPro.lgStrSet.getSetStAwb(awbvl);
        if(isCbk && Interface != null)
        {
            Log.i(TAG, "设置白平衡效果: " + Cmd);
            Interface.onlxSettingViewCmdCbk(this, lgPro.lgStrSet.getKId(), Cmd);
        }
    }

    /**
     * The selected look uses 0xFF3FB2DC for fill and border; unselected uses a semi-transparent
     * grey fill (0x99999999) with a white border. The corner value scales with MvH, so calls
     * before layout get radius 0.
     */
    private void onSetISOBtnState(boolean Selected, View view)
    {
        int fillColor = Selected ? 0xFF3FB2DC : 0x99999999;
        int btnTextColor = !Selected ? 0xFFFFFFFF : 0xFF3FB2DC;
        cybeRel.setRadius(fillColor, 1, btnTextColor, MvH * 0.02f, view);
    }


    /**
     * Applies the eDefault preset, 128 brightness and 72 saturation, to the sliders and then calls
     * setEffect with the same type, which sets them again; nothing is sent.
     */
    public void resetDefalut(boolean isCbk)
    {
        ImgCfig mImgCfig = getImgCfig(ImgCfig.Type.eDefault);
        if(mImgCfig == null)
            return;

        Log.i(TAG, "resetDefalut: 默认效果：" + mImgCfig.mType);
        Brightness.setValue(mImgCfig.bright);
        Saturation.setValue(mImgCfig.saturation);
        setEffect(mImgCfig.mType, false);
    }


    /**
     * Applies a device status snapshot to every control without echoing commands, except that the
     * callback-free setters still update the stored fields. A null Mjx or pro makes the call do
     * nothing.
     */
    public void onSetDataInFo(lgPro.lgExtendCfg.Mjx Mjx, lgPro pro)
    {
        if(Mjx == null || pro == null)
            return;
        Log.d(TAG, " BBBBBBonSetDataInFo:   StSaturation" + pro.mStreamCfig.StSaturation + "   StBrightness:" + pro.mStreamCfig.StBrightness);
        // Also kept in the float fields bright and saturation, which setEffectMode logs.
        bright = pro.mStreamCfig.StBrightness;
        saturation = pro.mStreamCfig.StSaturation;
        Brightness.setValue(bright);
        Saturation.setValue(saturation);
        Log.d(TAG, "onSetDataInFo: " + Mjx.curSpecialeffects);
        setExposure(Mjx.curISO, false);
        setAwbMode(Mjx.curAwb, false);
        // Clickability is updated only when a resolution is reported; the highlight call below
        // runs either way, so a null value unhighlights both buttons and stores null in mVideoEnc.
        if(!(Mjx.curSdRlt == null)) {
            Log.d("is4k=", Mjx.curSdRlt + "  3840x2160");
            SetSdRltClick("3840x2160".equals(Mjx.curSdRlt));
        }
        setSdRlt(Mjx.curSdRlt, false);

        // Only a StEis value of exactly 1 counts as open; the switch image follows that value.
        isEisOpen = pro.mStreamCfig.StEis == 1;
        onSetBtnState1(isEisOpen, EisBtn);

        //防止帧率为0
        float TopMax = (pro.mStreamCfig.StMinorFps <= 0 ? 10 : pro.mStreamCfig.StMinorFps) * Cache.MaxValue;
        // A device frame rate of 0 or below is replaced by 10 before being multiplied by
        // Cache.MaxValue, so the top limit is never scaled by zero or a negative rate.
        Cache.setTopLimit(0, TopMax, "FPS", "FPS");

        // Maps ListCount from the range 60..7 onto 60..0, then turns it into a fraction of TopMax.
        // For example ListCount 33 maps to 30, and with a TopMax of 60 that gives 0.5.
        float value = onGetCachPercent((int)getMapping(pro.ListCount, 7, 60, 0, 60), 0, (int)TopMax);
        // Rounds to one decimal: a fraction of 0.5 with a MaxValue of 3 gives Math.round(15.0) /
        // 10.0 = 1.5.
        Cache.setValue((float) (Math.round(value * Cache.MaxValue * 10.0) / 10.0));   //保留一位小数

        // The effect buttons follow the device's effect only on the first snapshot that carries
        // one; later snapshots leave PicMode and the highlights alone.
        if(isFirstSet&&!(Mjx.curSpecialeffects == null)){
            isFirstSet = false;
            PicMode = Mjx.curSpecialeffects;
            onSetBtnState2("BlackWhite".equals(PicMode),Grayscale,1);
            onSetBtnState2("Highcontrast".equals(PicMode),Bright,2);
            onSetBtnState2("Nostalgia".equals(PicMode),Nostalgic,3);
        }
        Log.d(TAG, "isEisOpen: " + pro.mStreamCfig.StEis + "  " + Mjx.curSpecialeffects);
    }
    /**
     * Cleared by the first onSetDataInFo call that reports a non-null effect; nothing in this
     * class sets it back to true.
     */
    private boolean isFirstSet = true;
    /**
     * Shows "label used/capacity" and the usage bar when device info is online. A null or offline
     * device shows a bare "--/--" without the label Init used, and an empty bar.
     */
    public void onSetSdInFo(lgPro.lgDevInFo DevInFo)
    {
        String name = "--/--";
        float Percent = 0;
        if(DevInFo != null && DevInFo.IsOnline)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(Cntx.getString(R.string.set_SdInFo)).append(cybeRel.getSizeStr(DevInFo.SdUse)).append("/").append(cybeRel.getSizeStr(DevInFo.SdCap));
            name = sb.toString();

            // The cast makes this a float division, so SdUse 8 with SdCap 32 gives 0.25; a zero
            // capacity yields Infinity or NaN rather than an exception.
            Percent = (float) DevInFo.SdUse / DevInFo.SdCap;
            Log.d(TAG, "SdUse: " + DevInFo.SdUse + "  SdCap:" + DevInFo.SdCap + "  per:" + Percent);
        }
        sdPro.setPercent(Percent);
        SdInFo.setText(name);
    }

    /**
     * Mirrors the recorder state onto RecodeBtn: selected while recording, enabled as the caller
     * decides.
     */
    public void onSyncRecState(boolean isRecoding, boolean isEnableRec)
    {
        RecodeBtn.setSel(isRecoding);
        RecodeBtn.setEnable(isEnableRec);
    }

    /**
     * Snaps any bitrate to three levels: above 1024 becomes 2048, 512 or below (including zero and
     * negatives) becomes 512, and 513 to 1024 becomes 1024. For example, 1500 gives 2048 and 700
     * gives 1024.
     */
    private int checkBitrate(int Bitrate)
    {
        int ret = 1024;
        if(Bitrate > 1024)
            ret = 2048;
        else if(Bitrate <= 512)
            ret = 512;
        return ret;
    }

    /**
     * Clamps time into MinTime..MaxTime and returns its position as a fraction from 0 to 1. For
     * example, 90 with range 0..60 clamps to 60 and returns 1.0. Equal bounds make the float
     * division return NaN.
     */
    private float onGetCachPercent(int time, int MinTime, int MaxTime)
    {
        if(time < MinTime)
            time = MinTime;
        else if(time > MaxTime)
            time = MaxTime;

        float percent = 1.0f * (time - MinTime) / (MaxTime - MinTime);
        return percent;
    }
    /**
     * Outgoing events of the panel. Every call site in this class checks that an implementation is
     * set before calling.
     */
    public interface Callback
    {
        //按钮事件
        public void onlxSettingBtnClick(lxSettingEISView v, BtnEven BEven);

        //滑动条事件
        public void onlxSettingSliderCbk(lxSettingEISView v, lx2ImgSlider i, lx2ImgSlider.Ev ev);

        //指令回调
        public void onlxSettingViewCmdCbk(lxSettingEISView v, int kId, String cmd);

        /**
         * Receives the delay index 0 to 4 while the delay switch is off, or 100 when the switch is
         * turned on.
         */
        void onlxSettingRelayCbk(int delay);

        /**
         * Called with 2 from the PTZ check button and 3 from the PTZ roll button; this class
         * ignores the returned value.
         */
        long onlxConfirmViewBtnCbk(lxSettingEISView v ,int pos);
    }

    private boolean Effectiscbk;
    /**
     * Last brightness and saturation from onSetDataInFo; zero until the first snapshot arrives.
     */
    private float bright,saturation;

    /**
     * Linear remap of val from the range (min1, max1) onto (min2, max2). Any of these bounds may
     * run downwards, as in the call with 7, 60, 0, 60.
     */
    public float getMapping(int val, int max1, int min1, int max2, int min2)
    {
        // All operands are int, so the division truncates toward zero before the result becomes a
        // float. With val 33, max1 7, min1 60, max2 0, min2 60: 60 + (-60 × -27) / -53 = 60 - 30 =
        // 30. Equal max1 and min1 make the integer division throw ArithmeticException.
        float val2 = min2 + (max2 - min2) * (val - min1) / (max1 - min1);
        return val2;
    }

}
