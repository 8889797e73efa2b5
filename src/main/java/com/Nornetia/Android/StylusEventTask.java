/*
 * Runnable that, when run, makes the view's renderer dispatch queued stylus events to native code.
 */
package com.Nornetia.Android;

class StylusEventTask implements Runnable
{
	final ClawGLSurfaceView view;

	StylusEventTask(ClawGLSurfaceView view)
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		view.renderer.processStylusEvent();
	}
};
