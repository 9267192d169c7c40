/*
 * Builds a horizontal slider with a labelled left button area and a track whose thumb shows two
 * linked readouts. The bottom range MinValue..MaxValue holds the real Value, and the top range
 * tMinValue..tMaxValue receives the same fraction of its span as tValue; both are printed on the
 * thumb and at the track ends. onSetFrame computes the geometry from fixed layout params, and
 * setValue then clamps Value, moves the thumb, resizes the filled line and refreshes every label.
 * Touches that start on the thumb drag it and report TDown, TMove and TUp through Callback, and a
 * click on the left text reports LBtn.
 */
package com.elveNia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybeRel.cybeRel;
import com.fenronor.R;

import java.util.Locale;

public class lx2ImgSlider extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "lx2bSlider";
    private Context Cntx = null;

    private View MainV = null;
    private FrameLayout SlMView = null;
    private FrameLayout SlView = null;
    private View BgSl = null;
    private View QjSl = null;
    private FrameLayout ThView = null;
    private ImageView ThImg = null;
    private TextView ThTText = null;
    private TextView ThBText = null;
    private TextView TLText = null;
    private TextView TRText = null;
    private TextView BLText = null;
    private TextView BRText = null;

    private FrameLayout mLView = null;
    private ImageView mLImg = null;
    private TextView mLText = null;

    public enum Ev {
        Nil,
        LBtn,
        Add, Sub,
        TDown, TMove, TUp,
    }

    public interface Callback {
        void onlx2bSliderValueChange(lx2ImgSlider view, Ev e);
    }

    public Callback Interface = null;

    /**
     * When true the top labels show one decimal place, otherwise none; BomIsFloat does the same
     * for the bottom labels.
     */
    private boolean TopIsFloat = false;
    private boolean BomIsFloat = false;

    /**
     * Fixed size taken from setLayoutParams; both stay zero while the params use MATCH_PARENT or
     * WRAP_CONTENT.
     */
    float MainW = 0, MainH = 0;
    /**
     * Track geometry written by onSetFrame and read by setValue: SlW is the track length, SlX its
     * left offset, SlH the height and SlLH the thickness of the line.
     */
    float SlW = 0, SlX = 0, SlH = 0, SlLH = 0;
    float ThW = 0;

    /**
     * The defaults start both values at the middle of their ranges: tValue is 100 of 0..200, and
     * Value is 50 of 0..100.
     */
    public float tMaxValue = 200;
    public float tMinValue = 0;
    public float tValue = (tMaxValue - tMinValue) / 2;
    public float MaxValue = 100;
    public float MinValue = 0;
    public float Value = (MaxValue - MinValue) / 2;
    public boolean Enable = true;
    /**
     * Set on ACTION_DOWN only when the press lands on the thumb; while it is false, move and up
     * events are ignored.
     */
    public boolean isTouch = false;

    /**
     * Suffixes appended after the min and max labels; a null suffix prints nothing.
     */
    private String TopMinSuf = null, TopMaxSuf = null;
    private String BomMinSuf = null, BomMaxSuf = null;

    public void setTopIsFloat(boolean isFloat) {
        TopIsFloat = isFloat;
        // Calling setValue reformats the labels in the new precision at once.
        setValue(Value);
    }

    public void setBomIsFloat(boolean isFloat) {
        BomIsFloat = isFloat;
        setValue(Value);
    }

    public lx2ImgSlider(Context context) {
        super(context);
        Init(context);
    }

    public lx2ImgSlider(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public lx2ImgSlider(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }

    private void Init(Context context) {
        Cntx = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        MainV = inflater.inflate(R.layout.lx_2img_slder, this, true);

        SlMView = MainV.findViewById(R.id.lx2imgSlderMainView);
        SlView = MainV.findViewById(R.id.lx2imgSlderView);
        BgSl = MainV.findViewById(R.id.lx2imgSlderViewBg);
        QjSl = MainV.findViewById(R.id.lx2imgSlderViewQj);

        ThView = MainV.findViewById(R.id.lx2imgSlderThView);
        ThImg = MainV.findViewById(R.id.lx2imgSlderViewThImg);

        ThTText = MainV.findViewById(R.id.lx2imgSlderViewThTText);
        ThBText = MainV.findViewById(R.id.lx2imgSlderViewThBText);
        TLText = MainV.findViewById(R.id.lx2imgSlderViewTLText);
        TRText = MainV.findViewById(R.id.lx2imgSlderViewTRText);
        BLText = MainV.findViewById(R.id.lx2imgSlderViewBLText);
        BRText = MainV.findViewById(R.id.lx2imgSlderViewBRText);

        mLView = MainV.findViewById(R.id.lx2ImgSlderViewLView);
        mLImg = MainV.findViewById(R.id.lx2ImgSlderViewLViewImg);
        mLText = MainV.findViewById(R.id.lx2ImgSlderViewLViewText);

        // These initial texts remain until setValue runs after a layout that gives a positive
        // track width.
        TLText.setText("Tl");
        TRText.setText("Tr");
        BLText.setText("Bl");
        BRText.setText("Br");
        ThTText.setText("Tht");
        ThBText.setText("Thb");

        // Only the left text view is wired for clicks, and onClick turns that click into the LBtn
        // event.
        mLText.setOnClickListener(this);
    }

    @SuppressLint("ResourceType")
    public void Init2Img(int Img, CharSequence Text, int Pos) {
        mLText.setText(Text);
        mLImg.setImageResource(Img);
        mLText.setTextColor(Color.WHITE);

        ThTText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        ThBText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        // Pos 0 shows the top readouts and keeps the bottom corner labels at the bottom edge; any
        // other Pos hides the top row and centers the bottom corner labels vertically.
        ThTText.setVisibility((Pos == 0) ? View.VISIBLE : View.GONE);
        TLText.setVisibility((Pos == 0) ? View.VISIBLE : View.GONE);
        TRText.setVisibility((Pos == 0) ? View.VISIBLE : View.GONE);

        TLText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        TRText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        BLText.setGravity((Pos == 0) ? (Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM) : Gravity.CENTER);
        BRText.setGravity((Pos == 0) ? (Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM) : Gravity.CENTER);
    }

    private boolean hasEis = false;

    public void setHasEis(boolean v) {
        hasEis = v;
        onSetFrame();
    }

    @SuppressLint("ResourceType")
    public void Init2Img(int Img, String Text, int Pos, boolean eis) {
        mLText.setText(Text);
        // hasEis takes effect only on the next onSetFrame, which runs from setLayoutParams,
        // setLViewW or setHasEis.
        hasEis = eis;
        mLImg.setImageResource(Img);
        mLText.setTextColor(Color.WHITE);

        ThTText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        ThBText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        ThTText.setVisibility((Pos == 0) ? View.VISIBLE : View.GONE);
        TLText.setVisibility((Pos == 0) ? View.VISIBLE : View.GONE);
        TRText.setVisibility((Pos == 0) ? View.VISIBLE : View.GONE);

        TLText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        TRText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        BLText.setGravity((Pos == 0) ? (Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM) : Gravity.CENTER);
        BRText.setGravity((Pos == 0) ? (Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM) : Gravity.CENTER);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

        // MATCH_PARENT and WRAP_CONTENT are negative, so only fixed pixel sizes drive the layout.
        if (params.width >= 0 && params.height >= 0) {
            MainW = params.width;
            MainH = params.height;

            // The image gets 15% of the height as top padding and 30% as bottom padding, and the
            // text is pushed down 70%, placing the text in the lower part of the left area.
            mLImg.setPadding(0, (int) (MainH * 0.15F), 0, (int) (MainH * 0.3F));
            mLText.setPadding(0, (int) (MainH * 0.7F), 0, 0);

            onSetFrame();
        }
    }

    /**
     * Share of the total width given to the left button area.
     */
    private float LViewSel = 0.2F;

    /**
     * Splits the width into the left area and the track area, then insets the track by hX (1.1
     * times the height) on each side, where the end labels are laid out. Example at 500 by 50 px:
     * lvW 100, sLW 400, hX 55, slW 290, thW 16.67, ThW 66, and a line thickness of 3.33 with
     * hasEis or 2 without.
     */
    private void onSetFrame() {
        float mW = MainW;
        float mH = MainH;
        float lvW = mW * LViewSel;
        float sLW = mW - lvW;
        float hX = (float) (mH * 1.1F);
        float slW = (float) (sLW - hX * 2);
        float thW = (float) (mH / 3F);
        float lH = hasEis ? (float) (thW * 0.2F) : 2;
        ThW = (float) (hX * 1.2F);
        SlW = slW;
        SlH = mH;
        SlLH = lH;
        SlX = hX;

        cybeRel.setViewFLayout(0, 0, lvW, mH, mLView);
        cybeRel.setViewFLayout(0, 0, lvW, mH, mLImg);
        cybeRel.setViewFLayout(0, 0, lvW, mH, mLText);

        cybeRel.setViewFLayout(lvW, 0, sLW, mH, SlMView);
        cybeRel.setViewFLayout(hX, 0, slW, mH, SlView);
        cybeRel.setViewFLayout(0, (float) ((mH - lH) / 2F), slW, lH, BgSl);
        cybeRel.setViewFLayout(0, (float) ((mH - lH) / 2F), slW, lH, QjSl);
        cybeRel.setViewFLayout(0, 0, ThW, mH, ThView);
        cybeRel.setViewFLayout((float) ((ThW - thW) / 2F), (float) ((mH - thW) / 2F), thW, thW, ThImg);

        cybeRel.setViewFLayout(0, 0, ThW, mH, ThTText);
        cybeRel.setViewFLayout(0, 0, ThW, mH, ThBText);
        cybeRel.setViewFLayout(0, 0, hX, mH, TLText);
        cybeRel.setViewFLayout(sLW - hX, 0, hX, mH, TRText);
        cybeRel.setViewFLayout(0, 0, hX, mH, BLText);
        cybeRel.setViewFLayout(sLW - hX, 0, hX, mH, BRText);

        // Every text scales to 20% of the height, in pixels.
        ThTText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mH * 0.2F);
        ThBText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mH * 0.2F);
        TLText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mH * 0.2F);
        TRText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mH * 0.2F);
        BLText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mH * 0.2F);
        BRText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mH * 0.2F);
        mLText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mH * 0.2F);

        cybeRel.setRadius(Color.WHITE, 0, 0, (float) (thW / 2F), ThImg);
        // Line and fill colors switch with hasEis; a corner radius of half the thickness rounds
        // the line ends.
        cybeRel.setRadius(hasEis ? 0xff404040 : 0xffB6B6B6, 0, 0, (float) (lH / 2F), BgSl);
        cybeRel.setRadius(hasEis ? 0xff3FB2DC : 0xffB6B6B6, 0, 0, (float) (lH / 2F), QjSl);

        // Re-places the thumb and the fill for the new geometry.
        setValue(Value);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lx2ImgSlderViewLViewText)
            if (Interface != null) Interface.onlx2bSliderValueChange(this, Ev.LBtn);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (!Enable) return false;

        Ev evNo = Ev.Nil;
        // Touch x measured from SlMView's left edge.
        float thVX = event.getX() - SlMView.getLeft();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                CharSequence Prex = "按下";

                float thW = ThView.getWidth();
                float thX = (float) (ThView.getX() + (thW / 2));
                float L1X = (float) (thX - thW / 2);
                float L2X = (float) (thX + thW / 2);

                // The hit test checks only the thumb's horizontal span, from ThView.getX() to
                // getX() plus its width; y is not checked.
                isTouch = thVX > L1X && thVX < L2X;
                Prex = String.format(Locale.ENGLISH,
                        "%s %d  %6.1f [%5.1f, %5.1f|%5.1f,%5.1f] %5.1f",
                        Prex, (isTouch ? 1 : 0), thVX, L1X, ThView.getX(), thX, L2X, thW);
                Log.i(TAG, Prex.toString());

                // While the thumb is held, the parent is asked not to intercept, so a scrolling
                // container cannot take over the drag.
                getParent().requestDisallowInterceptTouchEvent(isTouch);
                evNo = Ev.TDown;
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Returning early skips the callback for presses that missed the thumb.
                if (!isTouch) return true;
                setOfsetX(thVX);
                getParent().requestDisallowInterceptTouchEvent(false);
                evNo = Ev.TUp;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (!isTouch) return true;
                setOfsetX(thVX);
                evNo = Ev.TMove;
            }
            break;
        }
        // TDown is reported only for presses that hit the thumb.
        if (Interface != null && isTouch && evNo != Ev.Nil)
            Interface.onlx2bSliderValueChange(this, evNo);
        return true;
    }

    /**
     * Subtracts the track's left offset, clamps to the background line's width and maps that
     * fraction onto the bottom range. Example: with a width of 290 and 145 px into the track, the
     * fraction is 0.5, so Value becomes 50 of 0..100.
     */
    private void setOfsetX(float x) {
        float fminX = 0;
        float fmaxX = BgSl.getWidth() - 0;
        float v = x - SlView.getLeft();
        if (v <= fminX) v = fminX;
        else if (v >= fmaxX) v = fmaxX;
        float p2 = (v - fminX) / (fmaxX - fminX);
        setValue(p2 * (MaxValue - MinValue) + MinValue);
    }

    public void setTopLimit(float vmin, float vmax, String minS, String maxS) {
        TopMinSuf = minS;
        TopMaxSuf = maxS;
        // Math.max and Math.min make the argument order irrelevant, and setValue then reformats
        // the labels.
        tMaxValue = Math.max(vmin, vmax);
        tMinValue = Math.min(vmin, vmax);
        setValue(Value);
    }

    public void setBomLimit(float vmin, float vmax, String minS, String maxS) {
        BomMinSuf = minS;
        BomMaxSuf = maxS;
        MaxValue = Math.max(vmin, vmax);
        MinValue = Math.min(vmin, vmax);
        // Re-running setValue clamps the existing Value into the new range.
        setValue(Value);
    }

    public void setSliderBgColor(int color) {
        SlMView.setBackgroundColor(color);
    }

    public void setLViewW(float p) {
        LViewSel = p;
        onSetFrame();
    }

    public float getPercent() {
        return (Value - MinValue) / (MaxValue - MinValue);
    }

    public void setValue(float v) {
        // Until onSetFrame produces a positive track width, the call is ignored and Value is not
        // stored.
        if (SlW <= 0) return;
        if (v <= MinValue) v = MinValue;
        else if (v >= MaxValue) v = MaxValue;

        Value = v;

        float ws = ThW;
        float vW = SlW * ((v - MinValue) / (MaxValue - MinValue));
        // Centers the thumb on the value point: Value 50 of 0..100 on a 290 px track with SlX 55
        // and ThW 66 gives vW 145 and x = 55 + 145 - 33 = 167.
        ThView.setX(SlX + vW - (ws / 2));

        // Maps the same fraction onto the top range, so 0.5 of 0..200 gives tValue 100.
        tValue = (((Value - MinValue) / (MaxValue - MinValue)) * (tMaxValue - tMinValue) + tMinValue);

        if (TopIsFloat) {
            ThTText.setText(String.format(Locale.ENGLISH, "%.1f", tValue));
            TLText.setText(String.format(Locale.ENGLISH, "%.1f%s", tMinValue, TopMinSuf == null ? "" : TopMinSuf));
            TRText.setText(String.format(Locale.ENGLISH, "%.1f%s", tMaxValue, TopMaxSuf == null ? "" : TopMaxSuf));
        } else {
            ThTText.setText(String.format(Locale.ENGLISH, "%.0f", tValue));
            TLText.setText(String.format(Locale.ENGLISH, "%.0f%s", tMinValue, TopMinSuf == null ? "" : TopMinSuf));
            TRText.setText(String.format(Locale.ENGLISH, "%.0f%s", tMaxValue, TopMaxSuf == null ? "" : TopMaxSuf));
        }

        if (BomIsFloat) {
            ThBText.setText(String.format(Locale.ENGLISH, "%.1f", Value));
            BLText.setText(String.format(Locale.ENGLISH, "%.1f%s", MinValue, BomMinSuf == null ? "" : BomMinSuf));
            BRText.setText(String.format(Locale.ENGLISH, "%.1f%s", MaxValue, BomMaxSuf == null ? "" : BomMaxSuf));
        } else {
            ThBText.setText(String.format(Locale.ENGLISH, "%.0f", Value));
            BLText.setText(String.format(Locale.ENGLISH, "%.0f%s", MinValue, BomMinSuf == null ? "" : BomMinSuf));
            BRText.setText(String.format(Locale.ENGLISH, "%.0f%s", MaxValue, BomMaxSuf == null ? "" : BomMaxSuf));
        }

        // The filled part runs from the track start to the value point.
        cybeRel.setViewFLayout(0, (SlH - SlLH) / 2F, vW, SlLH, QjSl);
        Log.w(TAG, "setValue: " + Value + " [" + MinValue + " ~ " + MaxValue + "]  " + vW + " " + ws + "  " + (vW + ThW / 2));
    }

    public ImageView getLImg() {
        return mLImg;
    }

    public TextView getLText() {
        return mLText;
    }

    public boolean isEnable() {
        return Enable;
    }

    public void setEnable(boolean E) {
        this.Enable = E;

        // A disabled slider is dimmed to 30% alpha, and onTouchEvent ignores input through Enable.
        this.setAlpha(E ? 1 : 0.3F);
        this.setClickable(this.Enable);
    }
}
