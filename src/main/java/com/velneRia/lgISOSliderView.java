/*
 * Draws a horizontal ISO slider with a draggable dot above a track and five labels below it,
 * covering values 100 to 1600. setLayoutParams records the pixel geometry and places the children.
 * Touch events move the dot through setOfsetX, which on release snaps to one of five stops and
 * calls setMode. setMode highlights the matching label, sets Value to that stop, repositions the
 * dot through setValue and notifies Interface when asked. setValue does nothing until a layout
 * size has been set, because it relies on slW and slH.
 */
package com.velneRia;

import android.content.Context;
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

import com.cybeRel.cybeRel;
import com.fenronor.R;

import java.util.Locale;

public class lgISOSliderView extends FrameLayout {
    private static final  String  TAG = "lgISOSliderView";
    /**
     * These are the touch phases passed to setOfsetX; only TUp changes what it does.
     */
    public enum Ev{
        Nil,
        LBtn,
        Add,
        Sub,
        TDown,
        TMove,
        TUp
    }
    /**
     * Called with the slider after a mode change made with isCall set and a nonzero mode; getMode
     * returns the chosen stop.
     */
    public interface  Callback{
        void onModeChange(lgISOSliderView iso);
    }
    private ImageView  bg;
    private ImageView  dot;
    private   TextView ISO100;
    private   TextView ISO200;
    private   TextView ISO400;
    private   TextView ISO800;
    private   TextView ISO1600;
    private   Context  Cntx=null;
    private   View     MainV=null;
    private boolean isTouch;
    /**
     * Geometry set by setLayoutParams, all in pixels: track width and height, full size, dot side,
     * and the track's left edge.
     */
    float slW,slH,MainW,MainH,dotH,SlX;
    private  float Value = 100;
    private  float MaxValue = 1600;
    private  float MinValue = 100;
    /**
     * 0 means no stop is chosen; 1 to 5 match the labels from ISO100 to ISO1600.
     */
    private  int   Mode = 0;
    public Callback  Interface = null;

    public lgISOSliderView(Context context) {
        super(context);
        Init(context);
    }

