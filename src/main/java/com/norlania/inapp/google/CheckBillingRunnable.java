/*
 * Asks the shared store's billing service whether in-app billing is supported.
 */
package com.norlania.inapp.google;

final class CheckBillingRunnable implements Runnable {
    CheckBillingRunnable() {}
    
    public void run() {
        InAppStore.getInstance().mBillingService.checkBillingSupported();
    }
}
