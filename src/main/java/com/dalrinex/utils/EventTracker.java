package com.dalrinex.utils;

import android.content.Context;

import com.dalrinex.NikiSdk;

public class EventTracker {

    /**
     * Tracks the name as an event on the SDK's Mixpanel instance, starting the SDK if needed.
     */
    public static void trackEvent(final Context context, final String name) {
        NikiSdk.getInstance(context);
        NikiSdk.getMixpanel().track(name);
    }
}
