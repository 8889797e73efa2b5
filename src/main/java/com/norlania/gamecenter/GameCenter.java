/*
 * Static entry points route through a lazily created singleton to OpenFeint. Authenticate posts
 * AuthenticateTask to the UI thread. Scores and achievements are sent with callbacks that report
 * results through toasts, and Dashboard opens the leaderboard or achievement views. The
 * authentication state in mIsAuthenticated is set by AuthenticateTask and pushed to native code;
 * the two static lists fill asynchronously.
 */
package com.norlania.gamecenter;

import android.util.Log;

import com.Nornetia.Android.ClawActivityCommon;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.CurrentUser;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;

import java.util.List;

public class GameCenter {
	public final static String TAG = "GameCenter";
	/**
	 * Filled by AchievementListCallback after authentication; null until that list arrives.
	 */
	static List s_achievements = null;
	/**
	 * Filled by LeaderboardListCallback; stays null until that list request succeeds.
	 */
	static List s_leaderboards = null;

	/**
	 * Package-visible so AuthenticateTask can set it before notifying native code.
	 */
	boolean mIsAuthenticated = false;
	private boolean mIsAvailable = false;
	

	private static GameCenter s_instance = null;
	
	/**
	 * Creates the instance and runs initialize on the first call only; later calls return the same
	 * object.
	 */
	public static GameCenter getInstance() {
		if (s_instance == null) {
			s_instance = new GameCenter();
            s_instance.initialize();
		}
		return s_instance;
	}
	
	public void initialize() {
		// Nothing to initialize.
	}
	
	/**
	 * Implemented in native code; AuthenticateTask calls it with the new authentication flag.
	 */
	native static void nativeOnAuthenticationChange(boolean isAuthenticated);

	public static boolean IsAuthenticated() {
		return getInstance().mIsAuthenticated;
	}
	
	public static boolean IsAvailable() {
		return getInstance().mIsAvailable;
	}
	
	public static void Authenticate(String gameName, String gameKey, String gameSecret, String productKey) {
		getInstance().AuthenticateImpl(gameName, gameKey, gameSecret, productKey);
	}
	
	public void AuthenticateImpl(final String gameName, final String gameKey, final String gameSecret, final String productKey) {
		ClawActivityCommon.mActivity.runOnUiThread(new AuthenticateTask(this, gameName, gameKey, gameSecret, productKey));
	}
	
	//*** 成績管理 ***//

	public static void SubmitScore(final String leaderboardCategory, final int score) {
		getInstance().SubmitScoreImpl(leaderboardCategory, score, null);
	}
	
	public void SubmitScoreImpl(final String leaderboardCategory, final int score) {
		SubmitScoreImpl(leaderboardCategory, score, null);
	}

	public void SubmitScoreImpl(final String leaderboardCategory, final int score, byte[] blob) {
		// A null blob marks a plain score. ScoreSubmitCallback checks this field to decide whether
		// completion waits for a blob upload.
		Score openfeintScore = new Score(score, null);
		openfeintScore.blob = blob;
		
		Leaderboard leaderboard = new Leaderboard(leaderboardCategory);
		
		// The player id is read at submit time, so it is null if no user is signed in then.
		openfeintScore.submitTo(leaderboard, new ScoreSubmitCallback(this, GetPlayerId(), openfeintScore));
	}
	
	public static void ShowLeaderboard(String leaderboardCategory) {
		getInstance().ShowLeaderboardImpl(leaderboardCategory);
	}
	
	public void ShowLeaderboardImpl(String leaderboardCategory) {
		if (leaderboardCategory == null) {
			// null category --> Show all leaderboards.
			Log.i(TAG, "GameCenter:ShowLeaderboardImpl(): without category.");
			Dashboard.openLeaderboards();
		} else {
			// Specified category --> Show only that leaderboard.
			Log.i(TAG, "GameCenter:ShowLeaderboardImpl(): with category: " + leaderboardCategory);
			Dashboard.openLeaderboard(leaderboardCategory);
		}
	}
	
	//*** 成就系統 ***//
	
	public static void SubmitAchievement(final String achievementId, final float percentComplete) {
		GameCenter gameCenter = getInstance();
		// Any value at or above 100 unlocks instead of updating progress: 100.0 and 150.0 unlock,
		// while 99.9 goes to updateProgression.
		if (percentComplete >= 100.0f) {
			gameCenter.UnlockAchievementImpl(achievementId);
		} else {
			gameCenter.SubmitAchievementImpl(achievementId, percentComplete);
		}
	}
	
	public static void UnlockAchievement(String achievementId) {
		getInstance().UnlockAchievementImpl(achievementId);
	}	
	
	public void UnlockAchievementImpl(String achievementId) {
		new Achievement(achievementId).unlock(new AchievementUnlockCallback(this));
	}

	public void SubmitAchievementImpl(final String achievementId, final float percentComplete) {
		new Achievement(achievementId).updateProgression(percentComplete, 
				new AchievementProgressCallback(this, GetPlayerId(), achievementId));
	}
	
	public static void ShowAchievements() {
		getInstance().ShowAchievementsImpl();
	}
	
	public void ShowAchievementsImpl() {
		Log.i(TAG, "GameCenter:ShowAchievementsImpl().");
		Dashboard.openAchievements();
	}
	
	public static String GetPlayerId() {
		String ret = null;
		// Gives null when OpenFeint reports no current user.
		CurrentUser currentUser = OpenFeint.getCurrentUser();
		if (currentUser != null) {
			ret = currentUser.userID();
		}
		return ret;
	}	
}
