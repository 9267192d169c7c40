/*
 * Implements a horizontal slider between two step buttons. The buttons and taps on either half of
 * the view lower or raise Value by 1, and dragging the round thumb maps its position linearly onto
 * MinValue..MaxValue. setLayoutParams derives all child sizes from the given width and height and
 * stores the track and thumb widths that setValue later uses to place the thumb and the filled bar
 * QjSl. Every change goes through setValue, which clamps the value and truncates it before moving
 * views. Callback is notified after button clicks and at the end of each touch gesture.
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

public class lxSlider extends FrameLayout implements View.OnClickListener
{
    private static final String TAG = "lxSlider";
    private Context Cntx = null;
    private View    MainV = null;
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
    float MainW = 0;
    float MainH = 0;
    float SlW = 0;
    float SlH = 0;
    float ThW = 0;
    public float MaxValue = 64;
    public float MinValue = 0;
    /**
     * This is evaluated after MaxValue and MinValue, so it starts at (64 - 0) / 2 = 32.
     */
    public float Value = (MaxValue-MinValue)/2.0f;
    public boolean Enable = true;
    public boolean isTouch = false;
    /**
     * Counts the move events since the last press; the first five are ignored so a small wobble
     * still counts as a tap.
     */
    private int MoveCount = 0;
    public lxSlider(Context context) {
        super(context);
        Init(context);
    }

    public lxSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public lxSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }
    private void Init(Context context)
    {
        Cntx = context;
        MainV = LayoutInflater.from(context).inflate(R.layout.lx_slder, this, true);
        SlView = (FrameLayout) MainV.findViewById(R.id.lxSlderView);
        BgSl = MainV.findViewById(R.id.lxSlderViewBg);
        // The filled bar and the title text start hidden.
        QjSl = MainV.findViewById(R.id.lxSlderViewQj); QjSl.setVisibility(GONE);
        ThImg = (ImageView) MainV.findViewById(R.id.lxSlderViewThImg);
        LBtn = (FrameLayout) MainV.findViewById(R.id.lxSlderViewLBtn);
        LImg = (ImageView) MainV.findViewById(R.id.lxSlderViewLimg);
        Tietle = (TextView) MainV.findViewById(R.id.lxSlderViewTitle);Tietle.setVisibility(GONE);
        RBtn = (FrameLayout) MainV.findViewById(R.id.lxSlderViewRBtn);
        RImg = (ImageView) MainV.findViewById(R.id.lxSlderViewRimg);
        LBtn.setOnClickListener(this);
        RBtn.setOnClickListener(this);
    }
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params)
    {
        super.setLayoutParams(params);
        // Only explicit pixel sizes are handled; the negative special values leave the layout
        // untouched.
        if(params.width >= 0 && params.height >= 0)
        {
            MainW = params.width;
            MainH = params.height;
            float w = params.width;
            float h = params.height;
            // Example for 400 x 50: track height sh is 12.5, thumb bs is 25, title height bh is
            // 10, icon size is is 45 and button width bw is 49.5. The track area SlW is then 400 -
            // 99 = 301, so the thumb can travel 276 px.
            float sh= h / 4.0f;
            float bs = h / 2.0f;
            float bh = h * 0.2f;
            float is = Math.min(w, h) * 0.9f;
            float bw = is * 1.1f;
            float SlW = w - bw * 2.0f;
            this.ThW = bs; this.SlW = SlW; this.SlH = h;
            cybeRel.setViewFLayout(0, 0, w, bh, Tietle);
            cybeRel.setViewFLayout(bw, (h - h) / 2.0f, SlW, h, SlView);
            cybeRel.setViewFLayout(0, (h - sh) / 2.0f, SlW, sh, BgSl);
            cybeRel.setViewFLayout(0, (h - sh) / 2.0f, SlW, sh, QjSl);
            cybeRel.setViewFLayout(0, (h - bs) / 2.0f, bs, bs, ThImg);
            cybeRel.setViewFLayout(0, 0, bw, h, LBtn);
            cybeRel.setViewFLayout(w - bw, 0, bw, h, RBtn);
            cybeRel.setViewFLayout((bw - is)/2.0f, (h - is) / 2.0f, is, is, LImg);
            cybeRel.setViewFLayout((bw - is)/2.0f, (h - is) / 2.0f, is, is, RImg);
            Tietle.setTextSize(TypedValue.COMPLEX_UNIT_PX, bh * 0.8f);
            cybeRel.setRadius(0xFF00ACA9, 0, 0, bs/2.0f, ThImg);
            cybeRel.setRadius(0xFFFFFFFF, 0, 0, sh/2.0f, BgSl);
            cybeRel.setRadius(0xFFFF7200, 0, 0, sh/2.0f, QjSl);
            // Re-applies the current value so the thumb and the filled bar match the new sizes.
            setValue(this.Value);
        }
    }

    @Override
    public void onClick(View view)
    {
        if(view.getId() == R.id.lxSlderViewLBtn)
        {
            this.setValue(this.Value - 1);
        }
        else if(view.getId() == R.id.lxSlderViewRBtn)
        {
            this.setValue(this.Value + 1);
        }
        else
        {
            // Clicks from other views change nothing and do not notify the callback.
            return;
        }
        if(Interface != null)
        {
            Interface.onlxSliderValueChange(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        super.onTouchEvent(event);
        // Returning false while disabled means the rest of the gesture is not delivered here.
        if(!this.Enable) return false;
        float touchX = event.getX();
        // Converts the touch into the track container's coordinates, the same frame as the thumb's
        // x.
        float x = touchX - SlView.getLeft();
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                {
                    float sz = ThImg.getWidth();
                    float z = BgSl.getWidth();
                    float thc = ThImg.getX() + sz / 2.0f;
                    // A drag only starts if the press lands within 1.5 thumb widths of the thumb
                    // centre; for a 25 px thumb that is 37.5 px on either side.
                    this.isTouch = (x>(thc-sz*1.5f) && x<(thc+sz*1.5f));
                    this.MoveCount = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(this.MoveCount < 5) ++this.MoveCount;
                else if(this.isTouch)
                {
                    this.setOfsetX(x);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Fewer than five moves is treated as a tap, even when the press started on the
                // thumb.
                if(this.MoveCount < 5)
                {
                    // A tap steps the value towards the tapped half of the whole view
                    if(touchX < MainW / 2.0f)
                    {
                        this.setValue(Value - 1);
                    }
                    else if(touchX > MainW / 2.0f)
                    {
                        this.setValue(Value + 1);
                    }
                }
                else if(this.isTouch)
                {
                    this.setOfsetX(x);
                }
                // The callback fires on every release, even when the value did not change.
                if(Interface != null)
                {
                    Interface.onlxSliderValueChange(this);
                }
                break;
            default: break;
        }
        return true;
    }
    public void setLimit(float Max, float Min)
    {
        // The arguments may come in either order, and the current value is then re-clamped to the
        // new range.
        this.MinValue = Max<Min ? Max : Min;
        this.MaxValue = Max>Min ? Max : Min;
        this.setValue(this.Value);
    }
    public boolean isEnable(){return Enable;}
    public void setEnable(boolean Enable){
        this.Enable = Enable;
        // Dimming to 30% applies to the whole slider, and onTouchEvent checks Enable separately.
        this.setAlpha(Enable ? 1 : 0.3f);
        this.setClickable(this.Enable);
        LBtn.setClickable(this.Enable);
        RBtn.setClickable(this.Enable);
    }
    /**
     * Clamps the touch to the thumb's travel (track width minus thumb width) and maps it linearly.
     * For example, with 276 px of travel and a range of 0..64, x = 69 gives 0.25 and a value of
     * 16.
     */
    private void setOfsetX(float TouchX)
    {
        float sz = ThImg.getWidth();
        float z = BgSl.getWidth();
        float zw = z - sz;
        float x = TouchX;
        x -= 0;
        if(x <= 0) x = 0;
        else if(x >= zw) x = zw;
        float Ofsx = x - 0;
        Ofsx = Ofsx / (zw - 0);
        float NewVula = Ofsx * (MaxValue - MinValue) + MinValue;
        this.setValue(NewVula);
    }
    public float getPercent()
    {
        // Fraction of the range: 0 at MinValue and 1 at MaxValue.
        return (this.Value - this.MinValue)/(MaxValue-MinValue);
    }
    public void setValue(float Value)
    {
        if(Value <= MinValue) Value = MinValue;
        else if(Value >= MaxValue) Value = MaxValue;
        // The cast truncates toward zero, so 16.9 becomes 16, and the title always shows a whole
        // number.
        Value = (int)Value;
        this.Value = Value;
        //..更新 页面属性
        float sz = ThW;
        float z = this.SlW - this.ThW;
        // Places the thumb's left edge from the stored sizes. For example, value 32 in 0..64 with
        // 276 px of travel gives x = 138, and the filled bar reaches the thumb centre at 150.5.
        float x = (this.Value - MinValue)/(MaxValue-MinValue)*(z - 0) + 0;
        ThImg.setX(x);
        Tietle.setText(String.format(Locale.ENGLISH, "%.0f", this.Value));
        float sh= SlH / 4.0f;
        cybeRel.setViewFLayout(0, (SlH - sh) / 2.0f, x + sz/2.0f, sh, QjSl);
    }
    public interface Callback
    {
        public void onlxSliderValueChange(lxSlider lxSlider);
    }
}
