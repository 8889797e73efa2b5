/*
 * Drives the app's activities, GL view, video activity, audio and device helpers under
 * Robolectric, and checks both the engine calls they make, as listed by Engine.calls(), and shadow
 * state such as started intents, vibrator time and requested orientation. Every test starts from a
 * freshly set-up ClawActivity built in start(), after tearing down any licence manager and static
 * flags left by an earlier test, since the app keeps its state in static fields of
 * ClawActivityCommon, ClawActivity and ClawConfig. Tests that change a static config flag put it
 * back in a finally block, so later tests see the default.
 */
package com.Nornetia.Android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Vibrator;
import android.view.MotionEvent;

import host.Engine;
import host.ShadowGLView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Locale;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/** Rendering, movies, audio, assets and the device calls the engine makes. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    ActivityController<ClawActivity> controller;

    @Before
    public void start() {
        // The licence manager outlives an activity; destroying it before the next build keeps the
        // new activity's licence check from meeting the previous one.
        if (ClawActivityCommon.mActivity != null) LicenseManager.getInstance().destroy();
        // Clearing these statics makes the new activity take its first-start path again, rather
        // than the one for an engine already set up.
        ClawActivity.mInitialized = false;
        ClawActivity.mFocus = false;
        controller = Robolectric.buildActivity(ClawActivity.class).setup();
    }

    @Test
    public void firstSurfaceInitsTheEngineLaterOnesRestoreIt() {
        // The GL view is the layout's first child; its shadow lets the test run frames by hand
        // instead of on a render thread.
        ShadowGLView view = Shadow.extract(ClawActivityCommon.mLayout.getChildAt(0));
        controller.pause();
        view.drawFrame();
        controller.resume();
        controller.windowFocusChanged(true);
        view.drawFrame();
        controller.windowFocusChanged(false);
        view.drawFrame();
        // The expected list skips the first three calls, which are the start-up ones. It shows
        // nativeInit (files directory, null, then the size) only for the first surface, and
        // nativeRestoreGL before nativeResize for the later one. It also shows nativeResume after
        // focus is gained, and nativePause, with a nativeRedraw in place of nativeRender, once
        // focus is lost.
        assertEquals("[nativeInit(" + ClawActivityCommon.mFilesDir + ", null, 320, 470), nativeResize(320, 470), nativeRedraw(), "
                + "nativeRender(), nativeRestoreGL(), nativeResize(320, 470), nativeRender(), nativeResume(), nativeRender(), "
                + "nativePause(), nativeRedraw()]", Engine.calls().subList(3, Engine.calls().size()).toString());
    }

    /**
     * An EGL answering with the given configs, each {red, green, blue, alpha, depth, stencil}.
     * Written out, as EGL10's own set-up needs the device's EGL library.
     */
    static class FakeEgl implements EGL10 {
        /**
         * One row per config, with its columns in the order of attributes.
         */
        final int[][] sizes;
        /**
         * Each row gets its own new anonymous object, so configs are told apart by identity and a
         * row's index is its config's index.
         */
        final EGLConfig[] configs;
        final int[] attributes = {EGL_RED_SIZE, EGL_GREEN_SIZE, EGL_BLUE_SIZE, EGL_ALPHA_SIZE, EGL_DEPTH_SIZE, EGL_STENCIL_SIZE};

        FakeEgl(int[]... sizes) {
            this.sizes = sizes;
            configs = new EGLConfig[sizes.length];
            for (int i = 0; i < sizes.length; i++) configs[i] = new EGLConfig() {};
        }

        public boolean eglChooseConfig(EGLDisplay d, int[] spec, EGLConfig[] out, int size, int[] count) {
            // Copies only when the caller passes an array, so a first call with null can learn the
            // count from count[0] before allocating; size is how many configs are copied.
            if (out != null) System.arraycopy(configs, 0, out, 0, size);
            count[0] = configs.length;
            return true;
        }

        public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig config, int attribute, int[] value) {
            // indexOf compares with equals, which the anonymous configs inherit from Object, so
            // this finds the row of exactly this config object.
            int i = Arrays.asList(configs).indexOf(config);
            // Only the six listed attributes are answered; any other leaves value[0] as the caller
            // left it, while still returning true.
            for (int a = 0; a < attributes.length; a++) if (attributes[a] == attribute) value[0] = sizes[i][a];
            return true;
        }

        /**
         * Everything from here on only fills out the interface: the error query reports success,
         * and every other call returns failure or null.
         */
        public int eglGetError() { return EGL_SUCCESS; }
        public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { return false; }
        public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { return null; }
        public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return null; }
        public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { return null; }
        public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { return null; }
        public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return false; }
        public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return false; }
        public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int n, int[] v) { return false; }
        public EGLContext eglGetCurrentContext() { return null; }
        public EGLDisplay eglGetCurrentDisplay() { return null; }
        public EGLSurface eglGetCurrentSurface(int r) { return null; }
        public EGLDisplay eglGetDisplay(Object d) { return null; }
        public boolean eglInitialize(EGLDisplay d, int[] v) { return false; }
        public boolean eglMakeCurrent(EGLDisplay d, EGLSurface w, EGLSurface r, EGLContext c) { return false; }
        public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { return false; }
        public String eglQueryString(EGLDisplay d, int n) { return null; }
        public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { return false; }
        public boolean eglReleaseThread() { return false; }
        public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return false; }
        public boolean eglTerminate(EGLDisplay d) { return false; }
        public boolean eglWaitGL() { return false; }
        public boolean eglWaitNative(int e, Object b) { return false; }
    }

    @Test
    public void gles2ViewPicksTheExact565ConfigWithEnoughDepth() {
        // Switching the static GL level before constructing the view makes it set itself up for
        // ES2; the finally block restores ES1 for the other tests.
        ClawConfig.mGl = ClawConfig.GL_ES2;
        try {
            ShadowGLView view = Shadow.extract(new ClawGLSurfaceView(ClawActivityCommon.mActivity));
            // Under ES2 the view is given a ContextFactory and an EglConfigChooser.
            assertTrue(view.getContextFactory() instanceof ContextFactory);
            EglConfigChooser chooser = (EglConfigChooser) view.getConfigChooser();
            // Of the three configs, the first is 8-8-8-8 rather than 5-6-5 and the second has
            // depth 0, so only the third, an exact 5-6-5 with depth 24, may be picked.
            FakeEgl egl = new FakeEgl(new int[] {8, 8, 8, 8, 24, 8}, new int[] {5, 6, 5, 0, 0, 0}, new int[] {5, 6, 5, 0, 24, 0});
            assertSame(egl.configs[2], chooser.chooseConfig(egl, null));
            // Here depth 8 is too little and the depth-16 config is 8-8-8, so nothing fits and the
            // chooser returns null rather than a near match.
            assertNull(chooser.chooseConfig(new FakeEgl(new int[] {5, 6, 5, 0, 8, 0}, new int[] {8, 8, 8, 0, 16, 0}), null));
            // With no configs at all, count[0] is 0 and the chooser throws instead of returning
            // null.
            assertThrows(IllegalArgumentException.class, () -> chooser.chooseConfig(new FakeEgl(), null));
        } finally {
            ClawConfig.mGl = ClawConfig.GL_ES1;
        }
    }

    @Test
    public void movieOpensTheVideoViewOnceUntilItsResult() {
        // The movie flag is static, so it is cleared first; the second PlayMovie returning false
        // shows that a movie already playing blocks another start.
        ClawActivityCommon.mMoviePlaying = false;
        Activity activity = controller.get();
        assertTrue(ClawActivityCommon.PlayMovie("intro"));
        assertFalse(ClawActivityCommon.PlayMovie("intro"));
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ClawVideoView.class.getName(), intent.getComponent().getClassName());
        // The video is addressed as a raw-resource URI built from the package name and the
        // resource id of raw/intro.
        assertEquals("android.resource://com.norlania.mstll/"
                + activity.getResources().getIdentifier("com.norlania.mstll:raw/intro", null, null), intent.getDataString());

        // The video activity is built from the very intent that was started, so it reads the same
        // URI.
        ClawVideoView video = Robolectric.buildActivity(ClawVideoView.class, intent).setup().get();
        video.onPrepared(null);
        // After onPrepared, touches are consumed while the movie plays; after onCompletion they
        // are not, and the activity finishes with RESULT_OK.
        assertTrue(video.onTouch(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
        video.onCompletion(null);
        assertFalse(video.onTouch(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
        assertTrue(video.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());

        // Either result code ends the playing state: RESULT_OK on ClawActivity, and
        // RESULT_CANCELED on ClawNativeActivity, with the flag forced back on first.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        assertFalse(ClawActivityCommon.IsMoviePlaying());
        ClawActivityCommon.mMoviePlaying = true;
        ClawNativeActivity nativeActivity = Robolectric.buildActivity(ClawNativeActivity.class).setup().get();
        shadowOf(nativeActivity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertFalse(ClawActivityCommon.IsMoviePlaying());
    }

    @Test
    public void audioFillsAndWritesEachBuffer() {
        // 22050 Hz, two channels and a buffer size of 1 << 16, which is 65536. The first argument
        // of each fill, 32768, is half of that, and the second is the whole of it.
        ClawAudio audio = new ClawAudio(22050, 2, 1 << 16);
        // Resetting the log empties Engine.calls(), so only the fills below are checked.
        ShadowLog.reset();
        audio.Start();
        // Start fills once and each periodic notification fills again, giving the two identical
        // calls.
        audio.onPeriodicNotification(audio.mAudioTrack);
        assertEquals("[nativeFillAudioBuffer(32768, 65536), nativeFillAudioBuffer(32768, 65536)]", Engine.calls().toString());
        // The track is kept before Stop, which nulls the field, so its released state can still be
        // checked.
        AudioTrack track = audio.mAudioTrack;
        audio.Stop();
        assertNull(audio.mAudioTrack);
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
        // With a requested size of 0, the class falls back to the platform minimum for 8000 Hz
        // mono 16-bit. The fill gets the minimum and twice the minimum, keeping the half-and-whole
        // pattern of the first case.
        int minimum = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
        ShadowLog.reset();
        new ClawAudio(8000, 1, 0).Start();
        assertEquals("[nativeFillAudioBuffer(" + minimum + ", " + 2 * minimum + ")]", Engine.calls().toString());
    }

    @Test
    public void fillAndroidFdHandsTheAssetToTheEngine() {
        ShadowLog.reset();
        // probe.dat must exist among the test assets; the call hands the engine a FileDescriptor,
        // an offset the test does not pin down, and 24.
        assertTrue(ClawActivityCommon.FillAndroidFD("probe.dat"));
        assertTrue(Engine.calls().get(0).matches("nativeFillAndroidFD\\(FileDescriptor, \\d+, 24\\)"));
        // A missing asset ends in a RuntimeException rather than a false return.
        assertThrows(RuntimeException.class, () -> ClawActivityCommon.FillAndroidFD("missing.dat"));
    }

    @Test
    public void deviceCalls() {
        Activity activity = controller.get();
        ClawActivityCommon.StartVibra(150);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The vibrator shadow records the requested 150 ms, and after StopVibra it is no longer
        // vibrating.
        assertEquals(150, shadowOf(vibrator).getMilliseconds());
        ClawActivityCommon.StopVibra();
        assertFalse(shadowOf(vibrator).isVibrating());
        ClawActivityCommon.OpenWebBrowser("http://example.org/");
        Intent view = shadowOf(activity).getNextStartedActivity();
        // Action and data are joined into one string, so a single assert checks both.
        assertEquals(Intent.ACTION_VIEW + " http://example.org/", view.getAction() + " " + view.getDataString());
        ClawActivityCommon.SetOrientation(1);
        // Value 1 asks for portrait. Of the two calls that follow, only the effect of the last
        // one, 3, is checked, and it gives landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        ClawActivityCommon.SetOrientation(2);
        ClawActivityCommon.SetOrientation(3);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // The language and country codes come from the default locale at call time, here fr and
        // CA.
        Locale.setDefault(Locale.CANADA_FRENCH);
        assertEquals("fr CA", ClawActivityCommon.GetLanguageCode() + " " + ClawActivityCommon.GetCountryCode());
    }

    @Test
    public void accountsAreReadOnlyWhenConfigured() {
        shadowOf(AccountManager.get(controller.get())).addAccount(new Account("player@example.org", "com.google"));
        // The account list is static; nulling it makes OnStartup read it afresh.
        ClawActivityCommon.mAccounts = null;
        ClawActivityCommon.OnStartup(controller.get());
        // With mGetAccounts off, the added account is ignored: the count is 0 and index 0 gives
        // null rather than an exception.
        assertEquals(0, ClawActivityCommon.GetUserAccountsCount());
        assertNull(ClawActivityCommon.GetUserAccount(0));
        ClawConfig.mGetAccounts = true;
        try {
            ClawActivityCommon.OnStartup(controller.get());
        } finally {
            ClawConfig.mGetAccounts = false;
        }
        // With the flag on during OnStartup, the one account is read; an index past the end gives
        // null.
        assertEquals(1, ClawActivityCommon.GetUserAccountsCount());
        assertEquals("player@example.org", ClawActivityCommon.GetUserAccount(0));
        assertNull(ClawActivityCommon.GetUserAccount(1));
    }
}
