/*
 * UI-thread runnable posted by AchievementUnlockCallback.onSuccess, only when newlyUnlocked is
 * true. It shows a fixed short toast that names no achievement.
 */
package com.norlania.gamecenter;

import android.widget.Toast;

import com.Nornetia.Android.ClawActivityCommon;

class AchievementUnlockedToast implements Runnable {
	final AchievementUnlockCallback unlockCallback;
	
	AchievementUnlockedToast(AchievementUnlockCallback unlockCallback) {
		this.unlockCallback = unlockCallback;
	}
	@Override
	public void run() {
		Toast.makeText(ClawActivityCommon.mActivity, "Achievement unlocked.", Toast.LENGTH_SHORT).show();
	}
}
