/*
 * Static relay between the billing classes and one PurchaseObserver. register and unregister set
 * the observer, and each answer method checks it under the class lock before calling it, so the
 * observer cannot be swapped out during a call.
 */
package com.norlania.inapp.google;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.norlania.inapp.google.Consts.PurchaseState;
import com.norlania.inapp.google.Consts.ResponseCode;

/**
 * Passes the billing service's answers on to the registered observer; with none registered they
 * are dropped. Purchase state changes are saved first, on a background thread.
 */
class ResponseHandler {
    /**
     * At most one observer; register replaces any earlier one without notice.
     */
    static PurchaseObserver sPurchaseObserver;

    private ResponseHandler() {}

    static synchronized void register(final PurchaseObserver observer) {
        sPurchaseObserver = observer;
    }

    static synchronized void unregister(final PurchaseObserver observer) {
        // Only the current observer is cleared, so a late unregister of an old observer leaves a
        // newer one in place.
        if (sPurchaseObserver == observer) {
            sPurchaseObserver = null;
        }
    }

    static synchronized void checkBillingSupportedResponse(final boolean supported) {
        if (sPurchaseObserver != null) {
            sPurchaseObserver.onBillingSupported(supported);
        }
    }

    static synchronized void buyPageIntentResponse(final PendingIntent pendingIntent, final Intent intent) {
        if (sPurchaseObserver != null) {
            sPurchaseObserver.startBuyPageActivity(pendingIntent, intent);
        }
    }

    /**
     * Not synchronized, and returns at once: each order gets its own thread named PurchaseSave, so
     * saves for several orders can run together.
     */
    static void purchaseResponse(final Context context, final PurchaseState purchaseState, final String itemId,
            final String orderId, final long purchaseTime, final String developerPayload) {
        new Thread(new PurchaseSaveRunnable(context, itemId, orderId, purchaseState, purchaseTime, developerPayload),
                "PurchaseSave").start();
    }

    static synchronized void responseCodeReceived(final BillingService service, final PurchaseRequest request,
            final ResponseCode responseCode) {
        if (sPurchaseObserver != null) {
            sPurchaseObserver.onRequestPurchaseResponse(request, responseCode);
        }
    }

    static synchronized void responseCodeReceived(final BillingService service,
            final RestoreTransactionsRequest request, final ResponseCode responseCode) {
        if (sPurchaseObserver != null) {
            sPurchaseObserver.onRestoreTransactionsResponse(request, responseCode);
        }
    }
}
