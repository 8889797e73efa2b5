/*
 * Stand-in for the Google Play licensing library and its licence server, which cannot be reached
 * here. The server always refuses: every check answers dontAllow(NOT_LICENSED), off the caller's
 * thread as the real library does. No key is checked and nothing lets a check pass.
 */
package com.google.android.vending.licensing;

import android.content.Context;
import android.util.Log;

public class LicenseChecker {
    static final String TAG = "LicenseChecker";

    final Context context;
    /**
     * Unlike the library's NativeActivity.onCreate, this also never takes over the window's
     * surface and input queue.
     */
    final Policy policy;

    /**
     * The key is ignored here, while the library's constructor decodes it and throws
     * IllegalArgumentException on an invalid one.
     */
    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
        this.context = context;
        this.policy = policy;
    }

    public synchronized void checkAccess(final LicenseCheckerCallback callback) {
        Log.i(TAG, "checkAccess " + context.getPackageName());
        new Thread(() -> callback.dontAllow(Policy.NOT_LICENSED), "LicenseChecker").start();
    }

    public synchronized void onDestroy() {
        Log.i(TAG, "onDestroy");
    }
}
