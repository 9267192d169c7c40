/*
 * A compact stepping slider with a value label on top, a reset button centred below it, and a
 * background strip under that. Its state is a percent in [0, 1]. A press on the view nudges the
 * percent by 0.1, the button resets it to 0, and setPercent turns it into the displayed integer
 * Value through showValue. Each touch phase and each button click is reported to the Callback with
 * an Ev tag.
 */
package com.elveNia;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cybeRel.cybeRel;
import com.fenronor.R;

import java.util.Locale;

public class lxEISSclSlider extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "lxSclSlider";
    private Context Cntx = null;
    private View MainV = null;
    private FrameLayout BgV = null;
    private lxBtn BtnV = null;
    private TextView TextV = null;

    public Callback Interface = null;
    public float SlLen = 0, ThW = 40, ThH = 40, TxW = 40, TxH = 15;
    public float MaxValue = 50, MinValue = 1;
    /**
     * Value stays 0 and the label stays blank until setPercent first runs, whether called directly
     * or through setLimit.
     */
    private float Value = 0;
    public boolean Enable = true;

    public float percent = 0f;
    public enum Ev { Down, Move, Up, Click }

    public interface Callback {
        void onlxSclSliderValueChange(lxEISSclSlider mView, Ev ve);
    }

    public lxEISSclSlider(Context context) { super(context); Init(context); }
    public lxEISSclSlider(Context context, AttributeSet attrs) { super(context, attrs); Init(context); }
    public lxEISSclSlider(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr);  Init(context); }

    private void Init(Context context) {
        Cntx = context; MainV = LayoutInflater.from(context).inflate(R.layout.lx_eis_sclslder, this, true);
        BgV = MainV.findViewById(R.id.lxSclSliderBgView);
        BtnV = MainV.findViewById(R.id.lxSclSliderBtn);
        TextV = MainV.findViewById(R.id.lxSclSliderText);
        TextV.getPaint().setFakeBoldText(true);
        BtnV.setOnClickListener(this);
        BtnV.Init(false, R.mipmap.scl_slider_lbtn_nor, R.mipmap.scl_slider_lbtn_sel);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if(params.width >= 0 && params.height >= 0) {
            // For a 300 by 100 view: SlLen is 300, the label is 30 high and 90 wide, the gap is
            // 10, the button is 60 square at x 120, y 40, the background starts at y 40 and is 60
            // high, and the text size is 27 pixels.
            float mX = params.width, mY = params.height, mMin = Math.min(mX, mY), mMax = Math.max(mX, mY);

            //相槽閉長度
            SlLen = mMax;
            ThW = 32 * mY / 80 ; ThH = mY;
            TxH = mMin * 0.3f; TxW = TxH * 3;
            float RW = mMin * 0.6f, dY = mMin * 0.1f;

            cybeRel.setViewFLayout((mMax - RW) * 0.5f, TxH + dY, RW, RW, BtnV);
            cybeRel.setViewFLayout(0, TxH + dY, mMax, mMin - TxH - dY, BgV);
            cybeRel.setViewFLayout(0, 0, mMax, TxH, TextV);

            TextV.setTextSize(TypedValue.COMPLEX_UNIT_PX, TxH * 0.9f);
        }
    }

    /**
     * Direction of the last press, kept so that setPercent can log it.
     */
    private boolean isAdd;

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.lxSclSliderBtn) {
            // The button resets the percent to 0, which with the default limits shows 1.
            setPercent(0);
            if(Interface != null) Interface.onlxSclSliderValueChange(this, Ev.Click);
        }
        else return;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if(!Enable) return false;
        switch((event.getAction()))
        {
            case MotionEvent.ACTION_DOWN:
                // left half steps up, right half steps down
                if(event.getX() <  (SlLen * 0.5)) isAdd  = true;
                if(event.getX() >=  (SlLen * 0.5)) isAdd  = false;
                // Each press moves the percent by 0.1; moves do not change the percent and only
                // notify the listener.
                setPercent(isAdd ? getPercent() + 0.1f : getPercent() - 0.1f);
                if(Interface != null) Interface.onlxSclSliderValueChange(this, Ev.Down);
                break;
            case MotionEvent.ACTION_MOVE:
                if(Interface != null) Interface.onlxSclSliderValueChange(this, Ev.Move);
                break;
            // A cancelled touch is reported as Up, so the touch still ends with an Up event.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if(Interface != null) Interface.onlxSclSliderValueChange(this, Ev.Up);
                break;
        }
        return true;
    }

    public boolean isEnable() { return Enable; }
    public void setEnable(boolean bl) { Enable = bl;  setAlpha(Enable ? 1f : 0.3f); setClickable(Enable); BtnV.setClickable(Enable);  }

    public float getValue() { return Value; }

    /**
     * Applies the stored percent again so that Value and the label follow the new limits.
     */
    public void setLimit(float mn, float mx) { MinValue = Math.min(mn, mx); MaxValue = Math.max(mn, mx);  setPercent(percent); }

    public float getPercent() {  return percent; }

    public void setPercent(float pe) {
        // Percents under 0.02 snap to 0 and anything 1 or above becomes 1, so 0.01 gives 0 and 1.3
        // gives 1.
        percent = pe < 0.02f ? 0 : (pe >= 1 ? 1 : pe);
        Value = Math.round(showValue(getPercent()));

        Log.d(TAG, "vl: " + showValue(getPercent()) + " isADD:" + isAdd);

        TextV.setText(String.format(Locale.ENGLISH, "%.0f", Value));
    }

    /**
     * Scales from zero rather than from MinValue, then clamps; with limits of 1 to 50, 0.3 gives
     * 15 and 0 gives 1.
     */
    public float showValue(float pe) { return (pe * MaxValue) < MinValue ? MinValue :  ((pe * MaxValue) > MaxValue ? MaxValue : (pe * MaxValue)); }
    /**
     * Maps a value back to a fraction of the range after shrinking its distance from 1 tenfold;
     * with limits of 1 to 50, 11 gives (1 + 1 - 1) / 49, about 0.02.
     */
    public float checkValue(float pe) { return (((pe - 1f) / 10f + 1f - MinValue) / (MaxValue - MinValue)); }

}
