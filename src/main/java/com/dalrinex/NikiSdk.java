/*
 * Gives process-wide access to a shared SDK object, a Volley request queue, a Mixpanel client, an
 * image loader backed by an image cache, a database session and the SDK's menu entries. The
 * request queue, Mixpanel client and database session are static, while the image loader and cache
 * belong to whichever instance is current. getInstance builds the instance on first use through
 * initialize, which opens the database before creating the instance.
 */
package com.dalrinex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.dalrinex.utils.DebugLog;
import com.dalrinex.utils.ImageCache;
import com.dalrinex.utils.FeatureFlags;
import com.dalrinex.models.DaoMaster;
import com.dalrinex.models.DaoSession;
import com.dalrinex.models.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class NikiSdk {

    public static final String TAG = NikiSdk.class.getSimpleName();
    private static NikiSdk instance;
    private static RequestQueue requestQueue;
    private static MixpanelAPI mixpanel;
    private ImageLoader imageLoader;
    private ImageCache imageCache;
    private static DaoSession daoSession;

    private NikiSdk() {

    }

    // Opens the database, replaces the instance and picks the Mixpanel project for the build.
    public static synchronized NikiSdk initialize(final Context context) {
        initDatabase(context);
        // Each call discards the previous instance, so an image loader or cache built on it is not
        // carried over, while the static queue and session stay.
        instance = new NikiSdk();
        if ("release".equalsIgnoreCase("debug") || "".equalsIgnoreCase("beta")) {
            mixpanel = MixpanelAPI.getInstance(context, "YOUR_MIXPANEL_DEBUG_TOKEN");
        } else {
            mixpanel = MixpanelAPI.getInstance(context, "YOUR_MIXPANEL_PRODUCTION_TOKEN");
        }
        return instance;
    }

    public static MixpanelAPI getMixpanel() {
        return mixpanel;
    }

    /**
     * Shares the class lock with initialize, so concurrent first calls through here create a
     * single instance; later calls return it without using the context.
     */
    public static synchronized NikiSdk getInstance(final Context context) {
        if (instance == null) {
            DebugLog.log("ApplicationInstance", "Instance is null");
            initialize(context);
        }
        return instance;
    }

    public static RequestQueue getRequestQueue(final Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }

        return requestQueue;
    }

    public ImageLoader getImageLoader(final Context context) {
        // Makes sure the static queue exists before the loader is built, because the loader reads
        // the field directly.
        getRequestQueue(context);
        if (imageLoader == null) {
            // Likewise makes sure the cache exists before the loader is built, since the loader
            // holds it.
            getImageCache();
            imageLoader = new ImageLoader(NikiSdk.requestQueue, imageCache);
        }

        return imageLoader;
    }

    public ImageCache getImageCache() {
        if (imageCache == null) {
            imageCache = new ImageCache();
        }
        return imageCache;
    }

    private static void initDatabase(final Context context) {
        // Every call opens the same named database and replaces the static session.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "niki-sdk-vas-db", null);
        final SQLiteDatabase db = helper.getWritableDatabase();
        final DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public static List<MenuItem> getMenuItems(final Context context) {
        // Entries keep insertion order, not id order; with the notification-center flag off the
        // list has five entries, with it on six, Notifications being third.
        final List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(1, "My Orders"));
        menuItems.add(new MenuItem(3, "Improve My Experience"));
        if (FeatureFlags.getInstance(context).isEnabled("notification-center")) {
            menuItems.add(new MenuItem(6, "Notifications"));
        }
        menuItems.add(new MenuItem(7, "Offers & Promocodes"));
        menuItems.add(new MenuItem(5, "About"));
        menuItems.add(new MenuItem(2, "Help"));
        return menuItems;
    }
}
