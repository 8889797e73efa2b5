/*
 * Runnable that, when run, calls the static native resume entry point on ClawGLSurfaceView.
 */
package com.Nornetia.Android;

class ResumeTask implements Runnable
{
	final ClawGLSurfaceView view;

	ResumeTask(ClawGLSurfaceView view)
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		ClawGLSurfaceView.nativeResume();
	}
};
