/*
 * Stand-in for the OpenFeint SDK (see OpenFeint): a score, with an optional blob of game data.
 * submitTo keeps the signed-in user's best score on the leaderboard, answers whether this one is a
 * new high score, then, when there is a blob, that the blob was uploaded.
 */
package com.openfeint.api.resource;

import android.util.Log;

import com.openfeint.api.OpenFeint;

public class Score {
    final long score;
    final String displayText;
    public byte[] blob;

    public Score(long score, String displayText) {
        this.score = score;
        this.displayText = displayText;
    }

    public abstract static class SubmitToCB {
        public abstract void onSuccess(boolean newHighScore);

        public void onFailure(String exceptionMessage) {}

        public void onBlobUploadSuccess() {}

        public void onBlobUploadFailure(String exceptionMessage) {}
    }

    public void submitTo(Leaderboard leaderboard, SubmitToCB cb) {
        String board = leaderboard.resourceID;
        CurrentUser user = OpenFeint.getCurrentUser();
        if (user == null) {
            CurrentUser.refuse("submitTo " + board);
            cb.onFailure(CurrentUser.NO_USER);
            return;
        }
        boolean newHighScore;
        synchronized (user) {
            Long best = user.bestScores.get(board);
            newHighScore = best == null || score > best;
            if (newHighScore) user.bestScores.put(board, score);
        }
        Log.i(CurrentUser.TAG, "submitTo " + board + " " + score + (newHighScore ? ", new high score" : ""));
        cb.onSuccess(newHighScore);
        if (blob != null) {
            Log.i(CurrentUser.TAG, "blob of " + blob.length + " bytes uploaded to " + board);
            cb.onBlobUploadSuccess();
        }
    }
}
