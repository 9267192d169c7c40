/*
 * Turns horizontal finger drags into a float Value kept between MinValue and MaxValue, with an
 * inflated touch layout as its content. Drags are relative: each move shifts Value by the finger's
 * travel as a share of the view's width, so where the finger first lands does not set the value.
 * Width comes from fixed layout params or from onSizeChanged, whichever ran last. Each down, move
 * and up is reported through the callback with a numeric event code.
 */
package com.elveNia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenronor.R;

public class lgTouchView extends FrameLayout {
    public lgTouchViewInterface Interface = null;
    public boolean Enable = true;
    /**
     * Last event code: 1 for down, 2 for move, 3 for up and 0 for any other action; only nonzero
     * codes reach the callback.
     */
    public int TouchEvent = 0;

    public float MaxValue = 1F;
    public float MinValue = 0;

    public float Value = 0;

    private float width = 0;
    private float height = 0;

    private FrameLayout thView = null;

    public interface lgTouchViewInterface {
        void lgTouchViewCallback(float Value, int Event);
    }

    public lgTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.view_touch, this, true);
        thView = v.findViewById(R.id.View_TouchLayout);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

        // MATCH_PARENT and WRAP_CONTENT are negative, so only fixed pixel sizes update width and
        // height here.
        if (params.width >= 0 && params.height >= 0) {
            width = params.width;
            height = params.height;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The measured size replaces any width taken from layout params, and the move math divides
        // by this width.
        width = w;
        height = h;
    }

    /**
     * Finger x from the previous down or move, so each move adds only the travel since the last
     * event.
     */
    private float tmpidx = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // A disabled view still consumes the event but leaves Value and TouchEvent unchanged.
        if (!Enable) return true;

        float x = event.getX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                TouchEvent = 1;
                tmpidx = x;
                break;
            case MotionEvent.ACTION_UP:
                TouchEvent = 3;
                break;
            case MotionEvent.ACTION_MOVE:
                TouchEvent = 2;
                // Example: range 0 to 1, Value 0.5, width 200, finger moves 20 px right: Per is
                // 0.5, P2 is (100 + 20) / 200 = 0.6, so Value becomes 0.6 before clamping.
                float Per = (Value - MinValue) / (MaxValue - MinValue);
                float P2 = (Per * width + (x - tmpidx)) / width;
                Value = MinValue + P2 * (MaxValue - MinValue);
                if (Value < MinValue) Value = MinValue;
                else if (Value > MaxValue) Value = MaxValue;
                tmpidx = x;
                break;
            default:
                TouchEvent = 0;
                break;
        }

        if (Interface != null) {
            if (TouchEvent > 0) {
                Interface.lgTouchViewCallback(Value, TouchEvent);
            }
        }
        return true;
    }
}
