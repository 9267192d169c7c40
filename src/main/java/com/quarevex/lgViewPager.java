/*
 * ViewPager whose swiping can be switched off: after setScroll(false), both touch handlers return
 * false, so swipes are neither intercepted nor handled, while setCurrentItem still changes pages
 * from code.
 */
package com.quarevex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class lgViewPager extends ViewPager {
    /**
     * Stored inverted: true means swiping is off, and the default allows it.
     */
    private boolean noScroll = false;

    public lgViewPager(Context context) {
        super(context);
    }
    public lgViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScroll() {
        return !noScroll;
    }
    public void setScroll(boolean value) {
        noScroll = !value;
    }

    public void scrollTo(int x, int y)    {
        super.scrollTo(x,y);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll&& super.onTouchEvent(ev);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
            super.setCurrentItem(item, smoothScroll);
    }
}
