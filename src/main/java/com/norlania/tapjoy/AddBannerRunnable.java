package com.norlania.tapjoy;

import android.view.View;
import android.widget.RelativeLayout;

import com.Nornetia.Android.ClawActivityCommon;

class AddBannerRunnable implements Runnable {
    final Tapjoy tapjoy;
    final View view;
    final RelativeLayout.LayoutParams params;
    
    AddBannerRunnable(final Tapjoy tapjoy, final View view, final RelativeLayout.LayoutParams params) {
        this.tapjoy = tapjoy;
        this.view = view;
        this.params = params;
    }
    
    /**
     * The reference is stored before the view is added, and only on the UI thread. Until this
     * runs, mBannerAd stays null. A response queued while a banner is held, or hidden before
     * this runs, adds nothing.
     */
    public void run() {
        if (tapjoy.mBannerAd != null || !tapjoy.showBanner) {
            return;
        }
        tapjoy.mBannerAd = this.view;
        ClawActivityCommon.mLayout.addView(tapjoy.mBannerAd, this.params);
    }
}
