/*
 * UI-thread runnable posted by AchievementProgressCallback.onSuccess for every successful progress
 * update, whatever unlockedPreviously holds. It shows a fixed short toast.
 */
package com.norlania.gamecenter;

import android.widget.Toast;

import com.Nornetia.Android.ClawActivityCommon;

class AchievementUpdatedToast implements Runnable {
	final AchievementProgressCallback progressCallback;
	
	AchievementUpdatedToast(AchievementProgressCallback progressCallback) {
		this.progressCallback = progressCallback;
	}
	@Override
	public void run() {
		Toast.makeText(ClawActivityCommon.mActivity, "Achievement updated.", Toast.LENGTH_SHORT).show();
	}
}
