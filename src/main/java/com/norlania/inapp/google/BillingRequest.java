/*
 * Base of the market requests. Each subclass builds its bundle with createBundle, sends it on the
 * shared static binder in execute, and logs the result with logRequest. BillingService calls
 * execute and stores the request under the returned id when that id is not negative. It later
 * routes the matching RESPONSE_CODE to handleResponseCode. A RemoteException from execute goes to
 * handleRemoteException instead, which clears the binder so that BillingService binds again.
 */
package com.norlania.inapp.google;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.norlania.inapp.google.Consts.ResponseCode;

/**
 * One request to the market's billing service. BillingService sends it with execute once bound
 * and, when execute returns a valid request id, keeps it until the RESPONSE_CODE broadcast for
 * that id comes back through handleResponseCode.
 */
abstract class BillingRequest {
    private static final String TAG = "BillingRequest";
    private final BillingService service;
    /**
     * Used only in the log line, to tie a request to the broadcast or call that started it.
     */
    private final int startId;

    /** startId is the start of the command that asked for the request, -1 for the app's own. */
    BillingRequest(final BillingService service, final int startId) {
        this.service = service;
        this.startId = startId;
    }

    /** A request bundle for the method, with the protocol version and this app's package. */
    protected Bundle createBundle(final String method) {
        Bundle request = new Bundle();
        request.putString(Consts.BILLING_REQUEST_METHOD, method);
        request.putInt(Consts.BILLING_REQUEST_API_VERSION, Consts.API_VERSION);
        request.putString(Consts.BILLING_REQUEST_PACKAGE_NAME, service.context.getPackageName());
        return request;
    }

    protected void logRequest(final String method, final Bundle request, final Bundle response) {
        // A missing response code is logged as RESULT_ERROR, and an out-of-range one maps to
        // RESULT_ERROR too, through Consts.ResponseCode.valueOf.
        ResponseCode code = ResponseCode.valueOf(response.getInt(Consts.BILLING_RESPONSE_RESPONSE_CODE,
                ResponseCode.RESULT_ERROR.ordinal()));
        Log.i(TAG, getClass().getSimpleName() + "." + method + " (start " + startId + ") "
                + request.getString(Consts.BILLING_REQUEST_METHOD) + ": " + code);
    }

    /** Sends the request on BillingService.mService; returns its request id, or the invalid id. */
    protected abstract long execute() throws RemoteException;

    /** The service is gone: forgets the binder, so the next request binds again. */
    protected void handleRemoteException(final RemoteException e) {
        Log.w(TAG, "remote billing service failed", e);
        BillingService.mService = null;
    }

    /** The market's asynchronous answer; by default there is nothing to do with it. */
    protected void handleResponseCode(final ResponseCode response) {
    }
}
