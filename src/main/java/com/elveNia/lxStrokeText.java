/*
 * Draws text with a dark outline by rendering it twice in onDraw: first thick and bold in black,
 * then thin in a fixed light grey on top. Colours are switched by writing TextView's internal
 * current-colour field through reflection and also setting the paint directly.
 */
package com.elveNia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

public class lxStrokeText extends TextView {

    private TextPaint m_TextPaint = null;
    private boolean   m_bDrawSideLine = true;

    public lxStrokeText(Context context) {
        this(context, null);
    }

    public lxStrokeText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public lxStrokeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        m_TextPaint = this.getPaint();//获取TextPaint
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline pass runs first so the fill pass is painted over it, and the paint is reset
        // between passes so the second draw is a plain fill.
        if (m_bDrawSideLine) {

                setTextColorUseReflection(Color.BLACK);//设置外框颜色
                m_TextPaint.setStrokeWidth(3.0f);//设置外框宽度
                m_TextPaint.setStyle(Paint.Style.FILL_AND_STROKE);//设置填充并描边
                m_TextPaint.setFakeBoldText(true);//设置是否为粗体文字
                m_TextPaint.setShadowLayer(1, 0, 0, 0);
                super.onDraw(canvas);

                // The fill colour is fixed here, so a colour set with setTextColor is replaced on
                // every draw.
                setTextColorUseReflection(0XFFDDDDDD);//恢复内部颜色（即需要显示的颜色）
                m_TextPaint.setStrokeWidth(0f);//恢复之前的参数为默认值
                m_TextPaint.setStyle(Paint.Style.FILL_AND_STROKE);//设置填充
                m_TextPaint.setFakeBoldText(false);
                m_TextPaint.setShadowLayer(0f, 0, 0, 0);

        }
        super.onDraw(canvas);
    }
    /**
     * Writes mCurTextColor directly instead of calling setTextColor, which would request another
     * redraw from inside onDraw. If the field cannot be reached, the error is printed and only the
     * paint colour changes.
     */
    private void setTextColorUseReflection(int color){
        Field textColorField;
        try {
            textColorField = TextView.class.getDeclaredField("mCurTextColor");
            textColorField.setAccessible(true);
            textColorField.set(this,color);
            textColorField.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        m_TextPaint.setColor(color);
    }
}
