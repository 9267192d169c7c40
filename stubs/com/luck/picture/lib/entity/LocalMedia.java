/*
 * Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib.entity): one picked item, with
 * only its path (the picker's URI text, content://... for the system picker).
 */
package com.luck.picture.lib.entity;

public class LocalMedia
{
    private final String path;

    public LocalMedia(String path)
    {
        this.path = path;
    }

    public String getPath()
    {
        return path;
    }
}
