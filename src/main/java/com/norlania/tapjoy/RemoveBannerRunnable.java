/*
 * Removes the held banner view from the common layout on the UI thread and clears the reference.
 */
package com.norlania.tapjoy;

import com.Nornetia.Android.ClawActivityCommon;

class RemoveBannerRunnable implements Runnable {
    final Tapjoy tapjoy;
    
    RemoveBannerRunnable(final Tapjoy tapjoy) {
        this.tapjoy = tapjoy;
    }
    
    public void run() {
        ClawActivityCommon.mLayout.removeView(tapjoy.mBannerAd);
        tapjoy.mBannerAd = null;
    }
}
