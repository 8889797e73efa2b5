/*
 * Receives the achievement list requested during authentication and stores it in the static
 * GameCenter.s_achievements, replacing any earlier list.
 */
package com.norlania.gamecenter;

import com.openfeint.api.resource.Achievement.ListCB;

import java.util.List;

class AchievementListCallback extends ListCB {
	final AuthenticateTask authenticateTask;
	
	AchievementListCallback(AuthenticateTask authenticateTask) {
		this.authenticateTask = authenticateTask;
	}
	
	public void onSuccess(List achievements) {
		GameCenter.s_achievements = achievements;
	}				
}
