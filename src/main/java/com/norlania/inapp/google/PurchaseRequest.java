/*
 * Sends REQUEST_PURCHASE for one item and hands the returned pending intent to ResponseHandler to
 * open the buy page. It returns the request id, so BillingService routes the later RESPONSE_CODE
 * back to handleResponseCode, which forwards it to the observer.
 */
package com.norlania.inapp.google;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.norlania.inapp.google.Consts.ResponseCode;

/**
 * Buys one product: starts the market's buy page, whose outcome arrives later as the response
 * code for this request and, when paid, as a purchase state change.
 */
class PurchaseRequest extends BillingRequest {
    /**
     * The same service the base class holds, kept here to pass to ResponseHandler.
     */
    final BillingService billingService;
    final String productId;
    final String developerPayload;

    PurchaseRequest(final BillingService service, final String productId, final String developerPayload) {
        super(service, -1);
        billingService = service;
        this.productId = productId;
        this.developerPayload = developerPayload;
    }

    @Override
    protected void handleResponseCode(final ResponseCode response) {
        ResponseHandler.responseCodeReceived(billingService, this, response);
    }

    @Override
    protected long execute() throws RemoteException {
        Bundle request = createBundle("REQUEST_PURCHASE");
        request.putString(Consts.BILLING_REQUEST_ITEM_ID, productId);
        // The payload key is left out entirely when there is no payload.
        if (developerPayload != null) {
            request.putString(Consts.BILLING_REQUEST_DEVELOPER_PAYLOAD, developerPayload);
        }
        Bundle response = BillingService.mService.sendBillingRequest(request);
        logRequest("execute()", request, response);
        PendingIntent buyPage = response.getParcelable(Consts.BILLING_RESPONSE_PURCHASE_INTENT);
        if (buyPage == null) {
            // Refused at once (an unknown product, say): no answer will follow, so this is it.
            ResponseCode code = ResponseCode.valueOf(response.getInt(Consts.BILLING_RESPONSE_RESPONSE_CODE,
                    ResponseCode.RESULT_ERROR.ordinal()));
            // Without a buy page the purchase cannot go on, so even RESULT_OK is reported as
            // RESULT_ERROR; example: RESULT_ITEM_UNAVAILABLE passes through unchanged.
            handleResponseCode(code == ResponseCode.RESULT_OK ? ResponseCode.RESULT_ERROR : code);
            // Returning the invalid id keeps the request out of mSentRequests, so
            // handleResponseCode cannot run a second time for it.
            return Consts.BILLING_RESPONSE_INVALID_REQUEST_ID;
        }
        ResponseHandler.buyPageIntentResponse(buyPage, new Intent());
        return response.getLong(Consts.BILLING_RESPONSE_REQUEST_ID, Consts.BILLING_RESPONSE_INVALID_REQUEST_ID);
    }
}
