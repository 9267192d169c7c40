/*
 * A horizontal value slider with a step-down button on the left, a step-up button on the right,
 * and a draggable thumb on a track between them, plus a fill bar running from the track's left
 * edge to the thumb's centre. setLayoutParams works out every child's geometry from the given size
 * and then calls setValue. Button clicks and drags near the thumb both go through setValue, which
 * clamps and truncates the value. The Callback is told after each click and when a drag is
 * released.
 */
package com.elveNia;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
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

public class lx2bSlider extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "lx2bSlider";

    public interface Callback {
        void onlx2bSliderValueChange(lx2bSlider mView);
    }

    private Context Cntx = null;
    private View MainV = null;
    private FrameLayout SlView = null;
    private View BgSl = null;
    private View QjSl = null;
    private ImageView ThImg = null;
    private FrameLayout LBtn = null;
    private ImageView LImg = null;
    private TextView Tietle = null;
    private FrameLayout RBtn = null;
    private ImageView RImg = null;

    public Callback Interface = null;

    /**
     * SlW, SlH and ThW are cached by setLayoutParams for setValue; while they are still 0,
     * setValue puts the thumb at x 0.
     */
    float MainW = 0, MainH = 0, SlW = 0, SlH = 0, ThW = 0;

    public float MaxValue = 64f, MinValue = 0f, Value = (MaxValue - MinValue) / 2;
    public boolean Enable = true, isTouch = false;

    public lx2bSlider(Context context) { super(context); Init(context); }
    public lx2bSlider(Context context, AttributeSet attrs) { super(context, attrs); Init(context); }
    public lx2bSlider(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr);  Init(context); }

    private void Init(Context context) {
        Cntx = context; MainV = LayoutInflater.from(context).inflate(R.layout.lx_2b_slder, this, true);

        SlView = MainV.findViewById(R.id.lx2bSlderView);
        BgSl = MainV.findViewById(R.id.lx2bSlderViewBg);
        QjSl = MainV.findViewById(R.id.lx2bSlderViewQj); QjSl.setVisibility(GONE);
        ThImg = MainV.findViewById(R.id.lx2bSlderViewThImg);

        LBtn = MainV.findViewById(R.id.lx2bSlderViewLBtn);
        LImg = MainV.findViewById(R.id.lx2bSlderViewLimg);
        Tietle = MainV.findViewById(R.id.lx2bSlderViewTitle); Tietle.setVisibility(GONE);
        RBtn = MainV.findViewById(R.id.lx2bSlderViewRBtn);
        RImg = MainV.findViewById(R.id.lx2bSlderViewRimg);

        LBtn.setOnClickListener(this); RBtn.setOnClickListener(this);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Only explicit sizes are used; MATCH_PARENT and WRAP_CONTENT are negative and leave the
        // cached geometry unchanged.
        if(params.width >= 0 && params.height >= 0) {
            MainW = params.width; MainH = params.height;

            float mX = params.width, mY = params.height;

            // For a 400 by 100 view: track bar height Sh is 25, the thumb is 50 square, the title
            // strip is 20, the icon FH is 90, each side button is 99 wide, and the track SlW is
            // 400 - 198 = 202.
            float Sh = 0.25f * mY, Th = 0.5f * mY, TiH = 0.2f * mY, FH = Math.min(mX, mY) * 0.9f;

            float SlW = mX - (FH * 1.1f * 2), QjW = SlW;

            this.ThW = Th; this.SlW = QjW; this.SlH = mY;

            cybeRel.setViewFLayout(0, 0, mX, TiH, Tietle);

            float as = (mY - mY) / 2;
            cybeRel.setViewFLayout(FH  * 1.1f, as, SlW, mY, SlView);

            as = (mY - Sh) / 2;
            cybeRel.setViewFLayout(0, as, SlW, Sh, BgSl);

            cybeRel.setViewFLayout(0, as, QjW, Sh, QjSl);

            cybeRel.setViewFLayout(0, (mY - Th) / 2, Th, Th, ThImg);

            cybeRel.setViewFLayout(0, 0, FH  * 1.1f, mY, LBtn); cybeRel.setViewFLayout(mX - (FH  * 1.1f), 0, FH  * 1.1f, mY, RBtn);
            float Ow = (FH  * 1.1f - FH) / 2, Oh = (mY - FH) / 2;
            cybeRel.setViewFLayout(Ow, Oh, FH, FH, LImg); cybeRel.setViewFLayout(Ow, Oh, FH, FH, RImg);

            Tietle.setTextSize(TypedValue.COMPLEX_UNIT_PX, TiH * 0.8f);  cybeRel.setRadius(0xFF00ACA9, 0, 0, Th / 2, ThImg);
            cybeRel.setRadius(0xFFFFFFFF, 0, 0, Sh / 2, BgSl); cybeRel.setRadius(0xFFFF7200, 0, 0, Sh / 2, QjSl);

            // Places the thumb and fill again for the current Value, because both depend on SlW
            // and ThW, which were just changed.
            setValue(Value);
        }
    }

    @Override
    public void onClick(View v) {
        // Each button moves the value by one before clamping, and the callback fires even when the
        // value was already at a limit.
        if(v.getId() == R.id.lx2bSlderViewLBtn) { setValue(Value - 1f); }
        else if(v.getId() == R.id.lx2bSlderViewRBtn) { setValue(Value + 1f); }
        else return;
        if(Interface != null)
            Interface.onlx2bSliderValueChange(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if(!Enable) return false;
        float X = event.getX() - SlView.getLeft();
        switch((event.getAction()))
        {
            case MotionEvent.ACTION_DOWN:
                    float mW = ThImg.getWidth(), mlf = BgSl.getWidth();

                        float Cx = ThImg.getX() + (mW / 2f);

                        // touch counts only when it lands near the thumb
                        mlf = mW * 1.5f;
                        // For a 50-wide thumb centred at 100, a press between 25 and 175 starts a
                        // drag; otherwise the later moves and the release are ignored.
                        isTouch = (X > (Cx - mlf) && X < (Cx + mlf)) ? true : false;
                break;
            case MotionEvent.ACTION_MOVE:
                if(!isTouch) return true;
                setOfsetX(X);
                break;
            // Only the release notifies the callback, so listeners get the final dragged value
            // rather than every move.
            case MotionEvent.ACTION_UP:
                if(!isTouch) return true;
                setOfsetX(X);
                if(Interface != null)
                    Interface.onlx2bSliderValueChange(this);
                break;
        }
        return true;
    }

    /**
     * Orders the two bounds so they can be passed either way round, then clamps the current value
     * into the new range.
     */
    public void setLimit(float mn, float mx) { MinValue = Math.min(mn, mx); MaxValue = Math.max(mn, mx); setValue(Value); }
    public boolean isEnable() { return Enable; }
    public void setEnable(boolean bl) { Enable = bl; setAlpha(Enable ? 1f : 0.3f); setClickable(Enable); LBtn.setClickable(Enable); RBtn.setClickable(Enable); }

    private void setOfsetX(float x) {

        // The travel is the measured track width minus the thumb width, so the thumb's left edge
        // maps from 0 to PH.
        float dW = ThImg.getWidth(), PH = BgSl.getWidth() - dW ;

        if(x <= 0) x = 0; else if(x >= PH) x = PH;

        // With 260 pixels of travel, x = 130 gives 0.5, which in the default 0 to 64 range becomes
        // 32.
        float Pct = (x - 0) / (PH - 0);
        setValue(((MaxValue - MinValue) * Pct) + MinValue);
    }

    public float getPercent() { return (Value - MinValue) / (MaxValue - MinValue); }

    public void setValue(float value) {
        // Clamps to [MinValue, MaxValue], then the int cast drops the fraction, so 40.7 is stored
        // as 40.
        float x = (value <= MinValue) ? MinValue : ((value >= MaxValue) ? MaxValue : value);
        Value = (int) x;

        float dW = ThW, PH = SlW - dW;

        // With a range of 0 to 64, SlW 202 and ThW 50, a Value of 40 puts the thumb's left edge at
        // 40/64 * 152 = 95.
        x = 0 + ((Value - MinValue) / (MaxValue - MinValue)) * (PH - 0);

        ThImg.setX(x); Tietle.setText(String.format(Locale.ENGLISH, "%.0f", Value));
        // The fill bar is a quarter of the height, centred vertically, and ends at the thumb's
        // centre.
        cybeRel.setViewFLayout(0, (SlH - SlH / 4f) / 2f, x + (dW / 2), SlH / 4f, QjSl);
    }

}
