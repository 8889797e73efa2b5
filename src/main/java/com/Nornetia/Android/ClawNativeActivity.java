/*
 * Native-activity entry point. It loads the native libraries, then onCreate fills the shared
 * static fields of ClawActivityCommon (asset manager, storage paths, wake lock, sensor manager and
 * layout) and hands the storage paths to native code. The lifecycle callbacks keep the shared
 * pause flag and the screen wake lock in step, and onActivityResult clears the movie flag when the
 * video child returns. Accelerometer readings arrive in onSensorChanged, are scaled to units of g
 * and rotated to the current display orientation, then go to native code. The static Enable and
 * Disable methods register and unregister this instance, so onCreate must have set
 * mClawNativeActivity first.
 */
package com.Nornetia.Android;

import android.accounts.Account;
import android.app.NativeActivity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.List;

public class ClawNativeActivity extends NativeActivity implements SensorEventListener
{
    public static ClawNativeActivity mClawNativeActivity = null;

	private static native void nativeSetContext(Object context);

	/**
	 * Runs once when the class loads, so both libraries are present before any native method here
	 * or in onCreate is called.
	 */
	static
	{
		//	Load prebuilt STLPort shared library
		System.loadLibrary("stlport_shared");
		//	Load library containing all Android specific functions
		System.loadLibrary("ClawNativeApp");
	}

	//	------------------------------------------------------------------------
	//	Application lifecycle
	//	------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle icicle)
	{
		// Shared state is set up and the context is handed to native code before super.onCreate,
		// which is where NativeActivity starts its native side.
		ClawActivityCommon.OnStartup(this);

		mClawNativeActivity = this;
		nativeSetContext(ClawActivityCommon.mActivity);

		super.onCreate(icicle);

		ClawActivityCommon.mAssetManager = getAssets();

		try
		{
			//	Initialize files and external storage paths
			ClawActivityCommon.mFilesDir = getFileStreamPath("aaa").getParentFile();
			Log.d(getClass().getName(), "files dir: " + ClawActivityCommon.mFilesDir);

			// External storage counts as available only when the state is exactly MEDIA_MOUNTED; a
			// read-only mount does not qualify.
			ClawActivityCommon.mExternalAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

			if(ClawActivityCommon.mExternalAvailable)
			{
				ClawActivityCommon.mExternalDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getPackageName() + "/files/";
				Log.d(getClass().getName(), "external dir: " + ClawActivityCommon.mExternalDir);
			}
			else
			{
				Log.d(getClass().getName(), "SD card not available or not writable");
			}
		}
		catch (Exception e)
		{
			// Any failure here aborts startup, because the native storage setup below needs
			// mFilesDir.
			throw new RuntimeException(e);
		}

		//	Initialize internal/external storage wrapper
		if(ClawActivityCommon.mExternalAvailable)
		{
			nativeInitStorage(ClawActivityCommon.mFilesDir.getAbsolutePath(), ClawActivityCommon.mExternalDir);
		}
		else
		{
			// Without external storage, the native side gets null for the external path.
			nativeInitStorage(ClawActivityCommon.mFilesDir.getAbsolutePath(), null);
		}

		//	Go fullscreen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//	Set android to use "volume" buttons to change media volume
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		//	Get WakeLock that keeps the screen on
		PowerManager theManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP also turns the screen on when onResume acquires the lock.
		ClawActivityCommon.mWakeLock = theManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Claw");
		// The lock is not reference counted, so the single release in onPause undoes however many
		// acquires onResume has made.
		ClawActivityCommon.mWakeLock.setReferenceCounted(false);

		//	Get sensor manager
		ClawActivityCommon.mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);

