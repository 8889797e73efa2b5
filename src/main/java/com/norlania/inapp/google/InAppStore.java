/*
 * A single static instance holds the store's state; the engine's static entry points read it and
 * hand the billing work to the UI thread through runnables on ClawActivityCommon.mActivity.
 * Initialize replaces the BillingService and clears the flags. PurchaseProduct either posts a
 * PurchaseRunnable or, while billing is unchecked, stores the product and quantity in the retry
 * fields. The package's other classes reach the same instance through getInstance and use the
 * helpers at the end for the observer, the saved preferences, restores and toasts.
 */
package com.norlania.inapp.google;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.Nornetia.Android.ClawActivityCommon;
import com.norlania.inapp.google.ToastNotifier.ToastNotifications;

/**
 * The engine's in-app store. The engine calls Initialize once the activity is up, then
 * PurchaseProduct; the outcomes come back to it through the native callbacks.
 */
public class InAppStore {
    private static final String PREFERENCES_NAME = "InAppStore";
    private static final InAppStore sInstance = new InAppStore();

    BillingService mBillingService;
    Handler mHandler;
    StorePurchaseObserver mPurchaseObserver;
    SharedPreferences mPreferences;
    /**
     * Volatile, so a write made on one thread is seen on another without locking; the engine's
     * calls and the work posted to the UI thread share these fields.
     */
    volatile boolean mIsInAppBillingSupported;
    volatile boolean mIsBillingChecked;
    volatile BillingAction mCurrentAction;
    volatile boolean mRetryPurchaseAfterRestore;
    volatile String mRetryProductId;
    volatile int mRetryQuantity;

    /**
     * Implemented in the engine's native library; calling one before that library is loaded throws
     * UnsatisfiedLinkError.
     */
    static native void nativeOnPurchaseSupport(boolean supported);
    static native void nativeOnPurchaseComplete(String productId, int quantity);
    static native void nativeOnPurchaseRestore(String productId, int quantity);
    static native void nativeOnPurchaseRefund(String productId, int quantity);
    static native void nativeOnPurchaseCancel(String productId, int quantity);
    static native void nativeOnPurchaseFail(String productId, int quantity);

    private InAppStore() {}

    static InAppStore getInstance() {
        return sInstance;
    }

    /**
     * Starts the store on ClawActivityCommon.mActivity. A start on a new activity lets go of the
     * previous one's observer and binding and checks billing again.
     */
    public static void Initialize() {
        InAppStore store = getInstance();
        Activity activity = ClawActivityCommon.mActivity;
        if (store.mBillingService != null) {
            ResponseHandler.unregister(store.mPurchaseObserver);
            store.mBillingService.unbind();
        }
        store.mIsBillingChecked = false;
        store.mIsInAppBillingSupported = false;
        store.mRetryPurchaseAfterRestore = false;
        store.mBillingService = new BillingService(activity);
        // Both go through runOnUiThread in this order, so InitStoreRunnable has run before
        // CheckBillingRunnable starts.
        activity.runOnUiThread(new InitStoreRunnable(store));
        activity.runOnUiThread(new CheckBillingRunnable());
    }

    /**
     * Buys quantity of productId. Asked before billing has been checked, the purchase waits for
     * the answer to the restore that follows the check.
     */
    public static void PurchaseProduct(final String productId, final int quantity) {
        InAppStore store = getInstance();
        // Set even when the purchase is deferred, so the current action already names the
        // purchase.
        store.mCurrentAction = BillingAction.IAB_ACTION_PURCHASE_PRODUCT;
        if (!store.mIsBillingChecked) {
            store.mRetryProductId = productId;
            store.mRetryQuantity = quantity;
            store.mRetryPurchaseAfterRestore = true;
            return;
        }
        // A direct purchase cancels any deferred one: the retry flag and product are cleared
        // before posting.
        store.mRetryPurchaseAfterRestore = false;
        store.mRetryProductId = null;
        ClawActivityCommon.mActivity.runOnUiThread(new PurchaseRunnable(productId, quantity));
    }

    void registerObserver() {
        ResponseHandler.register(mPurchaseObserver);
    }

    void preferencesInitialize() {
        mPreferences = ClawActivityCommon.mActivity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** Records the item as bought. */
    void preferencesSetPurchased(final String itemId) {
        // commit writes synchronously; preferencesInitialize must have run first, or mPreferences
        // is null.
        mPreferences.edit().putBoolean(itemId, true).commit();
    }

    void restoreTransactions() {
        mCurrentAction = BillingAction.IAB_ACTION_RESTORE_TRANSACTIONS;
        mBillingService.restoreTransactions();
    }

    void presentToastNotification(final ToastNotifications notification) {
        ClawActivityCommon.mActivity.runOnUiThread(new ToastRunnable(this, notification));
    }
}
