/*
 * Holds process-wide static state and helpers shared by ClawActivity, the GL view and native code.
 * ClawActivity fills in the activity, asset manager, directories, wake lock and sensor fields. The
 * static methods then use them to open assets for native reads, vibrate, play a video through a
 * child activity, open URLs, and report accounts, locale and orientation. OnStartup must run
 * before any helper that touches mActivity.
 */
package com.Nornetia.Android;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileDescriptor;
import java.util.Locale;

public class ClawActivityCommon {

	/**
	 * Its ordinal is the request code that PlayMovie sends and ClawActivity.onActivityResult
	 * checks.
	 */
	public enum ChildActivity  { VIDEO_VIEW }

	private static final char DEFAULT_O_BUTTON_LABEL = '\u25cb';  
	
	public static Activity 				mActivity 			= null;
	public static AssetManager 			mAssetManager 		= null;
	public static File 					mFilesDir;
	public static String 				mExternalDir;
	public static boolean 				mExternalAvailable 	= false;
	public static PowerManager.WakeLock mWakeLock;
	public static RelativeLayout 		mLayout;
	private static native void nativeFillAndroidFD	(FileDescriptor fd, int offset, int length);
	public static SensorManager 		mSensorManager;
	public static boolean 				mAccelerometerEnabled = false;
	/**
	 * Set by PlayMovie and cleared in ClawActivity.onActivityResult when the video activity
	 * returns.
	 */
	public static boolean 				mMoviePlaying 		= false;
	public static Account[]				mAccounts 			= null;
    public static boolean 				mPause 				= false;	
    public static boolean 				mIsOXKeysSwapped	= false;	
    
    
	public static void OnStartup(Activity activity){
		mActivity = activity;
		
		// InputDevice.getDeviceIds needs API level 9. Each device's key map is checked, and the
		// first one that labels DPAD_CENTER with DEFAULT_O_BUTTON_LABEL marks the O/X keys as
		// swapped; devices without a key map are skipped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			int[] devicesIds = InputDevice.getDeviceIds();
			for (int i = 0; devicesIds != null && i < devicesIds.length; i++) {
			     final KeyCharacterMap kcm = KeyCharacterMap.load(devicesIds[i]);
			     if (kcm == null)
			    	 continue;
			     if (DEFAULT_O_BUTTON_LABEL == kcm.getDisplayLabel(KeyEvent.KEYCODE_DPAD_CENTER)) {
			    	 mIsOXKeysSwapped = true;
			    	 break;
			     }
			}
		}		
		
		// Account names are fetched only when ClawConfig enables it; otherwise mAccounts stays
		// null and GetUserAccountsCount returns 0.
		if (ClawConfig.mGetAccounts == true){
			AccountManager manager = AccountManager.get(mActivity);
			mAccounts = manager.getAccountsByType("com.google");
		}		
	}
	
	/**
	 * Opens an asset and passes its descriptor, start offset and length (narrowed to int) to
	 * native code, returning true only when the descriptor is valid. A missing asset makes openFd
	 * throw, which surfaces as a RuntimeException rather than false. The asset descriptor is
	 * closed after the native call returns, on both paths.
	 */
	public static boolean FillAndroidFD(String file){
		boolean result = false;
		AssetFileDescriptor afd = null;
		try {
			Log.d    (ClawActivityCommon.class.getSimpleName(), "Checking for: " + file);
			afd      = mAssetManager.openFd(file);
			FileDescriptor fd = afd.getFileDescriptor();
			
			if (!fd.valid()){
				Log.d    (ClawActivityCommon.class.getSimpleName(), "Invalid descriptor");
			} else {
				result = true;		        
				Log.d    	(ClawActivityCommon.class.getSimpleName(), "Descriptor found" + " offset=" + afd.getStartOffset() +" length=" + afd.getLength());
				nativeFillAndroidFD(fd, (int) afd.getStartOffset(), (int) afd.getLength());
			}
	
			afd.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return result;
	}
	
	public static void StartVibra(int time) {			
		// time in milliseconds; vibration power is not supported on Android
		Log.d(ClawActivityCommon.class.getSimpleName(), "StartVibra time: "+ time + " ms" + ", power: ignored");
		Vibrator v = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);       		
		// vibrate takes a duration in milliseconds, so 200 gives a short pulse.
		v.vibrate(time);
	}
	    
	public static void StopVibra() {
		Log.d(ClawActivityCommon.class.getSimpleName(), "StopVibra");
		Vibrator v = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
		v.cancel();        			
	}
	   
	static public boolean IsMoviePlaying(){
		return mMoviePlaying;
	}

	static public boolean IsOXKeysSwapped(){
		return mIsOXKeysSwapped;
	}
		
	/**
	 * Returns false, starting nothing, while a movie is already playing. The clip is looked up by
	 * name among raw resources; getIdentifier returns 0 for an unknown name, so the URI then ends
	 * in /0.
	 */
	static public boolean PlayMovie(String name){
		boolean result = true;
		Log.d(ClawActivityCommon.class.getSimpleName(), "PlayMovie: " + name);
		if (mMoviePlaying)	
			return false;
		else			
			mMoviePlaying = true;
		
		String packageName  = mActivity.getPackageName();
		
		Uri videoUri = Uri.parse("android.resource://" + packageName + "/" + 
				mActivity.getResources().getIdentifier( packageName + ":raw/" + name, null, null));
		Intent intent = new Intent(Intent.ACTION_RUN, videoUri, mActivity, ClawVideoView.class);
		mActivity.startActivityForResult(intent, ChildActivity.VIDEO_VIEW.ordinal());

		return result;
	}	
	  
	static public boolean OpenWebBrowser(String url){
        Log.d(ClawActivityCommon.class.getSimpleName(), "OpenWebBrowser " + url);
        Intent viewIntent = new Intent(    "android.intent.action.VIEW", 
        								Uri.parse(url));
        mActivity.startActivity( viewIntent );
        
		return true;
	}
	
	static public int     GetUserAccountsCount(){
		return mAccounts != null ? mAccounts.length : 0;
	}
	
	static public String GetUserAccount(int index){
		String result = null;
		// An index past the end, or no accounts at all, gives null instead of throwing.
		if (mAccounts != null && mAccounts.length > index){
			result = mAccounts[index].name;
		}
		
		return result;
	}
	
	static public String GetLanguageCode(){
		return Locale.getDefault().getLanguage();
	}
	
	static public String GetCountryCode(){
		return Locale.getDefault().getCountry();
	}
	
	static public void SetOrientation(int orientation) {
		Log.d(ClawActivityCommon.class.getSimpleName(), "SetOrientation " + orientation);
		// A value of 1 requests portrait and 2 requests landscape; any other value leaves the
		// orientation unchanged.
		switch( orientation) {					
			case 1 : 	// vertical
				mActivity.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);									
				break;							
			case 2 : 	// horizontal
				mActivity.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);									
				break;
		}
	}
}
