/*
 * UI-thread runnable posted by ScoreSubmitCallback.onSuccess for every accepted score, with or
 * without a blob and whatever newHighscore holds.
 */
package com.norlania.gamecenter;

import android.widget.Toast;

import com.Nornetia.Android.ClawActivityCommon;

class ScorePostedToast implements Runnable {
	final ScoreSubmitCallback submitCallback;
	
	ScorePostedToast(ScoreSubmitCallback submitCallback) {
		this.submitCallback = submitCallback;
	}
	@Override
	public void run() {
		Toast.makeText(ClawActivityCommon.mActivity, "Score posted.", Toast.LENGTH_SHORT).show();
	}
}
