package com.talviVan.lgphotoview;

import android.widget.ImageView;

/**
 * A callback to be invoked when the ImageView is tapped outside the
 * displayed Drawable.
 */
public interface OnOutsidePhotoTapListener {

    /**
     * @param imageView
     *            The ImageView the user tapped.
     */
    void onOutsidePhotoTap(ImageView imageView);

}
