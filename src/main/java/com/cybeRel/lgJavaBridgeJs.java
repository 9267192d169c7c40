/*
 * Exposes two methods to JavaScript in a WebView; each posts a log of its arguments to a Handler,
 * so logging runs on this object's creating thread rather than on the bridge thread.
 */
package com.cybeRel;

import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

public class lgJavaBridgeJs {
    /**
     * The no-argument Handler binds to the current thread's Looper, so this object must be
     * constructed on a thread that has one.
     */
    private final Handler handler = new Handler();

    @JavascriptInterface
    public void callAndroid(final String arg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i("ZW", "calAndroid(" + arg + ")");
            }
        });
    }

    @JavascriptInterface
    public void callAndroid222(final String arg, final String arg2) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i("zwzw", "callAndroid222(" + arg + "," + arg2 + ")");
            }
        });
    }

}
