/*
 * Static helpers that the app's screens share. They set px layout params on views, build rounded
 * or press-state backgrounds, shrink text to fit, show one toast at a time, start activities and
 * choosers, keep ints in one private preferences file, classify and size files, format dates, and
 * pass images and videos to the gallery or to other apps. The only shared mutable state is the
 * current toast, which lgShowMsg replaces and lgMsgCancel clears. Sharing goes from share through
 * getPathOfSystem for each path, then opens one chooser for every URI whose file exists.
 */
package com.cybeRel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 界面与文件的静态工具: 布局参数、圆角背景、提示、跳转、本地存储、文件类型、分享、相册等。
 * 布局尺寸均为 px, 宽高传 -1/-2 即 MATCH_PARENT/WRAP_CONTENT。
 */
public class cybeRel {
    /**
     * TAG is both the log tag and the SharedPreferences file name, so renaming it would leave
     * values saved under the old name unreadable.
     */
    private static final String TAG = "cybeRel";
    /**
     * This must equal the authority of a FileProvider declared for the app, or
     * FileProvider.getUriForFile throws IllegalArgumentException.
     */
    private static final String AUTHORITY = "com.fenronor.fileprovider";
    /**
     * The toast last shown by lgShowMsg, kept so that the next message can cancel it instead of
     * queueing behind it.
     */
    private static Toast mToast = null;

    /*------------------------------------ 布局 ------------------------------------------------*/
    /**
     * FrameLayout 布局: x,y 为左、上边距, w,h 为宽高。
     */
    public static void setViewFLayout(float x, float y, float w, float h, View view) {
        // The int casts truncate toward zero, so 10.9 becomes 10, while -1 and -2 pass through as
        // MATCH_PARENT and WRAP_CONTENT. A fresh params object replaces the old one, so gravity
        // set earlier is lost.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) w, (int) h);
        lp.leftMargin = (int) x;
        lp.topMargin = (int) y;
        view.setLayoutParams(lp);
    }

    /**
     * LinearLayout 布局: x,y 为左、上边距, w,h 为宽高。
     */
    public static void setViewLLayout(float x, float y, float w, float h, View view) {
        // Fresh params start with weight 0 and no gravity, so a weight set earlier is dropped;
        // setViewLLayoutWH keeps it.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) w, (int) h);
        lp.leftMargin = (int) x;
        lp.topMargin = (int) y;
        view.setLayoutParams(lp);
    }

    /**
     * 列表项布局: AbsListView 的参数没有边距, x,y 不起作用。
     */
    public static void setViewALLayout(float x, float y, float w, float h, View view) {
        view.setLayoutParams(new AbsListView.LayoutParams((int) w, (int) h));
    }

    /**
     * 只改宽高, 保留原有参数(边距、约束等); 没有参数时新建。
     */
    public static void setViewLayoutWH(float w, float h, View view) {
        // A view not yet added to a parent can have no params; plain ViewGroup params carry only
        // width and height.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) lp = new ViewGroup.LayoutParams((int) w, (int) h);
        setWH(w, h, lp, view);
    }

    /**
     * ConstraintLayout 中的视图只改宽高, 保留约束。
     */
    public static void setCViewLayoutWH(float w, float h, View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Params of any other type are replaced, not converted, so their margins are lost. In
        // ConstraintLayout a width or height of 0 means MATCH_CONSTRAINT.
        if (!(lp instanceof ConstraintLayout.LayoutParams)) lp = new ConstraintLayout.LayoutParams((int) w, (int) h);
        setWH(w, h, lp, view);
    }

    /**
     * LinearLayout 中的视图只改宽高, 保留边距与权重。
     */
    public static void setViewLLayoutWH(float w, float h, View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Params of another type are replaced with new LinearLayout params, so their margins are
        // lost.
        if (!(lp instanceof LinearLayout.LayoutParams)) lp = new LinearLayout.LayoutParams((int) w, (int) h);
        setWH(w, h, lp, view);
    }

    /**
     * lp is changed in place and then set again, because setLayoutParams is what requests the new
     * layout; editing the fields alone does not.
     */
    private static void setWH(float w, float h, ViewGroup.LayoutParams lp, View view) {
        lp.width = (int) w;
        lp.height = (int) h;
        view.setLayoutParams(lp);
    }

