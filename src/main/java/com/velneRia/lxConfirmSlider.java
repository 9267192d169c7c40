/*
 * A swipe-to-confirm slider: a square thumb is dragged along a rounded track, and a fill view
 * grows to follow it. setLayoutParams computes all geometry from the given pixel width and height
 * and places the child views; until it gets explicit sizes, the cached sizes stay 0. onTouchEvent
 * starts a drag only when the press lands on the thumb and maps finger x to Value through
 * setOfsetX. On release it snaps Value to MaxValue and notifies Callback, or back to MinValue.
 * setValue is the single place that clamps Value and moves both the thumb and the fill.
 */
package com.velneRia;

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

public class lxConfirmSlider extends  FrameLayout
{
    private static final String TAG = "lx2bSlider";

    private Context   Cntx = null;
    private View      MainV = null;

    private View      BgSl = null;
    private View      QjSl = null;
    private TextView  ThSl = null;
    private TextView  Tietle = null;
    private ImageView TImg = null;



    public static interface Callback
    {
        public void onlxConfirmSliderCbk(lxConfirmSlider view);
    }
    public Callback Interface = null;



    /**
     * Geometry cached by setLayoutParams: MvW/MvH are the view size, SlW/SlH the track size, and
     * ThW the thumb width, which is set to the height so the thumb is square.
     */
    float MvW = 0;
    float MvH = 0;
    float SlW = 0;
    float SlH = 0;
    float ThW = 0;


    public float MaxValue = 100;
    public float MinValue = 0;
    /**
     * setValue keeps this within [MinValue, MaxValue] and truncated to a whole number.
     */
    public float Value = 0;

    public  boolean Enable = true;
    /**
     * True only while a drag that began on the thumb is in progress; MOVE and UP events are
     * ignored otherwise.
     */
    public  boolean isTouch = false;