    public lgISOSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public lgISOSliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }
    private void  Init(Context context){
        Cntx = context;
        MainV = LayoutInflater.from(Cntx).inflate(R.layout.lg_v_iso_slider,this,true);
        bg = (ImageView) MainV.findViewById(R.id.lgISOsliderBg);
        dot = (ImageView) MainV.findViewById(R.id.lgISOsliderdot);
        ISO100    =  (TextView) MainV.findViewById(R.id.lgISOslider100);
        ISO200    =  (TextView) MainV.findViewById(R.id.lgISOslider200);
        ISO400    =  (TextView) MainV.findViewById(R.id.lgISOslider400);
        ISO800    =  (TextView) MainV.findViewById(R.id.lgISOslider800);
        ISO1600   =  (TextView) MainV.findViewById(R.id.lgISOslider1600);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if ((params.width < 0) || (params.height < 0))
            return;
        MainW = params.width;
        MainH   = params.height;
        // The track spans 80% of the width, starting at 10%. The dot side is 16% of the height.
        slW = MainW*0.8F;
        slH = MainH*0.3F;
        dotH = MainH*0.16F;
        SlX  = MainW*0.1F;
        setFrame();
    }

    /**
     * Stacks the dot row, the track and the label row from top to bottom, at 16%, 30% and 40% of
     * the height. The label row is split into five equal columns of 20% width. With MainW=500 and
     * MainH=100, the labels are 100 wide and 40 tall at top 46, with text size 22.
     */
    private  void   setFrame(){
        float qw = MainW*0.2F;
        float ch = MainH*0.4F;
        float ofx = MainW*0.1F;
        // The dot starts centred over the left end of the track, shifted 2 pixels to the right.
        cybeRel.setViewFLayout(ofx-(dotH*0.5F)+2,0,dotH,dotH,dot );
        cybeRel.setViewFLayout(MainW*0.1F,dotH,slW,slH,bg );
        cybeRel.setViewFLayout(0,dotH+slH,qw,ch,ISO100);
        cybeRel.setViewFLayout(qw,dotH+slH,qw,ch,ISO200);
        cybeRel.setViewFLayout(qw+qw,dotH+slH,qw,ch,ISO400);
        cybeRel.setViewFLayout(qw+qw+qw,dotH+slH,qw,ch,ISO800);
        cybeRel.setViewFLayout(qw+qw+qw+qw,dotH+slH,qw,ch,ISO1600);
        ISO100.setTextSize(TypedValue.COMPLEX_UNIT_PX,ch*0.55F);
        ISO200.setTextSize(TypedValue.COMPLEX_UNIT_PX,ch*0.55F);
        ISO400.setTextSize(TypedValue.COMPLEX_UNIT_PX,ch*0.55F);
        ISO800.setTextSize(TypedValue.COMPLEX_UNIT_PX,ch*0.55F);
        ISO1600.setTextSize(TypedValue.COMPLEX_UNIT_PX,ch*0.55F);


    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the x coordinate is used. It is relative to this view, the same frame that
        // bg.getLeft uses.
        float Location = ev.getX();
        Ev msg = Ev.Nil;
        Log.d(TAG, "onTouchEvent: "+bg.getLeft()+"   ofx:"+MainW*0.1F);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                msg = Ev.TDown;
                float dx = dot.getWidth();
                float touchx  = dot.getX()+dx/2;
                // a touch only grabs the slider when it lands near the dot
                isTouch = (Location >(touchx- (4*dx))) && (Location <(touchx+ (4*dx)));
                Log.i(TAG, String.format(Locale.ENGLISH, "按下 %d  %6.1f [%5.1f, %5.1f|%5.1f,%5.1f] %5.1f",
                        isTouch?1 : 0, Location,
                        touchx-(5*dx),dot.getX(),touchx,
                        touchx+(4*dx),dx));
                // A grabbed dot stops the parent from taking over the drag; a miss lets the parent
                // intercept again.
                getParent().requestDisallowInterceptTouchEvent(isTouch);
                // Returning true even on a miss keeps the gesture here, so the later MOVE and UP
                // events still arrive and are ignored through isTouch.
                if (!isTouch) return true;
                setOfsetX(Location,msg);
                break;
            case MotionEvent.ACTION_MOVE:
                msg = Ev.TMove;
                if (!isTouch) return true;
                setOfsetX(Location,msg);
                break;
            case MotionEvent.ACTION_UP:
                msg = Ev.TUp;
                if (!isTouch) return true;
                setOfsetX(Location,msg);
                // The parent may intercept again once the drag has ended.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return true;
    }

    private  void   setOfsetX(float x,Ev msg){
        // Converts x into an offset along the track and clamps it to [3, maxx], which keeps the
        // dot inside bg with a 3 pixel margin.
        float ofsx = x - bg.getLeft();
        float maxx = bg.getWidth()-dot.getWidth()-3;
        if(ofsx<=3){
            ofsx=3;
        }else if(ofsx>=maxx){
            ofsx=maxx;
        }
        // With s=maxx-3, the band edges are s/8, 3s/8, 5s/8 and 7s/8. For s=400 the edges are
        // 50/150/250/350 and the snaps go to 3/102/202/302/403. Every snapped position lies inside
        // its own band, so the later checks in the sequence don't match again.
        if(msg==Ev.TUp){
            // snap to the nearest of the five ISO stops
            if(ofsx<((maxx-3)/8)){
               setMode(1,true);
               ofsx=3;
            }
            if(ofsx<((maxx-3)*3/8) && ofsx>=((maxx-3)/8)){
                ofsx=2+(maxx-3)*2/8;
                setMode(2,true);

            }
            if(ofsx<((maxx-3)*5/8) && ofsx>=((maxx-3)*3/8)){
                ofsx=2+(maxx-3)*4/8;
                setMode(3,true);

            }
            if(ofsx<((maxx-3)*7/8) && ofsx>=((maxx-3)*5/8)){
                ofsx=2+(maxx-3)*6/8;
                setMode(4,true);
            }
            if(ofsx>=((maxx-3)*7/8)){
                setMode(5,true);
                ofsx=maxx;
            }
        }
        Log.d(TAG, "setOfsetX: ofsx:"+ofsx +"  Maxx:"+maxx);
        // Maps the offset linearly onto 100..1600. With maxx=403, ofsx=202 gives 199/400*1500+100
        // = 846.25. On release this runs after setMode, so this is the value Value ends with.
        float v = ((ofsx-3)/(maxx-3))*(MaxValue-MinValue)+ MinValue;
        setValue(v);


    }
    /**
     * Clamps value to MinValue..MaxValue, stores it, and moves the dot so its centre sits at the
     * matching point of the track. With MainW=500, MainH=100 and value 850, dotx is 0.5*400=200
     * and the dot's left edge is 200+50-8=242.
     */
    public  void  setValue( float value){
        // Before a layout size is known the dot cannot be placed, so Value is left untouched.
        if(slH<=0){
            return;
        }
        if(value<=MinValue){
            value=MinValue;
        }else if(value>=MaxValue){
            value=MaxValue;
        }
        Value = value;
        float  dotxh = dotH;
        float dotx =((Value- MinValue)/(MaxValue- MinValue))*slW;
        cybeRel.setViewFLayout(dotx+SlX-(dotxh/2),0,dotxh,dotxh,dot );
        Log.d(TAG, "setValue: "+(dotx+SlX-(dotxh/2)));

    }

    public int  getMode(){
        return Mode;
    }
    /**
     * The labels are recoloured first so that only the chosen one is highlighted; then the dot
     * moves to that stop.
     */
    public   void  setMode(int mode,boolean isCall){
        Mode = mode ;
        ISO100.setTextColor(Mode==1?0xFF3FB2DC:0xFFFFFFFF);
        ISO200.setTextColor(Mode==2?0xFF3FB2DC:0xFFFFFFFF);
        ISO400.setTextColor(Mode==3?0xFF3FB2DC:0xFFFFFFFF);
        ISO800.setTextColor(Mode==4?0xFF3FB2DC:0xFFFFFFFF);
        ISO1600.setTextColor(Mode==5?0xFF3FB2DC:0xFFFFFFFF);
        // Stops are quarter steps of the 1500 range: 100, 475, 850, 1225 and 1600 for modes 1 to
        // 5. Mode 0 goes to the middle, 850, with no label highlighted. Any other mode keeps the
        // current Value.
        switch (mode){
            case  0:
                Value = MinValue+ (MaxValue- MinValue)*2/4;
                break;
            case  1:
                Value = MinValue ;
                break;
            case  2:
                Value = MinValue+ (MaxValue- MinValue)/4;
                break;
            case  3:
                Value = MinValue+ (MaxValue- MinValue)*2/4;
                break;
            case  4:
                Value = MinValue+ (MaxValue- MinValue)*3/4;
                break;
            case  5:
                Value = MaxValue;
                break;
            default:
                break;
        }
        Log.d(TAG, "setMode: "+Value);
        setValue(Value);
        // Mode 0, and calls with isCall false, never reach the listener, so code that sets the
        // mode itself does not hear its own change.
        if(Interface!=null&&Mode!=0 && isCall)
        {
            Interface.onModeChange(this);
        }
    }

}
