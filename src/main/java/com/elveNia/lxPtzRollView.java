/*
 * Builds a full-size overlay with a bottom bar holding a factory-reset button, an exit button and
 * two roll arrows around a camera icon and tip text. Taps go to one OnClick callback as integer
 * labels: 1 for reset, 2 for left, 3 for right, and 0 once the bar has finished sliding away.
 * setLayoutParams must receive explicit pixel sizes first, because it computes width, height and
 * botH, which setVisibility and setAnim then read. While the slide-out runs, the shared isAnim
 * flag makes the overlay, bar and exit-button handlers ignore input.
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
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cybeRel.cybeRel;
import com.cybeRel.lxAnimation;
import com.fenronor.R;

public class lxPtzRollView extends FrameLayout{

    private static final String TAG = "lxPtzRollView";
    private  OnClick Cbk = null;
    private Context Cntx = null;
    private FrameLayout MainV = null;
    private FrameLayout bottomView = null;
    private FrameLayout RollView = null;
    private lxImg LeftBtn  = null;
    private lxImg RightBtn = null;
    private lxImg CameraIcon = null;
    private TextView FormatBtn = null;
    private TextView ExitBtn = null;
    private TextView tipsTx = null;
    /**
     * Pixel sizes of the view and of the bottom bar, zero until setLayoutParams gets explicit
     * sizes; botH is 14% of height.
     */
    float width = 0;
    float height = 0;
    float botH = 0;

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(visibility == View.VISIBLE){
            // Each time the view is shown, the bar is laid out again along the bottom edge from
            // the stored sizes, its top at height - botH + 2, for example y = 862 with height 1000
            // and botH 140.
            cybeRel.setViewFLayout(0,height-botH+2,width,botH,bottomView);
        }
    }

    /**
     * Only one listener is kept and a later call replaces it; null silences every report, since
     * each call site checks for it.
     */
    public void setOnClick(OnClick cbk) { Cbk = cbk; }
    /**
     * label 0 means the close animation ended, 1 reset, 2 left arrow, 3 right arrow.
     */
    public  interface OnClick {
        void onClick(lxPtzRollView v, int label);
    }

    public lxPtzRollView(Context context) {
        super(context);
        init(context);
    }
    public lxPtzRollView(Context context, AttributeSet attrs) { super(context, attrs);
        init(context);
    }
    public lxPtzRollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr); init(context);
    }

    private void init(Context context){
        Cntx = context;
        // With attachToRoot true the layout's children are added to this view, so each
        // findViewById below searches them.
        View v = LayoutInflater.from(context).inflate(R.layout.lx_ptzroll_view, this,true);
        MainV = v.findViewById(R.id.lxPtzRollViewMainV);
        bottomView = v.findViewById(R.id.lxPtzRollViewBottomView);
        RollView = v.findViewById(R.id.lxPtzRollViewRollView);
        LeftBtn = v.findViewById(R.id.lxPtzRollViewLeftRollBtn);
        LeftBtn.Init(false,R.mipmap.ptz_roll_left,R.mipmap.ptz_roll_left_sel);
        RightBtn = v.findViewById(R.id.lxPtzRollViewRightRollBtn);
        RightBtn.Init(false,R.mipmap.ptz_roll_r,R.mipmap.ptz_roll_r_sel);
        CameraIcon = v.findViewById(R.id.lxPtzRollViewCameraIcon);
        CameraIcon.Init(false,R.mipmap.camera_icon,R.mipmap.camera_icon);
        FormatBtn = v.findViewById(R.id.lxPtzRollViewFormatBtn);
        ExitBtn = v.findViewById(R.id.lxPtzRollViewExitBtn);
        FormatBtn = v.findViewById(R.id.lxPtzRollViewFormatBtn);
        tipsTx = v.findViewById(R.id.lxPtzRollViewTips);
        // The labels read "Exit", "Restore factory settings" and "(Please tap the left and right
        // arrows to adjust)".
        ExitBtn.setText("退出");
        FormatBtn.setText("恢复出厂");
        tipsTx.setText("（请点击左右箭头调整）");

        onClick();
    }

    private void onClick(){

        // A tap on the overlay itself closes it: the bar slides out and label 0 follows when the
        // animation ends; taps during the animation are dropped.
        MainV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isAnim)return;
                setAnim(true,true);
            }
        });

        bottomView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        LeftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                    if(Cbk != null)Cbk.onClick(lxPtzRollView.this,2);

            }
        });

        RightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Cbk != null)Cbk.onClick(lxPtzRollView.this,3);
            }
        });

        // A downward swipe on the bar closes it. DOWN records downY and UP compares against it,
        // ignoring moves. For example, down at 20 and up at 60 closes, while up at 10 does not.
        // Returning true consumes every event, so touches on the bar never reach views below it.
        bottomView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(isAnim)return true;
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downY = y;
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.d(TAG, "onTouch: "+downY+"  ,"+y);
                        if(y-downY > 0 && downY >= 0 && y >= 0)setAnim(true,true);
                        break;
                }
                return true;
            }
        });

        // Exit acts as a button with press feedback: DOWN highlights it and arms isClick, a MOVE
        // outside its bounds disarms it and clears the highlight, and UP closes only if it is
        // still armed.
        ExitBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (isAnim) return true;
                float x = event.getX();
                float y = event.getY();
                int action = event.getAction();
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        isClick = true;
                        onBtnTouchState(true, ExitBtn);
                        Log.d(TAG, "onTouch: 按下");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (x <ExitBtn.getWidth() && y < ExitBtn.getHeight() && x >0 && y > 0) {
                            isClick = true;
                        } else {
                            isClick = false;
                        }
                        if (x < 0 || y < 0 || x > ExitBtn.getWidth() || y > ExitBtn.getHeight()) {
                            onBtnTouchState(false, ExitBtn);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isClick) {
                            isClick = false;
                            // Exit does not report directly; label 0 comes from setAnim once the
                            // slide has ended.
                            setAnim(true, true);
                        }
                        onBtnTouchState(false, ExitBtn);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        onBtnTouchState(false, ExitBtn);
                        break;

                }
                return true;
            }
        });

        // Same press logic as Exit, but it has no isAnim check and reports label 1 directly on UP,
        // without moving the bar.
        FormatBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                float x = event.getX();
                float y = event.getY();
                int action = event.getAction();
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        isClick = true;
                        onBtnTouchState(true, FormatBtn);
                        Log.d(TAG, "onTouch: 按下");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (x <= FormatBtn.getWidth() && y <= FormatBtn.getHeight() && x > 0 && y >0){
                            isClick = true;
                        }else {
                            isClick = false;
                        }
                        Log.d(TAG, "onTouch: "+"   w:"+FormatBtn.getWidth()+"   h:"+ FormatBtn.getHeight()+"   x:" + x +"    y:"+ y);
                        if(x < 0 || y < 0 || x > FormatBtn.getWidth()|| y > FormatBtn.getHeight()){
                            onBtnTouchState(false,FormatBtn);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if(isClick){
                            isClick = false;
                            if(Cbk != null)Cbk.onClick(lxPtzRollView.this,1);
                        }
                        onBtnTouchState(false,FormatBtn);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        onBtnTouchState(false,FormatBtn);
                        break;

                }
                return true;
            }
        });

    }

    /**
     * isClick is shared by both text buttons; isAnim runs from animation start to end; downY is
     * the bar's last DOWN position.
     */
    boolean isClick = false; boolean isAnim = false; float downY = 0;

    /**
     * Slides the bottom bar over 500 ms; every caller passes true for both flags.
     */
    private void setAnim(boolean up, final boolean Close){

        // oy holds the bar's left edge and ox its top, and fx and tx both equal minus the left
        // edge. With height 1000, botH 140 and the top at 860, up gives fy 0 and ty 140, moving
        // the bar down by its own height; the else branch runs from 140 back to 0.
        float Chight = height - botH;
        float oy = bottomView.getLeft();
        float ox = bottomView.getTop();
        float fx = 0 - oy;
        float fy = 0;
        float tx = 0 - oy;
        float ty = 0;
        if(up){
            fy = Chight - ox;
            ty = height  - ox;
        }else {
            fy = height- ox;
            ty = Chight - ox;
        }

        final boolean finalClose = Close;
        Log.i(TAG,"START  Animation End  : " );
        lxAnimation.Translate(fx,tx,fy,ty, 500, bottomView,null, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnim = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FrameLayout.LayoutParams l=(FrameLayout.LayoutParams)bottomView.getLayoutParams();
                Log.i(TAG,"Animation End  : " + l.leftMargin + "  " +  l.topMargin);
                // Clearing isAnim re-enables touches, and label 0 is sent only after the slide has
                // ended.
                isAnim = false;
                if(Cbk != null && finalClose)Cbk.onClick(lxPtzRollView.this,0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // MATCH_PARENT and WRAP_CONTENT are negative, so such params leave every stored size and
        // child layout unchanged.
        if(params.height < 0 || params.width < 0)return;
        height = params.height;
        width = params.width;
        float w = params.width;
        float h = params.height;
        cybeRel.setViewFLayout(0,0,w,h,MainV);
        // For h = 1000, botH is 140 and btnH is 70, giving 29.4 px text, with buttons centred at y
        // = 35 inside the bar.
        botH = h*0.14f;
        float btnH = botH*0.5f;
        FormatBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,btnH*0.42f);
        ExitBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,btnH*0.42f);

        // Both buttons take the width of the wider label, as measured by cybeRel.RefitText, plus
        // 20%, so they match.
        TextView btn = cybeRel.RefitText(FormatBtn)*1.2f > cybeRel.RefitText(ExitBtn)*1.2f ? FormatBtn:ExitBtn;
        float btnW = cybeRel.RefitText(btn)*1.2f;
        // For w = 600 and botH 140: pad 30, RollW 180 and RollH 112, so the roll area is centred
        // in the bar at (210, 14).
        float pad = w*0.05f;
        float RollW = w*0.3f;
        float RollH = botH*0.8f;

        cybeRel.setViewFLayout(0,h - botH,w,botH,bottomView );
        cybeRel.setViewFLayout(pad,(botH-btnH)*0.5f,btnW,btnH,FormatBtn);
        cybeRel.setViewFLayout(w-pad-btnW,(botH-btnH)*0.5f,btnW,btnH,ExitBtn);

        cybeRel.setViewFLayout((w-RollW)*0.5f,(botH-RollH)*0.5f,RollW,RollH,RollView);
        // Arrows take 20% of the roll width at each end, at full height. The icon takes the middle
        // 70% of width and top 70% of height, with the tips in the 30% below. With 180 by 112 that
        // gives arrows 36 wide, an icon 126 by 78.4 at x 27, and tips 33.6 high.
        float bw = RollW*0.2f;
        float bh = RollH;
        float cw = RollW*0.7f;
        float ch = RollH*0.7f;
        float thh = RollH*0.3f;
        cybeRel.setViewFLayout(0,0,bw,bh,LeftBtn);
        cybeRel.setViewFLayout(RollW-bw,0,bw,bh,RightBtn);
        cybeRel.setViewFLayout((RollW-cw)*0.5f,0,cw,ch,CameraIcon);
        cybeRel.setViewFLayout((RollW-cw)*0.5f,ch,cw,thh,tipsTx);

        float r = btnH*0.2f;

        cybeRel.setRadius(0,2,0xffffffff,r,FormatBtn);
        cybeRel.setTextClickClr(Cntx,FormatBtn,0xffffffff,0xff00ff00);
        cybeRel.setRadius(0,2,0xffffffff,r,ExitBtn);
        cybeRel.setTextClickClr(Cntx,ExitBtn,0xffffffff,0xff00ff00);
        tipsTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,thh*0.6f);
    }

    /**
     * Shows a text button as pressed (green border and text) or released (white). botH*0.1 equals
     * the btnH*0.2 radius set at layout, so only the colour changes.
     */
    private void onBtnTouchState(boolean Click ,TextView btn){

        cybeRel.setRadius(0,2,Click ? 0xff00ff00: 0xffffffff,botH*0.1f,btn);
        btn.setTextColor(Click ? 0xff00ff00: 0xffffffff);

    }

}
