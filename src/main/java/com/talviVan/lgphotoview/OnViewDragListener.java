/*
 * Receives the x and y distance of a drag on the view.
 */
package com.talviVan.lgphotoview;

public interface OnViewDragListener {

    void onDrag(float dx, float dy);

}
