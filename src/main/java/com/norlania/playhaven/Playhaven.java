/*
 * Static entry points that wrap each Playhaven call in a Runnable and post it to the common
 * activity's UI thread, so the work runs there whatever thread the caller is on.
 */
package com.norlania.playhaven;

import com.Nornetia.Android.ClawActivityCommon;

public class Playhaven
{
    private static final String TAG = "Playhaven";
    private static final boolean DEBUG = true;
    
    public static void initialize(final String key, final String secret) {
        ClawActivityCommon.mActivity.runOnUiThread(new InitializeRunnable(key, secret));
    }
    
    public static void placement(final String placement) {
        ClawActivityCommon.mActivity.runOnUiThread(new PlacementRunnable(placement));
    }
    
    public static void reportopen() {
        ClawActivityCommon.mActivity.runOnUiThread(new ReportOpenRunnable());
    }
}
