/*
 * Stand-in for the OpenFeint SDK (see OpenFeint): a leaderboard; list answers with the
 * leaderboards the signed-in user has scores on so far.
 */
package com.openfeint.api.resource;

import android.util.Log;

import com.openfeint.api.OpenFeint;

import java.util.ArrayList;
import java.util.List;

public class Leaderboard {
    final String resourceID;

    public Leaderboard(String resourceID) {
        this.resourceID = resourceID;
    }

    public abstract static class ListCB {
        public abstract void onSuccess(List<Leaderboard> leaderboards);

        public void onFailure(String exceptionMessage) {}
    }

    public static void list(ListCB cb) {
        CurrentUser user = OpenFeint.getCurrentUser();
        if (user == null) {
            CurrentUser.refuse("Leaderboard.list");
            cb.onFailure(CurrentUser.NO_USER);
            return;
        }
        List<Leaderboard> leaderboards = new ArrayList<>();
        synchronized (user) {
            for (String id : user.bestScores.keySet()) leaderboards.add(new Leaderboard(id));
            Log.i(CurrentUser.TAG, "Leaderboard.list " + user.bestScores);
        }
        cb.onSuccess(leaderboards);
    }
}
