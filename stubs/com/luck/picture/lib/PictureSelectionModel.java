/*
 * Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib): the builder
 * ActFeeBack chains. Only selectionMode changes what happens (MULTIPLE lets the system picker
 * return several images); the counts are not enforced by the system picker, and the other options
 * (grid columns, preview, camera, zoom, crop, compress, thumbnail size, rotate) are taken and
 * ignored. forResult starts the picker.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;

public class PictureSelectionModel
{
    private final Activity mAct;
    private boolean mMultiple = false;

    PictureSelectionModel(Activity act)
    {
        mAct = act;
    }

    public PictureSelectionModel maxSelectNum(int num) { return this; }

    public PictureSelectionModel minSelectNum(int num) { return this; }

    public PictureSelectionModel imageSpanCount(int count) { return this; }

    public PictureSelectionModel selectionMode(int mode)
    {
        mMultiple = mode == PictureConfig.MULTIPLE;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) { return this; }

    public PictureSelectionModel isCamera(boolean enable) { return this; }

    public PictureSelectionModel isZoomAnim(boolean enable) { return this; }

    public PictureSelectionModel enableCrop(boolean enable) { return this; }

    public PictureSelectionModel compress(boolean enable) { return this; }

    public PictureSelectionModel glideOverride(int width, int height) { return this; }

    public PictureSelectionModel rotateEnabled(boolean enable) { return this; }

    /** Opens the system picker for image/*; the result comes to the activity's onActivityResult. */
    public void forResult(int requestCode)
    {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMultiple);
        mAct.startActivityForResult(intent, requestCode);
    }
}