		//	Create activity layout
		ClawActivityCommon.mLayout = new RelativeLayout(this);
		//	Set content view
		setContentView(ClawActivityCommon.mLayout);
	}

	@Override
	protected void onPause()
	{
		// The pause flag is raised before the superclass pauses, and onResume clears it only after
		// the wake lock is reacquired.
		ClawActivityCommon.mPause = true;

		super.onPause();

		ClawActivityCommon.mWakeLock.release();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		ClawActivityCommon.mWakeLock.acquire();

		ClawActivityCommon.mPause = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request codes are ChildActivity ordinals. Only the video viewer's return is handled
		// here, whatever its result code.
		if(requestCode == ClawActivityCommon.ChildActivity.VIDEO_VIEW.ordinal())
		{
			Log.d("ClawNativeActivity", "Movie stopped");
			ClawActivityCommon.mMoviePlaying = false;
		}
	}

	//	-------------------------------------------------------------------------
	//	Native functions
	//	-------------------------------------------------------------------------

	private static native void nativeInitStorage(String internalDataStoragePath, String externalDataStoragePath);
	private static native void nativeAccelerometerEvent(float accelX, float accelY, float accelZ);

	//	-------------------------------------------------------------------------
	//	Accelerometer related
	//	-------------------------------------------------------------------------

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// Each reading is divided by standard gravity and negated. For example, a device lying
		// face up reports about +9.81 on Z, which gives accelZ of about -1.0.
		float accelX = 0.0F - event.values[0] / SensorManager.GRAVITY_EARTH;
		float accelY = 0.0F - event.values[1] / SensorManager.GRAVITY_EARTH;
		float accelZ = 0.0F - event.values[2] / SensorManager.GRAVITY_EARTH;
		float accelTmp;
		Display display = ClawActivityCommon.mActivity.getWindow().getWindowManager().getDefaultDisplay();

		// Let a = values[0]/g and b = values[1]/g. Counting the swapped order of the final call,
		// rotation 0 and any unknown rotation send (-a, -b), 90 sends (b, -a), 180 sends (a, b)
		// and 270 sends (-b, a). Z is never remapped.
		switch(display.getRotation())
		{
			case Surface.ROTATION_0:
			default:
			{
				//	Swap accelerometer X and Y axes
				accelTmp = accelY;
				accelY = accelX;
				accelX = accelTmp;
			} break;

			case Surface.ROTATION_90:
			{
				accelY = -accelY;
			} break;

			case Surface.ROTATION_180:
			{
				//	Swap accelerometer X and Y axes
				accelTmp = accelX;
				accelX = -accelY;
				accelY = -accelTmp;
			} break;

			case Surface.ROTATION_270:
			{
				accelX = -accelX;
			} break;
		}

		// Y goes in the X slot and X in the Y slot; the mapping above already accounts for this.
		nativeAccelerometerEvent(accelY, accelX, accelZ);
	}

	public static void EnableAccelerometer()
	{
		Log.d("ClawNativeActivity", "EnableAccelerometer");

		// The flag prevents registering twice. It is set even when no accelerometer exists, so
		// later calls skip the sensor query.
		if(!ClawActivityCommon.mAccelerometerEnabled)
		{
			List<Sensor> theSensors = ClawActivityCommon.mSensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
			Log.d("ClawActivity", "detected " + theSensors.size() + " accelerometer(s)");

			if(theSensors.size() > 0)
			{
				// Only the first listed accelerometer is used, at the game-rate delivery delay.
				ClawActivityCommon.mSensorManager.registerListener(mClawNativeActivity, theSensors.get(0), SensorManager.SENSOR_DELAY_GAME);
			}

			ClawActivityCommon.mAccelerometerEnabled = true;
		}
	}

	public static void DisableAccelerometer()
	{
		Log.d("ClawNativeActivity", "DisableAccelerometer");

		if(ClawActivityCommon.mAccelerometerEnabled)
		{
			// Unregisters this activity from every sensor it listens to.
			ClawActivityCommon.mSensorManager.unregisterListener(mClawNativeActivity);
			ClawActivityCommon.mAccelerometerEnabled = false;
		}
	}

	public static Account[] mAccounts = null;
}
