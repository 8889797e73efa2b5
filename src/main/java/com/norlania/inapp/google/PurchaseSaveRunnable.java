/*
 * Records one purchase state change in the purchase database. It then forwards that change, with
 * the quantity the database returns, to the observer registered on ResponseHandler, if there is
 * one.
 */
package com.norlania.inapp.google;

import android.content.Context;

import com.norlania.inapp.google.Consts.PurchaseState;

final class PurchaseSaveRunnable implements Runnable {
    final Context context;
    final String itemId;
    final String orderId;
    final PurchaseState state;
    final long purchaseTime;
    final String developerPayload;
    
    PurchaseSaveRunnable(final Context context, final String itemId, final String orderId, 
            final PurchaseState state, final long purchaseTime, final String developerPayload) {
        this.context = context;
        this.itemId = itemId;
        this.orderId = orderId;
        this.state = state;
        this.purchaseTime = purchaseTime;
        this.developerPayload = developerPayload;
    }
    
    public void run() {
        PurchaseDatabase db = new PurchaseDatabase(context);
        // The count passed to the observer is the value updatePurchase returns; no quantity is
        // supplied by the caller.
        int quantity = db.updatePurchase(itemId, orderId, state, purchaseTime, developerPayload);
        // The database is closed before the observer is notified, so no handle opened here stays
        // open during that call.
        db.close();
        
        // Locking on ResponseHandler.class keeps the null check and the call on the same observer,
        // as long as code that sets sPurchaseObserver locks the same class.
        synchronized (ResponseHandler.class) {
            if (ResponseHandler.sPurchaseObserver != null) {
                ResponseHandler.sPurchaseObserver.postPurchaseStateChange(state, itemId, quantity, purchaseTime,
                        developerPayload);
            }
        }
    }
}
