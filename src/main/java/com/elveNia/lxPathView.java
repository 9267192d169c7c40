package com.elveNia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent layer on which one finger draws a track. The touched points are kept in view
 * coordinates and the line through them is drawn until clean() is called.
 */
public class lxPathView extends View
{
    private final Paint mPaint = new Paint();
    private final Path mPath = new Path();
    private final List<PointF> mPoints = new ArrayList<>();
    public CmdCbk mCmdCbk = null;

    public interface CmdCbk
    {
        /**
         * Every touch event, with its masked action (MotionEvent.ACTION_DOWN, ACTION_MOVE, ...).
         */
        void onlxPathViewTouchEvent(lxPathView pv, int type);
        /**
         * Every point added to the track.
         */
        void onlxPathViewCmdCbk(lxPathView pv, PointF p);
    }

    public lxPathView(Context context)
    {
        super(context);
        Init();
    }
    public lxPathView(Context context, AttributeSet a)
    {
        super(context, a);
        Init();
    }
    public lxPathView(Context context, AttributeSet a, int fd)
    {
        super(context, a, fd);
        Init();
    }
    private void Init()
    {
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(10);
        mPaint.setColor(Color.WHITE);
    }
    /**
     * Drops the track and clears the layer.
     */
    public void clean()
    {
        mPoints.clear();
        mPath.reset();
        invalidate();
    }
    /**
     * A copy of the track's points in view coordinates, or null when nothing has been drawn.
     */
    public List<PointF> getPointList()
    {
        if (mPoints.isEmpty())
            return null;
        return new ArrayList<>(mPoints);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float x = event.getX(), y = event.getY();
        int action = event.getActionMasked();
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                // Each new stroke replaces the previous track.
                mPoints.clear();
                mPath.reset();
                mPath.moveTo(x, y);
                addPoint(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            {
                if (mPoints.isEmpty())
                    break;
                PointF last = mPoints.get(mPoints.size() - 1);
                // Points closer than 3 px to the last one are skipped.
                if (Math.abs(x - last.x) >= 3 || Math.abs(y - last.y) >= 3)
                {
                    mPath.lineTo(x, y);
                    addPoint(x, y);
                }
                break;
            }
            default: break;
        }
        invalidate();
        // The callback comes last, so on ACTION_UP it sees the whole track.
        if (mCmdCbk != null)
            mCmdCbk.onlxPathViewTouchEvent(this, action);
        return true;
    }
    private void addPoint(float x, float y)
    {
        PointF p = new PointF(x, y);
        mPoints.add(p);
        if (mCmdCbk != null)
            mCmdCbk.onlxPathViewCmdCbk(this, p);
    }
}
