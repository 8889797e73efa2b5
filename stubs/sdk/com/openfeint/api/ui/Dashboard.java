/* Stand-in for the OpenFeint SDK (see OpenFeint): the dashboard screens, logged, not shown. */
package com.openfeint.api.ui;

import android.util.Log;

public final class Dashboard {
    private static final String TAG = "OpenFeint";

    private Dashboard() {}

    public static void openLeaderboards() {
        Log.i(TAG, "openLeaderboards");
    }

    public static void openLeaderboard(String leaderboardId) {
        Log.i(TAG, "openLeaderboard " + leaderboardId);
    }

    public static void openAchievements() {
        Log.i(TAG, "openAchievements");
    }
}
