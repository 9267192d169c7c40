package com.cybeRel;

import android.content.Context;

public class UiUtils {

    /**
     * dp 转 px, 四舍五入。density 3.0 时 100dp 得 300px。
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
