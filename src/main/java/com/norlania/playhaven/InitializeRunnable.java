/*
 * Sets the Playhaven SDK keys and lets it read device details from the common activity. It logs
 * the key but not the secret.
 */
package com.norlania.playhaven;

import android.util.Log;

import com.Nornetia.Android.ClawActivityCommon;
import com.playhaven.src.common.PHConstants;

final class InitializeRunnable implements Runnable {
    final String key;
    final String secret;
    
    InitializeRunnable(final String key, final String secret) {
        this.key = key;
        this.secret = secret;
    }
    
    public void run() {
        Log.i("Playhaven", "initialize: " + key);
        PHConstants.setKeys(key, secret);
        PHConstants.findDeviceInfo(ClawActivityCommon.mActivity);
    }
}
