package com.talviVan.lgphotoview;

import android.widget.ImageView;

/**
 * A callback to be invoked when the Photo is tapped.
 */
public interface OnPhotoTapListener {

    /**
     * @param view - View the user tapped.
     * @param x - x position of the tap.
     * @param y - y position of the tap.
     */
    void onPhotoTap(ImageView view, float x, float y);
}
