/*
 * Stand-in for the OpenFeint SDK (see OpenFeint): the signed-in local user, whose userID() is
 * "local-user", and what the service keeps for them in memory: each achievement's progress, the
 * unlocked achievements, and the best score on each leaderboard (higher is better). The requests
 * change it under the user's lock.
 */
package com.openfeint.api.resource;

import android.util.Log;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CurrentUser {
    static final String TAG = "OpenFeint";
    static final String NO_USER = "no user is signed in";

    final Map<String, Float> progress = new LinkedHashMap<>();
    final Set<String> unlocked = new HashSet<>();
    final Map<String, Long> bestScores = new LinkedHashMap<>();

    /** Not called by the project: OpenFeint.initialize makes the user it signs in. */
    public CurrentUser() {}

    public String userID() {
        return "local-user";
    }

    /** Logs a request made while no user is signed in; the caller answers onFailure(NO_USER). */
    static void refuse(String request) {
        Log.e(TAG, request + ": " + NO_USER);
    }
}
