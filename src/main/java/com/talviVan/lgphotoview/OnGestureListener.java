/*
 * Receives drag offsets, the fling start and velocity, and scale factor around a focus point.
 */
package com.talviVan.lgphotoview;

interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
