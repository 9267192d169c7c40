/*
 * Implements a square button followed by a slider track. Its value, kept as a 0..1 fraction, maps
 * onto MinValue..MaxValue and is shown as a whole number on a tenfold scale, with the thumb
 * snapped to that step. Touches report Down, Move and Up to one Callback, and a tap on the button
 * reports Click; of touches, only MOVE changes the value. setLayoutParams must get explicit pixel
 * sizes before button, track and label are placed.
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
import android.widget.TextView;

import com.cybeRel.cybeRel;
import com.fenronor.R;

import java.util.Locale;

public class lxSclSlider extends FrameLayout implements View.OnClickListener{

    private static final String TAG = "lxSclSlider";
    private Context Cntx = null;
    private View MainV = null;
    private FrameLayout BgV = null;
    private FrameLayout ThView = null;
    private lxBtn BtnV = null;
    private TextView TextV = null;
    public Callback Interface = null;

    public float SlLen = 0;
    public float ThW = 40;
    public float ThH = 40;
    public float TxW = 40;
    public float TxH = 15;

    private float MaxValue = 5.9f;
    private float MinValue = 1f;
    /**
     * Value is the fraction along the track, not the mapped value; getValue maps it onto 1..5.9 by
     * default.
     */
    private float Value = 0f;

    public boolean Enable = true;
    private float OldValue = 0;
    private float OldOfx = 0;

    public enum Ev {
        Down,
        Move,
        Up,
        Click
    }

    public interface Callback {
        void onlxSclSliderValueChange(lxSclSlider v, Ev e);
    }

    public lxSclSlider(Context context) {
        super(context);
        Init(context);
    }
    public lxSclSlider(Context context, AttributeSet attrs) {super(context, attrs);
        Init(context);
    }
    public lxSclSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr); Init(context);
    }

    private void Init(Context context){
        Cntx = context;
        View view = LayoutInflater.from(context).inflate(R.layout.lx_sclslder, this,true);
        MainV = view;
        BgV = view.findViewById(R.id.lxSclSliderBgView); ThView = view.findViewById(R.id.lxSclSliderThView);
        BtnV = view.findViewById(R.id.lxSclSliderBtn);
        TextV = view.findViewById(R.id.lxSclSliderText);
        BtnV.setOnClickListener(this);
        BtnV.Init(false, R.mipmap.scl_slider_lbtn_nor, R.mipmap.scl_slider_lbtn_sel);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if(params.width < 0 || params.height < 0)return;

        float W = (float)params.width;
        float H = (float)params.height;
        // The button is a B by B square at the left, B being the smaller side, and the track fills
        // the rest. The label is a third of H high and three times that wide.
        float B = Math.min(W,H);
        SlLen = W-B;
        ThW = 32*H/80;
        ThH = H;
        TxH = H/3;
        TxW = TxH*3;
        cybeRel.setViewFLayout(0,0,B,B,BtnV);
        cybeRel.setViewFLayout(B,0,SlLen,B,BgV);
        TextV.setTextSize(TypedValue.COMPLEX_UNIT_PX, TxH*0.7f);
        setValue(Value);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.lxSclSliderBtn && Interface != null)Interface.onlxSclSliderValueChange(this, Ev.Click);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if(!Enable)return false;
        float x = event.getX() - BgV.getLeft() - ThW/2;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: if(Interface != null)Interface.onlxSclSliderValueChange(this,Ev.Down); break;
            // Position becomes a fraction of the travel SlLen*212/270; Move is reported after
            // setValue has snapped it.
            case MotionEvent.ACTION_MOVE: setValue(x/(SlLen-SlLen*58/270));
                                          if(Interface != null)Interface.onlxSclSliderValueChange(this,Ev.Move);
                                          break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: if(Interface != null)Interface.onlxSclSliderValueChange(this,Ev.Up);
                                        break;
        } return true;
    }

    public boolean isEnable() {
        return Enable;
    }

    public void setEnable(boolean Enable){
        this.Enable = Enable;
        setAlpha(Enable ? 1 :0.3f);
        // Besides dimming to 30% alpha, disabling stops clicks on both the view and its button.
        setClickable(this.Enable);
        BtnV.setClickable(this.Enable);
    }

    public float getValue(){
        return Value * (MaxValue-MinValue) + MinValue;
    }

    public void setLimit(float Max, float Min){
        // Only the limits change; the stored fraction is re-snapped, so the mapped value moves
        // with them.
        MinValue = Math.min(Max,Min);; MaxValue = Math.max(Max,Min); setValue(Value);
    }

    public float getPercent(){
        return Value;
    }

    public void setValue(float value){
        value = value <= 0 ? 0 : value >= 1 ? 1 : value; Value = value;
        // Snaps to a whole shown step: 0.5 with limits 1..5.9 maps to 3.45, shows as 25.5 and
        // floors to 25, which checkValue turns back into 2.4/4.9, about 0.49.
        Value = checkValue((float) Math.floor(showValue(getValue())));


        float ThOfx = (SlLen-SlLen*58/270) * Value;
        // The label is centred over the thumb, then shifted right by ThH, which equals the button
        // side B when the view is wider than tall, and set in the bottom TxH of the height.
        float TxOfx =  ThOfx - TxW/2 + ThW/2;
        cybeRel.setViewFLayout(ThOfx ,0, ThW, ThH,ThView);
        cybeRel.setViewFLayout(TxOfx + ThH ,ThH-TxH,TxW,TxH,TextV);
        TextV.setText(String.format(Locale.ENGLISH, "%.0f", Math.floor(showValue(getValue()))));
    }

    public float showValue(float f){
        float v = f < MinValue ? MinValue : f > MaxValue ? MaxValue : f;
        // Maps 1..5.9 onto 1..50: 1 stays 1, 3.45 becomes 25.5, 5.9 becomes 50.
        v = (v - 1)*10 + 1;
        return v;
    }

    public float checkValue(float v){
        // Undoes showValue, then normalises to a fraction: with limits 1..5.9, 50 gives 4.9/4.9 =
        // 1 and 1 gives 0.
        v = ((v - 1)/10 + 1 - MinValue) / (MaxValue - MinValue);
        return v;
    }


}
