package com.dalrinex.activities;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The Activity that the SDK's chat screens extend. It holds the state that the adapters read.
 */
public class NikiChatBaseActivity extends Activity {

    /**
     * Set from the ConnectivityManager each time the activity resumes.
     */
    public static boolean isInternetConnected;
    /**
     * True until a weblink button sends the user out of the chat.
     */
    public static boolean stayInChat = true;

    @Override
    protected void onResume() {
        super.onResume();
        final NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        isInternetConnected = network != null && network.isConnected();
    }
}
