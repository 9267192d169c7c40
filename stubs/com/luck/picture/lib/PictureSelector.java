/*
 * Stand-in for PictureSelector (com.luck.picture.lib), which no registry tried serves. It keeps only
 * what ActFeeBack calls: create -> openGallery -> forResult opens Android's own image picker
 * (ACTION_GET_CONTENT for image/*) with the caller's request code, and obtainMultipleResult reads
 * the picked URIs back. It has no gallery, preview, camera, crop or compression of its own.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector
{
    private final Activity mAct;

    private PictureSelector(Activity act)
    {
        mAct = act;
    }

    public static PictureSelector create(Activity act)
    {
        return new PictureSelector(act);
    }

    /** mimeType from PictureMimeType; the stand-in's picker shows images only, whatever it is. */
    public PictureSelectionModel openGallery(int mimeType)
    {
        return new PictureSelectionModel(mAct);
    }

    /**
     * The picked items of a picker result: every URI of its ClipData (several picked), else its
     * data URI (one picked), each as a LocalMedia whose path is the URI's text. Empty for null.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data)
    {
        List<LocalMedia> list = new ArrayList<>();
        if (data == null) return list;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    list.add(new LocalMedia(clip.getItemAt(i).getUri().toString()));
                }
            }
        } else if (data.getData() != null) {
            list.add(new LocalMedia(data.getData().toString()));
        }
        return list;
    }
}
