/*
 * Stand-in for the PlayHaven publisher SDK (see PHConstants): the report that the app was opened.
 * send logs the request with the token set, or an error before setKeys.
 */
package com.playhaven.src.publishersdk.open;

import android.util.Log;

import com.playhaven.src.common.PHConstants;

public class PHPublisherOpenRequest {
    private static final String TAG = "PlayHavenSDK";

    public void send() {
        String token = PHConstants.getToken();
        if (token == null) {
            Log.e(TAG, "open request sent before setKeys");
            return;
        }
        Log.i(TAG, "open request sent with token " + token);
    }
}
