/*
 * Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib.config): only ofAll, which
 * ActFeeBack passes to openGallery. The stand-in's picker shows images whatever the type.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType
{
    public static int ofAll()
    {
        return 0;
    }
}
