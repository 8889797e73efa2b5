/*
 * Tags whether billing callbacks belong to a purchase or a restore.
 */
package com.norlania.inapp.google;

enum BillingAction {
    IAB_ACTION_PURCHASE_PRODUCT, IAB_ACTION_RESTORE_TRANSACTIONS
}