    /*------------------------------------ 外观 ------------------------------------------------*/
    /**
     * 圆角背景: 填充色、边框宽(px)、边框色、圆角半径(px)。
     */
    public static void setRadius(int fillColor, int strokeWidth, int strokeColor, float radius, View view) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        gd.setCornerRadius(radius);
        gd.setStroke(strokeWidth, strokeColor);
        view.setBackground(gd);
    }

    /**
     * 各角不同的圆角背景: radii 为 8 个值, 左上、右上、右下、左下各一对(x,y)。
     */
    public static void setRadius(int fillColor, int strokeWidth, int strokeColor, float[] radii, View view) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        gd.setCornerRadii(radii);
        gd.setStroke(strokeWidth, strokeColor);
        view.setBackground(gd);
    }

    /**
     * 文字颜色: 按下时 selColor, 平时 norColor。
     */
    public static void setTextClickClr(Context context, TextView view, int norColor, int selColor) {
        // Entries are matched first to last, and the empty set matches every state, so the pressed
        // entry must come first or norColor would always win.
        int[][] states = {{android.R.attr.state_pressed}, {}};
        view.setTextColor(new ColorStateList(states, new int[]{selColor, norColor}));
    }

    /**
     * 背景图: 按下时 selId, 平时 norId。
     */
    public static void setViewClickBg(Context context, View view, int norId, int selId) {
        StateListDrawable sd = new StateListDrawable();
        // As with the colour list, the pressed state is added before the empty catch-all set so
        // that it can ever match.
        sd.addState(new int[]{android.R.attr.state_pressed}, ContextCompat.getDrawable(context, selId));
        sd.addState(new int[]{}, ContextCompat.getDrawable(context, norId));
        view.setBackground(sd);
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /**
     * 返回当前字号下文字的宽(px)。布局宽(减去内边距)放不下时先按比例缩小字号。
     */
    public static float RefitText(TextView view) {
        // Example: a layout width of 200 with padding 10+10 gives aw 180. Text that measures 240
        // at 40 px shrinks to 40*180/240 = 30 px and is measured again with the same paint, which
        // setTextSize has updated, giving about 180.
        String text = view.getText().toString();
        TextPaint paint = view.getPaint();
        float tw = paint.measureText(text);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative, so only an exact px width triggers fitting;
        // text is never enlarged.
        if (lp != null && lp.width > 0) {
            float aw = lp.width - view.getPaddingLeft() - view.getPaddingRight();
            if (aw > 0 && tw > aw) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getTextSize() * aw / tw);
                tw = paint.measureText(text);
            }
        }
        return tw;
    }

    /*------------------------------------ 设备 ------------------------------------------------*/
    /** 大屏(LARGE 及以上)视为平板 */
    public static boolean isPad(Context context) {
        // The masked field is an ordered size class (small < normal < large < xlarge), so >= LARGE
        // covers both large and xlarge.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** 状态栏高度(px) */
    public static int getBarHeight(Context context) {
        Resources res = context.getResources();
        // The resource is looked up by name in the framework package. An id of 0 means not found
        // and yields 0, because getDimensionPixelSize would throw on it.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** 当前连接的 WiFi 名称, 去掉系统加的引号 */
    public static String getWiFiName(Context context) {
        // The service comes from the application context so that the manager does not keep an
        // activity alive.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // The system wraps a readable SSID in double quotes, so "Home" in quotes becomes Home. A
        // lone quote or a value missing either quote is returned as is, and null comes back when
        // the service or connection info is missing.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static boolean isMainThread() {
        // Looper.myLooper() is null on a thread without a looper, which also compares unequal to
        // the main looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /*------------------------------------ 提示 ------------------------------------------------*/
    /**
     * 短提示, 新提示替换旧提示; 非主线程调用时转到主线程显示。
     */
    public static void lgShowMsg(final Context context, final String msg) {
        // Posting the same call again means the toast and mToast are only touched on the main
        // thread, in the order the messages were posted.
        if (!isMainThread()) {
            new Handler(Looper.getMainLooper()).post(() -> lgShowMsg(context, msg));
            return;
        }
        // Cancelling first makes the new text appear at once instead of after the previous toast
        // times out.
        lgMsgCancel();
        mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void lgMsgCancel() {
        // A null toast is skipped, and mToast is cleared either way.
        if (mToast != null) mToast.cancel();
        mToast = null;
    }

    /**
     * 字节串转十六进制: "msg[3]: 01 A2 FF"。show 为 true 时同时打印日志。
     */
    public static String lgShowByteArray(String msg, boolean show, byte[] data, int len) {
        // The bracket shows len as passed even when data is shorter. The loop stops at the smaller
        // limit, so len 5 with 3 bytes prints [5] followed by three bytes. A negative byte prints
        // as two digits, so -1 gives FF.
        StringBuilder sb = new StringBuilder(msg).append("[").append(len).append("]:");
        for (int i = 0; i < len && i < data.length; i++) {
            sb.append(String.format(Locale.ENGLISH, " %02X", data[i]));
        }
        String str = sb.toString();
        if (show) Log.d(TAG, str);
        return str;
    }

    /*------------------------------------ 跳转 ------------------------------------------------*/
    public static void GotoActivity(Activity act, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(act, cls);
        if (bundle != null) intent.putExtras(bundle);
        act.startActivity(intent);
    }

    public static void GotoActivityRs(Activity act, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(act, cls);
        if (bundle != null) intent.putExtras(bundle);
        // The result comes back to act.onActivityResult with this requestCode.
        act.startActivityForResult(intent, requestCode);
    }

    /** 选择邮件应用发信, subject 可为 null */
    public static void sendEmail(Context context, String address, String subject, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to mail-capable apps. EXTRA_EMAIL takes a
        // String array, so the single address is wrapped in one.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity. The address also
        // serves as the chooser title.
        context.startActivity(Intent.createChooser(intent, address));
    }

    /*------------------------------------ 本地存储 --------------------------------------------*/
    public static void saveDataInLocal(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // apply writes to disk in the background, but getDataInLocal sees the new value at once
        // from memory.
        sp.edit().putInt(key, value).apply();
    }

    public static int getDataInLocal(Context context, String key, int def) {
        // def is returned for an absent key; a key stored as another type throws
        // ClassCastException.
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE).getInt(key, def);
    }

    /*------------------------------------ 文件 ------------------------------------------------*/
    /**
     * 扩展名(不带点, 不分大小写)是否为其中之一: checkFType("a.MP4", "mov", "mp4") 为 true。
     */
    public static boolean checkFType(String path, String... types) {
        if (path == null) return false;
        // With no dot, lastIndexOf returns -1 and the whole path is compared. A dot in a folder
        // name also counts, so /x.y/clip yields y/clip.
        String ext = path.substring(path.lastIndexOf('.') + 1);
        for (String t : types) if (ext.equalsIgnoreCase(t)) return true;
        return false;
    }

    /**
     * 文件名是否以其中一个后缀(带点, 不分大小写)结尾: checkFType1("a.JPG", ".jpg") 为 true。
     */
    public static boolean checkFType1(String name, String... suffixes) {
        if (name == null) return false;
        String lower = name.toLowerCase(Locale.ENGLISH);
        for (String s : suffixes) if (lower.endsWith(s)) return true;
        return false;
    }

    /** 目录下图片、视频文件的个数 */
    public static int hasImgVideo(String dir) {
        // listFiles returns null for a missing path or a non-directory, which counts as 0.
        // Subdirectories are not searched.
        File[] files = new File(dir).listFiles();
        int n = 0;
        if (files == null) return n;
        for (File f : files) {
            LgFile.Fty t = LgFile.fileType(f.getName());
            // The type comes from the name alone; isFile excludes folders whose names look like
            // media.
            if (f.isFile() && (t == LgFile.Fty.PIC || t == LgFile.Fty.REC)) n++;
        }
        return n;
    }

    public static String getFolderPath(String dir, String name) {
        return LgFile.SplicingPath(dir, name);
    }

    /** 1023 -> "1023B", 1536 -> "1.50KB", 以 1024 进位到 GB */
    public static String getSizeStr(long size) {
        // Each unit starts at a power of 1024, so 1048576 is not below 1024*1024 and prints
        // 1.00MB. Division is in float.
        if (size < 1024) return size + "B";
        if (size < 1024L * 1024) return String.format(Locale.ENGLISH, "%.2fKB", size / 1024f);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.ENGLISH, "%.2fMB", size / 1024f / 1024f);
        return String.format(Locale.ENGLISH, "%.2fGB", size / 1024f / 1024f / 1024f);
    }

    /**
     * 毫秒时间转字符串, format 为 null 时用 "yyyy-MM-dd HH:mm:ss"; 时间无效(<=0)返回 null。
     */
    public static String TimeLong2Str(String format, long timeMs) {
        if (timeMs <= 0) return null;
        // A new formatter is made on each call because SimpleDateFormat holds mutable state and
        // must not be shared across threads. Output uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format == null ? "yyyy-MM-dd HH:mm:ss" : format, Locale.ENGLISH);
        return sdf.format(new Date(timeMs));
    }

    /** 是否为有效的 yyyyMMdd 日期 */
    public static boolean isValidDate(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        // Non-lenient parsing rejects a month 13 or a day 32 instead of rolling it into the next
        // month or year.
        sdf.setLenient(false);
        // parse(String) may stop before the end of the text, so the regex is what enforces exactly
        // eight digits. A null str throws NullPointerException here.
        if (!str.matches("[0-9]{8}")) return false;
        try {
            sdf.parse(str);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /*------------------------------------ 相册与分享 ------------------------------------------*/
    /** 把图片或视频加入系统相册 */
    public static boolean updateToGallery(Context context, String path) {
        // The choice rests on the name alone, so anything not typed REC, unknown types included,
        // is handed to the image path.
        if (LgFile.fileType(path) == LgFile.Fty.REC) return MediaUtils.saveVideoToAlbumIfNeed(context, path);
        return MediaUtils.saveImageToGallery(context, path);
    }

    /** 把位图存到 path 再加入相册 */
    public static boolean saveImageToGallery(Context context, Bitmap bmp, String path) {
        // If writing the bitmap fails, false is returned and the gallery is never touched.
        if (!LgFile.SaveBitmap(bmp, path)) return false;
        return updateToGallery(context, path);
    }

    /** 供其它应用读取的文件 URI(7.0 起用 FileProvider); 文件不存在返回 null */
    public static Uri getPathOfSystem(Context context, String path) {
        File f = new File(path);
        if (!f.exists()) return null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) return FileProvider.getUriForFile(context, AUTHORITY, f);
        return Uri.fromFile(f);
    }

    public static boolean ShareImages(Activity act, ArrayList<String> paths, String title, int requestCode) {
        return share(act, paths, "image/*", title, requestCode);
    }

    public static boolean ShareVideos(Activity act, String path, String title, int requestCode) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        return share(act, paths, "video/*", title, requestCode);
    }

    public static boolean ShareVideos1(Activity act, ArrayList<String> paths, String title, int requestCode) {
        return share(act, paths, "video/*", title, requestCode);
    }

    /** 一个文件用 ACTION_SEND, 多个用 ACTION_SEND_MULTIPLE; 没有可分享的文件返回 false */
    private static boolean share(Activity act, ArrayList<String> paths, String type, String title, int requestCode) {
        // Paths whose files are missing are skipped; false is returned only when none remain.
        ArrayList<Uri> uris = new ArrayList<>();
        for (String p : paths) {
            Uri uri = getPathOfSystem(act, p);
            if (uri != null) uris.add(uri);
        }
        if (uris.isEmpty()) return false;
        Intent intent;
        // ACTION_SEND takes one Uri extra while ACTION_SEND_MULTIPLE needs an ArrayList, so the
        // count of URIs picks the action.
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType(type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // true means only that the chooser was started; the outcome reaches act.onActivityResult
        // with requestCode.
        act.startActivityForResult(Intent.createChooser(intent, title), requestCode);
        return true;
    }
}
