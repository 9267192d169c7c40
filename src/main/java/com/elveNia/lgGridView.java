/*
 * GridView subclass whose constructors only forward to the matching GridView constructors, adding
 * no behaviour of their own.
 */
package com.elveNia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class lgGridView extends GridView {
    public lgGridView(Context context) {
        super(context);
    }
    public lgGridView(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    public lgGridView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }
}
