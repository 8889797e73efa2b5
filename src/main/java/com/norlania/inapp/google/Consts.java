/*
 * Constants shared by the billing classes: the protocol's request and response keys, the broadcast
 * actions and their extras, and two enums that turn the protocol's int codes into values without
 * throwing on unknown ones.
 */
package com.norlania.inapp.google;

/**
 * The names and codes of the market's In-app Billing protocol, version 2.
 */
final class Consts {
    /** The protocol's response codes, in the order of their int values. */
    enum ResponseCode {
        /**
         * Order matters because valueOf indexes by position: position 3 is
         * RESULT_BILLING_UNAVAILABLE, and moving one constant changes every code after it.
         */
        RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE,
        RESULT_ITEM_UNAVAILABLE, RESULT_DEVELOPER_ERROR, RESULT_ERROR;

        /** An int outside the protocol's range is RESULT_ERROR. */
        static ResponseCode valueOf(final int index) {
            // Example: 9 or -1 gives RESULT_ERROR rather than an ArrayIndexOutOfBoundsException.
            ResponseCode[] values = values();
            return index >= 0 && index < values.length ? values[index] : RESULT_ERROR;
        }
    }

    /** The protocol's purchase states, in the order of their int values. */
    enum PurchaseState {
        PURCHASED, CANCELED, REFUNDED;

        /** An int outside the protocol's range is CANCELED. */
        static PurchaseState valueOf(final int index) {
            PurchaseState[] values = values();
            // Example: 2 gives REFUNDED and 5 gives CANCELED, so an unknown state is never counted
            // as purchased.
            return index >= 0 && index < values.length ? values[index] : CANCELED;
        }
    }

    static final int API_VERSION = 1;
    /**
     * BillingService stores only ids of 0 and above, so this value marks a request that waits for
     * no broadcast.
     */
    static final long BILLING_RESPONSE_INVALID_REQUEST_ID = -1;

    /**
     * Set on the bind intent with setPackage, so only this package's service can answer the
     * binding.
     */
    static final String MARKET_PACKAGE = "com.android.vending";
    static final String MARKET_BILLING_SERVICE_ACTION = "com.android.vending.billing.MarketBillingService.BIND";

    // The market's broadcasts and their extras.
    static final String ACTION_RESPONSE_CODE = "com.android.vending.billing.RESPONSE_CODE";
    static final String ACTION_NOTIFY = "com.android.vending.billing.IN_APP_NOTIFY";
    static final String ACTION_PURCHASE_STATE_CHANGED = "com.android.vending.billing.PURCHASE_STATE_CHANGED";
    static final String INAPP_REQUEST_ID = "request_id";
    static final String INAPP_RESPONSE_CODE = "response_code";
    static final String NOTIFICATION_ID = "notification_id";
    static final String INAPP_SIGNED_DATA = "inapp_signed_data";

    // Request bundle keys.
    static final String BILLING_REQUEST_METHOD = "BILLING_REQUEST";
    static final String BILLING_REQUEST_API_VERSION = "API_VERSION";
    static final String BILLING_REQUEST_PACKAGE_NAME = "PACKAGE_NAME";
    static final String BILLING_REQUEST_ITEM_ID = "ITEM_ID";
    static final String BILLING_REQUEST_DEVELOPER_PAYLOAD = "DEVELOPER_PAYLOAD";
    static final String BILLING_REQUEST_NONCE = "NONCE";
    static final String BILLING_REQUEST_NOTIFY_IDS = "NOTIFY_IDS";

    // Response bundle keys.
    static final String BILLING_RESPONSE_RESPONSE_CODE = "RESPONSE_CODE";
    static final String BILLING_RESPONSE_PURCHASE_INTENT = "PURCHASE_INTENT";
    static final String BILLING_RESPONSE_REQUEST_ID = "REQUEST_ID";

    private Consts() {}
}
