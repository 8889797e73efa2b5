/*
 * Checks which activity the launcher starts for a given device model and what ClawActivity and
 * ClawNativeActivity set up on start: engine calls, storage paths, wake lock, sensors and the GL
 * view. It also checks how pause, resume, focus and destroy reach the engine, and which licence
 * dialogs appear. Each test begins in freshProcess(), which clears the static state the activities
 * share, and reads engine calls and licence-check lines back from the log. The licence answer
 * comes in off the main thread, so licenceDialog() keeps idling the main looper until the dialog
 * is shown.
 */
package com.Nornetia.Android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.google.android.vending.licensing.Policy;

import host.Engine;
import host.ShadowGLView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Launch, the two game activities' start and lifecycle, and the licence check. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @Before
    public void freshProcess() {
        // A new process: no licence manager or engine state left by another test.
        if (ClawActivityCommon.mActivity != null) LicenseManager.getInstance().destroy();
        // Resetting the log also empties Engine.calls() and the LicenseChecker lines counted
        // below.
        ShadowLog.reset();
        ClawActivity.mInitialized = false;
        ClawActivityCommon.mAccelerometerEnabled = false;
    }

    static String launchedBy(String model) {
        // The launcher decides from Build.MODEL, so the model is set before the root activity is
        // built.
        ShadowBuild.setModel(model);
        Activity root = Robolectric.buildActivity(ClawRootActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The root activity only dispatches: it finishes at once, and the started intent names the
        // chosen class.
        assertTrue(root.isFinishing());
        return shadowOf(root).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherPicksTheNativeActivityOnlyForListedModels() {
        // These three model strings get the native activity; any other, such as "Nexus", gets
        // ClawActivity.
        assertEquals(ClawNativeActivity.class.getName(), launchedBy("R800i"));
        assertEquals(ClawNativeActivity.class.getName(), launchedBy("xperia Z1i"));
        assertEquals(ClawNativeActivity.class.getName(), launchedBy("SO-01D"));
        assertEquals(ClawActivity.class.getName(), launchedBy("Nexus"));
        // With the static mNativeActivity flag off, no model gets the native activity; the finally
        // block restores the flag for later tests.
        ClawConfig.mNativeActivity = false;
        try {
            assertEquals(ClawActivity.class.getName(), launchedBy("R800i"));
        } finally {
            ClawConfig.mNativeActivity = true;
        }
    }

    @Test
    public void clawActivityStartCreatesTheEngineAndTheGlView() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ClawActivity activity = Robolectric.buildActivity(ClawActivity.class).setup().get();
        assertSame(activity, ClawActivityCommon.mActivity);
        assertEquals(activity.getFilesDir(), ClawActivityCommon.mFilesDir);
        // With storage mounted, the external path is the app's own files directory on external
        // storage, ending in a slash.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.norlania.mstll/files/",
                ClawActivityCommon.mExternalDir);
        assertTrue(ClawActivityCommon.mWakeLock.isHeld());
        assertNotNull(ClawActivityCommon.mSensorManager);
        // Start order: the engine first gets the activity as context, then is created, then is
        // asked for its Z-buffer flag.
        assertEquals("[nativeSetContext(ClawActivity), nativeCreate(), nativeGetZBufferFlag()]", Engine.calls().subList(0, 3).toString());
        View glView = ClawActivityCommon.mLayout.getChildAt(0);
        assertTrue(glView instanceof ClawGLSurfaceView);
        // The GL view is created with a depth size of 16.
        assertEquals(16, ((ShadowGLView) Shadow.extract(glView)).getDepthSize());
        // One LicenseChecker line means exactly one licence check ran during start.
        assertEquals(1, ShadowLog.getLogsForTag("LicenseChecker").size());
    }

    @Test
    public void nativeActivityStartAndLifecycle() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        // Set to true beforehand so the test sees start turn it false when storage is mounted
        // read-only.
        ClawActivityCommon.mExternalAvailable = true;
        ActivityController<ClawNativeActivity> controller = Robolectric.buildActivity(ClawNativeActivity.class).setup();
        assertSame(controller.get(), ClawNativeActivity.mClawNativeActivity);
        assertFalse(ClawActivityCommon.mExternalAvailable);
        // The native activity makes no nativeCreate call and passes null as the external directory
        // here.
        assertEquals("[nativeSetContext(ClawNativeActivity), nativeInitStorage(" + controller.get().getFilesDir() + ", null)]",
                Engine.calls().toString());
        // The shared layout has been added to a parent view.
        assertNotNull(ClawActivityCommon.mLayout.getParent());
        assertTrue(ClawActivityCommon.mWakeLock.isHeld());
        // Pausing sets mPause and releases the wake lock; resuming clears mPause and takes the
        // lock again.
        controller.pause();
        assertTrue(ClawActivityCommon.mPause);
        assertFalse(ClawActivityCommon.mWakeLock.isHeld());
        controller.resume();
        assertFalse(ClawActivityCommon.mPause);
        assertTrue(ClawActivityCommon.mWakeLock.isHeld());
    }

    @Test
    public void clawActivityLifecycle() {
        ActivityController<ClawActivity> controller = Robolectric.buildActivity(ClawActivity.class).setup();
        View glView = ClawActivityCommon.mLayout.getChildAt(0);
        ShadowSensorManager sensors = shadowOf(ClawActivityCommon.mSensorManager);
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ClawActivity.EnableAccelerometer();
        // Losing focus hides the GL view with GONE, and regaining focus makes it visible.
        controller.windowFocusChanged(false);
        assertEquals(View.GONE, glView.getVisibility());
        controller.windowFocusChanged(true);
        assertEquals(View.VISIBLE, glView.getVisibility());
        controller.pause();
        assertTrue(ClawActivityCommon.mPause);
        assertFalse(ClawActivityCommon.mWakeLock.isHeld());
        // The GL view is the accelerometer listener; pause unregisters it, and resume registers it
        // again because the accelerometer was enabled.
        assertFalse(sensors.hasListener((SensorEventListener) glView));
        controller.resume();
        assertFalse(ClawActivityCommon.mPause);
        assertTrue(ClawActivityCommon.mWakeLock.isHeld());
        assertTrue(sensors.hasListener((SensorEventListener) glView));
        controller.get().finish();
        controller.destroy();
        // Only the tail is compared. It shows nativePause and nativeResume, then a GL restore, a
        // resize and a frame, and nativeFinish once the finishing activity is destroyed.
        assertTrue(Engine.calls().toString().endsWith("nativePause(), nativeResume(), nativeRestoreGL(), nativeResize(320, 470), nativeRender(), nativeFinish()]"));
        // The lifecycle steps add a second licence check to the one made at start.
        assertEquals(2, ShadowLog.getLogsForTag("LicenseChecker").size());
    }

    static AlertDialog licenceDialog() throws InterruptedException {
        // Up to 200 rounds of 10 ms, about two seconds. Each round runs what was posted to the
        // main looper, where the dialog is shown, and then gives the checker thread time. The
        // method returns null if no dialog came.
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void refusedLicenceOffersToBuyOrExit() throws Exception {
        ClawActivity activity = Robolectric.buildActivity(ClawActivity.class).setup().get();
        AlertDialog dialog = licenceDialog();
        // Under test the check refuses, so this dialog appears without any set-up.
        assertEquals("Application not licensed", shadowOf(dialog).getTitle());
        assertEquals("This application is not licensed. Please purchase it from Google Play Store.", shadowOf(dialog).getMessage());
        assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        // The positive button opens the store page for the package and finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://market.android.com/details?id=com.norlania.mstll", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void retryRefusalChecksAgainAndExitOrCancelFinish() throws Exception {
        ClawActivity activity = Robolectric.buildActivity(ClawActivity.class).setup().get();
        // The first dialog is dismissed and the shadow's record cleared, so licenceDialog() waits
        // for the next dialog instead of returning the old one.
        licenceDialog().dismiss();
        ShadowAlertDialog.reset();
        // Calling the callback directly with RETRY gives the network message instead of the buy
        // offer.
        new LicenseCallback(LicenseManager.getInstance()).dontAllow(Policy.RETRY);
        AlertDialog dialog = licenceDialog();
        assertEquals("Unable to validate license. Check to see if a network connection is available.", shadowOf(dialog).getMessage());
        // Here the positive button retries: a second licence check is logged and the activity
        // keeps running, while the negative button finishes it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowLog.getLogsForTag("LicenseChecker").size());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // Tearing down the manager lets a new activity start its own check and show its own
        // dialog.
        LicenseManager.getInstance().destroy();
        ShadowAlertDialog.reset();
        activity = Robolectric.buildActivity(ClawActivity.class).setup().get();
        // Cancelling the dialog also finishes the activity.
        licenceDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        ShadowAlertDialog.reset();
        // A later NOT_LICENSED refusal for this finishing activity opens no further dialog.
        new LicenseCallback(LicenseManager.getInstance()).dontAllow(Policy.NOT_LICENSED);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
