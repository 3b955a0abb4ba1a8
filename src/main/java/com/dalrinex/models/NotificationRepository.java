package com.dalrinex.models;

import android.content.Context;

import com.dalrinex.NikiSdk;

public class NotificationRepository {

    /**
     * The number of notifications stored in the SDK's database.
     */
    public static int getNotificationCount(final Context context) {
        return (int) NikiSdk.getInstance(context).getDaoSession().getNotificationDao().count();
    }
}
