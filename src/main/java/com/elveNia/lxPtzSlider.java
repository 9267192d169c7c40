/*
 * Implements a horizontal slider whose thumb follows the finger and springs back to the middle of
 * its range on release, reporting each value change to one Callback. setLayoutParams takes
 * explicit pixel sizes, sets the track length and thumb size, and redraws the thumb. setValue
 * clamps the value, places the thumb and notifies.
 */
package com.elveNia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cybeRel.cybeRel;
import com.fenronor.R;

public class lxPtzSlider extends FrameLayout {

    private static final String TAG = "lxPtzSlider";
    private Context Cntx = null;
    private View MainV = null;
    private FrameLayout BgV = null;
    private FrameLayout ThView = null;
    public lxPtzSlider.Callback Interface = null;

    public float SlLen = 0;
    public float ThW = 40;
    public float ThH = 40;

    private float MaxValue = 1f;
    private float MinValue = 0f;
    private float Value = 0.5f;

    public boolean Enable = true;
    private float OldValue = 0;
    private float OldOfx = 0;

    public enum Ev {
        Down,
        Up,
    }

    public interface Callback {
         void onlxSclSliderValueChange(lxPtzSlider v, Ev e);
    }

    public lxPtzSlider(Context context) {
        super(context);
        Init(context);
    }
    public lxPtzSlider(Context context, AttributeSet attrs) {super(context, attrs);
        Init(context);
    }
    public lxPtzSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr); Init(context);
    }

    private void Init(Context context){
        Cntx = context;
        View view = LayoutInflater.from(context).inflate(R.layout.lx_ptzslder, this,true);
        MainV = view;
        BgV = view.findViewById(R.id.lxPtzSliderBgView); ThView = view.findViewById(R.id.lxPtzSliderThView);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if(params.width < 0 || params.height < 0)return;

        float W = (float)params.width;
        float H = (float)params.height;
        SlLen = W;
        // The thumb is 0.4 of the height wide and full height, 32 by 80 for H = 80.
        ThW = 32*H/80;
        ThH = H;
        cybeRel.setViewFLayout(0,0,W,H,BgV);
        setValue(Value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // When disabled, returning false leaves the gesture unconsumed.
        if(!Enable)return false;
        // Subtracting half a thumb keeps the thumb centred under the finger. With SlLen 400, ThW
        // 32 and limits 0..1, a finger at 200 gives x 184 and 184/368 = 0.5.
        float x = event.getX() - BgV.getLeft() - ThW/2;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:  break;
            case MotionEvent.ACTION_MOVE:
                              setValue(x/(SlLen-ThW)*(MaxValue-MinValue) + MinValue);
                              break;
            case MotionEvent.ACTION_CANCEL:
            // Release or cancel returns the thumb to the midpoint and reports Ev.Up; DOWN changes
            // nothing.
            case MotionEvent.ACTION_UP: setValue(getMidValue(), Ev.Up);
                                  break;
        } return true;
    }

    public boolean isEnable() {
        return Enable;
    }

    public void setEnable(boolean Enable){
        this.Enable = Enable;
        setAlpha(Enable ? 1 :0.3f);
    }

    /**
     * Midpoint of the limits, 0.5 for the default 0..1.
     */
    public float getMidValue(){
        return (MaxValue-MinValue)/2 + MinValue;
    }

    public void setLimit(float Max, float Min){
        // Limits may come in either order; the current value is re-clamped and the thumb redrawn.
        MinValue = Math.min(Max,Min);; MaxValue = Math.max(Max,Min); setValue(Value);
    }

    public float getPercent(){
        return (Value - MinValue)/(MaxValue - MinValue);
    }

    public void setValue(float value){
        setValue(value, Ev.Down);
    }

    private void setValue(float value, Ev e){
        value = value <= MinValue ? MinValue: value >= MaxValue ? MaxValue:value; Value = value;
        // The thumb's left edge runs from 0 at MinValue to SlLen - ThW at MaxValue.
        cybeRel.setViewFLayout((SlLen-ThW)*getPercent(),0, ThW, ThH,ThView);
        // Every change reports Ev.Down, including the calls from setLayoutParams and setLimit; the
        // snap-back reports Ev.Up.
        if(Interface != null)Interface.onlxSclSliderValueChange(this, e);
    }

}
