/*
 * Sends a Playhaven content request for one placement name, bound to the common activity. Log
 * lines before and after creating and sending the request show how far the call got.
 */
package com.norlania.playhaven;

import android.util.Log;

import com.Nornetia.Android.ClawActivityCommon;
import com.playhaven.src.publishersdk.content.PHPublisherContentRequest;

final class PlacementRunnable implements Runnable {
    final String placement;
    
    PlacementRunnable(final String placement) {
        this.placement = placement;
    }
    
    public void run() {
        Log.i("Playhaven", "placement: " + placement);
        
        PHPublisherContentRequest request = new PHPublisherContentRequest(null, 
                ClawActivityCommon.mActivity, placement);
        Log.i("Playhaven", "placement: request created");
        request.send();
        Log.i("Playhaven", "placement: request sent");
    }
}
