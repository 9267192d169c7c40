/*
 * Lists media files from storage folders, measures videos, formats durations and writes bitmaps as
 * JPEG files. Each listing method recreates its own static list, fills it from the folder's
 * entries sorted newest-modified first, and returns that same list object, so the next call to
 * that method replaces what the field holds. A missing folder is created and yields an empty list.
 * getVideoDuration also stores the video's pixel size in the static width and height fields, which
 * callers read after it returns. MediaScannerNotifier asks the media scanner to index one saved
 * path.
 */
package com.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class FileManageSys {

    /**
     * Relative folder suffixes; snapshot_path and record_path append the same suffixes to the
     * external storage root.
     */
    public static final String DCIM_PATH="/MATCO TOOLS/MATCO TOOLS_PHOTO/";
    public static final String VIDEO_PATH = "/MATCO TOOLS/MATCO TOOLS_VIDEO/";
    private static ArrayList<String> latest_Videos;
    private static ArrayList<String> latest_Photos;
    private static ArrayList<String> phone_Videos;
    private static ArrayList<String> phone_Photos;
    private static ArrayList<String> compotion_Video;
    /**
     * The pattern yields 17-digit stamps, from the year down to milliseconds.
     */
    public static SimpleDateFormat y_sformat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    private static String last_time = null;
    /**
     * Resolved once, when the class loads, from the external storage root.
     */
    public static String snapshot_path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/MATCO TOOLS/MATCO TOOLS_PHOTO/";
    public static String record_path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/MATCO TOOLS/MATCO TOOLS_VIDEO/";
    /**
     * Seven days in milliseconds: 7*24*60*60*1000 = 604,800,000, which fits in an int.
     */
    private static int day =7*24*60*60*1000;
    public static List<String> getPhone_Photos(String path){
        phone_Photos = new ArrayList<>();
        File file = new File(path);
        // A folder that had to be created is empty, so the empty list is returned without listing
        // it.
        if(!file.exists()){
            file.mkdirs();
            return phone_Photos;
        }
        File[] files = file.listFiles();
        // listFiles gives null when the path is not a readable directory, for example when it
        // names a plain file.
        if(files == null) {
            return phone_Photos;
        }
        // Orders newest first: if file1 is newer, diff is positive and returning 1 places file
        // after file1. Comparing only the sign avoids narrowing the long difference to an int.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File file, File file1) {
                long diff = file1.lastModified() - file.lastModified();
                if (diff > 0)
                    return 1;
                else if (diff == 0)
                    return 0;
                else
                    return -1;
            }
        });
        // No filtering here: every entry, including subfolders and files of any type, is returned.
        for(int i = 0 ;i< files.length;i++){
            phone_Photos.add(files[i].getAbsolutePath());
        }
        return phone_Photos;
    }

    public static List<String> getLatestSevenDayVideos(String path){
        latest_Videos = new ArrayList<>();
        File file = new File(path);
        if(!file.exists()){
            file.mkdirs();
            return latest_Videos;
        }
        File[] files = file.listFiles();
        if(files == null) {
            return latest_Videos;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File file, File file1) {
                long diff = file1.lastModified() - file.lastModified();
                if (diff > 0)
                    return 1;
                else if (diff == 0)
                    return 0;
                else
                    return -1;
            }
        });
        long currentTimeMillis = System.currentTimeMillis();
        for(int i = 0 ;i< files.length;i++){
            // Keeps entries modified within the last 604,800,000 ms; a file dated in the future
            // has a negative age and also passes.
            if(currentTimeMillis - files[i].lastModified() <= day){
                if(files[i].isFile()){
                    String filename = files[i].getAbsolutePath();
                    // Only lowercase .mp4 matches, since endsWith is case-sensitive.
                    if(filename.endsWith(".mp4")){
                        latest_Videos.add(filename);
                    }
                }
            }
        }return latest_Videos;
    }

    public static List<String> getLatestSevenDayPhotos(String path) {
        latest_Photos = new ArrayList<>();
        File file = new File(path);
        if(!file.exists()){
            file.mkdirs();
            return latest_Photos;
        }
        File[] files = file.listFiles();
        if(files == null) {
            return latest_Photos;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File file, File file1) {
                long diff = file1.lastModified() - file.lastModified();
                if (diff > 0)
                    return 1;
                else if (diff == 0)
                    return 0;
                else
                    return -1;
            }
        });
        long currentTimeMillis = System.currentTimeMillis();
        for(int i = 0 ;i< files.length;i++){
            if(currentTimeMillis - files[i].lastModified() <= day){
                if(files[i].isFile()){
                    String filename = files[i].getAbsolutePath();
                    // Logs every recent regular file, before the extension check.
                    Log.e(" filename","filename "+filename);
                    if(filename.endsWith(".jpg")){
                        latest_Photos.add(filename);
                    }
                }
            }
        }return latest_Photos;
    }

    public static List<String> getPhone_Videos(String path){
        phone_Videos = new ArrayList<>();
        File file = new File(path);
        if(!file.exists()){
            file.mkdirs();
            return phone_Videos;
        }
        File[] files = file.listFiles();
        if(files == null) {
            return phone_Videos;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File file, File file1) {
                long diff = file1.lastModified() - file.lastModified();
                if (diff > 0)
                    return 1;
                else if (diff == 0)
                    return 0;
                else
                    return -1;
            }
        });
        for(int i = 0 ;i< files.length;i++){
            if(files[i].isFile()){
                String filename = files[i].getAbsolutePath();
                // Accepts three lowercase extensions; other names and subfolders are skipped.
                if(filename.endsWith(".mp4") || filename.endsWith(".avi") || filename.endsWith(".mov")){
                    phone_Videos.add(filename);
                }
            }
        }
        return phone_Videos;
    }

    /**
     * Same walk as getPhone_Videos, but it keeps only .mp4 files and stores the result in
     * compotion_Video.
     */
    public static List<String> getComposition_Videos(String path){
        compotion_Video = new ArrayList<>();
        File file = new File(path);
        if(!file.exists()){
            file.mkdirs();
            return compotion_Video;
        }
        File[] files = file.listFiles();
        if(files == null) {
            return compotion_Video;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File file, File file1) {
                long diff = file1.lastModified() - file.lastModified();
                if (diff > 0)
                    return 1;
                else if (diff == 0)
                    return 0;
                else
                    return -1;
            }
        });
        for(int i = 0 ;i< files.length;i++){
            if(files[i].isFile()){
                String filename = files[i].getAbsolutePath();
                if(filename.endsWith(".mp4")){
                    compotion_Video.add(filename);
                }
            }
        }
        return compotion_Video;
    }

    public static long getVideoDuration(Context context, String filePath) {
        MediaPlayer mp = null;
        long duration = 0;
        try {
            Uri uri = Uri.fromFile(new File(filePath));
            // MediaPlayer.create returns null when the file can't be prepared, so duration, width
            // and height become 0 instead of an exception being thrown.
            mp = MediaPlayer.create(context, uri);
            duration = (mp == null ? 0 : mp.getDuration());
            // Side effect read through the static width and height fields; if an exception is
            // thrown before these lines, they keep the values from the previous call.
            width = (mp == null ? 0 : mp.getVideoWidth());
            height = (mp == null ? 0 :mp.getVideoHeight());
        } catch (Exception e) {
            Log.e("", "getVideoDuration: " + e.getMessage());
            return 0;
        } finally {
            // Releasing in finally frees the player on every path, including the early return from
            // the catch block.
            if (mp != null) {
                mp.release();
            }
        }
        return duration;
    }
    public static int width;
    public static int height;

    public static String durationLongToString(long duration) {
        // Rounds to the nearest second first: 59,500 ms becomes 60 s and prints "01:00"; 125,400
        // ms becomes 125 s, that is 2 min 5 s, giving "02:05".
        long totalSeconds = Math.round(duration / 1000.0);
        // Minutes are not wrapped into hours: 3,661,000 ms gives "61:01".
        long minuteLong = totalSeconds / 60;
        long secondLong = totalSeconds % 60;
        String minuteString = "";
        if (minuteLong < 10) {
            minuteString = "0";
        }

        String result = minuteString + minuteLong + ":";
        // The same variable is reused as the zero-pad for the seconds part.
        minuteString = "";
        if (secondLong < 10) {
            minuteString = "0";
        }
        result += minuteString + secondLong;
        return result;
    }

    public static String get_snapshot_path()
    {

        return snapshot_path;
    }

    public static String get_record_path()
    {

        return record_path;
    }

    /**
     * Gives false for a null bitmap or a failed write. "Picture" or "Video" becomes part of the file name, not a
     * folder. For example, snapshot_path + "Picture" + "A1.jpg" gives ".../PictureA1.jpg".
     */
    public static boolean savePicture(Context context,Bitmap bitmap,boolean isPicture,String pre){
        if(bitmap == null){
            return false;
        }
        String path = null;
        // Below Android 10 (API 29) the public folder for the chosen kind is used; from Android 10
        // on, both kinds go to the app-specific Pictures folder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            path = isPicture ? get_snapshot_path() : get_record_path();
        }
        else {
            File file = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            path = file != null ? file.getAbsolutePath() + "/" : null;
        }
        return write_bitmap(path+(isPicture ? "Picture" : "Video"), context, bitmap, pre+".jpg");
    }

    public static boolean write_bitmap(String direct_path, Context context, Bitmap b, String name)
    {
        // flag ends true only when the file was newly created, the stream opened and compress
        // returned without an exception, whatever boolean compress itself returns.
        boolean flag=false;
        File file = new File(direct_path+name);
        FileOutputStream out = null;
        try {
            // createNewFile returns false when the file already exists, so an existing file is
            // left untouched and the method returns false.
            flag = file.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        if(flag)
            try {
                out = new FileOutputStream(file);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
        // Reset so the creation result doesn't carry into the return value; from here flag
        // reflects only the write.
        flag =false;
        if (out != null)
        {
            try {
                // Quality 100 is the top of the 0-100 JPEG scale.
                b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Flush and close run even if compress threw, so an opened stream is always closed.
        if (out != null) {
            try {
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return flag;
    }

    /**
     * Unlike write_bitmap, this overwrites an existing file, since opening a FileOutputStream
     * truncates it, and reports no result; failures are only printed.
     */
    public static void write_cover(String direct_path, Context context,Bitmap b,String name)
    {
        File file=new File(direct_path+name);
        System.out.println("------------save: "+file.getPath());
        try {
            // The createNewFile result and any IOException are ignored; whether the stream opens
            // below decides if writing goes ahead.
            file.createNewFile();
        } catch (IOException e1) {
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        if (out == null) return;
        try {
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * The constructor connects, the connected callback scans path, and the completion callback
     * disconnects, so each instance handles exactly one scan.
     */
    public static class MediaScannerNotifier implements MediaScannerConnection.MediaScannerConnectionClient {
        private MediaScannerConnection connection;
        private String path;
        public MediaScannerNotifier(Context context,String path)
        {
            this.path =path;
            this.connection =new MediaScannerConnection(context, this);
            this.connection.connect();
        }
        @Override
        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension.
            this.connection.scanFile(path, null);
        }
        @Override
        public void onScanCompleted(String path, Uri uri) {
            connection.disconnect();
        }
    }

}
