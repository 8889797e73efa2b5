/*
 * GL-thread renderer that forwards frame, surface and input callbacks to native code. Input
 * crosses threads through two locked queues: the queue methods add events, and the process
 * methods, run by the task classes, take them off and call native code, holding the lock only
 * around add and poll. The first surface creation runs native initialisation with the storage
 * paths and initial size from shared statics. Later creations, after the GL context was lost, only
 * restore GL state. Key events skip the queues and go straight to native code.
 */
package com.Nornetia.Android;

import android.opengl.GLSurfaceView;
import android.util.Log;

import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class ClawRenderer implements GLSurfaceView.Renderer
{
    private static native void nativeInit(String externalPath, String dataPath, int width, int height);
    private static native void nativeResize(int width, int height);
    private static native void nativeRender();
    private static native void nativeRedraw();
    private static native void nativeStylusEvent(int x, int y, int pressure, int action);
    private static native void nativeAccelerometerEvent(float accelX, float accelY, float accelZ);
    private static native void nativeRestoreGL();
    private static native void nativeKeyEvent(int keyCode, int keyAction);

    /**
     * Queues shared between the thread that queues events and the thread that processes them.
     * Every access locks the queue object itself.
     */
    private Queue<StylusEvent> stylusEvents = new LinkedList<StylusEvent>();
    private Queue<AccelerometerEvent> accelerometerEvents = new LinkedList<AccelerometerEvent>();

    @Override
    public void onDrawFrame(GL10 gl)
    {
    	//	While paused or while mFocus is set use pause rendering
    	if(ClawActivityCommon.mPause || ClawActivity.mFocus)
    	{
    		nativeRender();
    	}
    	else
    	{
    		nativeRedraw();
    	}
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        nativeResize(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        // Dithering is turned off. The perspective hint is set only for ES1, because it belongs to
        // the fixed-function pipeline.
        gl.glDisable(GL10.GL_DITHER);

        if(ClawConfig.GL_ES1 == ClawConfig.mGl)
        {
        	gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
        }

        // mInitialized is static on ClawActivity, so it survives surface recreation; after that, a
        // new surface only needs nativeRestoreGL.
        if(!ClawActivity.mInitialized)
        {
        	if(ClawActivityCommon.mExternalAvailable)
        	{
        		// The internal files path goes first and the external path second (null without
        		// external storage), followed by the initial size from ClawActivity.
        		nativeInit(ClawActivityCommon.mFilesDir.getAbsolutePath(), ClawActivityCommon.mExternalDir, ClawActivity.initWidth, ClawActivity.initHeight);
        	}
        	else
        	{
        		nativeInit(ClawActivityCommon.mFilesDir.getAbsolutePath(), null, ClawActivity.initWidth, ClawActivity.initHeight);
        	}
            ClawActivity.mInitialized = true;
        }
        else
        {
            nativeRestoreGL();
        }
    }

    public void queueAccelerometerEvent(float aX, float aY, float aZ)
    {
    	synchronized(accelerometerEvents)
    	{
    		accelerometerEvents.add(new AccelerometerEvent(this, aX, aY, aZ));
    	}
    }

    /**
     * Takes exactly one event per call, so each queued event needs one call. The native call runs
     * outside the lock so the queueing thread is not held up. An empty queue only logs a warning.
     */
    public void processAccelerometerEvent()
    {
    	AccelerometerEvent event = null;
    	synchronized(accelerometerEvents)
    	{
    		event = accelerometerEvents.poll();
    	}
        if(null != event)
        {
            nativeAccelerometerEvent(event.accelX, event.accelY, event.accelZ);
        }
        else
        {
        	Log.w(getClass().getName(), "onAccelerometerEvent(): NO MORE EVENTS FOUND IN QUEUE!!!");
        }
    }

    public void queueStylusEvent(int action, int x, int y, int pressure, int numEvents)
    {
    	synchronized(stylusEvents)
    	{
    		stylusEvents.add(new StylusEvent(this, x, y, pressure, action, numEvents));
    	}
    }

    public void processStylusEvent()
    {
    	StylusEvent event = null;
    	synchronized(stylusEvents)
    	{
    		event = stylusEvents.poll();
    	}
    	
        if(null != event)
        {
        	// pending is the number of further queued events to dispatch after this one in the
        	// same call. For example, pending 2 dispatches the head, then polls and dispatches two
        	// more, three in all; pending 0 dispatches only the head. If the queue runs dry
        	// mid-batch, poll returns null, the loop stops and the warning below is logged.
        	int numEvents = event.pending;
        	//	Process all events
            do
            {
            	nativeStylusEvent(event.x, event.y, event.pressure, event.action);
            	//	Get next stylus event
            	if(numEvents > 0)
            	{
    	        	// The lock is retaken for each poll, so producers can add events between
    	        	// native calls.
    	        	synchronized(stylusEvents)
    	        	{
    	        		event = stylusEvents.poll();
    	        	}
            	}
            	numEvents--;
            } while((numEvents >= 0) && event != null);
        }
        // event is null here both when the queue was empty at the start and when it emptied
        // mid-batch. After a full batch it still holds the last event dispatched, so nothing is
        // logged.
        if(null == event)
        {
        	Log.w(getClass().getName(), "onStylusEvent(): NO MORE EVENTS FOUND IN QUEUE!!!");
        }
    }

    /**
     * Unlike stylus and accelerometer input, key events are not queued here; the native call runs
     * on the caller's thread.
     */
    public void sendKeyEvent(int keyCode, int keyAction)
    {
    	nativeKeyEvent(keyCode, keyAction);
    }
};
