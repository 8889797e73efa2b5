/*
 * Tracks one score submission from GameCenter.SubmitScoreImpl. Each of the four outcomes posts its
 * own toast to the UI thread and then runs the done or failed hook. A score with a blob can
 * therefore produce two toasts, one for the post and one for the blob upload.
 */
package com.norlania.gamecenter;

import com.Nornetia.Android.ClawActivityCommon;
import com.openfeint.api.resource.Score;
import com.openfeint.api.resource.Score.SubmitToCB;

class ScoreSubmitCallback extends SubmitToCB {
	final GameCenter gameCenter;

	private String playerId;
	/**
	 * Kept so that onSuccess can check whether a blob was attached.
	 */
	private Score score;
	
	public ScoreSubmitCallback(GameCenter gameCenter, String playerId, Score score) {
		this.gameCenter = gameCenter;
		this.playerId = playerId;
		this.score = score;
	}
	
	private final void markSubmitDone() {
		
	}
	
	private final void markSubmitFailed() {
		
	}
	
	@Override
	public void onBlobUploadFailure(String exceptionMessage) {
		ClawActivityCommon.mActivity.runOnUiThread(new ScoreBlobErrorToast(this, exceptionMessage));
		markSubmitFailed();
	}

	@Override
	public void onBlobUploadSuccess() {
		ClawActivityCommon.mActivity.runOnUiThread(new ScoreBlobUploadedToast(this));
		markSubmitDone();
	}

	@Override
	public void onFailure(String exceptionMessage) {
		ClawActivityCommon.mActivity.runOnUiThread(new ScorePostErrorToast(this, exceptionMessage));
		markSubmitFailed();
	}

	@Override
	public void onSuccess(boolean newHighscore) {
		ClawActivityCommon.mActivity.runOnUiThread(new ScorePostedToast(this));
		// With a blob, completion is reported once the blob upload finishes.
		if (score.blob == null) {
			markSubmitDone();
		}
	}
}
