/*
 * Clips the children drawn in this frame to a rounded rectangle of the view's measured size. The
 * corner radii Rx and Ry are set through setRound; the default of zero gives square corners.
 */
package com.elveNia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class FilletFrameLayout extends FrameLayout {
    private static final String TAG = "FilletFrameLayout";
    private float Rx = 0f, Ry = 0f;

    public FilletFrameLayout(Context context) {
        super(context);
    }

    public FilletFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilletFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {

        // The path is rebuilt on every draw from the current measured size. It is clipped before
        // super.dispatchDraw so that the children are painted inside the rounded shape.
        Path mPaht = new Path();
        mPaht.addRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), Rx, Ry, Path.Direction.CW);
        Log.d(TAG, "dispatchDraw: Rx:" + Rx + "  Ry:" + Ry);
        canvas.clipPath(mPaht); // 裁剪画布为圆角矩形
        super.dispatchDraw(canvas);

    }


    public void setRound(float x, float y) {
        this.Rx = x;
        this.Ry = y;
        // invalidate asks for a redraw so that the new radii take effect right away.
        invalidate();
    }
}
