package com.elveNia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cybeRel.cybeRel;
import com.fenronor.R;

/**
 * Virtual stick: a round base with a thumb that follows the finger inside it. xPercent() and
 * yPercent() give the thumb position as 0..1 with 0.5 at the centre (right and up are 1); both
 * axes go back to 0.5 when the finger lifts. All sizes come from setLayoutParams, in px.
 */
public class lgHraeSlider extends FrameLayout
{
    /** Base diameter as a share of the smaller side of the touch area. */
    private static final float BgScale = 0.6f;
    /** Thumb diameter as a share of the base diameter. */
    private static final float ThScale = 0.4f;
    //--------------------------------------------------------------------------------------------------------
    /** Two floats, x and y. */
    public static class lgf2
    {
        public float x, y;
        public lgf2(float x, float y) { this.x = x; this.y = y; }
    }
    /** Four floats, one per edge in the order top, bottom, left, right. */
    public static class lgf4
    {
        public float t, b, l, r;
        public lgf4(float t, float b, float l, float r) { this.t = t; this.b = b; this.l = l; this.r = r; }
    }
    /** Four flags, one per edge in the order top, bottom, left, right. */
    public static class lgb4
    {
        public boolean t, b, l, r;
        public lgb4(boolean t, boolean b, boolean l, boolean r) { this.t = t; this.b = b; this.l = l; this.r = r; }
    }
    //--------------------------------------------------------------------------------------------------------
    private FrameLayout SlView = null;
    private FrameLayout TouchView = null;
    private FrameLayout BgView = null;
    private ImageView BgImg = null;
    private ImageView ThImg = null;
    private float MainW = 0;
    private float MainH = 0;
    /** Base centre in TouchView coordinates, and how far the thumb centre may travel from it. */
    private float Cx = 0, Cy = 0, Rd = 0;
    private lgf4 Margin = new lgf4(0, 0, 0, 0);
    private lgf2 Ofst = new lgf2(0, 0);
    private lgf2 Virtual = new lgf2(0, 0);
    private lgb4 EnMg = new lgb4(true, true, true, true);
    private int PtId = -1;
    /** Read by the command thread. */
    private volatile float xPer = 0.5f;
    private volatile float yPer = 0.5f;
    //--------------------------------------------------------------------------------------------------------
    public lgHraeSlider(Context context)
    {
        super(context);
        Init(context);
    }
    public lgHraeSlider(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Init(context);
    }
    public lgHraeSlider(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        Init(context);
    }
    private void Init(Context context)
    {
        View v = LayoutInflater.from(context).inflate(R.layout.lg_hrae_slider, this, true);
        SlView = (FrameLayout) v.findViewById(R.id.HraeSlView);
        TouchView = (FrameLayout) v.findViewById(R.id.HraeTouchView);
        BgView = (FrameLayout) v.findViewById(R.id.HraeBgView);
        BgImg = (ImageView) v.findViewById(R.id.HraeBgImg);
        ThImg = (ImageView) v.findViewById(R.id.HraeThImg);
        // Only the touch area takes touches, so a press in a margin reaches the views beneath.
        TouchView.setOnTouchListener(onTouch);
    }
    //--------------------------------------------------------------------------------------------------------
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params)
    {
        super.setLayoutParams(params);
        // MATCH_PARENT and WRAP_CONTENT are negative, so only exact pixel sizes lay out the stick.
        if (params.width >= 0 && params.height >= 0)
        {
            MainW = params.width;
            MainH = params.height;
            onLayoutViews();
        }
    }
    /**
     * Insets of the touch area from this view's edges, in px. The base sits in the middle of what
     * is left.
     */
    public void setMargin(lgf4 m)
    {
        Margin = m;
        onLayoutViews();
    }
    /**
     * Shift of the base centre from the middle of the touch area, in px.
     */
    public void setOfst(lgf2 o)
    {
        Ofst = o;
        onLayoutViews();
    }
    /**
     * Dead band of each axis as a share of the travel from the centre to the rim: thumb movement
     * inside it still reads 0.5, and the rest of the travel is stretched to reach 0 and 1.
     */
    public void setVirtual(lgf2 v)
    {
        Virtual = v;
    }
    /**
     * Edges the finger may cross while steering. Leaving the touch area past an edge whose flag is
     * false lets go of the stick as if the finger had lifted.
     */
    public void setEnMg(lgb4 b)
    {
        EnMg = b;
    }
    public void setBgImg(int resId)
    {
        BgImg.setImageResource(resId);
    }
    public float xPercent() { return xPer; }
    public float yPercent() { return yPer; }
    //--------------------------------------------------------------------------------------------------------
    private void onLayoutViews()
    {
        if (MainW <= 0 || MainH <= 0)
            return;
        float w = Math.max(0, MainW - Margin.l - Margin.r);
        float h = Math.max(0, MainH - Margin.t - Margin.b);
        // For a 792x1000 touch area: base 475.2, thumb 190.08, and the thumb centre travels 142.56.
        float bs = Math.min(w, h) * BgScale;
        float ts = bs * ThScale;
        Cx = w / 2.0f + Ofst.x;
        Cy = h / 2.0f + Ofst.y;
        Rd = (bs - ts) / 2.0f;
        cybeRel.setViewFLayout(0, 0, MainW, MainH, SlView);
        cybeRel.setViewFLayout(Margin.l, Margin.t, w, h, TouchView);
        cybeRel.setViewFLayout(Margin.l + Cx - bs / 2.0f, Margin.t + Cy - bs / 2.0f, bs, bs, BgView);
        cybeRel.setViewFLayout(0, 0, bs, bs, BgImg);
        cybeRel.setViewFLayout((bs - ts) / 2.0f, (bs - ts) / 2.0f, ts, ts, ThImg);
        setThumb(0, 0);
    }
    /**
     * Places the thumb dx, dy px from the base centre, kept inside the travel circle, and
     * updates the two percentages.
     */
    private void setThumb(float dx, float dy)
    {
        float len = (float) Math.sqrt(dx * dx + dy * dy);
        if (len > Rd && len > 0)
        {
            dx = dx * Rd / len;
            dy = dy * Rd / len;
        }
        ThImg.setTranslationX(dx);
        ThImg.setTranslationY(dy);
        if (Rd <= 0)
        {
            xPer = 0.5f;
            yPer = 0.5f;
            return;
        }
        // Screen y grows downwards, so up gives a value above 0.5.
        xPer = 0.5f + getBand(dx / Rd, Virtual.x) / 2.0f;
        yPer = 0.5f - getBand(dy / Rd, Virtual.y) / 2.0f;
    }
    /**
     * Maps -1..1 through the dead band: with band 0.06, 0.03 gives 0 and 0.53 gives 0.5.
     */
    private static float getBand(float v, float band)
    {
        float a = Math.abs(v);
        if (a <= band || band >= 1)
            return 0;
        return Math.signum(v) * (a - band) / (1 - band);
    }
    private void onRelease()
    {
        PtId = -1;
        setThumb(0, 0);
    }
    /**
     * True when x, y lies past an edge of the touch area that the finger may not cross.
     */
    private boolean isOut(float x, float y)
    {
        float w = TouchView.getWidth(), h = TouchView.getHeight();
        return (y < 0 && !EnMg.t) || (y > h && !EnMg.b) || (x < 0 && !EnMg.l) || (x > w && !EnMg.r);
    }
    //--------------------------------------------------------------------------------------------------------
    /**
     * Follows the first finger that pressed the touch area; other fingers are ignored, and the
     * stick is let go when that finger lifts.
     */
    private final OnTouchListener onTouch = new OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            switch (event.getActionMasked())
            {
                case MotionEvent.ACTION_DOWN:
                    PtId = event.getPointerId(0);
                    setThumb(event.getX(0) - Cx, event.getY(0) - Cy);
                    break;
                case MotionEvent.ACTION_MOVE:
                {
                    int i = (PtId < 0) ? -1 : event.findPointerIndex(PtId);
                    if (i < 0)
                        break;
                    float x = event.getX(i), y = event.getY(i);
                    if (isOut(x, y))
                        onRelease();
                    else
                        setThumb(x - Cx, y - Cy);
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP:
                    if (event.getPointerId(event.getActionIndex()) == PtId)
                        onRelease();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    onRelease();
                    break;
                default: break;
            }
            return true;
        }
    };
}
