/*
 * Runnable that, when run, calls the static native pause entry point on ClawGLSurfaceView.
 */
package com.Nornetia.Android;

class PauseTask implements Runnable
{
	final ClawGLSurfaceView view;

	PauseTask(ClawGLSurfaceView view)
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		ClawGLSurfaceView.nativePause();
	}
};
