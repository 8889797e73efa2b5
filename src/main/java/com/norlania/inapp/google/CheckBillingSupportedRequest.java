/*
 * Sends CHECK_BILLING_SUPPORTED and reports the outcome to ResponseHandler inside execute itself,
 * before returning.
 */
package com.norlania.inapp.google;

import android.os.Bundle;
import android.os.RemoteException;

import com.norlania.inapp.google.Consts.ResponseCode;

/**
 * Asks whether the market supports in-app billing. The answer is the response code returned at
 * once, so no request id is kept.
 */
class CheckBillingSupportedRequest extends BillingRequest {
    CheckBillingSupportedRequest(final BillingService service) {
        super(service, -1);
    }

    @Override
    protected long execute() throws RemoteException {
        Bundle request = createBundle("CHECK_BILLING_SUPPORTED");
        Bundle response = BillingService.mService.sendBillingRequest(request);
        logRequest("execute()", request, response);
        int code = response.getInt(Consts.BILLING_RESPONSE_RESPONSE_CODE, ResponseCode.RESULT_ERROR.ordinal());
        // Only RESULT_OK means supported; a missing code reads as RESULT_ERROR and so counts as
        // unsupported.
        ResponseHandler.checkBillingSupportedResponse(code == ResponseCode.RESULT_OK.ordinal());
        // The invalid id keeps BillingService from storing the request, since no later broadcast
        // is expected for it.
        return Consts.BILLING_RESPONSE_INVALID_REQUEST_ID;
    }
}
