/*
 * Base for the store's observer, which ResponseHandler keeps and calls. The four abstract methods
 * receive the answers. The two concrete helpers let the billing side open the buy page on the
 * activity and hand a purchase state change over to the handler's thread.
 */
package com.norlania.inapp.google;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.util.Log;

import com.norlania.inapp.google.Consts.PurchaseState;
import com.norlania.inapp.google.Consts.ResponseCode;

/**
 * Receives the store's billing events. Purchase state changes are posted to its handler, so
 * onPurchaseStateChange runs on the handler's thread.
 */
abstract class PurchaseObserver {
    private static final String TAG = "PurchaseObserver";
    private final Activity mActivity;
    private final Handler mHandler;

    PurchaseObserver(final Activity activity, final Handler handler) {
        mActivity = activity;
        mHandler = handler;
    }

    /**
     * Called from ResponseHandler while it holds its class lock.
     */
    public abstract void onBillingSupported(boolean supported);

    public abstract void onPurchaseStateChange(PurchaseState purchaseState, String itemId, int quantity,
            long purchaseTime, String developerPayload);

    public abstract void onRequestPurchaseResponse(PurchaseRequest request, ResponseCode responseCode);

    public abstract void onRestoreTransactionsResponse(RestoreTransactionsRequest request, ResponseCode responseCode);

    /** Opens the market's buy page over the activity. */
    void startBuyPageActivity(final PendingIntent pendingIntent, final Intent intent) {
        try {
            // The intent is filled into the pending intent; the flag mask, flag values and extra
            // flags are all 0, so nothing is overridden.
            mActivity.startIntentSender(pendingIntent.getIntentSender(), intent, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Log.e(TAG, "cannot start the buy page", e);
        }
    }

    void postPurchaseStateChange(final PurchaseState purchaseState, final String itemId, final int quantity,
            final long purchaseTime, final String developerPayload) {
        // Returns at once; the runnable runs later on whatever thread owns the handler passed at
        // construction.
        mHandler.post(new PurchaseStateRunnable(this, purchaseState, itemId, quantity, purchaseTime,
                developerPayload));
    }
}
