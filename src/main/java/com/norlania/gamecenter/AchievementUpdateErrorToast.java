/*
 * UI-thread runnable posted by AchievementProgressCallback.onFailure. It shows a short toast
 * "Error (msg) updating achievement."; a null message appears as the text null.
 */
package com.norlania.gamecenter;

import android.widget.Toast;

import com.Nornetia.Android.ClawActivityCommon;

class AchievementUpdateErrorToast implements Runnable {
	final AchievementProgressCallback progressCallback;
	final String message;
	
	AchievementUpdateErrorToast(AchievementProgressCallback progressCallback, String message) {
		this.progressCallback = progressCallback;
		this.message = message;
	}
	@Override
	public void run() {
		Toast.makeText(ClawActivityCommon.mActivity, "Error (" + message + ") updating achievement.", Toast.LENGTH_SHORT).show();
	}
}
