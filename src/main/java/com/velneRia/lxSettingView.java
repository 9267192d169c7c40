/*
 * A camera settings overlay panel: it inflates its layout, shows one of three content frames
 * chosen by the tab buttons on its left edge, and turns taps and slider drags into command strings
 * built by the lgPro helpers. Setters such as setVideoBitrate, setQuality, setSdRlt and
 * setEffectMode store a value, redraw the green or white outline of the matching buttons, and pass
 * the command to the Callback only when notice is true. onSetDataInFo and onSetSdInFo push device
 * state into the controls with notice false, so nothing is sent back. setLayoutParams places every
 * child from the given pixel width and height, and only after it runs do the outlines get a
 * non-zero corner radius. Tapping outside the control area, or on the image-settings button, hides
 * the whole panel.
 */
package com.velneRia;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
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
import android.widget.TextView;

import com.lgProLib.lgPro;
import com.cybeRel.cybeRel;
import com.cybeRel.lxImageSpan;
import com.elveNia.lx2ImgSlider;
import com.elveNia.lxBtn;
import com.elveNia.lxImg;
import com.fenronor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself as the lx2ImgSlider callback, so all five sliders report through
 * onlx2bSliderValueChange.
 */
public class lxSettingView extends FrameLayout implements lx2ImgSlider.Callback {
    private static final String TAG = "lxSettingView";
    /**
     * Quality indices used by the HD and Fluent buttons; setQuality outlines whichever button
     * matches the stored index.
     */
    public static final int eHdIndex = 1;
    public static final int eSdIndex = 2;
    /**
     * Selects which of SetView, ImgView or StmView setMode makes visible.
     */
    public enum SMode{
        Set,
        Img,
        Stm
    }

    /**
     * Event passed to onlxSettingBtnClick by the Format, Photo and Record buttons, which only
     * forward the tap and change no state here.
     */
    public enum BtnEven{
        eNull,
        eFormat,
        ePhoto,
        eRecode
    }

    /**
     * One image preset: a type plus the four slider values that setEffect writes into the
     * brightness, contrast, saturation and sharpness sliders.
     */
    public static class ImgCfig{
        public Type mType;
        public enum Type{
            eCustom,
            eDefault,
            eGrayscale,
            eCloudyDay,
            eSunnyDay,
            eBright,
            eNostalgic,
        }

        public int bright;		//亮度
        public int contrast;	//对比度
        public int saturation;	//饱和度
        public int sharpness; 	//锐度

        public ImgCfig(Type type, int bright, int contrast, int saturation, int sharpness) {
            this.mType = type;
            this.bright = bright;
            this.contrast = contrast;
            this.saturation = saturation;
            this.sharpness = sharpness;
        }

        /**
         * True only when all four values match exactly, so a preset is recognised only when every
         * slider sits on its number.
         */
        public boolean equle(int bright, int contrast, int saturation, int sharpness){
            return this.bright == bright
                    && this.contrast == contrast
                    && this.saturation == saturation
                    && this.sharpness == sharpness;
        }
    }

    /**
     * Preset table searched in order by both getImgCfig overloads; no two entries share a value
     * tuple, so a reverse lookup matches at most one, and eCustom has no entry.
     */
    private static final List<ImgCfig> ImgCfigs = new ArrayList<ImgCfig>(){{
        add(new ImgCfig(ImgCfig.Type.eDefault, 128, 120, 72, 50));
        add(new ImgCfig(ImgCfig.Type.eGrayscale, 142, 127, 1, 32));
        add(new ImgCfig(ImgCfig.Type.eCloudyDay, 216, 120, 72, 32));
        add(new ImgCfig(ImgCfig.Type.eSunnyDay, 65, 120, 72, 32));
        add(new ImgCfig(ImgCfig.Type.eBright, 128, 136, 133, 32));
        add(new ImgCfig(ImgCfig.Type.eNostalgic, 100, 120, 72, 32));
    }};

    /**
     * Returns the first preset of the given type, or null for eCustom because the table holds no
     * entry for it.
     */
    private ImgCfig getImgCfig(ImgCfig.Type type){
        for (ImgCfig item : ImgCfigs) {
            if(item.mType == type) return item;
        }
        return null;
    }
    /**
     * Reverse lookup from device values, e.g. (65, 120, 72, 32) returns the eSunnyDay entry, while
     * any tuple not in the table returns null.
     */
    private ImgCfig getImgCfig(int bright, int contrast, int saturation, int sharpness){
        for (ImgCfig item : ImgCfigs) {
            if(item.equle(bright, contrast, saturation, sharpness)) return item;
        }
        return null;
    }

    /**
     * onlxSettingViewCmdCbk receives a key id from lgStrSet or lgExtendCfg together with the built
     * command; slider events that have no command go to onlxSettingSliderCbk instead.
     */
    public interface Callback{
        void onlxSettingViewCmdCbk(lxSettingView view, int KId, String cmd);
        void onlxSettingSliderCbk(lxSettingView view, lx2ImgSlider slider, lx2ImgSlider.Ev even);
        void onlxSettingBtnClick(lxSettingView view, BtnEven Even);

    }
    public void setCallback(Callback cbk){
        Interface = cbk;
    }

    /**
     * Current tab; the panel starts on Set.
     */
    private SMode mSMode = SMode.Set;
    private Context Cntx = null;

