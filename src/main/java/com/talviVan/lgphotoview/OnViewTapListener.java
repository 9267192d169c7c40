package com.talviVan.lgphotoview;

import android.view.View;

/**
 * A callback to be invoked when the View is tapped.
 */
public interface OnViewTapListener {

    /**
     * @param view - View the user tapped.
     * @param x    - x position of the tap.
     * @param y    - y position of the tap.
     */
    void onViewTap(View view, float x, float y);
}
