/*
 * Hosts a native game inside a full-screen OpenGL view. onCreate stores shared paths, the wake
 * lock and the sensor manager in ClawActivityCommon, then calls into the native library, and only
 * after that builds a ClawGLSurfaceView whose setup reads the flags the native code returned.
 * Lifecycle callbacks pass pause, resume and focus changes on to the view. Key events become down
 * and up codes queued to the GL thread. Accelerometer listening is toggled through a shared flag
 * that onPause saves and onResume restores.
 */
package com.Nornetia.Android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.List;

public class ClawActivity extends Activity {
	
	/**
	 * Set outside this class; focus changes pause or resume rendering only once it is true.
	 */
	public static boolean mInitialized = false;
	public static boolean mFocus = false;

	public static   long 	mPackageTimeStamp;
	/**
	 * Default display size, captured in onCreate before the view is created.
	 */
	public static   int 	initWidth 		= 0;
	public static   int 	initHeight 		= 0;
	private static ClawGLSurfaceView mGLView;	
	/**
	 * Feature bits returned by nativeCreate; ClawGLSurfaceView tests them against
	 * CLAW_AF_DGL_Z_BUFFER to choose a 16-bit or zero depth buffer.
	 */
	public static 	int		mFlags;
	public static   int 	CLAW_AF_DGL_Z_BUFFER = 0;
	
	static {
		// Loaded in the static initializer so the native methods below resolve before any of them
		// runs, with the C++ runtime library ahead of ClawApp.
		System.loadLibrary("stlport_shared");
		System.loadLibrary("ClawApp");
		
	}
	private static native int  nativeCreate();
	private static native int  nativeFinish();
	private static native int  nativeGetZBufferFlag();
	private static native void nativeSetContext(Object context);
	
    @Override protected void onCreate(Bundle icicle) {

    	// OnStartup stores this activity as mActivity, which nativeSetContext receives on the next
    	// line, so these two calls cannot be swapped.
    	ClawActivityCommon.OnStartup						(this);
    	nativeSetContext									(ClawActivityCommon.mActivity);
    	
        super.onCreate										(icicle);
        
        ClawActivityCommon.mAssetManager 					= getAssets();        
		try {
			// The parent of a private file path is the app's internal files directory; the file
			// itself need not exist.
			ClawActivityCommon.mFilesDir 					= getFileStreamPath("aaa").getParentFile();
			Log.d(getClass().getName(),"files dir: " + 		ClawActivityCommon.mFilesDir);
	        
			
			ClawActivityCommon.mExternalAvailable 			= Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	        if (ClawActivityCommon.mExternalAvailable){
				// App-specific folder on external storage, built only when the medium is mounted;
				// otherwise mExternalDir keeps its previous value.
				ClawActivityCommon.mExternalDir 			= Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getPackageName() + "/files/";
				Log.d(getClass().getName(),"external dir: " + ClawActivityCommon.mExternalDir);					
			} else {
				Log.d(getClass().getName(),"SD card not available or not writable");
			}	        
			
		} catch (Exception e) {
			throw 											new RuntimeException(e);
		}
		
        // The window flags and the no-title feature are set before setContentView, which
        // requestWindowFeature requires.
        getWindow().setFlags							(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);                
        requestWindowFeature							(Window.FEATURE_NO_TITLE);
        setVolumeControlStream							(AudioManager.STREAM_MUSIC);
        
        PowerManager mgr  		 						= (PowerManager)getSystemService(Context.POWER_SERVICE);
    	// Not reference counted, so the single release in onPause undoes any number of acquires
    	// made by onResume.
    	ClawActivityCommon.mWakeLock       				= mgr.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Claw");
    	ClawActivityCommon.mWakeLock.setReferenceCounted(false);
    	    	
    	ClawActivityCommon.mSensorManager				= (SensorManager) getSystemService(SENSOR_SERVICE);
    	
		// default display size is used as the initial surface size
        Display display = getWindowManager().getDefaultDisplay();
		initWidth 										= display.getWidth();
		initHeight 										= display.getHeight(); 

        // Both native values must be read before the view is built, because ClawGLSurfaceView's
        // constructor uses them to pick its depth size.
        mFlags 											= nativeCreate();
        CLAW_AF_DGL_Z_BUFFER							= nativeGetZBufferFlag();
		
        mGLView 										= new ClawGLSurfaceView(this);
		
		ClawActivityCommon.mLayout						= new RelativeLayout(this);
		ClawActivityCommon.mLayout.addView				(mGLView, new ViewGroup.LayoutParams(
																		ViewGroup.LayoutParams.FILL_PARENT, 
																		ViewGroup.LayoutParams.FILL_PARENT));
		setContentView									(ClawActivityCommon.mLayout);

		LicenseManager.getInstance().checkAccess();
    }
    
	@Override
	public void finish()
	{
		// The activity is marked as finishing first, and only then is the native side told to shut
		// down.
		super.finish();
		nativeFinish();
	}
	
	@Override protected void onDestroy() {
        super.onDestroy();
        LicenseManager.getInstance().destroy();
    }
	
