/*
 * Sends GET_PURCHASE_INFORMATION with a fresh nonce registered in Security; the purchase state
 * change that answers it is accepted only while that nonce is still registered.
 */
package com.norlania.inapp.google;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Asks for the orders behind the market's notifications; they come back in a purchase state
 * change carrying this request's nonce.
 */
class GetPurchaseInformationRequest extends BillingRequest {
    final String[] notifyIds;
    /**
     * Set by each execute; handleRemoteException reads it to forget the nonce of the attempt that
     * failed.
     */
    long nonce;

    GetPurchaseInformationRequest(final BillingService service, final int startId, final String[] notifyIds) {
        super(service, startId);
        this.notifyIds = notifyIds;
    }

    @Override
    protected void handleRemoteException(final RemoteException e) {
        super.handleRemoteException(e);
        Security.removeNonce(nonce);
    }

    @Override
    protected long execute() throws RemoteException {
        // Registered before the call, so an answer arriving right after it already finds the
        // nonce; each retry makes a new one.
        nonce = Security.generateNonce();
        Bundle request = createBundle("GET_PURCHASE_INFORMATION");
        request.putLong(Consts.BILLING_REQUEST_NONCE, nonce);
        request.putStringArray(Consts.BILLING_REQUEST_NOTIFY_IDS, notifyIds);
        Bundle response = BillingService.mService.sendBillingRequest(request);
        logRequest("execute()", request, response);
        return response.getLong(Consts.BILLING_RESPONSE_REQUEST_ID, Consts.BILLING_RESPONSE_INVALID_REQUEST_ID);
    }
}
