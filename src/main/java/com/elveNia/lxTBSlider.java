/*
 * Horizontal distance slider with a range label on the left, a round draggable thumb with a value
 * caption over a track, and a right control that is either an on/off image toggle or a
 * reset-to-default text button. Applying fixed-size layout params runs onSetFrame, which works out
 * every child's geometry from the height and then re-places the thumb through setValue. setValue
 * clamps and truncates the value, then positions the thumb, its caption and the filled track.
 * Drags that start near the thumb become values through setOfsetX, and each user action is
 * reported through Callback as an Ev. With the infinite offset on, the top of the range is shown
 * as ∞, so Setinfinite must be called before setLimit.
 */
package com.elveNia;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybeRel.lgLocal;
import com.cybeRel.cybeRel;
import com.cybeRel.lxImageSpan;
import com.fenronor.R;

import java.util.Locale;

public class lxTBSlider extends FrameLayout {
    private static final String TAG = "lxTBSlider";
    /**
     * Receives user actions as an Ev; every call site checks it for null, so leaving it unset only
     * silences notifications.
     */
    public Callback Interface = null;
    public float MaxValue = 100;
    public float MinValue = 0;
    public float DefValue = 0;
    /**
     * setValue clamps this to MinValue..MaxValue and truncates it to a whole number; the starting
     * 50 is replaced once setLimit runs.
     */
    public float Value = (MaxValue - MinValue) / 2;
    public boolean Enable = true;
    /**
     * True only while a gesture that began near the thumb is in progress; it gates both value
     * updates and callbacks for the rest of that gesture.
     */
    public boolean isTouch = false;
    private Context Cntx = null;
    private View MainV = null;
    private FrameLayout SlMView = null;//主界面
    private FrameLayout SlView = null;//Sl界面
    private View BgSl = null;//滑块背景
    private View QjSl = null;//滑块区间
    private ImageView ThImg = null;//滑块
    private TextView ThText = null;//滑块显示
    private TextView LText = null;
    private ImageView RImg = null;//自动离焦按钮
    private TextView RText = null;//4m
    private View Linfinite = null; //无穷远 图示
    private float SlWcl = 0.7f;//滑块椭圆宽高比
    private float SlLcl = .05f;//滑块背景高画布比
    private float SlTcl = .3f;//滑块大小占画布比
    private float TTcl = .37f;//滑块文字占滑块比
    private int RidNor;
    private int RidSel;
    private float LTextScl = 2.5f;//离焦文字宽占高比
    private float RTextScl = 1.5f;//4m按钮宽占高比
    /**
     * Pixel sizes stored by onSetFrame and read by setValue, so the thumb stays at zero size and
     * position until a fixed-size layout has been applied.
     */
    float MainW = 0;
    float MainH = 0;
    float SlW = 0;
    float SlH = 0;
    float SlLH = 0;
    float ThW = 0;
    float lBtnW = 0;
    float Rth = 0;
    private boolean hasEis = false;   //是否开启电子防抖
    private boolean IsOnOff = true;//自动离焦
    private float mValueScl = 1;//模式比例
    /**
     * Value units added to the span between MinValue and MaxValue when mapping pixels; 80 after
     * Setinfinite(true), otherwise 0.
     */
    private float infinite = 0;   //偏移量

    public lxTBSlider(Context context) {
        super(context);
        Init(context);
    }

