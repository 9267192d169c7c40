package com.talviVan.lgphotoview;

import android.graphics.RectF;

/**
 * Receives the displayed Drawable's bounds whenever its matrix changes.
 */
public interface OnMatrixChangedListener {

    /**
     * Callback for when the Matrix displaying the Drawable has changed.
     */
    void onMatrixChanged(RectF rect);

}
