/*
 * Checks GameCenter, the static front the engine calls for sign-in, scores, achievements and
 * leaderboards on OpenFeint. The tests look at what it toasts, what it asks OpenFeint to open and
 * what it tells the engine. Each test sets a fresh ClawActivity and resets OpenFeint. Work is
 * posted to the main looper, so tests idle it before checking toasts or logs.
 */
package com.norlania.gamecenter;

import static com.norlania.ServicesTest.log;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowToast.*;

import com.Nornetia.Android.ClawActivity;
import com.Nornetia.Android.ClawActivityCommon;
import com.openfeint.api.OpenFeint;

import host.Engine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {
    @Before public void start() {
        ClawActivityCommon.mActivity = Robolectric.buildActivity(ClawActivity.class).setup().get();
        OpenFeint.reset();
    }

    static void signIn() {
        GameCenter.Authenticate("Game", "key", "secret", "app");
        // Sign-in completes only once the posted work has run.
        ShadowLooper.idleMainLooper();
    }

    @Test public void authenticate() {
        assertNull(GameCenter.GetPlayerId());
        signIn();
        GameCenter.UnlockAchievement("a");
        GameCenter.SubmitScore("board", 1);
        // Dropping the cached lists makes the second sign-in reload them; they come back with the
        // one achievement and the one leaderboard used before.
        GameCenter.s_achievements = GameCenter.s_leaderboards = null;
        signIn();
        assertTrue(GameCenter.IsAuthenticated());
        assertEquals("local-user", GameCenter.GetPlayerId());
        assertEquals(asList(1, 1), asList(GameCenter.s_achievements.size(), GameCenter.s_leaderboards.size()));
        // The engine learns of the sign-in through nativeOnAuthenticationChange(true).
        assertTrue(Engine.calls().contains("nativeOnAuthenticationChange(true)"));
    }

    @Test public void scores() {
        signIn();
        GameCenter.SubmitScore("board", 10);
        GameCenter.getInstance().SubmitScoreImpl("board", 5, new byte[] {1});
        ShadowLooper.idleMainLooper();
        // The two submissions give three toasts in all, among them the score-posted and
        // blob-upload messages.
        assertEquals(3, shownToastCount());
        assertTrue(showedToast("Score posted.") && showedToast("Score blob data uploaded."));
        // A null name opens the list of all leaderboards, while a name opens that one board.
        GameCenter.ShowLeaderboard(null);
        GameCenter.ShowLeaderboard("board");
        assertTrue(log("OpenFeint").containsAll(asList("openLeaderboards", "openLeaderboard board")));
    }

    @Test public void achievements() {
        signIn();
        // Below 100 percent an achievement is updated; at 100 it is unlocked.
        GameCenter.SubmitAchievement("a", 99.9f);
        assertEquals("Achievement updated.", getTextOfLatestToast());
        GameCenter.SubmitAchievement("a", 100f);
        assertEquals("Achievement unlocked.", getTextOfLatestToast());
        GameCenter.UnlockAchievement("a");
        // Unlocking an already unlocked achievement adds no toast, so the count stays at two.
        assertEquals(2, shownToastCount());
        GameCenter.ShowAchievements();
        assertTrue(log("OpenFeint").contains("openAchievements"));
    }

    @Test public void failuresBeforeSignIn() {
        // Before sign-in, each call only toasts an error that names what it tried.
        GameCenter.SubmitScore("board", 1);
        GameCenter.UnlockAchievement("a");
        GameCenter.SubmitAchievement("a", 50f);
        ShadowLooper.idleMainLooper();
        for (String what : asList("posting score", "unlocking achievement", "updating achievement"))
            assertTrue(what, showedToast("Error (no user is signed in) " + what + "."));
    }
}
