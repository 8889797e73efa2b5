/*
 * Sends one purchase request through the shared store's billing service. If the request cannot be
 * sent, it reports the failure to native code with the given product and quantity, and shows a
 * failure toast.
 */
package com.norlania.inapp.google;

final class PurchaseRunnable implements Runnable {
    final String productId;
    final int quantity;
    
    PurchaseRunnable(final String productId, final int quantity) {
        this.productId = productId;
        this.quantity = quantity;
    }
    
    public void run() {
        if (!InAppStore.getInstance().mBillingService.requestPurchase(productId, "")) {
            // If the request could not be sent, report the purchase as failed.
            InAppStore.nativeOnPurchaseFail(productId, quantity);
            InAppStore.getInstance().presentToastNotification(ToastNotifier.ToastNotifications.TN_PURCHASE_FAILED);
        }
    }
}
