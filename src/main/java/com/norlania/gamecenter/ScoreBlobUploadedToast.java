/*
 * UI-thread runnable posted by ScoreSubmitCallback.onBlobUploadSuccess after a score's attached
 * blob has uploaded. It shows a fixed short toast.
 */
package com.norlania.gamecenter;

import android.widget.Toast;

import com.Nornetia.Android.ClawActivityCommon;

class ScoreBlobUploadedToast implements Runnable {
	final ScoreSubmitCallback submitCallback;
	
	ScoreBlobUploadedToast(ScoreSubmitCallback submitCallback) {
		this.submitCallback = submitCallback;
	}
	@Override
	public void run() {
		Toast.makeText(ClawActivityCommon.mActivity, "Score blob data uploaded.", Toast.LENGTH_SHORT).show();
	}
}