    /**
     * Volume keys return false so the system adjusts music volume. Every other key, Back included,
     * is consumed and queued as a press (1) on the GL thread. When the O/X labels are swapped,
     * Alt+Back becomes DPAD_CENTER and DPAD_CENTER becomes Back, while a plain Back press still
     * arrives as Back.
     */
    @Override public boolean onKeyDown	(int keyCode, KeyEvent keyEvent) {
    	boolean result = true;
	    switch (keyCode) {	        	
	        case KeyEvent.KEYCODE_VOLUME_DOWN:
	        case KeyEvent.KEYCODE_VOLUME_UP:
	        	result 			= false;
	        	break;
	        	
	        default:        
	        	if (ClawActivityCommon.IsOXKeysSwapped() == true){
	        		if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.isAltPressed() == true) 
	        			keyCode = KeyEvent.KEYCODE_DPAD_CENTER;        		
	        		else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) 
	        			keyCode = KeyEvent.KEYCODE_BACK;
	        	}	        	
	        	mGLView.queueKeyEvent(1, keyCode);
    	}
	    return result;
    }
     
    /**
     * Mirrors onKeyDown with the same swap but queues a release (0), so native code sees matching
     * down and up pairs for the same remapped code.
     */
    @Override public boolean onKeyUp	(int keyCode, KeyEvent keyEvent) {    	
    	boolean result = true;
	    switch (keyCode) {	        	
	        case KeyEvent.KEYCODE_VOLUME_DOWN:
	        case KeyEvent.KEYCODE_VOLUME_UP:
	        	result 			= false;
	        	break;
	        	
	        default:        	
	        	if (ClawActivityCommon.IsOXKeysSwapped() == true){
	        		if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.isAltPressed() == true) 
	        			keyCode = KeyEvent.KEYCODE_DPAD_CENTER;        		
	        		else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) 
	        			keyCode = KeyEvent.KEYCODE_BACK;
	        	}	    	
	    		mGLView.queueKeyEvent(0, keyCode);	    		
    	}
	    return result;
    }
        
    @Override protected void onPause() {
        super.onPause();
        mGLView.onPause();
        ClawActivityCommon.mPause = true;
        // DisableAccelerometer clears the flag, so it is set back to true to remember that
        // onResume must register the listener again.
        if (ClawActivityCommon.mAccelerometerEnabled == true){
        	DisableAccelerometer();
        	ClawActivityCommon.mAccelerometerEnabled = true;
        }
        ClawActivityCommon.mWakeLock.release();
    }
    
    @Override protected void onResume() {
        super.onResume();
        mGLView.onResume();
        if (ClawActivityCommon.mAccelerometerEnabled == true){
        	// Cleared first because EnableAccelerometer does nothing while the flag is already
        	// true.
        	ClawActivityCommon.mAccelerometerEnabled = false;
        	EnableAccelerometer();	  
        }
        ClawActivityCommon.mWakeLock.acquire();        
        ClawActivityCommon.mPause = false;
    }
    
   	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
   		// The request code is the VIDEO_VIEW ordinal that PlayMovie passes to
   		// startActivityForResult; clearing the flag lets PlayMovie start another video.
   		if (requestCode == ClawActivityCommon.ChildActivity.VIDEO_VIEW.ordinal()) {
   			Log.d(ClawActivity.class.getSimpleName(), "Movie stopped");  
   			ClawActivityCommon.mMoviePlaying = false;	// Video view ended   			
   		}
   	}
    
    /**
     * Registers the GL view with the first accelerometer at game rate. The flag is set even when
     * no accelerometer exists, so repeated calls stay no-ops until DisableAccelerometer runs.
     */
    public static void EnableAccelerometer(){
    	Log.d(ClawActivity.class.getSimpleName(), "EnableAccelerometer");
    	if (ClawActivityCommon.mAccelerometerEnabled == false){
    		
    		List<Sensor> sensors = ClawActivityCommon.mSensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
    		Log.d(ClawActivity.class.getSimpleName(), "detected " + sensors.size() + " accelerometer(s)");
    		if (sensors.size() > 0){
    			ClawActivityCommon.mSensorManager.registerListener(mGLView, sensors.get(0), SensorManager.SENSOR_DELAY_GAME);
    		}

    		ClawActivityCommon.mAccelerometerEnabled = true;
    	}
    }
    
    public static void DisableAccelerometer(){
    	Log.d(ClawActivity.class.getSimpleName(), "DisableAccelerometer");
    	if (ClawActivityCommon.mAccelerometerEnabled == true){
    		
    		// Unregisters the view from every sensor it listens to.
    		ClawActivityCommon.mSensorManager.unregisterListener(mGLView);
    		ClawActivityCommon.mAccelerometerEnabled = false;
    	}
    }  
    
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
	    // The view is hidden when focus is lost and shown when focus returns. Pause and resume
	    // tasks are queued only after initialization; before that, only visibility changes.
	    if (hasFocus)
	        mGLView.setVisibility(View.VISIBLE);
	    else
	        mGLView.setVisibility(View.GONE);
	
	    ClawActivity.mFocus = hasFocus;
	    if(ClawActivity.mInitialized) {
	        if(ClawActivity.mFocus)
	            mGLView.resumeRendering();
	        else
	            mGLView.pauseRendering();
	    }
	}
}
