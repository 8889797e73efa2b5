/*
 * Stand-in for the PlayHaven publisher SDK (see PHConstants): a request for the content of one
 * placement. The project passes no delegate, so none is answered; send logs the request with the
 * token set, or an error before setKeys.
 */
package com.playhaven.src.publishersdk.content;

import android.content.Context;
import android.util.Log;

import com.playhaven.src.common.PHConstants;

public class PHPublisherContentRequest {
    private static final String TAG = "PlayHavenSDK";

    final Object delegate;
    final Context context;
    final String placement;

    public PHPublisherContentRequest(Object delegate, Context context, String placement) {
        this.delegate = delegate;
        this.context = context;
        this.placement = placement;
    }

    public void send() {
        String token = PHConstants.getToken();
        if (token == null) {
            Log.e(TAG, "content request " + placement + " sent before setKeys");
            return;
        }
        Log.i(TAG, "content request " + placement + " sent with token " + token);
    }
}
