/*
 * Full-screen player for the video URI carried in the starting intent. Playback starts once the
 * player is prepared, and the activity closes with RESULT_OK either when playback completes or on
 * the first touch. mFinished makes the result-and-finish step run once, whichever event comes
 * first.
 */
package com.Nornetia.Android;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.VideoView;

public class ClawVideoView extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, View.OnTouchListener
{
	private VideoView mVideoView;
	private LinearLayout mLayout;
	private boolean mFinished = false;

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		if(!mFinished)
		{
			setResult(RESULT_OK);

			finish();
			mFinished = true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The window feature must be requested before setContentView below, or the platform
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		mVideoView = new VideoView(this);

		mLayout = new LinearLayout(this);
		mLayout.setGravity(Gravity.CENTER);
		mLayout.addView(mVideoView);

		setContentView(mLayout);

		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnTouchListener(this);

		Uri uri = getIntent().getData();
		mVideoView.setVideoURI(uri);
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		mVideoView.start();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		boolean result = true;

		if(!mFinished)
		{
			setResult(RESULT_OK);

			finish();
			mFinished = true;
		}
		else
		{
			// Once finished, later touches are reported as not consumed.
			result = false;
		}

		return result;
	}
};
