/*
 * Stand-in for the OpenFeint SDK (see OpenFeint): an achievement of the signed-in user. unlock
 * answers whether it is a new unlock, updateProgression keeps the percentage (100 or more unlocks)
 * and answers whether it was unlocked already, list answers with the achievements known so far.
 */
package com.openfeint.api.resource;

import android.util.Log;

import com.openfeint.api.OpenFeint;

import java.util.ArrayList;
import java.util.List;

public class Achievement {
    final String resourceID;

    public Achievement(String resourceID) {
        this.resourceID = resourceID;
    }

    public abstract static class UnlockCB {
        public abstract void onSuccess(boolean newUnlock);

        public void onFailure(String exceptionMessage) {}
    }

    public abstract static class UpdateProgressionCB {
        public abstract void onSuccess(boolean unlockedPreviously);

        public void onFailure(String exceptionMessage) {}
    }

    public abstract static class ListCB {
        public abstract void onSuccess(List<Achievement> achievements);

        public void onFailure(String exceptionMessage) {}
    }

    public void unlock(UnlockCB cb) {
        CurrentUser user = OpenFeint.getCurrentUser();
        if (user == null) {
            CurrentUser.refuse("unlock " + resourceID);
            cb.onFailure(CurrentUser.NO_USER);
            return;
        }
        boolean newUnlock;
        synchronized (user) {
            newUnlock = user.unlocked.add(resourceID);
            user.progress.put(resourceID, 100f);
        }
        Log.i(CurrentUser.TAG, "unlock " + resourceID + (newUnlock ? "" : ", already unlocked"));
        cb.onSuccess(newUnlock);
    }

    public void updateProgression(float percentComplete, UpdateProgressionCB cb) {
        CurrentUser user = OpenFeint.getCurrentUser();
        if (user == null) {
            CurrentUser.refuse("updateProgression " + resourceID);
            cb.onFailure(CurrentUser.NO_USER);
            return;
        }
        boolean unlockedPreviously;
        synchronized (user) {
            unlockedPreviously = user.unlocked.contains(resourceID);
            if (!unlockedPreviously) {
                user.progress.put(resourceID, percentComplete);
                if (percentComplete >= 100f) user.unlocked.add(resourceID);
            }
        }
        Log.i(CurrentUser.TAG, "updateProgression " + resourceID + " " + percentComplete
                + (unlockedPreviously ? ", already unlocked" : ""));
        cb.onSuccess(unlockedPreviously);
    }

    /**
     * Answers only the achievements this run has unlocked or given progress, in the order first
     * touched, unlike OpenFeint, whose list answers every achievement defined for the game, locked
     * or not.
     */
    public static void list(ListCB cb) {
        CurrentUser user = OpenFeint.getCurrentUser();
        if (user == null) {
            CurrentUser.refuse("Achievement.list");
            cb.onFailure(CurrentUser.NO_USER);
            return;
        }
        List<Achievement> achievements = new ArrayList<>();
        synchronized (user) {
            for (String id : user.progress.keySet()) achievements.add(new Achievement(id));
            Log.i(CurrentUser.TAG, "Achievement.list " + user.progress);
        }
        cb.onSuccess(achievements);
    }
}
