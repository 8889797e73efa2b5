/*
 * create must be called before show, since show uses the toast made by the latest create; each
 * create replaces the previous toast rather than reusing it.
 */
package com.norlania.inapp.google;

import android.widget.Toast;

import com.Nornetia.Android.ClawActivityCommon;

/**
 * A short toast on the game's activity telling how a store action ended.
 */
class ToastNotifier {
    enum ToastNotifications {
        TN_PURCHASE_SUCCESSFUL("Purchase successful."),
        TN_PURCHASE_FAILED("Purchase failed."),
        TN_PURCHASE_CANCELLED("Purchase cancelled."),
        TN_ITEM_RESTORED("Item restored.");

        final String text;

        ToastNotifications(final String text) {
            this.text = text;
        }
    }

    private Toast mToast;

    void create(final ToastNotifications notification) {
        // Uses ClawActivityCommon.mActivity as the context and the enum's fixed message as the
        // text.
        mToast = Toast.makeText(ClawActivityCommon.mActivity, notification.text, Toast.LENGTH_SHORT);
    }

    void show() {
        mToast.show();
    }
}
