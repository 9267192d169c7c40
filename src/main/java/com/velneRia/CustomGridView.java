/*
 * A GridView that measures itself with an AT_MOST height limit of Integer.MAX_VALUE >> 2, so
 * GridView sizes to the full height of all its rows instead of the height its parent offers.
 */
package com.velneRia;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

public class CustomGridView extends GridView {
    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the grid take as much height as it needs so all rows are shown
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST
        );

        Log.d("ddd", "onMeasure: "  + MeasureSpec.getSize(expandSpec) );
        // Only the height spec is replaced; the width spec from the parent passes through
        // unchanged. The size is shifted right by two because a MeasureSpec keeps its mode in the
        // top two bits, so Integer.MAX_VALUE >> 2 is the largest size that leaves the mode bits
        // intact.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
