/*
 * UI-thread runnable posted by ScoreSubmitCallback.onBlobUploadFailure. It shows a short toast
 * "Error: (msg ) score blob uploading."; a null message appears as the text null.
 */
package com.norlania.gamecenter;

import android.widget.Toast;

import com.Nornetia.Android.ClawActivityCommon;

class ScoreBlobErrorToast implements Runnable {
	final ScoreSubmitCallback submitCallback;
	final String message;
	
	ScoreBlobErrorToast(ScoreSubmitCallback submitCallback, String message) {
		this.submitCallback = submitCallback;
		this.message = message;
	}
	@Override
	public void run() {
		Toast.makeText(ClawActivityCommon.mActivity, "Error: (" + message + " ) score blob uploading.", Toast.LENGTH_SHORT).show();
	}
}
