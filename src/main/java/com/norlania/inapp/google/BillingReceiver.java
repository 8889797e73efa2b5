/*
 * Forwards each billing broadcast to the store's current BillingService, which picks what to do
 * from the intent's action; until InAppStore.Initialize has created that service, the broadcast is
 * logged and dropped.
 */
package com.norlania.inapp.google;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the market's billing broadcasts (RESPONSE_CODE, IN_APP_NOTIFY, PURCHASE_STATE_CHANGED)
 * and hands them to the store's billing service.
 */
public class BillingReceiver extends BroadcastReceiver {
    private static final String TAG = "BillingReceiver";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        BillingService service = InAppStore.getInstance().mBillingService;
        if (service == null) {
            Log.w(TAG, "store not started, dropped " + intent.getAction());
            return;
        }
        service.handleCommand(intent);
    }
}
