package com.dalrinex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Feature flags of the SDK. A flag is on when the SDK's preferences file holds true under its
 * name, and off by default.
 */
public class FeatureFlags {

    public static final String PREFERENCES = "niki-sdk-feature-flags";
    private final SharedPreferences preferences;

    private FeatureFlags(final SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static FeatureFlags getInstance(final Context context) {
        return new FeatureFlags(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE));
    }

    public boolean isEnabled(final String name) {
        return preferences.getBoolean(name, false);
    }
}
