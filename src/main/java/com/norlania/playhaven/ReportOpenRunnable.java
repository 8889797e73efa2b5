/*
 * Logs and sends one Playhaven open request. It keeps no state, so every run sends a new request.
 */
package com.norlania.playhaven;

import android.util.Log;

import com.playhaven.src.publishersdk.open.PHPublisherOpenRequest;

final class ReportOpenRunnable implements Runnable {
    ReportOpenRunnable() {}
    
    public void run() {
        Log.i("Playhaven", "reportopen");
        
        PHPublisherOpenRequest request = new PHPublisherOpenRequest();
        request.send();
    }
}
