/*
 * Turns billing callbacks into native calls and toast messages, and uses the shared store's
 * current action to tell new purchases from restores. A support check records its result on the
 * store and, when billing works, starts a restore. When the restore response arrives, a purchase
 * the store flagged for retry is requested again.
 */
package com.norlania.inapp.google;

import android.os.Handler;

import com.Nornetia.Android.ClawActivityCommon;
import com.norlania.inapp.google.Consts.PurchaseState;
import com.norlania.inapp.google.Consts.ResponseCode;
import com.norlania.inapp.google.ToastNotifier.ToastNotifications;

class StorePurchaseObserver extends PurchaseObserver {
    final InAppStore store;
    
    public StorePurchaseObserver(final InAppStore store, final Handler handler) {
        // The base observer is bound to the common activity and to the handler the caller
        // supplies.
        super(ClawActivityCommon.mActivity, handler);
        this.store = store;
    }
    
    @Override
    public void onBillingSupported(boolean supported)
    {
        InAppStore.getInstance().mIsInAppBillingSupported = supported;
        // mIsBillingChecked is set whatever the answer, so it records that a check finished, not
        // that billing works.
        InAppStore.getInstance().mIsBillingChecked = true;
        InAppStore.nativeOnPurchaseSupport(supported);

        if (supported)
        {
            // The response to this restore is what triggers any pending retry in
            // onRestoreTransactionsResponse.
            InAppStore.getInstance().restoreTransactions();
        }
    }

    @Override
    public void onPurchaseStateChange(PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload)
    {
        if (purchaseState == PurchaseState.PURCHASED)
        {
            // A purchased state is reported as a new purchase or a restore, depending on
            // mCurrentAction; with any other action, including null, nothing is reported. Both
            // branches report a count of 1.
            if (InAppStore.getInstance().mCurrentAction == BillingAction.IAB_ACTION_PURCHASE_PRODUCT)
            {
                InAppStore.nativeOnPurchaseComplete(itemId, 1);
                store.presentToastNotification(ToastNotifications.TN_PURCHASE_SUCCESSFUL);
            }
            else if (InAppStore.getInstance().mCurrentAction == BillingAction.IAB_ACTION_RESTORE_TRANSACTIONS)
            {
                // Only the restore path marks the item purchased in preferences.
                InAppStore.getInstance().preferencesSetPurchased(itemId);
                InAppStore.nativeOnPurchaseRestore(itemId, 1);
                store.presentToastNotification(ToastNotifications.TN_ITEM_RESTORED);
            }
        }
        else if (purchaseState == PurchaseState.REFUNDED)
        {
            InAppStore.nativeOnPurchaseRefund(itemId, quantity);
        }
        else if (purchaseState == PurchaseState.CANCELED)
        {
            InAppStore.nativeOnPurchaseCancel(itemId, quantity);
            store.presentToastNotification(ToastNotifications.TN_PURCHASE_CANCELLED);
        }
    }

    @Override
    public void onRequestPurchaseResponse(PurchaseRequest request, ResponseCode responseCode)
    {
        if (responseCode == ResponseCode.RESULT_OK)
        {
            // We'll now wait for the purchase state change via onPurchaseStateChange() before executing the callback.
        }
        else if (responseCode == ResponseCode.RESULT_USER_CANCELED)
        {
            // The cancel path and the failure path both report the request's product id with a
            // count of 1.
            InAppStore.nativeOnPurchaseCancel(request.productId, 1);
            store.presentToastNotification(ToastNotifications.TN_PURCHASE_CANCELLED);
        }
        else
        {
            InAppStore.nativeOnPurchaseFail(request.productId, 1);
            store.presentToastNotification(ToastNotifications.TN_PURCHASE_FAILED);
        }
    }

    @Override
    public void onRestoreTransactionsResponse(RestoreTransactionsRequest request, ResponseCode responseCode)
    {
        if (responseCode == ResponseCode.RESULT_OK)
        {
            // Succeeded.
        }
        
        // The retry flag is checked whatever the response code, so a flagged purchase is requested
        // again even after a failed restore.
        if (store.mRetryPurchaseAfterRestore)
        {
            InAppStore.PurchaseProduct(store.mRetryProductId, store.mRetryQuantity);
        }
    }
}
