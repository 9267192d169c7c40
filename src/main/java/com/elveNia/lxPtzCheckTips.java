/*
 * Inflates the tip layout into this FrameLayout, points both buttons at one listener that hides
 * the view, and sets the tip text from the mode. Children get absolute pixel boxes only once
 * setLayoutParams receives an exact width and height; every box and text size is a fraction of
 * those two numbers, passed to cybeRel. init must find the views before setMode runs, since
 * setMode writes into CkTips.
 */
package com.elveNia;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cybeRel.cybeRel;
import com.fenronor.R;

/**
 * Full-screen tip shown while the gimbal calibrates. setMode picks the advice: 1 on the ground,
 * 2 in the air. Either button only hides the tip; the calibration itself goes on.
 */
public class lxPtzCheckTips extends FrameLayout
{
    private FrameLayout MainV = null;
    private FrameLayout CtrlV = null;
    private TextView Title = null;
    private TextView CkTips = null;
    private ProgressBar Ckloading = null;
    private View Line = null;
    private TextView CancelBtn = null;
    private TextView OkBtn = null;
    /**
     * Starts at 1, so a freshly built view shows the ground advice; init passes it to setMode.
     */
    private int Mode = 1;

    public lxPtzCheckTips(Context context)
    {
        super(context);
        init(context);
    }
    public lxPtzCheckTips(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }
    public lxPtzCheckTips(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context)
    {
        // With attachToRoot true the inflater returns this view, so the lookups below search its
        // new children.
        View v = LayoutInflater.from(context).inflate(R.layout.lx_ptz_checktips, this, true);
        MainV = v.findViewById(R.id.lxPtzCheckTipsMainV);
        CtrlV = v.findViewById(R.id.lxPtzCheckTipsCtrlV);
        Title = v.findViewById(R.id.lxPtzCheckTipstitle);
        CkTips = v.findViewById(R.id.lxPtzCheckTipsCkTips);
        Ckloading = v.findViewById(R.id.lxPtzCheckTipsCkloading);
        Line = v.findViewById(R.id.lxPtzCheckTipsLine);
        CancelBtn = v.findViewById(R.id.lxPtzCheckTipsCancelBtn);
        OkBtn = v.findViewById(R.id.lxPtzCheckTipsOk);
        // Shared by both buttons; it only sets this view GONE and notifies nothing else.
        OnClickListener hide = new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                lxPtzCheckTips.this.setVisibility(View.GONE);
            }
        };
        CancelBtn.setOnClickListener(hide);
        OkBtn.setOnClickListener(hide);
        setMode(Mode);
    }
    /**
     * 1: the drone is on the ground, 2: it is flying. Any other value shows the ground advice.
     */
    public void setMode(int mode)
    {
        Mode = mode;
        // Only 2 picks the air text, so setMode(0) or setMode(3) shows the ground text.
        CkTips.setText((mode == 2) ? R.string.lxPtzCheckTips_air : R.string.lxPtzCheckTips_ground);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params)
    {
        super.setLayoutParams(params);
        // Only exact pixel sizes lay out the panel; MATCH_PARENT and WRAP_CONTENT are negative.
        if (params.width < 0 || params.height < 0) return;
        // Continuing 1920x1080: m=27, th=86.4, bh=108, ls=118.8; the spinner is 118.8 square at
        // (372.6, 113.4), the tip text gets 756x199.8 at (54, 232.2), and the two 432-wide buttons
        // start at y=432.
        float W = params.width, H = params.height;
        // Panel is 45% wide and 50% high, centred: 1920x1080 gives 864x540 at (528, 270).
        float pw = W * 0.45f, ph = H * 0.5f;
        float m = ph * 0.05f;
        float th = ph * 0.16f;
        float bh = ph * 0.2f;
        float ls = ph * 0.22f;
        cybeRel.setViewFLayout(0, 0, W, H, MainV);
        cybeRel.setViewFLayout((W - pw) / 2, (H - ph) / 2, pw, ph, CtrlV);
        cybeRel.setViewFLayout(0, m, pw, th, Title);
        cybeRel.setViewFLayout((pw - ls) / 2, m + th, ls, ls, Ckloading);
        cybeRel.setViewFLayout(m * 2, m + th + ls, pw - m * 4, ph - bh - m - th - ls, CkTips);
        // A 1-pixel line at the same top edge as the buttons, dividing them from the text.
        cybeRel.setViewFLayout(0, ph - bh, pw, 1, Line);
        cybeRel.setViewFLayout(0, ph - bh, pw / 2, bh, CancelBtn);
        cybeRel.setViewFLayout(pw / 2, ph - bh, pw / 2, bh, OkBtn);
        cybeRel.setRadius(0xEE222222, 1, 0xFFB5B5B6, m, CtrlV);
        // Sizes are raw pixels, so text scales with the panel, not with screen density: 1080 high
        // gives a 51.84px title and 38.88px buttons.
        Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, th * 0.6f);
        CkTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, th * 0.42f);
        CancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, bh * 0.36f);
        OkBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, bh * 0.36f);
    }
}
