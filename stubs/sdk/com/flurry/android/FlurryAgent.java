/*
 * Stand-in for the Flurry analytics SDK, which no registry serves here. It keeps whether a session
 * is open and which timed events run, and logs every call under one tag; an event outside a
 * session, or the end of a timed event that was never started, is logged as an error.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class FlurryAgent {
    static final String TAG = "FlurryAgent";

    /** The api key of the open session, null outside one. */
    private static String sessionKey;
    private static final Set<String> timedEvents = new HashSet<>();

    private FlurryAgent() {}

    public static synchronized void onStartSession(Context context, String apiKey) {
        sessionKey = apiKey;
        Log.i(TAG, "onStartSession " + apiKey + " from " + nameOf(context));
    }

    public static synchronized void onEndSession(Context context) {
        if (sessionKey == null) {
            Log.e(TAG, "onEndSession from " + nameOf(context) + " without a session");
            return;
        }
        Log.i(TAG, "onEndSession " + sessionKey + " from " + nameOf(context));
        sessionKey = null;
        timedEvents.clear();
    }

    public static void logEvent(String eventName) {
        logEvent(eventName, false);
    }

    public static synchronized void logEvent(String eventName, boolean timed) {
        if (sessionKey == null) {
            Log.e(TAG, "logEvent " + eventName + " outside a session");
            return;
        }
        if (timed) timedEvents.add(eventName);
        Log.i(TAG, "logEvent " + eventName + (timed ? " timed" : ""));
    }

    public static synchronized void endTimedEvent(String eventName) {
        if (!timedEvents.remove(eventName)) {
            Log.e(TAG, "endTimedEvent " + eventName + ", which was never started");
            return;
        }
        Log.i(TAG, "endTimedEvent " + eventName);
    }

    private static String nameOf(Context context) {
        return context == null ? "null" : context.getClass().getSimpleName();
    }
}
