/*
 * Chooses an EGL configuration in two stages. EGL first narrows the list to ES 2.0-renderable
 * configs with at least 4 bits each of red, green and blue. findMatchingConfig then walks that
 * list in EGL's order and takes the first config whose depth and stencil sizes are at least the
 * requested ones and whose red, green, blue and alpha sizes equal the requested ones exactly. The
 * result is null when no config passes.
 */
package com.Nornetia.Android;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

class EglConfigChooser implements GLSurfaceView.EGLConfigChooser
{
	protected int redSize;
	protected int greenSize;
	protected int blueSize;
	protected int alphaSize;
	protected int depthSize;
	protected int stencilSize;
	private static int EGL_OPENGL_ES2_BIT = 4;
	private static int[] configSpec = {
			EGL10.EGL_RED_SIZE, 4,
			EGL10.EGL_GREEN_SIZE, 4,
			EGL10.EGL_BLUE_SIZE, 4,
			EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
			EGL10.EGL_NONE
	};
	private int[] scratchValue = new int[1];

	public EglConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize)
	{
		this.redSize = redSize;
		this.greenSize = greenSize;
		this.blueSize = blueSize;
		this.alphaSize = alphaSize;
		this.depthSize = depthSize;
		this.stencilSize = stencilSize;
	}

	/**
	 * Reads one attribute into the shared scratchValue slot and falls back to defaultValue when
	 * the query fails. With 0 as the default, a failed depth query passes only if depthSize is 0.
	 */
	private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue)
	{
		return egl.eglGetConfigAttrib(display, config, attribute, scratchValue) ? scratchValue[0] : defaultValue;
	}

	public EGLConfig findMatchingConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs)
	{
		EGLConfig matchingConfig = null;

		for(EGLConfig config : configs)
		{
			int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
			int s = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);

			// Example: asking for 5,6,5,0 with depth 16 skips an RGBA 8888 config with depth 24,
			// because colour sizes must match exactly, but takes an RGB 565 config with depth 16
			// or 24.
			if((d >= depthSize && s >= stencilSize))
			{
				int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
				int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
				int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
				int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);

				if((r == redSize) && (g == greenSize) && (b == blueSize) && (a == alphaSize))
				{
					matchingConfig = config;
					break;
				}
			}
		}

		return matchingConfig;
	}

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display)
	{
		int[] num_config = new int[1];
		// The first call passes a null array only to learn how many configs match; the second call
		// fills an array of that size.
		egl.eglChooseConfig(display, configSpec, null, 0, num_config);

		int numConfigs = num_config[0];

		if(numConfigs <= 0)
		{
			throw new IllegalArgumentException("No configs match configSpec");
		}

		EGLConfig[] configs = new EGLConfig[numConfigs];
		egl.eglChooseConfig(display, configSpec, configs, numConfigs, num_config);

		return findMatchingConfig(egl, display, configs);
	}
};