    /**
     * After setVideoBitrate this always holds 512, 1024 or 2048, because checkBitrate snaps the
     * input.
     */
    public int 	 mBitrate = 1024;	//码率
    /**
     * -1 matches neither eHdIndex nor eSdIndex, so no quality button is outlined until setQuality
     * gets 1 or 2.
     */
    public int 	 mQuality = -1;		//高清度
    /**
     * Compared by setSdRlt against the two literal resolutions of the 4K and 2.5K buttons.
     */
    public String mVideoEnc = "2560x1440";	//分辨率
    /**
     * Effect-mode key; "Nomal" selects the default preset and outlines Restore.
     */
    public String PicMode = "Nomal";

    public Callback Interface = null;

    private FrameLayout MainV;
    private View 	VLine, HLine1, HLine2;
    private FrameLayout CtrlV;
    private lxImg 	SetMode;
    private lxImg 	ImgMode;
    private lxImg 	StmMode;
    private FrameLayout SetView, ImgView, StmView;

    private TextView 	HelpTipText;

    private TextView 	SetTitel, Set4KBtn, Set2p5KBtn;
    private lx2ImgSlider Brightness, Contrast, Saturation, Sharpness;
    private TextView 	Exposure, SunnyDay, CloudyDay, Effect, Grayscale, Bright, Nostalgic, Restore;
    private TextView    BitrateTl, Bps1MBtn, Bps2MBtn, Bps05MBtn, QualityTl, HD, Fluent;
    private lx2ImgSlider	Cache;
    private TextView 	SdInFo, SdCapacity, Format;

    private FrameLayout	BtnView;
    private TextView    VlText;
    private lxBtn 	PhotoBtn, RecodeBtn;
    private lxBtn       ImgSetBtn;
    private View 		RVLine;

    public lxSettingView(Context context) {
        super(context);
        Init(context);
    }

