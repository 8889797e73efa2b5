package com.norlania.inapp.google;

import android.os.Handler;

class InitStoreRunnable implements Runnable {
    final InAppStore store;
    
    InitStoreRunnable(final InAppStore store) {
        this.store = store;
    }
    
    public void run() {
        // Create the handler.
        store.mHandler = new Handler();
        
        // Create and register the purchase observer.
        store.mPurchaseObserver = new StorePurchaseObserver(store, store.mHandler);
        store.registerObserver();
        
        // Setup preferences.
        store.preferencesInitialize();
    }
}
