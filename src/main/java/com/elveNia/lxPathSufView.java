/*
 * Draws a finger-traced stroke on a transparent SurfaceView that sits on top of the window. A
 * touch-down starts a new path. Each move of at least 3 pixels on either axis appends a quadratic
 * curve and redraws the surface. Lifting the finger stops the stroke. Drawing goes through the
 * holder saved in surfaceCreated, so strokes can only appear once the surface exists.
 */
package com.elveNia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class lxPathSufView extends SurfaceView implements SurfaceHolder.Callback {
    private final static String TAG = "lxPathView";

    private Context mContex;

    private final Paint mGesturePaint = new Paint();

    private final Path mPath = new Path();

    private final Rect mInvalidRect = new Rect();
    /**
     * Last touch point accepted by touchMove; it becomes the control point of the next curve.
     */
    private float mX, mY;//临时点坐标
    private SurfaceHolder sfvh;
    private Canvas canvas;
    /**
     * End of the previous curve segment, which is also the start of the next one.
     */
    private float mCurveEndX, mCurveEndY;//贝塞尔曲线结束点坐标

    private boolean isDrawing = false;

    public lxPathSufView(Context context) {
        super(context);
        Init(context);
    }

    public lxPathSufView(Context context, AttributeSet a) {
        super(context, a);
        Init(context);
    }

    public lxPathSufView(Context context, AttributeSet a, int fd) {
        super(context, a, fd);
        Init(context);
    }


    /**
     * Z-ordering on top and a translucent pixel format let the window behind show through wherever
     * the stroke is not painted.
     */
    public void Init(Context context) {
        mContex = context;
        //获得SurfaceHolder对象
        this.getHolder().addCallback(this);
        //實現透明
        this.setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);

        mGesturePaint.setAntiAlias(true);
        mGesturePaint.setStyle(Paint.Style.STROKE);
        // A white stroke 20 pixels wide with anti-aliasing.
        mGesturePaint.setStrokeWidth(20);
        mGesturePaint.setColor(Color.WHITE);
    }


    /**
     * The CLEAR mode wipes the whole surface to transparent whatever colour is passed. The full
     * path is then redrawn each time, so earlier segments survive every frame.
     */
    public void drawCanvas() {
        try {
            canvas = sfvh.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(0x55FFFF00, PorterDuff.Mode.CLEAR);
                canvas.drawPath(mPath, mGesturePaint);
            }
        } catch (Exception e) {
            // the canvas is still released below
        } finally {
            if (canvas != null) {
                //结束锁定画图，并提交改变。
                sfvh.unlockCanvasAndPost(canvas);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action is read unmasked, so multi-touch pointer actions do not match any case and go
        // to the superclass.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(event);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isDrawing) {
                    Rect rect = touchMove(event);
                    if (rect != null) {
                        invalidate(rect);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDrawing) {
                    touchUp(event);
                    invalidate();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Resetting the path discards the previous stroke; nothing is drawn until the first accepted
     * move.
     */
    private void touchDown(MotionEvent event) {
        isDrawing = true;
        mPath.reset();
        float x = event.getX();
        float y = event.getY();
        mX = x;
        mY = y;
        mPath.moveTo(x, y);
        mInvalidRect.set((int) x, (int) y, (int) x, (int) y);
        //在贝塞尔曲线当中，mCurveEndX是终点同时也是下一条贝塞尔曲线的起点
        mCurveEndX = x;
        mCurveEndY = y;
    }

    private Rect touchMove(MotionEvent event) {
        Rect rect = null;
        final float x = event.getX();
        final float y = event.getY();
        final float previousX = mX;
        final float previousY = mY;
        final float dx = Math.abs(x - previousX);
        final float dy = Math.abs(y - previousY);
        //两点之间的距离大于等于3时，生成贝塞尔绘图曲线
        if (dx >= 3 || dy >= 3) {
            rect = mInvalidRect;
            //上次绘制的贝塞尔曲线的结束点
            rect.set((int) mCurveEndX, (int) mCurveEndY,
                    (int) mCurveEndX, (int) mCurveEndY);
            // The curve ends halfway between the previous and current points. For example, (10,
            // 10) then (20, 14) ends at (15, 12), with (10, 10) as the control point, which keeps
            // joints smooth.
            mCurveEndX = (x + previousX) / 2;
            mCurveEndY = (y + previousY) / 2;
            //调用lineTo(x,y)会生成折线，调用quadTo(x1,y1,x2,y2)会生成贝塞尔曲线；
            //(previousX,previousY)为控制点,(mCurveEndX,mCurveEndY)为终点
            mPath.quadTo(previousX, previousY, mCurveEndX, mCurveEndY);
            //计算重绘的矩形区域
            rect.union((int) previousX, (int) previousY,
                    (int) previousX, (int) previousY);
            rect.union((int) mCurveEndX, (int) mCurveEndY,
                    (int) mCurveEndX, (int) mCurveEndY);
            mX = x;
            mY = y;
            drawCanvas();
        }
        return rect;
    }

    /**
     * Only the flag is cleared; the last half-segment to the lift point is not added to the path.
     */
    private void touchUp(MotionEvent event) {
        isDrawing = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is kept for drawCanvas, which locks and posts canvases through it.
        sfvh = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Repeats while flag stays true, each pass logging 1000 divided by the milliseconds between
     * two back-to-back clock reads; setting flag to false ends the loop.
     */
    private class RenderThread extends Thread {
        public boolean flag = true;

        @Override
        public void run() {
            long start;
            while (flag) {
                try {
                    start = System.currentTimeMillis();
                    long time = (System.currentTimeMillis() - start);
                    Log.i(TAG, "run: " + (1000 / time));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
