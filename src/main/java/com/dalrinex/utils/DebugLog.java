package com.dalrinex.utils;

import android.util.Log;

public class DebugLog {

    /**
     * Writes a debug line. A null message is logged as "null", since Android's Log throws on it.
     */
    public static void log(final String tag, final String message) {
        Log.d(tag, String.valueOf(message));
    }
}
