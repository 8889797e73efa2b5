/*
 * Runs on the UI thread, posted by GameCenter.AuthenticateImpl. It initializes OpenFeint with the
 * game credentials and one custom setting, then requests the achievement and leaderboard lists;
 * their callbacks fill the static lists in GameCenter.
 */
package com.norlania.gamecenter;

import com.Nornetia.Android.ClawActivityCommon;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;

import java.util.HashMap;
import java.util.Map;

class AuthenticateTask implements Runnable {

	final GameCenter gameCenter;
	final String gameName;
	final String gameKey;
	final String gameSecret;
	final String productKey;
	AuthenticateTask(GameCenter gameCenter, String gameName, String gameKey, String gameSecret, String productKey) {
		this.gameCenter = gameCenter;
		this.gameName = gameName;
		this.gameKey = gameKey;
		this.gameSecret = gameSecret;
		this.productKey = productKey;
	}

	public void run() {
		Map customSettings = new HashMap();

		// Use the default cloud storage compression strategy.
		customSettings.put("SettingCloudStorageCompressionStrategy",
				"CloudStorageCompressionStrategyDefault");

		OpenFeintSettings settings = new OpenFeintSettings(gameName, gameKey, gameSecret, productKey, customSettings);  

		OpenFeint.initialize(ClawActivityCommon.mActivity, settings, 
				new InitDelegate(this));

        // 呼叫成就資料
        Achievement.list(new AchievementListCallback(this));
 
        // 呼叫計分板資料
        Leaderboard.list(new LeaderboardListCallback(this));    
		
		// The flag is set and native code is told right after the requests are issued, without
		// waiting for InitDelegate or either list callback. Native code can therefore see true
		// while s_achievements and s_leaderboards are still null.
		gameCenter.mIsAuthenticated = true;
		GameCenter.nativeOnAuthenticationChange(gameCenter.mIsAuthenticated);
		
	}
}
