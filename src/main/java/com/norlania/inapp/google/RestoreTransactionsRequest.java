/*
 * Sends a RESTORE_TRANSACTIONS billing request that carries a fresh nonce and returns the request
 * id the billing service assigns. Response codes for the request are handed to ResponseHandler.
 */
package com.norlania.inapp.google;

import android.os.Bundle;
import android.os.RemoteException;

import com.norlania.inapp.google.Consts.ResponseCode;

class RestoreTransactionsRequest extends BillingRequest {
    final BillingService billingService;
    long nonce;
    
    public RestoreTransactionsRequest(final BillingService service) 
    { 
        super(service, -1);
        billingService = service;
    }

    @Override
    protected void handleRemoteException(final RemoteException e) {
        super.handleRemoteException(e);
        // The nonce made in execute is dropped when the remote call throws, so it is not kept
        // after a failed send.
        Security.removeNonce(nonce);
    }

    @Override
    protected void handleResponseCode(final ResponseCode response) {
        ResponseHandler.responseCodeReceived(billingService, this, response);
    }

    @Override
    protected long execute() throws RemoteException {
        // The nonce is stored in the field before sending so handleRemoteException can remove it
        // if sendBillingRequest throws.
        nonce = Security.generateNonce();
        Bundle request = createBundle("RESTORE_TRANSACTIONS");
        request.putLong(Consts.BILLING_REQUEST_NONCE, nonce);
        Bundle response = BillingService.mService.sendBillingRequest(request);
        logRequest("run()", request, response);
        // When the response bundle has no request id, the invalid-id constant is returned instead.
        return response.getLong(
                Consts.BILLING_RESPONSE_REQUEST_ID,
                Consts.BILLING_RESPONSE_INVALID_REQUEST_ID);
    }
}
