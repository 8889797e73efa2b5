/*
 * Requests come in through checkBillingSupported, requestPurchase, restoreTransactions and the
 * broadcasts passed to handleCommand. send tries the bound binder; otherwise it binds and parks
 * the request in mPendingRequests, which onServiceConnected drains in order. Requests that return
 * a request id wait in mSentRequests until a RESPONSE_CODE broadcast removes them and calls their
 * handleResponseCode. A purchase state change is parsed by Security, each order is handed to
 * ResponseHandler to be saved, and the notified orders are confirmed with a further request. The
 * binder is a static field shared by every instance, so unbinding or a remote failure in one
 * instance affects all of them.
 */
package com.norlania.inapp.google;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;
import com.norlania.inapp.google.Consts.ResponseCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * The store's link to the market's billing service: binds to it with the activity as context,
 * sends the requests (queued until bound) and handles the market's broadcasts, which
 * BillingReceiver hands over. Runs on the UI thread.
 */
class BillingService implements ServiceConnection {
    private static final String TAG = "BillingService";

    /** The bound market service; null until bound and after it failed. */
    static IMarketBillingService mService;

    final Context context;
    /**
     * Requests waiting for the binding, first in, first out; a request stays at the head until it
     * has gone out, so a failure while draining keeps the order.
     */
    private final LinkedList<BillingRequest> mPendingRequests = new LinkedList<BillingRequest>();
    /**
     * Keyed by the request id the market returned; an entry is removed when its RESPONSE_CODE
     * arrives.
     */
    private final HashMap<Long, BillingRequest> mSentRequests = new HashMap<Long, BillingRequest>();
    /**
     * Counts broadcasts only, starting at 1 for the first; the app's own requests use -1 instead.
     */
    private int mLastStartId;

    BillingService(final Context context) {
        this.context = context;
    }

    boolean checkBillingSupported() {
        return send(new CheckBillingSupportedRequest(this));
    }

    boolean requestPurchase(final String productId, final String developerPayload) {
        return send(new PurchaseRequest(this, productId, developerPayload));
    }

    boolean restoreTransactions() {
        return send(new RestoreTransactionsRequest(this));
    }

    /** One of the market's three broadcasts; each is a new start, numbered for the log. */
    void handleCommand(final Intent intent) {
        int startId = ++mLastStartId;
        String action = intent.getAction();
        if (Consts.ACTION_NOTIFY.equals(action)) {
            // One IN_APP_NOTIFY carries a single notification id, wrapped into the array the
            // request expects.
            String[] notifyIds = { intent.getStringExtra(Consts.NOTIFICATION_ID) };
            send(new GetPurchaseInformationRequest(this, startId, notifyIds));
        } else if (Consts.ACTION_PURCHASE_STATE_CHANGED.equals(action)) {
            purchaseStateChanged(startId, intent.getStringExtra(Consts.INAPP_SIGNED_DATA));
        } else if (Consts.ACTION_RESPONSE_CODE.equals(action)) {
            long requestId = intent.getLongExtra(Consts.INAPP_REQUEST_ID, Consts.BILLING_RESPONSE_INVALID_REQUEST_ID);
            int code = intent.getIntExtra(Consts.INAPP_RESPONSE_CODE, ResponseCode.RESULT_ERROR.ordinal());
            // A response for an id not in this map, such as one sent by the service that a new
            // start replaced, is ignored.
            BillingRequest request = mSentRequests.remove(requestId);
            if (request != null) {
                request.handleResponseCode(ResponseCode.valueOf(code));
            }
        }
    }

    /** Saves every order of data with a known nonce, then confirms the notified ones. */
    private void purchaseStateChanged(final int startId, final String signedData) {
        // Null covers missing or unreadable data and an unknown nonce; in that case nothing is
        // saved or confirmed.
        ArrayList<Security.Purchase> purchases = Security.readPurchases(signedData);
        if (purchases == null) {
            return;
        }
        ArrayList<String> notifyIds = new ArrayList<String>();
        for (Security.Purchase purchase : purchases) {
            // Restored orders carry no notification id, so only notified orders are confirmed.
            if (purchase.notificationId != null) {
                notifyIds.add(purchase.notificationId);
            }
            ResponseHandler.purchaseResponse(context, purchase.purchaseState, purchase.productId, purchase.orderId,
                    purchase.purchaseTime, purchase.developerPayload);
        }
        if (!notifyIds.isEmpty()) {
            send(new ConfirmNotificationsRequest(this, startId, notifyIds.toArray(new String[0])));
        }
    }

    /** Sends now if bound, else binds and queues; false when the request cannot be sent. */
    private boolean send(final BillingRequest request) {
        // Example: the service is bound but execute throws. handleRemoteException clears mService,
        // sendIfBound returns false, and the request is queued behind a fresh bind, so it is tried
        // once more when the connection comes back.
        if (sendIfBound(request)) {
            return true;
        }
        if (bind()) {
            mPendingRequests.add(request);
            return true;
        }
        return false;
    }

    private boolean sendIfBound(final BillingRequest request) {
        if (mService == null) {
            return false;
        }
        try {
            long requestId = request.execute();
            // Any normal return from execute counts as sent, whatever the market answered; only a
            // RemoteException reports failure. Ids below 0 are the invalid id and are not kept.
            if (requestId >= 0) {
                mSentRequests.put(requestId, request);
            }
            return true;
        } catch (RemoteException e) {
            request.handleRemoteException(e);
        }
        return false;
    }

    private boolean bind() {
        try {
            Intent intent = new Intent(Consts.MARKET_BILLING_SERVICE_ACTION).setPackage(Consts.MARKET_PACKAGE);
            // BIND_AUTO_CREATE starts the market service if needed; true only means the binding is
            // under way, and onServiceConnected follows later.
            if (context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                return true;
            }
            Log.e(TAG, "cannot bind to the market's billing service");
        } catch (SecurityException e) {
            Log.e(TAG, "not allowed to bind to the market's billing service", e);
        }
        return false;
    }

    /** Lets go of the market's service, as a new start does with the old one. */
    void unbind() {
        mService = null;
        try {
            context.unbindService(this);
        } catch (IllegalArgumentException e) {
            // Was not bound.
        }
    }

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder service) {
        mService = IMarketBillingService.Stub.asInterface(service);
        BillingRequest request;
        // Each send can fail and clear mService, so the loop ends as soon as sendIfBound returns
        // false.
        while ((request = mPendingRequests.peek()) != null) {
            if (!sendIfBound(request)) {
                // The service failed again: keep the rest for the next binding.
                bind();
                return;
            }
            mPendingRequests.remove();
        }
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
        // The next send finds no binder and binds again; requests already in mSentRequests keep
        // waiting for their broadcast.
        mService = null;
    }
}