    public lxTBSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public lxTBSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }

    private void Init(Context ctxt) {
        Cntx = ctxt;
        MainV = LayoutInflater.from(ctxt).inflate(R.layout.lx_tb_slder, this, true);
        SlMView = (FrameLayout) MainV.findViewById(R.id.lxTBSliderMainView);
        SlView = (FrameLayout) MainV.findViewById(R.id.lxTBSliderView);
        BgSl = MainV.findViewById(R.id.lxTBSliderViewBg);
        QjSl = MainV.findViewById(R.id.lxTBSliderViewQj);
        ThImg = (ImageView) MainV.findViewById(R.id.lxTBSliderViewThImg);
        ThText = (TextView) MainV.findViewById(R.id.lxTBSliderViewThText);
        LText = (TextView) MainV.findViewById(R.id.lxTBSliderViewLText);
        RImg = (ImageView) MainV.findViewById(R.id.lxTBSliderViewRimg);
        RText = (TextView) MainV.findViewById(R.id.lxTBSliderViewRText);
        Linfinite = MainV.findViewById(R.id.infiniteLine);
        RImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOnOff(!IsOnOff);
                if (Interface != null) Interface.onlx2bSliderValueChange(lxTBSlider.this, Ev.OnOff);
            }
        });
        RText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A reset is ignored while disabled; setValue then outlines the reset button
                // because Value equals DefValue.
                if (!Enable) return;
                setValue(DefValue);
                if (Interface != null) Interface.onlx2bSliderValueChange(lxTBSlider.this, Ev.ReDef);
            }
        });
        LText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Interface != null) Interface.onlx2bSliderValueChange(lxTBSlider.this, Ev.LBtn);
            }
        });
    }

    public void setSlderSel(float SlW, float lcl, float tcl, float TcTc) {
        SlWcl = SlW;
        SlLcl = lcl;
        SlTcl = tcl;
        TTcl = TcTc;
    }

    public void SetRImg(int Nor, int Sel) {
        RidNor = Nor;
        RidSel = Sel;
        RText.setVisibility(View.GONE);
        RImg.setVisibility(View.VISIBLE);
        onSetOnOffState(IsOnOff);
    }

    public void SetRText(String txt) {
        RImg.setVisibility(View.GONE);
        RText.setVisibility(View.VISIBLE);
        RText.setText(txt);
    }

    private void onSetOnOffState(boolean sel) {
        RImg.setImageResource((sel) ? RidSel : RidNor);
    }

    public void setLTextScl(float lsc, float rsc) {
        LTextScl = lsc;
        RTextScl = rsc;
        onSetFrame();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // MATCH_PARENT and WRAP_CONTENT are negative constants, so only explicit pixel sizes reach
        // the layout code; other params keep the previous sizes.
        if (params.width < 0 || params.height < 0) return;
        MainW = params.width;
        MainH = params.height;
        onSetFrame();
    }

    /**
     * All sizes follow from the height: at 1000 x 100 with default ratios the thumb is 30 px, the
     * left label 250 px and the right control 150 px, which leaves a 600 px track; the right text
     * box is min(120, 120) = 120 px wide and 60 px high.
     */
    private void onSetFrame() {
        float mw = MainW;
        float mh = MainH;
        // The track line is 10 px thick in the hasEis style and 2 px otherwise; the same flag also
        // picks the colours below.
        float lH = hasEis ? (int) 10 : (int) 2;
        float sw = mh * SlTcl;//滑块直径
        float lbw = mh * LTextScl;
        float rbw = mh * RTextScl;
        float bgw = mw - lbw - rbw;
        float rth = mh * .6f;//right text height
        float rtw = Math.min(rth * 2, rbw * 0.8f);//right text width
        ThW = sw;
        SlW = bgw;
        SlH = mh;
        SlLH = lH;
        lBtnW = lbw;
        Rth = rth;
        // top view
        cybeRel.setViewFLayout(0, 0, mw, mh, SlMView);
        cybeRel.setViewFLayout(lbw, 0, bgw, mh, SlView);
        cybeRel.setViewFLayout(0, (mh - lH) / 2, bgw, lH, BgSl);
        // The ∞ marker is an 8 px bar placed 80 px in from the track's right end, 1.2 thumbs tall.
        cybeRel.setViewFLayout(SlW - 10 * 8f, (mh - lH) / 2 - sw / 2, 8, sw * 1.2f, Linfinite);
        cybeRel.setViewFLayout(0, (mh - lH) / 2, bgw, lH, QjSl);
        cybeRel.setViewFLayout(0, (mh - sw) / 2, sw, sw, ThImg);
        cybeRel.setViewFLayout(0, mh - sw * 1.2f, sw * 3, sw, ThText);//3m
        cybeRel.setViewFLayout(0, 0, lbw, mh, LText);
        cybeRel.setViewFLayout(mw - rbw, 0, rbw, mh, RImg);
        cybeRel.setViewFLayout(mw - rbw + (rbw - rtw) / 2, (mh - rth) / 2, rtw, rth, RText);
        LText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mh * .25f));
        ThText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (sw * .70f));
        RText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lgLocal.isGe(Cntx) || lgLocal.isJp(Cntx) ? 0.20f * mh : (mh * 0.25f));
        cybeRel.setRadius(Color.WHITE, 0, Color.TRANSPARENT, sw / 2, ThImg);
        cybeRel.setRadius(hasEis ? 0xFF404040 : 0xFFb6b6b6, 0, Color.TRANSPARENT, lH / 2, BgSl);
        cybeRel.setRadius(hasEis ? 0xFF3fb2dc : 0xFFb6b6b6, 0, Color.TRANSPARENT, lH / 2, QjSl);
        cybeRel.setTextClickClr(Cntx, RText, Color.WHITE, hasEis ? 0xFF3fb2dc : 0xFF00ff00);
        // Runs setValue again so the thumb, caption and fill fit the new track width.
        setValue(Value);
    }

    private void onSetBtnState(boolean sel, View view) {
        // Draws a 2 px outline, in the accent colour or green when selected and white otherwise,
        // with a corner radius of half the right text height in hasEis style and a fifth of it
        // otherwise.
        int clr = sel ? (hasEis ? 0xFF3fb2dc : Color.GREEN) : Color.WHITE;
        cybeRel.setRadius(Color.TRANSPARENT, 2, clr, hasEis ? (Rth * 0.5f) : (Rth * .2f), view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (!Enable) return false;
        Ev isEv = Ev.Nil;
        // Measured from the track container's left edge, the same origin as the thumb's x.
        float ofx = event.getX() - SlView.getLeft();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float ww0 = ThImg.getWidth();
                float bgw = BgSl.getWidth();
                // With a 30 px thumb at x 100, the centre is 115, so a down event between 70 and
                // 160 starts a drag; only then is the parent asked not to steal the gesture.
                float sx = ThImg.getX() + ww0 / 2;
                float sxL = sx - ww0 * 1.5f;
                float sxR = sx + ww0 * 1.5f;
                isTouch = (ofx > sxL && ofx < sxR);
                getParent().requestDisallowInterceptTouchEvent(isTouch);
                isEv = Ev.TDown;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true even when ignored keeps the rest of the gesture coming here, so a
                // missed down never moves the thumb later.
                if (!isTouch) return true;
                setOfsetX(ofx);
                isEv = Ev.TMove;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (!isTouch) return true;
                setOfsetX(ofx);
                getParent().requestDisallowInterceptTouchEvent(false);
                isEv = Ev.TUp;
                break;
        }
        // A down that misses the thumb produces no callback, and neither do the moves or the
        // release that follow it.
        if (Interface != null && isTouch && isEv != Ev.Nil)
            Interface.onlx2bSliderValueChange(this, isEv);
        return true;
    }

    public boolean getOnOff() {
        return IsOnOff;
    }

    public void setOnOff(boolean onOff) {
        IsOnOff = onOff;
        onSetOnOffState(onOff);
    }

    public void setLText(float valueScl, String Pre, String Tail, boolean isEME, boolean hasEis1) {
        hasEis = hasEis1;
        mValueScl = valueScl;
        setValueText(Value);
        // Default value in display units, e.g. DefValue 3 at scale 3.28 gives (int) 9.84 = 9.
        int startNum = (int) (DefValue * mValueScl);
        Log.e(TAG, " Haseis  " + hasEis + "  " + isEME);
            if (hasEis) {//电子防抖
                if (infinite == 0) {
                    LText.setText(String.format(Locale.ENGLISH, "%s%d%s (%d~%d%s)", Pre == null ? "" : Pre, startNum, Tail == null ? "" : Tail, (int) (MinValue * mValueScl), (infinite > 0) ? ((int) (MaxValue * mValueScl) - 1) : (int) (MaxValue * mValueScl), Tail == null ? "" : Tail));
                } else {
                    LText.setText(String.format(Locale.ENGLISH, "%s%d%s (≥%d%s)", Pre == null ? "" : Pre, startNum, Tail == null ? "" : Tail, (int) (MinValue * mValueScl), Tail == null ? "" : Tail));
                }
                // hasEis changes track thickness and colours, so the frame is rebuilt here, which
                // also re-places the thumb.
                onSetFrame();
            } else {
            if (!isEME) {
                LText.setText(String.format(Locale.ENGLISH, "%s(%d~%d%s)", Pre == null ? "" : Pre, (int) (MinValue * mValueScl), (int) (MaxValue * mValueScl), Tail == null ? "" : Tail));
            } else {
                // The trailing asterisk is a one-character slot that the image span covers, so the
                // help icon appears after the range text.
                String dt = String.format(Locale.ENGLISH, "%s(%d~%d%s) *", Pre == null ? "" : Pre, (int) (MinValue * mValueScl), (int) (MaxValue * mValueScl), Tail == null ? "" : Tail);
                lxImageSpan img = new lxImageSpan(Cntx, R.mipmap.carmersethelp_nor);
                SpannableString spannableString = new SpannableString(dt);
                spannableString.setSpan(img, dt.length() - 1, dt.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                LText.setText(spannableString);
            }
        }
    }

    public TextView getLText() {
        return LText;
    }

    public void setLimit(float MaxV, float MinV, float DefV) {
        MaxValue = Math.max(MaxV, MinV);
        // When the infinite offset is already on, one extra unit is added as the ∞ stop;
        // setLimit(10, 1, 5) then gives a range of 1..11 that starts at 5.
        MaxValue = (infinite > 0) ? (Math.max(MaxV, MinV) + 1) : Math.max(MaxV, MinV);
        MinValue = Math.min(MaxV, MinV);
        DefValue = DefV;
        Value = DefV;
        setValue(DefV);
    }

    public boolean isEnable() {
        return Enable;
    }

    public void setEnable(boolean enable) {
        Enable = enable;
        // A disabled slider is dimmed to 30% alpha, and onTouchEvent then refuses touches.
        setAlpha((enable) ? 1 : .3f);
        setClickable(Enable);
        RImg.setClickable(Enable);
    }

    private void setOfsetX(float ofx) {
        float rmz = ThImg.getWidth();
        float mxmz = BgSl.getWidth() - rmz;
        // The offset is clamped to [0, track width − thumb width] and mapped linearly onto
        // MinValue..MaxValue, widened by infinite as in setValue. A 500 px track with a 50 px
        // thumb gives a span of 450, so an offset of 225 maps to 50 on a 0..100 range.
        float x = (ofx <= 0) ? 0 : ((ofx >= mxmz) ? mxmz : ofx);
        float vl = (x - 0) / mxmz * (MaxValue + infinite - MinValue) + MinValue;
        Log.e(TAG,"VL-=="+vl+"  "+x);
        setValue(vl);
    }

    public float getPercent() {
        // Ignores the infinite offset, so it measures only within MinValue..MaxValue; if the two
        // are equal the float division gives NaN or infinity.
        return (Value - MinValue) / (MaxValue - MinValue);
    }

    public void Setinfinite(boolean Setinfinite) {
        // Passing true enables the 80-unit ∞ offset and shows the marker. Passing false removes
        // both.
        if (Setinfinite) {
            infinite = 80;
            Linfinite.setVisibility(VISIBLE);//无穷远效果变化
        } else {
            infinite = 0;
            Linfinite.setVisibility(GONE);//无穷远效果变化
        }

    }

    public void setValue(float vl) {
        Log.e(TAG, "vl======"+vl+"   "+MaxValue);
        // Clamped first, then truncated, so 7.9 becomes 7; with the infinite offset on, reaching
        // MaxValue means ∞.
        vl = (vl <= MinValue) ? MinValue : ((vl >= MaxValue) ? MaxValue : vl);
        vl = (int) vl;
        Value = vl;
        float rmz = ThW;
        float mxmz = SlW - rmz;
        // Example: range 0..11 with offset 80 and a 570 px thumb span gives 91 units, so value 10
        // sits at 10/91 × 570 ≈ 62.6 px, and finite values fill only the left part of the track.
        float x = 0 + (vl - MinValue) / (MaxValue + infinite - MinValue) * (mxmz - 0);
        x = (x <= 0) ? 0 : x;
        // At the ∞ stop the ratio is exactly 1, so the thumb snaps to the track's far end; a drag
        // to 200 px gives ≈ 31.9, which clamps to 11 and shows ∞.
        if (infinite > 0 && vl >= MaxValue) {
            ThImg.setX(0 + (vl - MinValue) / (MaxValue - MinValue) * (mxmz - 0));
            ThText.setX(0 + (Value - MinValue) / (MaxValue - MinValue) * (mxmz - 0) + lBtnW - ThW * 1.5f + ThW / 2);//3m
            cybeRel.setViewFLayout(0, (SlH - SlLH) / 2, (Value - MinValue) / (MaxValue - MinValue) * (mxmz - 0) + ThW / 2, SlLH, QjSl);
            setValueText(-1);

        } else {
            ThImg.setX(x);
            // The caption is three thumbs wide; taking 1.5 widths off the thumb centre and adding
            // lBtnW centres it over the thumb in the outer frame's coordinates.
            ThText.setX(lBtnW + x - ThW * 1.5f + ThW / 2);//3m
            // The fill runs from the track start to the thumb centre.
            cybeRel.setViewFLayout(0, (SlH - SlLH) / 2, x + ThW / 2, SlLH, QjSl);
            setValueText(Value);
        }
        // Value is whole, so for a whole DefValue this tolerance means an exact match.
        if (Math.abs(DefValue - Value) < 0.05) {
            onSetBtnState(true, RText);
        } else {
            onSetBtnState(false, RText);
        }
    }

    private void setValueText(float vl) {
        // A negative value marks the ∞ stop.
        if (vl < 0) {
            ThText.setText("∞");
        } else {
            // Value 12 shows "12m" at scale 1; any other scale multiplies the value and adds the
            // "ft" suffix.
            ThText.setText(String.format(Locale.ENGLISH, "%d%s", (int) (vl * mValueScl), (mValueScl == 1) ? "m" : "ft"));
        }
    }

    public float GetValue() {
        // Reads the caption so that the ∞ stop is reported as 0 rather than as MaxValue.
        return (ThText.getText().toString().equals("∞")) ? (0) : Value;
    }

    /**
     * TDown, TMove and TUp come from drags, OnOff from the image toggle, ReDef from the reset
     * button, and LBtn from a tap on the left label; Nil means no callback.
     */
    public enum Ev {
        Nil,
        LBtn,
        OnOff,
        TDown,
        TMove,
        TUp,
        ReDef
    }

    public interface Callback {
        public void onlx2bSliderValueChange(lxTBSlider v, Ev e);
    }

}
