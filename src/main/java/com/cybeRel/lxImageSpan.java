/*
 * Draws an image inside text with an extra vertical mode, value 2, that centres it on the text,
 * and reports line metrics sized to fit the image. It also offers static helpers that rasterize a
 * drawable into a bitmap and scale bitmaps or drawables to a target size.
 */
package com.cybeRel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.util.Log;

import java.util.Locale;

public class lxImageSpan extends ImageSpan {

    public lxImageSpan(Bitmap b) {
        super(b);
    }

    public lxImageSpan(Drawable b) {
        super(b);
    }

    public lxImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public lxImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    /**
     * Matched against the alignment passed to the three-argument constructor to choose centring on
     * the text in draw.
     */
    private int ALIGN_FONTCENTER = 2;

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        // save and restore keep the translate from shifting whatever the canvas draws after this
        // span.
        canvas.save();
        Paint.FontMetricsInt m = paint.getFontMetricsInt();

        // By default the image bottom sits on the line bottom; ALIGN_BASELINE lifts it by the
        // descent so it rests on the baseline.
        int transY = bottom - d.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= m.descent;
        } else if (mVerticalAlignment == ALIGN_FONTCENTER) {
            // 图片中心对齐文字中心
            transY = (y + m.ascent + m.descent + y) / 2 - d.getBounds().bottom / 2;
        }

        // In centre mode, e.g. y 100, ascent -40, descent 10 puts the text centre at 85; a 40 px
        // tall image gives transY 65, so it spans 65 to 105.
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect d = getDrawable().getBounds();

        // fm is non-null when layout asks for the line height; here the line is made as tall as
        // the image, offset by a quarter of the font height.
        if (fm != null) {
            Paint.FontMetricsInt m = paint.getFontMetricsInt();
            int h = m.bottom - m.top;
            int H = (d.bottom - d.top) / 2;
            int hx = h / 4;

            int hy = H - hx;


            // E.g. font height 40 gives hx 10 and a 60 px image gives H 30, so ascent is -40 and
            // descent 20: 40 px above the baseline and 20 below.
            fm.ascent = -(H + hx);
            fm.top = fm.ascent;
            fm.bottom = hy;
            fm.descent = hy;
        }

        // The span width is the bounds' right edge, which is the image width when the bounds start
        // at 0.
        int w = d.right;
        return w;
    }

    public static Bitmap imageScale(Bitmap bitmap, int dst_w, int dst_h) {
        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();
        // The axes scale independently, so aspect ratio is not kept; e.g. 200x100 to 100x100
        // scales by 0.5 and 1.0.
        float scale_w = ((float) dst_w) / src_w;
        float scale_h = ((float) dst_h) / src_h;
        Matrix matrix = new Matrix();
        matrix.postScale(scale_w, scale_h);

        Bitmap rdy = Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, matrix, true);
        Log.i("缩放", String.format(Locale.ENGLISH, "imageScale: %d %d %d %d   %f,%f   %d %d", src_w, src_h, dst_w, dst_h, scale_w, scale_h,rdy.getWidth(),rdy.getHeight()));
        return rdy;

    }

    public static Drawable zoomDrawable(Drawable drawable, int w, int h) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // The drawable is first drawn into a bitmap at its intrinsic size, and that bitmap is then
        // scaled by the matrix.
        Bitmap oldbmp = drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        Log.i("move", "width:" + width + ";;w:" + w
                + ";;scaleWidth:" + scaleWidth);
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height,
                matrix, true);

        return new BitmapDrawable(newbmp);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) // drawable 转换成bitmap
    {
        int width = drawable.getIntrinsicWidth(); // 取drawable的长宽
        int height = drawable.getIntrinsicHeight();

        // Drawables that are not opaque get ARGB_8888 so alpha is kept; opaque ones use RGB_565 at
        // two bytes per pixel.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;

        Bitmap bitmap = Bitmap.createBitmap(width, height, config); // 创建对应的bitmap

        Canvas canvas = new Canvas(bitmap); // 创建对应的bitmap的画布
        // This changes the drawable's own bounds to its intrinsic size, and they stay changed
        // after the method returns.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
