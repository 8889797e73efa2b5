/*
 * Handles the result of a progress update sent by GameCenter.SubmitAchievementImpl. Each outcome
 * posts a toast through runOnUiThread and then calls its finish hook; success passes
 * unlockedPreviously through.
 */
package com.norlania.gamecenter;

import com.Nornetia.Android.ClawActivityCommon;
import com.openfeint.api.resource.Achievement.UpdateProgressionCB;

class AchievementProgressCallback extends UpdateProgressionCB {
	final GameCenter gameCenter;

	private String playerId;
	private String achievementId;
	
	public AchievementProgressCallback(GameCenter gameCenter, String playerId, String achievementId) {
		this.gameCenter = gameCenter;
		this.playerId = playerId;
		this.achievementId = achievementId;
	}

	private final void finishSuccess(boolean unlockedPreviously) {
	}
	
	private final void finishFailure() {
	}
	
	/**
	 * The toast is posted before finishFailure is called; when this runs off the UI thread, the
	 * toast may appear after finishFailure returns.
	 */
	@Override
	public void onFailure(String exceptionMessage) {
		ClawActivityCommon.mActivity.runOnUiThread(new AchievementUpdateErrorToast(this, exceptionMessage));
		finishFailure();
	}
	
	@Override
	public void onSuccess(boolean unlockedPreviously) {
		ClawActivityCommon.mActivity.runOnUiThread(new AchievementUpdatedToast(this));
		finishSuccess(unlockedPreviously);
	}

}
