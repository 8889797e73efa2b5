/*
 * Receives the leaderboard list requested during authentication and stores it in the static
 * GameCenter.s_leaderboards, replacing any earlier list.
 */
package com.norlania.gamecenter;

import com.openfeint.api.resource.Leaderboard.ListCB;

import java.util.List;

class LeaderboardListCallback extends ListCB {
	final AuthenticateTask authenticateTask;
	
	LeaderboardListCallback(AuthenticateTask authenticateTask) {
		this.authenticateTask = authenticateTask;
	}
	
	public void onSuccess(List leaderboards) {
		GameCenter.s_leaderboards = leaderboards;
	}			
}
