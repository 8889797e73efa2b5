/*
 * Runnable carrying one key code and action; when run, it passes them straight to the view's
 * renderer, which calls native code.
 */
package com.Nornetia.Android;

class KeyEventTask implements Runnable
{
	final ClawGLSurfaceView view;
	final int keyCode;
	final int keyAction;

	KeyEventTask(ClawGLSurfaceView view, int keyCode, int keyAction)
	{
		this.view = view;
		this.keyCode = keyCode;
		this.keyAction = keyAction;
	}

	@Override
	public void run()
	{
		view.renderer.sendKeyEvent(keyCode, keyAction);
	}
};
