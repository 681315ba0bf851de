/*
 * Sends the library's debug, info, warning and error messages to android.util.Log, always under
 * the single tag held in TAG.
 */
package com.privaza.gp.april;

import android.util.Log;

/**
 * The library's log, written to android.util.Log under one tag.
 */
public class Logger {

    /**
     * VideoChannelTest finds the channel warnings through ShadowLog by this tag, so changing it
     * breaks that test.
     */
    private static final String TAG = "april";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    /**
     * String.valueOf turns a null exception message into the text "null", while the throwable
     * still adds its stack trace.
     */
    public static void error(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
