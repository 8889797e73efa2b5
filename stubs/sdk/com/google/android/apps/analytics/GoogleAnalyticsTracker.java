/*
 * Stand-in for Google Analytics' old tracker library, which no registry serves here. One shared
 * tracker keeps the hits it is given until dispatch, which logs them under one tag and clears
 * them; without a session dispatch sends nothing and the hits wait. Calls come from background
 * threads, so every method is synchronized.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
    static final String TAG = "GoogleAnalyticsTracker";
    private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

    /** The account of the open session, null outside one. */
    private String accountId;
    private final List<String> hits = new ArrayList<>();

    private GoogleAnalyticsTracker() {}

    public static GoogleAnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void startNewSession(String accountId, Context context) {
        this.accountId = accountId;
        Log.i(TAG, "startNewSession " + accountId + " from "
                + (context == null ? "null" : context.getClass().getSimpleName()));
    }

    public synchronized void trackPageView(String path) {
        hits.add("pageView " + path);
    }

    public synchronized void trackEvent(String category, String action, String label, int value) {
        hits.add("event " + category + "/" + action + "/" + label + "/" + value);
    }

    public synchronized void dispatch() {
        if (accountId == null) {
            Log.e(TAG, "dispatch without a session: " + hits.size() + " hit(s) not sent");
            return;
        }
        Log.i(TAG, "dispatch " + accountId + " " + hits);
        hits.clear();
    }

    public synchronized void stopSession() {
        Log.i(TAG, "stopSession " + accountId);
        accountId = null;
    }
}
