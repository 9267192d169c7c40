/*
 * Lets a listener handle a fling given both motion events and velocities.
 */
package com.talviVan.lgphotoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                  float velocityY);

}
