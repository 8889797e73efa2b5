/*
 * UI-thread runnable posted by AchievementUnlockCallback.onFailure. It shows a short toast "Error
 * (msg) unlocking achievement."; a null message appears as the text null.
 */
package com.norlania.gamecenter;

import android.widget.Toast;

import com.Nornetia.Android.ClawActivityCommon;

class AchievementUnlockErrorToast implements Runnable {
	final AchievementUnlockCallback unlockCallback;
	final String message;
	
	AchievementUnlockErrorToast(AchievementUnlockCallback unlockCallback, String message) {
		this.unlockCallback = unlockCallback;
		this.message = message;
	}
	@Override
	public void run() {
		Toast.makeText(ClawActivityCommon.mActivity, "Error (" + message + ") unlocking achievement.", Toast.LENGTH_SHORT).show();
	}
}
