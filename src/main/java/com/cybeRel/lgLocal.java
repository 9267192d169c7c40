/*
 * Persists the app's chosen language code under one preferences key and answers which of a fixed
 * set of languages the default Locale currently uses. setLanguage and getLanguage are the only
 * members that touch storage; getSysLanguage and the isXx checks read the language part of
 * Locale.getDefault() alone, so they change only when the default locale is replaced. getLocale
 * chains four of those checks and maps the first match to a Locale constant, falling back to
 * English.
 */
package com.cybeRel;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

/**
 * Static language helpers. The app's chosen language is stored in the default SharedPreferences
 * under "Language". The is* checks and getLocale read the default Locale, which ActBasic sets to the
 * stored value.
 */
public class lgLocal {
    // 当前使用Locale的key
    private static final String eLanguageKey = "Language";
    // log tag
    private final static String TAG = "lgLocal";

    /**
     * 保存语种设置
     *
     * @param context  the context.
     * @param language {@link com.cybeRel.lgLocal}，中文zh，英文en
     * @return 1 success,  0 failed, -1 failed(context null)
     */
    public static int setLanguage(Context context, String language) {
        // A null context gives -1, which callers can tell apart from a failed write (0).
        if (context == null) {
            return -1;
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(eLanguageKey, language);
        // commit writes synchronously and returns whether the change reached storage, which is
        // mapped to 1 or 0.
        int isSuccess = editor.commit() ? 1 : 0;
        Log.i(TAG, "设置语言[" + isSuccess + "]: " + language);
        return isSuccess;
    }

    /**
     * Returns only the ISO language code of the default locale, e.g. "zh" for zh_CN; the context
     * is checked for null but not otherwise used.
     */
    public static String getSysLanguage(Context c) {
        if (c == null) {
            return null;
        }
        Locale loc = Locale.getDefault();
        Log.d(TAG, "GETsyslangugae" + loc.getLanguage());
        return loc.getLanguage();
    }


    /**
     * 获取APP当前语言种别, 即使用户没有明确设置过语言
     *
     * @param context the context.
     */
    public static String getLanguage(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key yields null rather than a default string.
        String LANGUAGE_ = sharedPreferences.getString(eLanguageKey, null);
        setLanguage(context, LANGUAGE_);
        // TextUtils.isEmpty treats both null and "" as empty, so either falls back to the default
        // locale; e.g. with en_US as default, "en" is stored and returned, and the next call takes
        // the else branch.
        if (TextUtils.isEmpty(LANGUAGE_)) {
            LANGUAGE_ = Locale.getDefault().getLanguage(); // 语言

            setLanguage(context, LANGUAGE_);
            Log.i(TAG, "默认系统语言: " + LANGUAGE_);
        } else {
            Log.i(TAG, "当前语言: " + LANGUAGE_);
        }
        return LANGUAGE_;
    }

    /**
     * 判断系统语言是否为中文
     *
     * @param context the context
     * @return true is Chinese, otherwise false.
     */
    public static boolean isZh(Context context) {
        if (context == null) {
            return false;
        }
        // Compares against the default locale, which ActBasic sets to the language saved by setLanguage.
        String currLanguage = getSysLanguage(context);
        boolean b = false;
        // Locale.CHINESE has language "zh", and only the language part is compared, so zh_CN,
        // zh_TW and plain zh all count as Chinese.
        if (!TextUtils.isEmpty(currLanguage) && Locale.CHINESE.getLanguage().equals(currLanguage)) {
            b = true;
        }
        Log.w(TAG, "当前语言: " + currLanguage + "  isZh:" + b);
        return b;
    }

    public static boolean isGe(Context context) {
        if (context == null) {
            return false;
        }
        String currLanguage = getSysLanguage(context);
        boolean b = false;
        // The language part of Locale.GERMANY is "de", so this matches exactly the default locales
        // that isDE matches.
        if (!TextUtils.isEmpty(currLanguage) && Locale.GERMANY.getLanguage().equals(currLanguage)) {
            b = true;
        }
        Log.w(TAG, "当前语言: " + currLanguage + "  isGe:" + b);
        return b;
    }

    public static boolean isEn(Context context) {
        if (context == null) {
            return false;
        }
        String currLanguage = getSysLanguage(context);
        boolean b = false;
        // Matches any default locale whose language is "en", whatever its country.
        if (!TextUtils.isEmpty(currLanguage) && Locale.ENGLISH.getLanguage().equals(currLanguage)) {
            b = true;
        }
        Log.w(TAG, "当前语言: " + currLanguage + "  isEn:" + b);
        return b;
    }

    public static boolean isJp(Context context) {
        if (context == null) {
            return false;
        }
        String currLanguage = getSysLanguage(context);
        boolean b = false;
        // Compares against "ja", the language code of Locale.JAPANESE.
        if (!TextUtils.isEmpty(currLanguage) && Locale.JAPANESE.getLanguage().equals(currLanguage)) {
            b = true;
        }
        Log.w(TAG, "当前语言: " + currLanguage + "  isJp:" + b);
        return b;
    }

    public static boolean isDE(Context context) {
        if (context == null) {
            return false;
        }
        String currLanguage = getSysLanguage(context);
        boolean b = false;
        // Compares against "de", the language code of Locale.GERMAN.
        if (!TextUtils.isEmpty(currLanguage) && Locale.GERMAN.getLanguage().equals(currLanguage)) {
            b = true;
        }
        Log.w(TAG, "当前语言: " + currLanguage + "  isJp:" + b);
        return b;
    }

    public static boolean isKo(Context context) {
        if (context == null) {
            return false;
        }
        String currLanguage = getSysLanguage(context);
        boolean b = false;
        // Compares against "ko", the language code of Locale.KOREAN.
        if (!TextUtils.isEmpty(currLanguage) && Locale.KOREAN.getLanguage().equals(currLanguage)) {
            b = true;
        }
        Log.w(TAG, "当前语言: " + currLanguage + "  isJp:" + b);
        return b;
    }


    /**
     * The checks run in order Japanese, English, Korean, Chinese and the first match wins; any
     * other language, e.g. "de", and a null context (every check then returns false) both give
     * ENGLISH.
     */
    public static Locale getLocale(Context context) {
        if (isJp(context)) {
            return Locale.JAPANESE;
        } else if (isEn(context)) {
            return Locale.ENGLISH;
        } else if (isKo(context)) {
            return Locale.KOREAN;
        } else if (isZh(context)) {
            return Locale.CHINESE;
        } else {
            return Locale.ENGLISH;
        }
    }
}
