/*
 * UI-thread runnable posted by ScoreSubmitCallback.onFailure when the score post itself fails. It
 * shows the short toast "Error (msg) posting score."; a null message appears as null.
 */
package com.norlania.gamecenter;

import android.widget.Toast;

import com.Nornetia.Android.ClawActivityCommon;

class ScorePostErrorToast implements Runnable {
	final ScoreSubmitCallback submitCallback;
	final String message;
	
	ScorePostErrorToast(ScoreSubmitCallback submitCallback, String message) {
		this.submitCallback = submitCallback;
		this.message = message;
	}
	@Override
	public void run() {
		Toast.makeText(ClawActivityCommon.mActivity, "Error (" + message + ") posting score.", Toast.LENGTH_SHORT).show();
	}
}
