/*
 * OpenGL surface that creates a ClawRenderer for GLES 1 or 2, as ClawConfig selects, and funnels
 * keys, touches and accelerometer readings to the GL thread. Input data is first handed to the
 * renderer or wrapped in a task, then a task is queued with queueEvent so native code handles it
 * on the rendering thread. Focus changes in ClawActivity pause and resume rendering through queued
 * tasks in the same way.
 */
package com.Nornetia.Android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;

import javax.microedition.khronos.egl.EGL10;

class ClawGLSurfaceView extends GLSurfaceView implements SensorEventListener {
		
	ClawRenderer renderer;
		
	public ClawGLSurfaceView(Context context) {
		super(context);
		
		if (ClawConfig.mGl == ClawConfig.GL_ES2)
			initGles2();
		else
			initGles1();		
	}
	
	/**
	 * Drains the EGL error queue, logging each code until eglGetError returns EGL_SUCCESS.
	 */
	static void logEglErrors(String tag, EGL10 egl) {
		while (true) {
			int error = egl.eglGetError();
			if (error == EGL10.EGL_SUCCESS) {
				break;
			}
			Log.d("Context factory", String.format("%s: EGL error: 0x%x", tag, error));
		}
	}

	public void initGles2() {
		setEGLContextFactory(new ContextFactory());
		
		// Uses a 16-bit depth buffer when every bit of CLAW_AF_DGL_Z_BUFFER is set in mFlags; if
		// that flag value is 0, the test is always true.
		int depthSize 		= (ClawActivity.mFlags & ClawActivity.CLAW_AF_DGL_Z_BUFFER) == ClawActivity.CLAW_AF_DGL_Z_BUFFER ? 16 : 0;
		int alphaSize 		= 0;
		int stencilSize 	= 0;
	    // RGB 565 colour with no alpha and no stencil.
	    setEGLConfigChooser	( new EglConfigChooser(5, 6, 5, alphaSize, depthSize, stencilSize));
		renderer 			= new ClawRenderer();
		setRenderer			(renderer);
    }

	public void queueKeyEvent(int event, int key) {
		// event is 1 for a press and 0 for a release, as ClawActivity sends them.
		queueEvent(new KeyEventTask(this, key, event));
	}

	public void initGles1() {
		int depthSize 		= (ClawActivity.mFlags & ClawActivity.CLAW_AF_DGL_Z_BUFFER) == ClawActivity.CLAW_AF_DGL_Z_BUFFER ? 16 : 0;
		int alphaSize 		= 0;
		int stencilSize 	= 0;

		setEGLConfigChooser	( 5, 6, 5, alphaSize, depthSize, stencilSize );
		renderer 			= new ClawRenderer();
		setRenderer			(renderer);				
    }
	
    static native void nativePause();
	static native void nativeResume();
	
	public void pauseRendering() {
		queueEvent(new PauseTask(this));		
	}
	
	public void resumeRendering() {
		queueEvent(new ResumeTask(this));
	}

	@Override
	public void onAccuracyChanged	(Sensor sensor, int accuracy) {
	} 
	
    @Override
	public void onSensorChanged(SensorEvent event) {
        float ACCEL_OFFSET	= 0f;
    	float x,y,z,s;
    	
    		// Readings are scaled to units of gravity and negated, so a device lying flat reads
    		// about 9.81 on z and gives z = -1.
    		x = ACCEL_OFFSET - event.values[0] / SensorManager.GRAVITY_EARTH;
    		y = ACCEL_OFFSET - event.values[1] / SensorManager.GRAVITY_EARTH;
    		z = ACCEL_OFFSET - event.values[2] / SensorManager.GRAVITY_EARTH;

    		// getOrientation is the fallback for systems older than Froyo, which lack getRotation.
    		int rotation = ClawActivityCommon.mActivity.getWindow().getWindowManager().getDefaultDisplay().getOrientation();

    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
    			rotation = ClawActivityCommon.mActivity.getWindow().getWindowManager().getDefaultDisplay().getRotation();						

    		switch (rotation) {
    		case Surface.ROTATION_90:
    			y = -y;
    			break;

    		case Surface.ROTATION_180:
    			s = -x;
    			x = -y;
    			y = s;
    			break;

    		case Surface.ROTATION_270:
    			x = -x;
    			break;
    			
    		// Rotation 0 swaps x and y, and the pair is passed reversed below, so in this case the
    		// renderer gets the scaled values in their original order.
    		default:
    			s = y;
    			y = x;
    			x = s;
    			break;
    		}
    		
    		renderer.queueAccelerometerEvent(y, x, z);
    		queueEvent(new AccelerometerEventTask(this));
	}
    
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		int action = event.getAction();
		int pid;
		boolean isEventQueued = true;
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			// The pointer index is packed into the action bits. It selects the coordinates, while
			// getPointerId gives the stable id that is passed on.
			pid = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
			renderer.queueStylusEvent(0, (int) event.getX(pid), (int) event.getY(pid), event.getPointerId(pid), 0);
			break;
		case MotionEvent.ACTION_MOVE:
			int pointerCount = event.getPointerCount();
			for (pid=0; pid<pointerCount; pid++) {
				// Type 2 is a move, and only the first pointer carries the count of the others, so
				// three fingers send 2, then 0 and 0.
				renderer.queueStylusEvent(2, (int) event.getX(pid), (int) event.getY(pid), event.getPointerId(pid), (pid == 0)? pointerCount - 1 : 0);
			}
			break;										
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			pid = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
			renderer.queueStylusEvent(1, (int) event.getX(pid), (int) event.getY(pid), event.getPointerId(pid), 0);
			break;			
		// Other actions return false, so the view reports them as unhandled and no task is queued.
		default:
			isEventQueued = false;
		}
		
		if (isEventQueued)
			queueEvent(new StylusEventTask(this));
		return isEventQueued;
	}
}
