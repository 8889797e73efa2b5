/*
 * Stand-in for the PlayHaven publisher SDK, which no registry serves here: the keys and device
 * info the requests are sent with. Everything the SDK does is logged under one tag, PlayHavenSDK
 * (never the secret); a request sent before setKeys is logged as an error. Nothing is sent.
 */
package com.playhaven.src.common;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public final class PHConstants {
    static final String TAG = "PlayHavenSDK";

    private static String token;

    private PHConstants() {}

    public static synchronized void setKeys(String token, String secret) {
        PHConstants.token = token;
        Log.i(TAG, "setKeys " + token);
    }

    public static void findDeviceInfo(Context context) {
        Log.i(TAG, "findDeviceInfo " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
    }

    /** Not called by the project: the token the requests go with, null before setKeys. */
    public static synchronized String getToken() {
        return token;
    }
}
