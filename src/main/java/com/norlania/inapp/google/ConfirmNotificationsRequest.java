/*
 * Sends CONFIRM_NOTIFICATIONS with the ids that BillingService collected from one purchase state
 * change.
 */
package com.norlania.inapp.google;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Tells the market that the orders behind these notifications are saved, so it stops sending
 * them.
 */
class ConfirmNotificationsRequest extends BillingRequest {
    final String[] notifyIds;

    ConfirmNotificationsRequest(final BillingService service, final int startId, final String[] notifyIds) {
        super(service, startId);
        this.notifyIds = notifyIds;
    }

    @Override
    protected long execute() throws RemoteException {
        Bundle request = createBundle("CONFIRM_NOTIFICATIONS");
        request.putStringArray(Consts.BILLING_REQUEST_NOTIFY_IDS, notifyIds);
        Bundle response = BillingService.mService.sendBillingRequest(request);
        logRequest("execute()", request, response);
        // A valid id makes BillingService keep the request until its RESPONSE_CODE arrives, which
        // the inherited handleResponseCode ignores; a missing id reads as -1, and then the request
        // is not kept.
        return response.getLong(Consts.BILLING_RESPONSE_REQUEST_ID, Consts.BILLING_RESPONSE_INVALID_REQUEST_ID);
    }
}
