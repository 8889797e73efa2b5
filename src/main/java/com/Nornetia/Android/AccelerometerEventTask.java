/*
 * Runnable that, when run, makes the view's renderer dispatch the oldest queued accelerometer
 * event to native code.
 */
package com.Nornetia.Android;

class AccelerometerEventTask implements Runnable
{
	final ClawGLSurfaceView view;

	AccelerometerEventTask(ClawGLSurfaceView view)
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		view.renderer.processAccelerometerEvent();
	}
};
