/*
 * Stand-in for the Chartboost interstitial ad SDK, which no registry serves here. One shared
 * instance keeps the app id and signature it is given and whether it is installed, and logs each
 * call under one tag (never the signature itself); an interstitial asked for before install is
 * logged as an error. No ad is shown.
 */
package com.chartboost.sdk;

import android.content.Context;
import android.util.Log;

public class ChartBoost {
    static final String TAG = "ChartBoostSDK";
    private static ChartBoost shared;

    private String appId;
    private String appSignature;
    private boolean installed;

    private ChartBoost() {}

    public static synchronized ChartBoost getSharedChartBoost(Context context) {
        if (shared == null) shared = new ChartBoost();
        return shared;
    }

    public synchronized void setAppId(String appId) {
        this.appId = appId;
        Log.i(TAG, "setAppId " + appId);
    }

    public synchronized void setAppSignature(String appSignature) {
        this.appSignature = appSignature;
        Log.i(TAG, "setAppSignature");
    }

    public synchronized void install() {
        if (appId == null || appSignature == null) {
            Log.e(TAG, "install without an app id and signature");
            return;
        }
        installed = true;
        Log.i(TAG, "install " + appId);
    }

    public synchronized void showInterstitial() {
        if (!installed) {
            Log.e(TAG, "showInterstitial before install");
            return;
        }
        Log.i(TAG, "showInterstitial for " + appId);
    }
}
