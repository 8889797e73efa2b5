/*
 * Captures one purchase state change so it can be run later, on whatever thread runs it. When it
 * runs, it passes the captured values unchanged to the observer's onPurchaseStateChange.
 */
package com.norlania.inapp.google;

import com.norlania.inapp.google.Consts.PurchaseState;

class PurchaseStateRunnable implements Runnable {
    final PurchaseObserver observer;
    final PurchaseState state;
    final String itemId;
    final int quantity;
    final long purchaseTime;
    final String developerPayload;
    
    PurchaseStateRunnable(final PurchaseObserver observer, final PurchaseState state, final String itemId, 
            final int quantity, final long purchaseTime, final String developerPayload) {
        this.observer = observer;
        this.state = state;
        this.itemId = itemId;
        this.quantity = quantity;
        this.purchaseTime = purchaseTime;
        this.developerPayload = developerPayload;
    }
    
    public void run() {
        // All values are fixed final fields set at construction, so the observer receives exactly
        // what was captured.
        observer.onPurchaseStateChange(state, itemId, quantity, purchaseTime, developerPayload);
    }
}
