/*
 * Handles the result of an unlock from GameCenter.UnlockAchievementImpl. On failure it posts an
 * error toast with the message and runs resetState; on success it runs notifyResult.
 */
package com.norlania.gamecenter;

import com.Nornetia.Android.ClawActivityCommon;
import com.openfeint.api.resource.Achievement.UnlockCB;

class AchievementUnlockCallback extends UnlockCB {
	final GameCenter gameCenter;
	
	AchievementUnlockCallback(GameCenter gameCenter) {
		this.gameCenter = gameCenter;
	}
	
	private final void notifyResult(boolean result) {
		
	}
	
	private final void resetState() {
		
	}
	
	@Override
	public void onFailure(String exceptionMessage) {
		ClawActivityCommon.mActivity.runOnUiThread(new AchievementUnlockErrorToast(this, exceptionMessage));
		resetState();
	}

	@Override
	public void onSuccess(boolean newlyUnlocked) {
		// When newlyUnlocked is false, no toast is shown, but notifyResult still runs with false.
		if (newlyUnlocked) {
			ClawActivityCommon.mActivity.runOnUiThread(new AchievementUnlockedToast(this));
		}
                
		notifyResult(newlyUnlocked);
	}
}
