/*
 * Static helpers for the local file system and the Android media store: creating and deleting
 * files and directories, sizing and typing files by path, writing JPEG thumbnails beside media
 * files, and reading assets and raw resources. deleteDir sends a regular file to deleteFile and
 * anything else to the recursive deleteDirectory. deleteFileUp first tries to remove the matching
 * media-store row, using updateImageDatabase for images, or updateVideoDatabase with
 * getVideoContentUri for videos, and then falls back to a plain file delete. CreatePicThumb and
 * CreateRecThumb each build a bitmap and pass it to SaveBitmap, which writes it to the source path
 * plus ePicSuffix.
 */
package com.cybeRel;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LgFile {
    private static final String TAG = "LgFile";
    /**
     * Appended to a media file's full path, extension kept, to name its thumbnail: for example
     * "/sd/a.mp4" becomes "/sd/a.mp4.pic".
     */
    public static final String ePicSuffix = ".pic";
    private static String matches = "/[A-Za-z]:/[^:?\"><*]*";

    /******************************************************************************************/
    public static boolean deleteDir(String dir){
        // Null paths, one-character paths and the root "/" are refused so a bad argument cannot
        // start a recursive delete at the top of the tree; they return false, the same as a
        // missing path.
        if(dir == null || dir.length() < 2 || dir.equals("/")){
            return false;
        }

        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            return false;
        }
        // A regular file is removed directly; anything else that exists goes to deleteDirectory,
        // which returns false if it is not a directory either.
        if (dirFile.isFile()) { //如果是文件
            return deleteFile(dir);
        }

        return deleteDirectory(dir); //不是文件，也就只能是目录了
    }

    /**
     * Deletes contents depth-first and then the directory itself; File.delete fails on a non-empty
     * directory, so children must go first.
     */
    public static boolean deleteDirectory(String dir) {
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }

        File dirFile = new File(dir);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        boolean flag = true;
        File[] files = dirFile.listFiles();
        // listFiles returns null when the directory cannot be read; that is treated as failure
        // rather than as an empty directory.
        if (files == null) {
            return false;
        }
        // Stops at the first child that fails, leaving the remaining entries in place; the
        // directory itself is deleted only when every child succeeded.
        for (int i = 0; i < files.length; i++) {

            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                Log.i("删除目录",  files[i].getAbsolutePath() + " 成功");
                if (!flag) break;
            } else { //删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }

        if(!flag) return false;

        return dirFile.delete() ? true : false;
    }
    /******************************************************************************************/
    /**
     * createFile(创建文件,如果存在,返回false)
     * @param newFileDir 目标文件(含所在路径)
     */
    public static boolean createFile(String newFileDir) {
        File file = new File(newFileDir);

        // An existing path of any kind returns false, so this never truncates or replaces a file.
        if (file.exists()) {
            Log.i("createFile","目标文件已存在"+newFileDir);
            return false;
        }
        // A path ending in the separator counts as a directory request and is rejected.
        if (newFileDir.endsWith(File.separator)) { //是目录，不是文件
            Log.i("createFile","目标文件不能为目录！");
            return false;
        }
        //创建目标文件所在目录
        if (!file.getParentFile().exists()) {
            // Missing parent directories are created first with mkdirs: for "/a/b/c.txt", "/a/b"
            // is created before the file.
            Log.i("createFile","目标文件所在目录不存在，准备创建它！");
            if (!file.getParentFile().mkdirs()) {
                Log.i("createFile","创建目标文件所在的目录失败！");
                return false;
            }
        }

        //创建文件
        try {
            // createNewFile returns false if the file appeared after the exists check above.
            if (file.createNewFile()) {
                Log.i("createFile","创建文件成功:"+newFileDir);
                return true;
            } else {
                Log.i("createFile","创建文件失败！");
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("createFile","创建文件失败！" + e.getMessage());
            return false;
        }
    }

    /**
     * createDir(创建目录)
     * @param newDirDir 目标目录(含路径)
     */
    public static boolean createDir(String newDirDir) {
        //确保目录后有分隔符 /
        if (!newDirDir.endsWith(File.separator)) {
            newDirDir = newDirDir + File.separator;
        }

        File dirFile = new File(newDirDir);
        boolean direxists = dirFile.exists();//是否已存在

        Log.d(TAG, "direxists: " + direxists + "  ");

        // When the path already exists, an existing directory returns false, so false here means
        // "already present" as well as failure; a regular file at that path is deleted so a
        // directory can take its place.
        if (direxists) {
            if (dirFile.isDirectory()){
                //已经存在，不需再创建
                return false;
            }else{//不是目录，把它删了建个目录也行
                boolean delOk = dirFile.delete();
                Log.i(TAG, "deleteDir: " + ((delOk)?"成功":"失败" ) + " " + newDirDir);
            }
        }

        // mkdirs also creates missing parents; it returns false if the path still exists, for
        // example when the delete above failed.
        boolean creOk = dirFile.mkdirs();
        Log.i(TAG, "createDir: " + ((!creOk)?"失败":"成功" ) + " " + newDirDir);
        return creOk;
    }


    /**
     * createTempFile(创建临时文件)
     * @param prefix 新文件前缀（不少于3个字符）
     * @param suffix 文件扩展名;可以为null，将使用扩展名为.tmp
     * @param dirDir 文件所在目录;可以为null，将使用默认目录
     * @return  返回创建的临时文件路径（失败将返回null）
     */
    public static String createTempFile(String prefix, String suffix, String dirDir) {
        if (dirDir == null) { //在默认目录下创建临时文件
            try {
                // getCanonicalPath resolves relative parts and symbolic links, so the returned
                // path may differ in form from the one passed in.
                return File.createTempFile(prefix, suffix).getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
                Log.i("createTempFile","创建临时文件失败："+ e.getMessage());
                return null;
            }
        } else {
            File dir = new File(dirDir);   //目录

            // The directory is created through createDir only when it is missing, so createDir's
            // false for an existing directory cannot occur here.
            if (!dir.exists()) {//支持多层创建新目录
                if (!createDir(dirDir)) {
                    Log.i("createTempFile","创建临时文件失败，不能创建临时文件所在的目录！");
                    return null;
                }
            }

            try {
                return File.createTempFile(prefix, suffix, dir).getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
                Log.i("createTempFile","创建临时文件失败!" + e.getMessage());
                return null;
            }
        }
    }

    /*****************************************************************************************/
    public static boolean IsExists(String filePath) {
        // Null and empty paths return false without touching the file system; any exception is
        // logged and also yields false.
        if (filePath != null && !filePath.equals("")) {
            try {
                File file = new File(filePath);
                if (file.exists())
                    return true;
            } catch (Exception e) {
                Log.e(TAG, "IsExists() : " + e);
            }
        }
        return false;
    }

    /**
     * Reports size as the stream's available() count; a missing file gives 0 plus a log entry, and
     * open or close errors propagate to the caller.
     */
    private static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            size = fis.available();
            fis.close();
        } else {
            Log.e(TAG, "获取文件大小不存在!");
        }

        return size;
    }

    /**
     * fileSize(文件大小)
     *
     * @param filePath 文件路径
     * @return 文件大小
     */
    public static long fileSize(String filePath) {
        // Byte length from File.length; missing paths, directories and any exception all give 0,
        // so 0 does not separate an empty file from an absent one.
        long fileSize = 0;
        try {
            File file = new File(filePath);
            if (file.exists() && file.isFile())
                fileSize = file.length();
        } catch (Exception ex) {
        }
        // 字节Byte
        return fileSize;
    }

    /**
     * deleteFile(删除文件)
     *
     * @param fileDir 文件路径(含文件名) DIR
     * @return 是否删除成功
     */
    public static boolean deleteFile(String fileDir) {
        if (TextUtils.isEmpty(fileDir)) {
            return false;
        }
        File file;
        try {
            file = new File(fileDir);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        // isFile is checked before delete, so directories, missing paths, null and empty strings
        // all return false and only regular files are removed.
        return file.isFile() && file.exists() && file.delete();

    }

    /**
     * deleteFileUp(删除文件并更新媒体库)
     *
     * @param context 上下文环境
     * @param fileDir 文件路径(含文件名) DIR
     * @return 是否删除成功
     */
    public static boolean deleteFileUp(Context context, String fileDir) {
        if (TextUtils.isEmpty(fileDir)) {
            return false;
        }

        boolean updated = false;
        // Extensions are matched by case-sensitive suffix, so "A.JPG" skips the media-store step
        // and goes straight to the file delete below.
        if (fileDir.endsWith(".jpg") || fileDir.endsWith(".png") || fileDir.endsWith(".gif") || fileDir.endsWith(".jpeg")) {//是图片
            updated = updateImageDatabase(context, fileDir);
        } else if (fileDir.endsWith(".mov") || fileDir.endsWith(".avi") || fileDir.endsWith(".mp4")) {//是视频
            updated = updateVideoDatabase(context, fileDir);
        }

        File file;
        try {
            file = new File(fileDir);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        // Success if the media-store step succeeded and the file is gone; otherwise a direct
        // delete of the regular file is tried and decides the result.
        return (updated && !file.exists()) || (file.isFile() && file.exists() && file.delete());

    }

    //获取默认视频文件URI路径
    public static Uri getVideoContentUri(Context context, String filePath, Uri uri) {
        // Looks up the row whose DATA column equals the absolute path and returns the base uri
        // with that row's _ID appended, for example "/42" for id 42; null for a null context,
        // empty path, null uri, missing file or no row.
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

            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?", new String[]{file.getAbsolutePath()}, null);
            // Only the first matching row is used; the cursor is closed on both the found and the
            // not-found path.
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                cursor.close();
                return Uri.withAppendedPath(uri, "" + id);
            }
            if (cursor != null) {
                cursor.close();
            }

        return null;
    }

    /**
     * updateDatabase（更新媒体库）(视频文件)
     */
    private static boolean updateVideoDatabase(Context ctx, String filePath) {
        if (ctx == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        boolean result = false;
        // The internal video table is checked first, then the external one; a found row counts as
        // deleted only when exactly one row is removed, and with no row the file itself is
        // deleted.
        Uri uri = getVideoContentUri(ctx, filePath, MediaStore.Video.Media.INTERNAL_CONTENT_URI);
        if (uri == null) {
            uri = getVideoContentUri(ctx, filePath, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }

        if (uri != null) {
            int deleteRow = ctx.getContentResolver().delete(uri, null, null);
            result = (deleteRow == 1);
        } else {
            result = new File(filePath).delete();
        }
        Log.d(TAG, "updateDatabase video: " + result + "  " + filePath);
        return result;
    }

    /**
     * updateImageDatabase（更新媒体库）(图片文件)
     */
    private static boolean updateImageDatabase(Context ctx, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        boolean result = false;
        // Only the external images table is searched, matching DATA exactly against filePath as
        // given, not made absolute; column 0 is _ID because it is the only projected column.
        Cursor cursor = MediaStore.Images.Media.query(ctx.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            cursor.close();
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            int deleteRow = ctx.getContentResolver().delete(uri, null, null);
            result = (deleteRow == 1);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // With no matching row, the plain file delete decides the result.
            result = new File(filePath).delete();
        }
        return result;
    }


    /*********************************************************************************************/
    /**
     * SplicingPath(拼接路径)
     *
     * @param dir 目录路径
     * @param file 文件名称
     *
     * @return  拼接好的路径
     */
    public static String SplicingPath(String dir, String file){
        if(dir == null || dir.length() < 1){
            return null;
        }

        // Avoids a doubled slash: "/sd" + "a.jpg" and "/sd/" + "a.jpg" both give "/sd/a.jpg".
        String lastChar = dir.substring(dir.length()-1, dir.length());

        String ret = dir + "/" + file;
        if(lastChar.equals("/")){
            ret = dir + file;//已经存在了斜杠
        }

        return ret;
    }
    /**********************************************************************************************/

    public enum Fty {Nul, PIC, REC, TMP}

    /**
     * fileType(取得文件类型)
     *
     * @param filePath 文件路径
     * @return 文件类型 Fty
     */
    public static Fty fileType(String filePath) {
        Fty fty = Fty.Nul;
        if (filePath == null || filePath.equals("")) {
            return fty;
        }
        // Checks run in the order PIC, REC, TMP, so the first checkFType call that returns true
        // decides the type; REC also covers "st".
        if (cybeRel.checkFType(filePath, "jpg", "jpeg", "png")) {
            fty = Fty.PIC;
        } else if (cybeRel.checkFType(filePath, "mov", "avi", "mp4", "st")) {
            fty = Fty.REC;
        } else if (cybeRel.checkFType(filePath, "tmp")) {
            fty = Fty.TMP;
        }

        return fty;
    }

    //用于图片
    public static boolean CreatePicThumb(String filePath) {
        if (filePath == null || filePath.equals("")) {
            return false;
        }

        // decodeFile returns null for unreadable or non-image files, which is reported as false.
        Bitmap bitMap = BitmapFactory.decodeFile(filePath);
        if (bitMap == null) {
            return false;
        }

        //'截取缩略图
        int h = bitMap.getHeight();
        // Integer scale factor of height / 320, at least 1, applied to both sides to keep the
        // aspect ratio: 1920 by 1080 gives 1080 / 320 = 3 and a 640 by 360 thumbnail, while
        // heights below 640 give factor 1.
        int min = Math.max((h / 320), 1);
        bitMap = Bitmap.createScaledBitmap(bitMap, bitMap.getWidth() / min, bitMap.getHeight() / min, true);
        //'保存缩略图
        return SaveBitmap(bitMap, filePath + ePicSuffix);
    }

    /**
     * createVideoThumbnail with MINI_KIND returns null when no frame can be taken, and SaveBitmap
     * then returns false.
     */
    public static boolean CreateRecThumb(String filePath) {
        if (filePath == null || filePath.equals("")) {
            return false;
        }

        Bitmap bitMap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
        Log.d("lgPath", "创建缩略图: " + bitMap);

        return SaveBitmap(bitMap, filePath + ePicSuffix);//'保存缩略图
    }

    //保存Bitmap到SD卡
    public static boolean SaveBitmap(Bitmap bmp, String picFile) {
        // An existing file at picFile is deleted first, then the bitmap is written as JPEG at
        // quality 100 whatever the target name; the finally block closes the stream even if
        // compress throws, and any exception yields false.
        if (bmp == null || picFile == null) {
            return false;
        }
        try {
            File f = new File(picFile);
            if (f.exists()) {
                f.delete();
            }
            FileOutputStream out = new FileOutputStream(f);//('.jpg')
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 从assets里面读取文件内容
     * @param fileName             文件名，比如darling.txt
     * @param res                  传递getResources()
     * @return                     返回值为读取结果
     *
     */
    public static String loadFromAssetsFile(String fileName, Resources res) {
        // Reads the whole asset into memory one byte at a time, decodes it as UTF-8 and turns CRLF
        // line endings into LF; returns null for an empty name, a null res or any read error.
        if (TextUtils.isEmpty(fileName)||res==null) {
            return null;
        }
        String result = null;
        try {
            InputStream in = res.getAssets().open(fileName);
            byte[] buffer;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int ch;
            while ((ch = in.read()) != -1) {
                bos.write(ch);
            }
            buffer = bos.toByteArray();
            bos.close();
            in.close();
            result = new String(buffer, "UTF-8");
            result = result.replaceAll("\\r\\n", "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }



    /**
     * readBitMap(从资源读取Bitmap)
     *
     * @param context 上下文环境
     * @param resId   资源ID
     * @return Bitmap
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, halving memory and dropping
        // alpha; the purgeable flags are deprecated and ignored by newer platform releases.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;

        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        // The stream is closed in finally even when decoding throws; decodeStream returns null if
        // the resource is not a decodable image.
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
