/*
 * Streams 16-bit PCM produced by native code to an AudioTrack. The constructor sizes the buffer,
 * starts a high-priority handler thread and asks for periodic position callbacks on it. Start
 * primes the track with one full buffer, and each callback has native code refill the shared
 * sample buffer before writing it. Stop releases the track and ends the thread.
 */
package com.Nornetia.Android;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

public class ClawAudio implements AudioTrack.OnPlaybackPositionUpdateListener {

	private int 		mBufferSize 		= 0;
	private int			mChannelsNumber		= 0;
	private short[]   	mSampleBuffer 		= null;    
	
	AudioTrack 			mAudioTrack			= null;
	
	private Handler     handler;
	private HandlerThread handlerThread;
	
	public ClawAudio(int samplingRate, int channelsNumber, int buffer) {		
		Log.d(getClass().getName(),"ClawAudio(" + samplingRate + ", " + channelsNumber + ")");
		int channelConfig;
		mChannelsNumber		= channelsNumber;
	    
		channelConfig		= mChannelsNumber != 1 ? AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO;
	    // Twice the platform minimum in bytes, raised to the caller's size when that is larger.
	    mBufferSize			= 2 * AudioTrack.getMinBufferSize(samplingRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
	    
	    if (buffer > mBufferSize)
	    	mBufferSize = buffer;
		
		Log.d(getClass().getName(),"mBufferSize="	+ mBufferSize);
		mAudioTrack		 	= new AudioTrack(	AudioManager.STREAM_MUSIC,
												samplingRate,
												channelConfig,
												AudioFormat.ENCODING_PCM_16BIT,
												mBufferSize,
												AudioTrack.MODE_STREAM
												);
				
        handlerThread = new HandlerThread("audio thread", Process.THREAD_PRIORITY_URGENT_AUDIO);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

		mAudioTrack.setPlaybackRate(samplingRate);
		float maxVolume = AudioTrack.getMaxVolume();
		mAudioTrack.setStereoVolume (maxVolume, maxVolume);
		// One short per two bytes, so 8192 bytes gives 4096 shorts.
		mSampleBuffer = new short[mBufferSize / 2 ];
		
		// The period in frames is half the buffer: bytes/2 gives samples, dividing by channels
		// gives frames, and /2 halves that, so 8192 bytes in stereo gives 1024 frames.
		mAudioTrack.setPositionNotificationPeriod( mBufferSize / 2 / mChannelsNumber / 2 );
		mAudioTrack.setPlaybackPositionUpdateListener( this, handler );
		Log.d(getClass().getName(),"ClawAudio finished"); 
	}
	
	public void Start(){
		Log.d(getClass().getName(),"Start"); 
		mAudioTrack.play();
		int size = mAudioTrack.getPositionNotificationPeriod();
		// size*2*channels shorts fills the whole sample buffer (1024*2*2 = 4096). The length
		// handed to native code is twice that, which matches the buffer size in bytes.
		nativeFillAudioBuffer( mSampleBuffer, size * 2 * mChannelsNumber * 2 );
		mAudioTrack.write(     mSampleBuffer, 0, size * 2 * mChannelsNumber);
	}
	
	public void Stop(){
		Log.d(getClass().getName(),"Stop");
		// The track is stopped and released before its callback thread is quit.
		mAudioTrack.stop();
		mAudioTrack.release();
		mAudioTrack = null;
		mSampleBuffer = null;
		mBufferSize   = 0;
		mChannelsNumber = 0;
		
		handlerThread.quit();
		handler = null;
		handlerThread = null;
		
		System.gc();
	}

	
	private static native void nativeFillAudioBuffer( short[] arr, int len );
	@Override
	public void onMarkerReached(AudioTrack track) {

	}

	@Override
	public void onPeriodicNotification(AudioTrack track) {
		// Runs on the audio handler thread once per period, using the same sizes as Start.
		int size = track.getPositionNotificationPeriod();
		nativeFillAudioBuffer( mSampleBuffer, size * 2 * mChannelsNumber * 2 );
		track.write(           mSampleBuffer, 0, size * 2 * mChannelsNumber);
	}

}
