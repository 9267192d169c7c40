/*
 * Copies video and image files into the device's shared media collections, and finds or registers
 * media-store rows for video paths. From Q onward, each save method inserts a new MediaStore row,
 * streams the file into it through copyFile, removes the row if the copy fails, and broadcasts a
 * media-scan intent for the new uri. On older releases the file is not copied; a
 * FileManageSys.MediaScannerNotifier is constructed with the context and path instead. copyFile
 * closes both streams itself, with closeQuietly as the fallback.
 */
package com.cybeRel;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.activity.FileManageSys;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件介绍:    保存视频、图片到相册
 */

public class MediaUtils {

    private static String TAG = "MediaUtils";


    //获取默认视频文件URI路径
    public static Uri getVideoContentUri(Context context, String filePath, Uri uri) {
        if (context == null || filePath == null || filePath.equals("")) {
            return null;
        }

        if (uri == null) {
            return null;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        String s = "filePath " + file.getAbsolutePath();
        Log.e("filePath", s);
        // Unlike the lookup in LgFile, a missing row is not the end: a new row with only DATA set
        // is inserted below, and its uri, possibly null, is returned.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?", new String[]{file.getAbsolutePath()}, null);
        Log.e("filePath", "cursor " + (cursor == null));
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
            cursor.close();
            Uri baseUri = uri;
            return Uri.withAppendedPath(baseUri, "" + id);
        }
        if (cursor != null) {
            cursor.close();
        }


        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());

        // From Q onward the insert always targets the external video collection, ignoring the uri
        // passed in.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return context.getContentResolver().insert(uri, values);
        } else {
            return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * 保存视频到相册
     *
     * @param con    上下文环境
     * @param origin 视频文件路径
     * @return 是否成功
     */
    public static boolean saveVideoToAlbumIfNeed(Context con, String origin) {
        File f = new File(origin);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Files.FileColumns.TITLE, f.getName());
            values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, f.getName());
            // The MIME type is fixed to video/mp4 and the display name is the file's own name,
            // whatever the actual format.
            values.put(MediaStore.Files.FileColumns.MIME_TYPE, "video/mp4");
            Uri uri = con.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                Log.d(TAG, "Insert file to resolver failed.");
                return false;
            }
            try {
                // openOutputStream can throw FileNotFoundException, an IOException; both failure
                // paths delete the new row so no empty entry remains.
                if (!copyFile(origin, con.getContentResolver().openOutputStream(uri))) {
                    con.getContentResolver().delete(uri, null, null);
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                con.getContentResolver().delete(uri, null, null);
                return false;
            }
            Log.e(TAG, " uri " + uri);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setData(uri);
            con.sendBroadcast(intent);
        } else {
            // Before Q nothing is copied; only the notifier is constructed with the original path,
            // and true is returned.
            new FileManageSys.MediaScannerNotifier(con, origin);
        }
        return true;
    }

    /**
     * 从origin拷贝文件到out
     *
     * @param origin 源文件路径
     * @param out    目标输出流
     * @return 文件是否拷贝成功
     */
    public static boolean copyFile(String origin, OutputStream out) {
        InputStream in = null;
        try {
            File originFile = new File(origin);
            // A missing origin returns false, but the finally block still closes out.
            if (!originFile.exists()) {
                Log.w(TAG, String.format("文件(%s)不存在。", origin));
                return false;
            }
            in = new FileInputStream(origin);
            byte[] buffer = new byte[1444];
            int len;
            // Only len bytes of each read are written, so a short final chunk is copied exactly.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Explicit closes let a failing close count as failure; the finally calls close again,
            // which has no effect on a stream that is already closed.
            in.close();
            out.close();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "复制单个文件操作出错");
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Ignores null and logs close errors instead of throwing, so it can run inside finally blocks.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存图片到相册
     *
     * @param con    上下文环境
     * @param origin 图片文件路径
     * @return 是否成功
     */
    public static boolean saveImageToGallery(Context con, String origin) {
        File f = new File(origin);
        Log.d(TAG, "MEDIAUTILS==" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Files.FileColumns.TITLE, f.getName());
            values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, f.getName());
            // Same flow as the video save, but into the images collection with the MIME type fixed
            // to image/png, so a .jpg file is also labelled PNG.
            values.put(MediaStore.Files.FileColumns.MIME_TYPE, "image/png");
            Uri uri = con.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                Log.d(TAG, "Insert file to resolver failed.");
                return false;
            }
            try {
                if (!copyFile(origin, con.getContentResolver().openOutputStream(uri))) {
                    con.getContentResolver().delete(uri, null, null);
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                con.getContentResolver().delete(uri, null, null);
                return false;
            }
            Log.e(TAG, " uri " + uri);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setData(uri);
            con.sendBroadcast(intent);
        } else {
            new FileManageSys.MediaScannerNotifier(con, origin);
        }
        return true;
    }


}