    public lxConfirmSlider(Context context)
    {
        super(context);
        Init(context);
    }
    public lxConfirmSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }
    public lxConfirmSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private  void Init(Context context)
    {
        Cntx   = context;
        MainV  =  LayoutInflater.from(Cntx).inflate(R.layout.lx_confirm_slder, this, true);
        BgSl   = MainV.findViewById(R.id.lxConfirmSliderBg);
        QjSl   = MainV.findViewById(R.id.lxConfirmSliderQj);
        ThSl   = (TextView)MainV.findViewById(R.id.lxConfirmSliderTh);
        TImg   = (ImageView)MainV.findViewById(R.id.lxConfirmSliderImg);
        Tietle = (TextView)MainV.findViewById(R.id.lxConfirmSliderText);

        ThSl.setText(null);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params)
    {
        super.setLayoutParams(params);
        // MATCH_PARENT and WRAP_CONTENT are negative and carry no pixel size, so the previous
        // geometry is kept.
        if(params.width<0 || params.height<0){return;}
        MvW = params.width;
        MvH = params.height;

        float w = params.width;
        float h = params.height;
        ThW     = h;
        // The track is inset by 2% of the height on each side: with w=400 and h=100, SlW=396 and
        // SlH=96.
        SlW     = MvW-0.02f*h*2;
        SlH     = MvH-0.02f*h*2;

        float timgh = 0.4f*h;
        // The trailing image keeps a 42:38 width-to-height ratio: h=100 gives timgh=40,
        // timgw≈44.2, timgx≈342.5 and timgy=30, and the title fills the space from x=h up to
        // timgx.
        float timgw = 42f*timgh/38f;
        float timgx = w - 1.3f*timgw;
        float timgy = (h-timgh)/2;

        cybeRel.setViewFLayout(h,                0,        timgx-h,    h,    Tietle);
        cybeRel.setViewFLayout((w-SlW)/2,        (h-SlH)/2, SlW,       SlH,  BgSl);
        cybeRel.setViewFLayout((w-SlW)/2,        (h-SlH)/2, SlW,       SlH,  QjSl);
        cybeRel.setViewFLayout(0, 0, h,  h,     ThSl);
        cybeRel.setViewFLayout(timgx,timgy,timgw,timgh,   TImg);

        Tietle.setTextSize(TypedValue.COMPLEX_UNIT_PX,0.25f*h);
        ThSl.setTextSize(TypedValue.COMPLEX_UNIT_PX,0.3f*h);

        cybeRel.setRadius(cybeRel.getColor(Cntx,R.color.colorSliderBg),0,0,SlH/2,BgSl);
        cybeRel.setRadius(cybeRel.getColor(Cntx,R.color.colorSliderQj),0,0,SlH/2,QjSl);
        cybeRel.setRadius(-1,0,0,h/2, ThSl);


        // Re-applies Value so the thumb and fill match the new width.
        setValue(Value);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        super.onTouchEvent(ev);
        // When disabled, returning false leaves the event unhandled, so no drag can begin.
        if(Enable == false){return false;}

        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:{
                // Drag only starts when the press lands on the thumb
                float w = ThSl.getWidth();
                float cx = ThSl.getX()+w/2;
                // The range cx±w/2 is exactly the thumb's span from getX() to getX()+w.
                isTouch = (x>=(cx-w*0.5f) && x<=(cx+w*0.5f));
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if(isTouch == false){break;}
                setOfsetX(x);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(isTouch == false){break;}
                isTouch = false;

                // Released near the end: snap to max and confirm, otherwise snap back
                if(getPercent()>0.96f){
                    setValue(MaxValue);
                    if (Interface != null) {
                        Interface.onlxConfirmSliderCbk(this);
                    }
                }else {
                    setValue(MinValue);
                }

                break;
            default:break;
        }
        // Consuming the event keeps the later MOVE and UP events of the gesture coming to this
        // view.
        return true;
    }


    public void setLimit(float Max,float Min)
    {
        // The two limits may be passed in either order; Value is then re-clamped into the new
        // range.
        MinValue = Math.min(Max,Min);
        MaxValue = Math.max(Max,Min);
        setValue(Value);
    }
    public void setText(String text)
    {
        Tietle.setText(text);
    }
    public void setBgColor(int color){cybeRel.setRadius(color,0,0,SlH/2,BgSl);}
    public void setQjColor(int color){cybeRel.setRadius(color,0,0,SlH/2,QjSl);}
    public void setThColor(int color){cybeRel.setRadius(color,0,0,MvH/2,ThSl);}
    public boolean isEnable(){
        return Enable;
    }
    public void setEnable(boolean enable)
    {
        Enable = enable;
        // Dims the whole slider to 30% opacity while disabled.
        setAlpha(Enable? 1 :0.3f);
        setClickable(Enable);
    }



    private void setOfsetX(float x)
    {
        float tw  = ThSl.getWidth();
        float maxw = MvW-tw;
        float minw = tw/2;

        // The finger x is clamped so the thumb centre stays between tw/2 and MvW-tw/2. Example:
        // MvW=400 and tw=100 give a range of 50..350, and x=200 maps to p=150/300=0.5, which is
        // Value 50 on a 0..100 range.
        maxw = maxw + minw;

        if( x <= minw){x = minw;}
        else if( x >= maxw){
            x = maxw;
        }

        x-=minw; maxw-=minw;
        float p = x/maxw;
        setValue(p*(MaxValue-MinValue)+ MinValue);
    }


    public float getPercent()
    {
        return (Value-MinValue)/(MaxValue-MinValue);
    }


    public void setValue(float value)
    {
        if(value <= MinValue){value = MinValue; }
        else if(value >= MaxValue){value = MaxValue;}
        // The cast truncates toward zero, so 99.7 becomes 99.
        Value = (int)value;

        float max = MvW-ThW;
        float min = 0;
        // The thumb's left edge moves over 0..MvW-ThW: 50% of a 400 px view with a 100 px thumb
        // puts it at x=150.
        float xx  = ((Value-MinValue)/(MaxValue - MinValue))*(max-min)+min;

        ThSl.setX(xx);

        float wl = (MvW-SlW)/2.0f;
        float hl = (MvH-SlH)/2.0f;

        // The fill runs from the track start to 5 px short of the thumb's right edge, so it stays
        // hidden under the thumb: 150+100-5=245 in the example above.
        cybeRel.setViewFLayout(wl, hl, xx+ThW-5, SlH,    QjSl);
    }

    public void SetGreenBg(){
        cybeRel.setRadius(cybeRel.getColor(Cntx,R.color.colorGreen),0,0,SlH/2,QjSl);
    }

}
