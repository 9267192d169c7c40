/*
 * The three log levels share fmt, so debug, info and warning messages are formatted the same way.
 */
package com.cybeRel;

import android.util.Log;

/**
 * 日志输出: Lg.d(tag, "WxH:%.0fx%.0f", w, h) 以 String.format 格式化后交给 android.util.Log。
 * 没有参数时原样输出, 所以消息里可以含 '%'。
 */
public class Lg {

    private static String fmt(String format, Object... args) {
        if (args == null || args.length == 0) return format;
        // String.format uses the default locale here, so decimal separators in the output can
        // differ from device to device.
        return String.format(format, args);
    }

    public static void d(String tag, String format, Object... args) { Log.d(tag, fmt(format, args)); }

    public static void i(String tag, String format, Object... args) { Log.i(tag, fmt(format, args)); }

    public static void w(String tag, String format, Object... args) { Log.w(tag, fmt(format, args)); }
}
