/*
 * Every GET_PURCHASE_INFORMATION request registers a random nonce here. readPurchases accepts
 * signed data only while its nonce is registered and then removes it, so each nonce admits one
 * answer. The set is static, and every access to it is synchronized on the set itself.
 */
package com.norlania.inapp.google;

import android.util.Log;

import com.norlania.inapp.google.Consts.PurchaseState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Keeps the nonces of the requests that are waiting for purchase information, and reads the
 * market's signed data for them. The signature is not checked: only a known nonce is required.
 */
final class Security {
    private static final String TAG = "Security";
    /**
     * Draws 64-bit nonces; a repeated value would be stored only once in the set.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final HashSet<Long> sKnownNonces = new HashSet<Long>();

    /** One order of the signed data. notificationId is null for a restored order. */
    static final class Purchase {
        final PurchaseState purchaseState;
        final String notificationId;
        final String productId;
        final String orderId;
        final long purchaseTime;
        final String developerPayload;

        Purchase(final JSONObject order) throws JSONException {
            purchaseState = PurchaseState.valueOf(order.getInt("purchaseState"));
            // A missing notificationId gives null, which BillingService uses to leave the order
            // out of the confirmation.
            notificationId = order.has("notificationId") ? order.getString("notificationId") : null;
            productId = order.getString("productId");
            orderId = order.optString("orderId", "");
            purchaseTime = order.getLong("purchaseTime");
            // optString with a null fallback gives null rather than an empty string when the
            // payload is absent.
            developerPayload = order.optString("developerPayload", null);
        }
    }

    private Security() {}

    static long generateNonce() {
        long nonce = RANDOM.nextLong();
        synchronized (sKnownNonces) {
            sKnownNonces.add(nonce);
        }
        return nonce;
    }

    static void removeNonce(final long nonce) {
        synchronized (sKnownNonces) {
            sKnownNonces.remove(nonce);
        }
    }

    static boolean isNonceKnown(final long nonce) {
        synchronized (sKnownNonces) {
            return sKnownNonces.contains(nonce);
        }
    }

    /**
     * Reads the orders of the signed data and drops its nonce. Returns null when the data cannot be
     * read or its nonce is not one this app is waiting for.
     */
    static ArrayList<Purchase> readPurchases(final String signedData) {
        if (signedData == null) {
            Log.e(TAG, "no signed data");
            return null;
        }
        try {
            JSONObject data = new JSONObject(signedData);
            long nonce = data.optLong("nonce");
            if (!isNonceKnown(nonce)) {
                Log.w(TAG, "unknown nonce: " + nonce);
                return null;
            }
            // Removed before the orders are read, so data that then fails to parse has still used
            // up its nonce, and a second copy of that data is refused.
            removeNonce(nonce);
            ArrayList<Purchase> purchases = new ArrayList<Purchase>();
            JSONArray orders = data.optJSONArray("orders");
            // A missing orders array gives an empty list, not null, so the caller saves and
            // confirms nothing.
            for (int i = 0; orders != null && i < orders.length(); i++) {
                // getInt, getString and getLong throw when purchaseState, productId or
                // purchaseTime is absent, and one bad order makes the whole result null.
                purchases.add(new Purchase(orders.getJSONObject(i)));
            }
            return purchases;
        } catch (JSONException e) {
            Log.e(TAG, "unreadable signed data", e);
            return null;
        }
    }
}
