/*
 * Stand-in for the map scale bar com.github.pengrad.mapscaleview.MapScaleView, which no registry
 * here serves. It has only what the app calls: the layout constructors and update(zoom, latitude).
 * It works out the ground length of one pixel at that zoom and latitude on a Web-Mercator map of
 * 256 dp tiles (as Google Maps uses), picks the longest round length (1, 2 or 5 times a power of
 * ten metres) that fits the view's width, and draws that bar with its label ("50 m", "2 km").
 * Unlike the library it draws metric only and has no styling attributes, colours or setters.
 */
package com.github.pengrad.mapscaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class MapScaleView extends View {
    /** Equator length in metres. */
    private static final double Equator = 40075016.686;

    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float zoom = -1;
    private double lat = 0;

    public MapScaleView(Context context) {
        this(context, null);
    }

    public MapScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = getResources().getDisplayMetrics().density;
        line.setColor(Color.DKGRAY);
        line.setStrokeWidth(2 * dp);
        line.setStyle(Paint.Style.STROKE);
        text.setColor(Color.DKGRAY);
        text.setTextSize(12 * dp);
    }

    /**
     * Sets the camera zoom and the latitude the scale is for, and redraws.
     */
    public void update(float zoom, double lat) {
        this.zoom = zoom;
        this.lat = lat;
        invalidate();
    }

    /**
     * Ground metres per screen pixel, or 0 before update.
     */
    private double metersPerPixel() {
        if (zoom < 0) {
            return 0;
        }
        double perDp = Equator * Math.cos(Math.toRadians(lat)) / (256 * Math.pow(2, zoom));
        return perDp / getResources().getDisplayMetrics().density;
    }

    /**
     * The longest 1/2/5 x 10^n metres not longer than maxPx pixels, or 0 if none fits.
     */
    private double scaleMeters(float maxPx) {
        double mpp = metersPerPixel();
        if (mpp <= 0 || maxPx <= 0) {
            return 0;
        }
        double max = mpp * maxPx;
        double p = Math.pow(10, Math.floor(Math.log10(max)));
        double m = max / p;
        return (m >= 5 ? 5 : m >= 2 ? 2 : 1) * p;
    }

    private static String label(double meters) {
        if (meters >= 1000) {
            return String.format(Locale.ENGLISH, "%s km", trim(meters / 1000));
        }
        return String.format(Locale.ENGLISH, "%s m", trim(meters));
    }

    private static String trim(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + line.getStrokeWidth();
        float maxPx = getWidth() - getPaddingRight() - line.getStrokeWidth() - left;
        double meters = scaleMeters(maxPx);
        if (meters <= 0) {
            return;
        }
        float len = (float) (meters / metersPerPixel());
        float bottom = getHeight() - getPaddingBottom() - line.getStrokeWidth();
        float tick = text.getTextSize() * 0.6f;
        canvas.drawLine(left, bottom, left + len, bottom, line);
        canvas.drawLine(left, bottom, left, bottom - tick, line);
        canvas.drawLine(left + len, bottom, left + len, bottom - tick, line);
        canvas.drawText(label(meters), left + line.getStrokeWidth() * 2, bottom - tick * 0.5f, text);
    }
}