    public lxSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public lxSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }

    /**
     * Runs in the same order from every constructor: inflate, look up children, label them, set
     * slider limits, show the Set tab, load the default preset with notice false, and attach
     * listeners and slider callbacks last.
     */
    private void Init(Context context){
        Cntx = context;
        // Passing true attaches the inflated children directly to this frame, so the finds below
        // search this view.
        View view = LayoutInflater.from(context).inflate(R.layout.lx_setting_view, this, true);

        MainV = view.findViewById(R.id.lxSettingViewMainView);
        VLine = view.findViewById(R.id.lxSettingViewVLine);
        HLine1 = view.findViewById(R.id.lxSettingViewHLine1);
        HLine2 = view.findViewById(R.id.lxSettingViewHLine2);

        CtrlV = view.findViewById(R.id.lxSettingViewCtrlView);
        SetMode = view.findViewById(R.id.lxSettingViewSetMode); SetMode.Init(false,
                R.mipmap.set_set_icon, R.mipmap.set_set_icon);
        ImgMode = view.findViewById(R.id.lxSettingViewImgMode); ImgMode.Init(false,
                R.mipmap.set_img_icon, R.mipmap.set_img_icon);
        StmMode = view.findViewById(R.id.lxSettingViewStmMode); StmMode.Init(false,
                R.mipmap.set_stm_icon, R.mipmap.set_stm_icon);

        SetView = view.findViewById(R.id.lxSettingViewSetView);
        ImgView = view.findViewById(R.id.lxSettingViewImgView);
        StmView = view.findViewById(R.id.lxSettingViewStmView);

        HelpTipText = view.findViewById(R.id.lxSettingViewHelpTipText);
        // Lets a tip longer than the fixed box height scroll inside it.
        HelpTipText.setMovementMethod(ScrollingMovementMethod.getInstance());

        //SetView
        {
            SetTitel = view.findViewById(R.id.lxSettingViewSetTitle);
            Set4KBtn = view.findViewById(R.id.lxSettingViewSet4KBtn);
            Set2p5KBtn = view.findViewById(R.id.lxSettingViewSet2p5KBtn);

            Brightness  = view.findViewById(R.id.lxSettingViewBrightness); Brightness.Init2Img(R.mipmap.set_brig_icon, Cntx.getString(R.string.set_Bright), 1, false);
            Contrast    = view.findViewById(R.id.lxSettingViewContrast); Contrast.Init2Img(R.mipmap.set_contrast_icon, Cntx.getString(R.string.set_Contrast), 1, false);
            Saturation  = view.findViewById(R.id.lxSettingViewSaturation); Saturation.Init2Img(R.mipmap.set_saturation_icon, Cntx.getString(R.string.set_Saturation), 1, false);
            Sharpness   = view.findViewById(R.id.lxSettingViewSharpness); Sharpness.Init2Img(R.mipmap.set_sharpness_icon, Cntx.getString(R.string.set_Sharpness), 1, false);

            Exposure    = view.findViewById(R.id.lxSettingViewExposure);
            SunnyDay    = view.findViewById(R.id.lxSettingViewSunnyDay);
            CloudyDay   = view.findViewById(R.id.lxSettingViewCloudyDay);
            Effect      = view.findViewById(R.id.lxSettingViewEffect);
            Grayscale   = view.findViewById(R.id.lxSettingViewGrayscale);
            Bright      = view.findViewById(R.id.lxSettingViewBright);
            Nostalgic   = view.findViewById(R.id.lxSettingViewNostalgic);
            Restore     = view.findViewById(R.id.lxSettingViewRestore);

            BitrateTl   = view.findViewById(R.id.lxSettingViewBitrateTextL);
            Bps1MBtn    = view.findViewById(R.id.lxSettingViewBps1MBtn);
            Bps2MBtn    = view.findViewById(R.id.lxSettingViewBps2MBtn);
            Bps05MBtn   = view.findViewById(R.id.lxSettingViewBps05MBtn);

            QualityTl   = view.findViewById(R.id.lxSettingViewQualityTextL);
            HD          = view.findViewById(R.id.lxSettingViewHD);
            Fluent      = view.findViewById(R.id.lxSettingViewFluent);

            Cache       = view.findViewById(R.id.lxSettingViewCache);

            SdInFo      = view.findViewById(R.id.lxSettingViewSdInFo);
            SdCapacity  = view.findViewById(R.id.lxSettingViewSdCapacity);
            Format      = view.findViewById(R.id.lxSettingViewFormat);
        }

        BtnView = view.findViewById(R.id.lxSettingViewBtnView);
        // The value readout stays hidden until a slider reports a touch event.
        VlText  = view.findViewById(R.id.lxSettingViewValueText); VlText.setVisibility(GONE);
        PhotoBtn = view.findViewById(R.id.lxSettingViewPhotoBtn); PhotoBtn.Init(false, R.mipmap.pic_nor, R.mipmap.pic_sel);
        RecodeBtn = view.findViewById(R.id.lxSettingViewRecodeBtn); RecodeBtn.Init(false, true, R.mipmap.video_nor, R.mipmap.video_sel);
        ImgSetBtn = view.findViewById(R.id.lxSettingViewImgSetBtn); ImgSetBtn.Init(false, R.mipmap.parameter_l, R.mipmap.parameter_h);
        RVLine = view.findViewById(R.id.lxSettingViewRVLine);

        {
            // The " * :" suffix gives a one-character slot that the ImageSpan replaces with the
            // help icon; indexOf finds the first asterisk, so a localized label that contains its
            // own asterisk would get the icon there instead.
            String cchTl = Cntx.getString(R.string.set_DelayingCache) + " * :";
            int inx = cchTl.indexOf("*");
            lxImageSpan il = new lxImageSpan(Cntx, R.mipmap.carmersethelp_nor);
            SpannableString sp = new SpannableString(cchTl);
            sp.setSpan(il, inx, inx+1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            Cache.Init2Img(0, sp, 0);
        }

        {
            // Same help-icon substitution for the bitrate label, which also opens help tip 0 when
            // tapped.
            String s = Cntx.getString(R.string.set_BitRate_text) + " * :";
            int inx = s.indexOf("*");
            lxImageSpan il = new lxImageSpan(Cntx, R.mipmap.carmersethelp_nor);
            SpannableString sp = new SpannableString(s);
            sp.setSpan(il, inx, inx+1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            BitrateTl.setText(sp);
        }

        {
            // Same help-icon substitution for the quality label, which opens help tip 1.
            String s = Cntx.getString(R.string.set_ImgQuality) + " * :";
            int inx = s.indexOf("*");
            lxImageSpan il = new lxImageSpan(Cntx, R.mipmap.carmersethelp_nor);
            SpannableString sp = new SpannableString(s);
            sp.setSpan(il, inx, inx+1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            QualityTl.setText(sp);
        }

        SetTitel.setText(Cntx.getString(R.string.set_SetTitel));
        Exposure    .setText(Cntx.getString(R.string.set_Exposure1));
        SunnyDay    .setText(Cntx.getString(R.string.set_SunnyDay));
        CloudyDay   .setText(Cntx.getString(R.string.set_CloudyDay));
        Effect      .setText(Cntx.getString(R.string.set_Effect));
        Grayscale   .setText(Cntx.getString(R.string.set_Grayscale));
        Bright      .setText(Cntx.getString(R.string.set_Bright));
        Nostalgic   .setText(Cntx.getString(R.string.set_Nostalgic));
        Restore     .setText(Cntx.getString(R.string.set_Restore));
        Bps1MBtn    .setText(Cntx.getString(R.string.set_Bps1MBtn));
        Bps2MBtn    .setText(Cntx.getString(R.string.set_Bps2MBtn));
        Bps05MBtn   .setText(Cntx.getString(R.string.set_Bps05MBtn));
        HD          .setText(Cntx.getString(R.string.set_HD));
        Fluent      .setText(Cntx.getString(R.string.set_Fluent));
        SdInFo      .setText(Cntx.getString(R.string.set_SdInFo));
        // Placeholder shown until onSetSdInFo reports an online card.
        SdCapacity  .setText("--/--");
        Format      .setText(Cntx.getString(R.string.set_Format));

        // Brightness and contrast run 50 to 255, saturation and sharpness 0 to 255; every preset
        // in the table falls inside these ranges, e.g. sunny brightness 65 and grayscale
        // saturation 1.
        Brightness.setBomLimit(50, 255, null, null);
        Contrast.setBomLimit(50, 255, null, null);
        Saturation.setBomLimit(0, 255, null, null);
        Sharpness.setBomLimit(0, 255, null, null);

        // The cache slider has two scales: the top in whole FPS with a maximum of 60, the bottom
        // in fractional seconds up to 3; onSetDataInFo later replaces the top maximum with one
        // derived from the stream frame rate.
        Cache.setTopLimit(0, 60, "FPS", "FPS"); Cache.setTopIsFloat(false);
        Cache.setBomLimit(0, 3, "S", "S"); Cache.setBomIsFloat(true);
        Cache.setValue(0);

        setMode(mSMode);
        resetDefalut(false);
        onSetClickListener();
    }

    /**
     * Draws the leading characters of each resolution label at twice the base pixel size, e.g. sz
     * 25 gives 50 px; the 4K label must be at least 2 characters and the 2.5K label at least 4, or
     * setSpan throws.
     */
    private void onSetSdRel(int sz){
        int bz = sz * 2;
        String t4k = Cntx.getString(R.string.set_Set4KBtn);
        String t2k = Cntx.getString(R.string.set_Set2p5KBtn);
        Spannable  s = new SpannableStringBuilder(t4k);
        s.setSpan(new AbsoluteSizeSpan(bz), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(sz), 2, t4k.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        Spannable  ss = new SpannableStringBuilder(t2k);
        ss.setSpan(new AbsoluteSizeSpan(bz), 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(sz), 4, t2k.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        Set4KBtn.setText(s);
        Set2p5KBtn.setText(ss);
    }

    private void onSetClickListener(){
        Brightness.Interface = this;
        Contrast.Interface = this;
        Saturation.Interface = this;
        Sharpness.Interface = this;
        Cache.Interface = this;

        // A tap on the backdrop outside CtrlV hides the panel.
        MainV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(GONE);
            }
        });

        // Swallows clicks so they don't reach MainV and close the panel
        CtrlV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        SetMode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setMode(SMode.Set);
            }
        });
        ImgMode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setMode(SMode.Img);
            }
        });
        StmMode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setMode(SMode.Stm);
            }
        });

        // Resolution buttons store and send the literal resolution through setSdRlt.
        Set4KBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setSdRlt("3840x2160", true);
            }
        });

        Set2p5KBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setSdRlt("2560x1440", true);
            }
        });

        // Effect buttons send mode keys rather than presets; setEffectMode maps each key to a
        // preset, e.g. Bright sends "Highcontrast", which loads eBright.
        Grayscale.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setEffectMode("BlackWhite", true);
            }
        });
        CloudyDay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setEffectMode("Overcast", true);
            }
        });

        SunnyDay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setEffectMode("Sunny", true);
            }
        });
        Bright.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setEffectMode("Highcontrast", true);
            }
        });

        Nostalgic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setEffectMode("Nostalgia", true);
            }
        });

        // The three bitrate buttons pass the exact values that checkBitrate keeps unchanged.
        Bps05MBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVideoBitrate(512, true);
            }
        });

        Bps1MBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVideoBitrate(1024, true);
            }
        });

        Bps2MBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVideoBitrate(2048, true);
            }
        });

        HD.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setQuality(1, true);
            }
        });

        Fluent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setQuality(2, true);
            }
        });

        // Restore sends the "Nomal" key, which loads the eDefault preset.
        Restore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setEffectMode("Nomal", true);
            }
        });

        Format.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Interface != null) {
                    Interface.onlxSettingBtnClick(lxSettingView.this, BtnEven.eFormat);
                }
            }
        });

        PhotoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Interface != null) {
                    Interface.onlxSettingBtnClick(lxSettingView.this, BtnEven.ePhoto);
                }
            }
        });

        RecodeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Interface != null) {
                    Interface.onlxSettingBtnClick(lxSettingView.this, BtnEven.eRecode);
                }
            }
        });

        // The image-settings button closes the panel the same way the backdrop does.
        ImgSetBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(GONE);
            }
        });

        BitrateTl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Help tip 0 fills its format string with a value for 100 and a unit label, both
                // taken from lxConfigureView helpers given the metric flag read from the context.
                boolean isMetric = lgConfigureEISView.isMetric(Cntx);
                onSetHelpTipState(0, String.format(Locale.ENGLISH, Cntx.getString(R.string.bar_state_connected1),
                        lxConfigureView.getUnitVl(isMetric, 100f), lxConfigureView.getUnits(isMetric, Cntx)));
            }
        });

        QualityTl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onSetHelpTipState(1, Cntx.getString(R.string.bar_state_connected2));
            }
        });
    }

    /**
     * The selected tab gets the dark red background and the other two the dark grey one.
     */
    private void setMode(SMode sMode){
        mSMode = sMode;
        SetView.setVisibility(mSMode == SMode.Set ? VISIBLE : GONE);
        ImgView.setVisibility(mSMode == SMode.Img ? VISIBLE : GONE);
        StmView.setVisibility(mSMode == SMode.Stm ? VISIBLE : GONE);

        SetMode.setBackgroundColor(mSMode == SMode.Set ? 0xFF730000 : 0xFF1F1D1C);
        ImgMode.setBackgroundColor(mSMode == SMode.Img ? 0xFF730000 : 0xFF1F1D1C);
        StmMode.setBackgroundColor(mSMode == SMode.Stm ? 0xFF730000 : 0xFF1F1D1C);

        // The help tip is kept only on the Stm tab; switching to Set or Img hides it.
        if(mSMode != SMode.Stm){
            HelpTipText.setVisibility(GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(visibility != VISIBLE){
            HelpTipText.setVisibility(GONE);
        }
    }

    // Toggles the tip when the same ID is shown again, otherwise shows the new tip
    private void onSetHelpTipState(int ID, String tip){
        Object o = HelpTipText.getTag();
        // Example: tapping the bitrate label twice first shows tip 0 (tag empty), then hides it
        // (same tag, visible); tapping the quality label while tip 0 is shown keeps the box
        // visible with tip 1's text, since text and tag are updated on every call, even when
        // hiding.
        boolean Visibility = o instanceof Integer && (Integer)o == ID
                && HelpTipText.getVisibility() == VISIBLE;
        HelpTipText.setVisibility(Visibility ? GONE : VISIBLE); HelpTipText.setText(tip);
        HelpTipText.setTag(ID);
    }

    @Override
    public void onlx2bSliderValueChange(lx2ImgSlider slider, lx2ImgSlider.Ev even) {
        if(slider == null) return;
        // Tapping the cache slider's label only toggles help tip 3 and is not reported to the
        // callback.
        if(slider == Cache && even == lx2ImgSlider.Ev.LBtn){
            onSetHelpTipState(3, Cntx.getString(R.string.bar_state_connected3));
            return ;
        }

        // Cache shows one decimal and the image sliders whole numbers; the readout is visible
        // during down and move and hidden on release.
        if(even == lx2ImgSlider.Ev.TDown || even == lx2ImgSlider.Ev.TMove || even == lx2ImgSlider.Ev.TUp){
            VlText.setText(String.format(Locale.ENGLISH, slider == Cache ? "%.1f" : "%.0f", slider.Value));
            VlText.setVisibility(even == lx2ImgSlider.Ev.TUp ? GONE : VISIBLE);
        }else{
            VlText.setVisibility(GONE);
        }

        // Only the four image sliders produce a command, so cmd stays null for Cache and its
        // events go through the slider callback.
        String cmd = null;

        if(Brightness == slider) cmd = lgPro.lgStrSet.getSetBrightnessCmd((int) slider.Value);
        if(Contrast == slider) cmd = lgPro.lgStrSet.getSetContrastsCmd((int) slider.Value);
        if(Saturation == slider) cmd = lgPro.lgStrSet.getSetSaturationCmd((int) slider.Value);
        if(Sharpness == slider) cmd = lgPro.lgStrSet.getSetSharpnessCmd((int) slider.Value);

        if(TextUtils.isEmpty(cmd)){
            if(Interface != null) {
                Interface.onlxSettingSliderCbk(this, slider, even);
            }
        }else{
            // Image slider commands are sent only on release, so one drag produces one command
            // with the final value.
            if(even == lx2ImgSlider.Ev.TUp){
                getImgCfig((int) Brightness.Value, (int) Contrast.Value,
                        (int) Saturation.Value, (int) Sharpness.Value);
                if(Interface != null) {
                    Log.i(TAG, "自定义效果: " + cmd);
                    Interface.onlxSettingViewCmdCbk(this, lgPro.lgStrSet.getKId(), cmd);
                }
            }
        }
    }

    /**
     * Layout is skipped when width or height is negative, which covers MATCH_PARENT and
     * WRAP_CONTENT, so only exact pixel sizes position the children; the super call still happens
     * first.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if(params.width < 0 || params.height < 0) return ;
        MvW = params.width;
        MvH = params.height;

        // Example with w 2000 and h 1000: sp 20, btnSz about 114.8, ctrlW 1200, btnVZ about 154.8,
        // menuUm 100, ph about 333.3.
        float w = MvW, h = MvH, sp = h * 0.02f, btnSz = 122 * h / 1063f, ctrlW = w * 0.6f;

        float btnVZ = sp * 2 + btnSz, menuUm = h * 0.1f, ph = h / 3.0f;

        // Content width between the tab column and the button column; with the numbers above frMZ
        // is about 945.2, itemH 70, frMZ1 about 33.1 and pd 33.
        float frMZ = ctrlW - menuUm - btnVZ, itemH = 0.07f * h;

        float frMZ1 = frMZ * 0.035f;
        int pd = (int)frMZ1;

        // The tip box takes 45% of the height and 90% of the strip left of the control panel,
        // centred in that strip; for the example, an 800-wide strip gives tipZ 720 at x 40, y 275.
        float tipH = h * 0.45f, tipZ = (w  - ctrlW) * 0.9f;
        cybeRel.setViewFLayout((w  - ctrlW - tipZ) / 2, (h - tipH) / 2, tipZ, tipH, HelpTipText);
        HelpTipText.setPadding(pd, pd, pd, pd);
        cybeRel.setRadius(0xFF1A1A1A, 2, 0xFFFFFFFF, tipH * 0.08f, HelpTipText);

        // The control panel fills the right 60%, and the three tab buttons split its left
        // menuUm-wide column into thirds, with the two horizontal lines at their borders.
        cybeRel.setViewFLayout(w  - ctrlW, 0, ctrlW, h, CtrlV);
        cybeRel.setViewFLayout(0, 0, 1, h, VLine);
        cybeRel.setViewFLayout(0, 0 + ph, menuUm, 1, HLine1);
        cybeRel.setViewFLayout(0, 0 + ph * 2, menuUm, 1, HLine2);
        cybeRel.setViewFLayout(0, 0, menuUm, ph, SetMode);
        cybeRel.setViewFLayout(0, 0 + ph, menuUm, ph, ImgMode);
        cybeRel.setViewFLayout(0, 0 + ph * 2, menuUm, ph, StmMode);

        // All three content frames share one rectangle; only setMode's visibility choice tells
        // them apart.
        cybeRel.setViewFLayout(menuUm, 0, frMZ, h, SetView);
        cybeRel.setViewFLayout(menuUm, 0, frMZ, h, ImgView);
        cybeRel.setViewFLayout(menuUm, 0, frMZ, h, StmView);

        {
            // Resolution buttons are gZ wide and sit either side of the centre with a 2*sp1 gap;
            // for frMZ 945.2, gZ is about 245.8 and sp1 about 45.4.
            float tH = ph * 0.4f, gZ = frMZ * 0.26f, sp1 = (frMZ - gZ * 2) / 3 * 0.6f / 2;
            cybeRel.setViewFLayout(0, frMZ1, frMZ, tH, SetTitel);
            float btnTop = frMZ1 + (tH + sp1);
            cybeRel.setViewFLayout(frMZ / 2 - sp1 - gZ, btnTop, gZ, tH, Set4KBtn);
            cybeRel.setViewFLayout(frMZ / 2 + sp1, btnTop, gZ, tH, Set2p5KBtn);

            // Sliders are menuUm tall and stacked every sp1*0.6+menuUm, about 127.2 in the
            // example.
            float iZ = frMZ - sp1 * 2, slStep = sp1 * 0.6f + menuUm;
            float slY = sp1;
            cybeRel.setViewFLayout(sp1, slY, iZ, menuUm, Brightness);
            slY = sp1 + slStep;
            cybeRel.setViewFLayout(sp1, slY, iZ, menuUm, Contrast);
            slY += slStep;
            cybeRel.setViewFLayout(sp1, slY, iZ, menuUm, Saturation);
            slY += slStep;
            cybeRel.setViewFLayout(sp1, slY, iZ, menuUm, Sharpness);

            // Preset grid: columns itZ wide (about 189) stepping sp1/2+itZ; the first row holds a
            // label and two buttons, the second a label and three, and Restore is centred below at
            // 1.8 times the width.
            float rowY = slY + (menuUm + sp1), itZ = frMZ * 0.2f, colStep = sp1 / 2 + itZ;
            float col1 = sp1 + colStep, col2 = col1 + colStep, rowStep = itemH + sp1;
            cybeRel.setViewFLayout(sp1, rowY, itZ, itemH, Exposure);
            cybeRel.setViewFLayout(col1, rowY, itZ, itemH, SunnyDay);
            cybeRel.setViewFLayout(col2, rowY, itZ, itemH, CloudyDay);

            rowY += rowStep;
            cybeRel.setViewFLayout(sp1, rowY, itZ, itemH, Effect);
            cybeRel.setViewFLayout(col1, rowY, itZ, itemH, Grayscale);
            cybeRel.setViewFLayout(col2, rowY, itZ, itemH, Bright);
            cybeRel.setViewFLayout(col2 + colStep, rowY, itZ, itemH, Nostalgic);
            cybeRel.setViewFLayout((frMZ - itZ * 1.8f) / 2, rowY + rowStep, itZ * 1.8f, itemH, Restore);

            // tH and gZ are reused as widths for the SD row, which sits itemH*2+sp1 above the
            // bottom, about 814.6 in the example.
            tH = frMZ * 0.30f;
            gZ = frMZ * 0.25f;
            float sdY = h - itemH * 2 - sp1, capX = tH + sp1 + 0;
            cybeRel.setViewFLayout(0, sp1 * 2, frMZ * 0.95f, menuUm, Cache);
            cybeRel.setViewFLayout(0, sdY, tH, itemH, SdInFo);
            cybeRel.setViewFLayout(capX, sdY, gZ, itemH, SdCapacity);
            cybeRel.setViewFLayout(capX + (sp1 + gZ), sdY, gZ, itemH, Format);
        }

        // The photo, record and image-settings buttons live in a column btnVZ wide at the right
        // edge of CtrlV.
        cybeRel.setViewFLayout(ctrlW - btnVZ + 2, 0, btnVZ, h, BtnView);
        float btnX = (btnVZ - btnSz) / 2;
        cybeRel.setViewFLayout(btnX, itemH * 0.4f, btnSz, itemH, VlText);
        // Photo starts 1.5 button heights above the middle, record follows after an sp gap, and
        // the image-settings button sits directly below record with no gap; in the example the
        // tops are about 328, 462.8 and 577.6.
        float btnY = h / 2f - btnSz * 1.5f;
        cybeRel.setViewFLayout(btnX, btnY - 0.3f, btnSz, btnSz, PhotoBtn);
        float recY = btnY + (sp + btnSz);
        cybeRel.setViewFLayout(btnX, recY, btnSz, btnSz, RecodeBtn);
        cybeRel.setViewFLayout(btnX, recY + btnSz, btnSz, btnSz, ImgSetBtn);

        cybeRel.setViewFLayout(0, 0, 2, h, RVLine);

        // Text sizes are set in pixels as fractions of the height, so the panel scales with its
        // height; MvH is now set, so the resolution, bitrate and quality outlines are redrawn from
        // their stored fields with notice false, while the effect buttons are drawn unselected.
        HelpTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.03f * h);
        VlText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.035f * h); onSetBtnState(false, VlText);
        SetTitel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.035f * h);
        Set4KBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.025f * h); setSdRlt(mVideoEnc, false);
        Set2p5KBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.025f * h);
        Exposure.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.025f * h);
        SunnyDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.025f * h); onSetBtnState(false, SunnyDay);
        CloudyDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.025f * h); onSetBtnState(false, CloudyDay);
        Effect.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.025f * h);
        Grayscale.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.025f * h); onSetBtnState(false, Grayscale);
        Bright.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.025f * h); onSetBtnState(false, Bright);
        Nostalgic.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.025f * h); onSetBtnState(false, Nostalgic);
        Restore.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.025f * h); onSetBtnState(false, Restore);
        BitrateTl.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.025f * h);
        setVideoBitrate(mBitrate, false);
        Bps1MBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.025f * h);
        Bps2MBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.025f * h);
        Bps05MBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.025f * h);
        QualityTl.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.025f * h);
        HD.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.025f * h);
        Fluent.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.025f * h);
        setQuality(mQuality, false);
        SdInFo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.025f * h);
        SdCapacity.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.025f * h);
        Format.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.025f * h);

        {
            // Base size is 2.5% of the height, e.g. 25 px with 50 px leading characters for h
            // 1000.
            onSetSdRel((int) (0.025f * h));
            Cache.getLText().setGravity(Gravity.CENTER);
            Cache.getLText().setPadding(0, 0, 0, 0);
            Cache.setLViewW(0.3f);
            Cache.getLText().setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.025f * h);
        }
    }

    /**
     * Outline style shared by all selectable buttons: green when selected, white otherwise, corner
     * radius 2% of MvH, which is 0 before setLayoutParams has run.
     */
    private void onSetBtnState(boolean sel, View view) {
        cybeRel.setRadius(0, 1, sel ? 0xFF00FF00 : 0xFFFFFFFF,
                MvH * 0.02f, view);
    }

    /**
     * Snaps to the three supported rates: above 1024 gives 2048, 512 or less gives 512, anything
     * between gives 1024, e.g. 1500 to 2048 and 600 to 1024.
     */
    private int checkBitrate(int Bitrate){
        return Bitrate > 1024 ? 2048 : (Bitrate <= 512 ? 512 : 1024);
    }
    /**
     * The command is always built but sent only when notice is true and a callback is set.
     */
    public void setVideoBitrate(int Bitrate, boolean notice){
        mBitrate = checkBitrate(Bitrate);
        onSetBtnState(mBitrate == 2048, Bps2MBtn);
        onSetBtnState(mBitrate == 1024, Bps1MBtn);
        onSetBtnState(mBitrate == 512, Bps05MBtn);
        String cmd = lgPro.lgStrSet.getSetBitrateCmd(mBitrate);
        if(notice && Interface != null) {
            Log.i(TAG, "设置码率: " + cmd);
            Interface.onlxSettingViewCmdCbk(this, lgPro.lgStrSet.getKId(), cmd);
        }
    }

    /**
     * The index is stored unchecked; any value other than 1 or 2 leaves both quality buttons
     * unoutlined.
     */
    public void setQuality(int index, boolean notice){
        mQuality = index;
        onSetBtnState(mQuality == eHdIndex, HD);
        onSetBtnState(mQuality == eSdIndex, Fluent);
        String cmd = lgPro.lgStrSet.getSetCurRltIdxCmd(mQuality);
        if(notice && Interface != null) {
            Interface.onlxSettingViewCmdCbk(this, lgPro.lgStrSet.getKId(), cmd);
        }
    }

    /**
     * Any string other than the two literals, null included, is stored and leaves both buttons
     * unoutlined; comparing from the literal avoids a null dereference.
     */
    public void setSdRlt(String res, boolean notice){
        mVideoEnc = res;
        onSetBtnState("3840x2160".equals(mVideoEnc), Set4KBtn);
        onSetBtnState("2560x1440".equals(mVideoEnc), Set2p5KBtn);
        String cmd = lgPro.lgExtendCfg.Mjx.getSetSdRltCmd(mVideoEnc);
        if(notice && Interface != null) {
            Log.i(TAG, "设置Sd卡录像分辨率: " + cmd);
            Interface.onlxSettingViewCmdCbk(this, lgPro.lgExtendCfg.getKId(), cmd);
        }
    }

    public void setEffectState(ImgCfig.Type cfig){
        if(cfig == null) cfig = ImgCfig.Type.eCustom;
    }

    /**
     * PicMode is assigned before the empty check, so null or empty is stored but nothing else
     * changes. A known key loads its preset into the sliders with notice false, e.g. "Sunny" sets
     * 65, 120, 72, 32 and outlines SunnyDay; an unknown key maps to eCustom, which has no preset,
     * so the sliders stay put and no effect button is outlined. The mode key itself is what gets
     * sent.
     */
    public void setEffectMode(String mode, boolean notice){
        PicMode = mode;
        if(TextUtils.isEmpty(PicMode)) return ;
        Log.d(TAG, "setEffectMode: "+PicMode);
        switch (PicMode){
            case "Nomal":
                setEffect(ImgCfig.Type.eDefault, false);
                break;
            case "BlackWhite":
                setEffect(ImgCfig.Type.eGrayscale, false);
                break;
            case "Sunny":
                setEffect(ImgCfig.Type.eSunnyDay, false);
                break;
            case "Nostalgia":
                setEffect(ImgCfig.Type.eNostalgic, false);
                break;
            case "Highcontrast":
                setEffect(ImgCfig.Type.eBright, false);
                break;
            case "Overcast":
                setEffect(ImgCfig.Type.eCloudyDay, false);
                break;
            default:
                setEffect(ImgCfig.Type.eCustom, false);
                break;
        }
        onSetBtnState("Nomal".equals(PicMode), Restore);
        onSetBtnState("BlackWhite".equals(PicMode), Grayscale);
        onSetBtnState("Highcontrast".equals(PicMode), Bright);
        onSetBtnState("Nostalgia".equals(PicMode), Nostalgic);
        onSetBtnState("Sunny".equals(PicMode), SunnyDay);
        onSetBtnState("Overcast".equals(PicMode), CloudyDay);

        String cmd = lgPro.lgExtendCfg.Mjx.getSetkeyEffects(PicMode);
        if(notice && Interface != null) {
            Log.i(TAG, "设置特殊图像效果: " + cmd);
            Interface.onlxSettingViewCmdCbk(this, lgPro.lgExtendCfg.getKId(), cmd);
        }
    }

    /**
     * eCustom, or any type missing from the table, returns before touching the sliders, so nothing
     * is sent even with notice true.
     */
    public void setEffect(ImgCfig.Type cfig, boolean notice){
        ImgCfig img = getImgCfig(cfig);
        Log.i(TAG, "setEffect: "+(img == null ? "null" : img.mType)+"  "+cfig);
        if(img == null) return ;
        Brightness.setValue(img.bright);
        Contrast.setValue(img.contrast);
        Saturation.setValue(img.saturation);
        Sharpness.setValue(img.sharpness);
        String cmd = lgPro.lgStrSet.getSetEffect(img.bright, img.contrast,
                img.saturation, img.sharpness);
        if(notice && Interface != null) {
            Log.i(TAG, "设置图像效果: "+cfig+" "+cmd);
            Interface.onlxSettingViewCmdCbk(this, lgPro.lgStrSet.getKId(), cmd);
        }
    }

    /**
     * Loads the eDefault preset into the sliders and, with notice, sends it as one effect command.
     */
    public void resetDefalut(boolean notice){
        ImgCfig img = getImgCfig(ImgCfig.Type.eDefault);
        if(img == null) return ;
        Log.i(TAG, "resetDefalut: 默认效果："+img.mType);
        Brightness.setValue(img.bright);
        Contrast.setValue(img.contrast);
        Saturation.setValue(img.saturation);
        Sharpness.setValue(img.sharpness);
        setEffect(img.mType, false);
        String cmd = lgPro.lgStrSet.getSetEffect(img.bright, img.contrast,
                img.saturation, img.sharpness);
        if(notice && Interface != null) {
            Log.i(TAG, "设置图像效果: "+img.mType+" "+cmd);
            Interface.onlxSettingViewCmdCbk(this, lgPro.lgStrSet.getKId(), cmd);
        }
    }

    //同步数据
    public void onSetDataInFo(lgPro.lgExtendCfg.Mjx Mjx, lgPro lgPro){
        // Every setter runs with notice false, so syncing never echoes commands to the device. The
        // effect mode first moves the sliders to its preset, then the device's own four values
        // overwrite them, and the reverse lookup re-applies a preset only when those values match
        // one exactly.
        if(Mjx == null || lgPro == null) return ;
        setEffectMode(Mjx.curSpecialeffects,false);

        Brightness.setValue(lgPro.mStreamCfig.StBrightness);
        Contrast.setValue(lgPro.mStreamCfig.StContrasts);
        Saturation.setValue(lgPro.mStreamCfig.StSaturation);
        Sharpness.setValue(lgPro.mStreamCfig.StSharpness);
        Log.d(TAG, "onSetDataInFo: "+"Brightness:"+lgPro.mStreamCfig.StBrightness+"   Contrast:"+lgPro.mStreamCfig.StContrasts+"   Saturation:"+lgPro.mStreamCfig.StSaturation+"  Sharpness:"+lgPro.mStreamCfig.StSharpness);
        Log.d(TAG, "onSetDataInFo: "+"curSpecialeffects:"+Mjx.curSpecialeffects);
        ImgCfig img = getImgCfig(lgPro.mStreamCfig.StBrightness, lgPro.mStreamCfig.StContrasts,
                lgPro.mStreamCfig.StSaturation, lgPro.mStreamCfig.StSharpness);
        setEffect(img != null ? img.mType : ImgCfig.Type.eCustom, false);

        setSdRlt(Mjx.curSdRlt, false);
        setVideoBitrate(lgPro.mStreamCfig.StMinorBps, false);
        setQuality(lgPro.mStreamCfig.StCurRltIdx, false);

        // A non-positive stream frame rate falls back to 10; the top limit is that rate times the
        // slider's MaxValue, e.g. 20 fps times 3 gives 60.
        float sz = lgPro.mStreamCfig.StMinorFps <= 0 ? 10 : lgPro.mStreamCfig.StMinorFps;

        float maxv = sz * Cache.MaxValue;

        Cache.setTopLimit(0, maxv, "FPS", "FPS");

        // ListCount maps linearly from 60 to 0 down to 7 to 60 with integer division, e.g. 30
        // gives 27; the result is clamped into 0..maxv as a fraction (27 of 60 gives 0.45), then
        // scaled by MaxValue and rounded to one decimal.
        float cch = onGetCachPercent((int) getMapping(lgPro.ListCount, 7, 60, 0, 60), 0, (int) maxv);
        Cache.setValue((float) (Math.round(cch * Cache.MaxValue * 10.0) / 10.0));
    }

    public void onSetSdInFo(lgPro.lgDevInFo devInFo){
        // A null or offline device shows the "--/--" placeholder; otherwise used and total size
        // come from cybeRel.getSizeStr.
        String cap = "--/--";
        if(devInFo != null && devInFo.IsOnline){
            cap = cybeRel.getSizeStr(devInFo.SdUse) + "/" + cybeRel.getSizeStr(devInFo.SdCap);
        }
        SdCapacity.setText(cap);
    }

    public float getMapping(int Value, int Max, int Min, int MaxMapping, int MinMapping){
        // The product and division run in int arithmetic, truncating toward zero before conversion
        // to float; Max equal to Min throws ArithmeticException.
        return MinMapping + (MaxMapping - MinMapping) * (Value - Min) / (Max - Min);
    }

    /**
     * Record button selection and enablement come straight from the caller's recording state.
     */
    public void onSyncRecState(boolean bRec, boolean enable){
        RecodeBtn.setSel(bRec);
        RecodeBtn.setEnable(enable);
    }

    private float onGetCachPercent(int Cach, int Min, int Max){
        // Clamps into Min..Max and returns the position as a 0..1 fraction; with Max equal to Min
        // the result is 0 divided by 0, which is NaN.
        if(Cach < Min) Cach = Min; else if(Cach > Max) Cach = Max; return (Cach - Min) * 1.f / (Max - Min);
    }

    /**
     * MvW and MvH hold the last exact size from setLayoutParams; MvH also drives the outline
     * radius in onSetBtnState.
     */
    float MvW = 0, MvH = 0, SlW = 0, SlH = 0, ThW = 0;
}
