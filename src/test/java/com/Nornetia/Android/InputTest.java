/*
 * Sends key, touch and accelerometer input to ClawActivity, its GL view and ClawNativeActivity,
 * and checks the engine calls that come out. start() builds a fresh activity with the OX-key swap
 * and accelerometer flags cleared, then empties the log, so Engine.calls() holds only what each
 * test sends. The helpers key(), touch() and tilt() build the platform events; tilt() also sets
 * the display rotation, which decides how readings are turned.
 */
package com.Nornetia.Android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import host.Engine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Keys, touch and the accelerometer, from the activity or view to the engine. */
@RunWith(RobolectricTestRunner.class)
public class InputTest {
    ClawActivity activity;
    View glView;

    @Before
    public void start() {
        // Tears down the licence manager left by an earlier activity before a new one is built.
        if (ClawActivityCommon.mActivity != null) LicenseManager.getInstance().destroy();
        ClawActivityCommon.mAccelerometerEnabled = false;
        ClawActivityCommon.mIsOXKeysSwapped = false;
        activity = Robolectric.buildActivity(ClawActivity.class).setup().get();
        glView = ClawActivityCommon.mLayout.getChildAt(0);
        // Cleared after set-up, so start-up engine calls are not in the checked list.
        ShadowLog.reset();
    }

    boolean key(boolean down, int code, int meta) {
        // meta is the event's meta state, where the OX swap looks for ALT.
        KeyEvent event = new KeyEvent(0, 0, down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, code, 0, meta);
        return down ? activity.onKeyDown(code, event) : activity.onKeyUp(code, event);
    }

    @Test
    public void keysReachTheEngineButVolumeKeys() {
        // Back is consumed and forwarded, with 1 for down and 0 for up; keycode 4 is KEYCODE_BACK.
        assertTrue(key(true, KeyEvent.KEYCODE_BACK, 0));
        assertTrue(key(false, KeyEvent.KEYCODE_BACK, 0));
        // Volume keys return false and produce no engine call, so the platform's default handling
        // applies.
        assertFalse(key(true, KeyEvent.KEYCODE_VOLUME_UP, 0));
        assertFalse(key(false, KeyEvent.KEYCODE_VOLUME_DOWN, 0));
        assertEquals("[nativeKeyEvent(4, 1), nativeKeyEvent(4, 0)]", Engine.calls().toString());
    }

    @Test
    public void swappedOxKeysTradeBackAndCenter() {
        // With the swap on, BACK with ALT goes out as 23 (KEYCODE_DPAD_CENTER) and DPAD_CENTER
        // goes out as 4 (BACK); BACK without ALT passes unchanged.
        ClawActivityCommon.mIsOXKeysSwapped = true;
        key(true, KeyEvent.KEYCODE_BACK, KeyEvent.META_ALT_ON);
        key(false, KeyEvent.KEYCODE_DPAD_CENTER, 0);
        key(true, KeyEvent.KEYCODE_BACK, 0);
        assertEquals("[nativeKeyEvent(23, 1), nativeKeyEvent(4, 0), nativeKeyEvent(4, 1)]", Engine.calls().toString());
    }

    static MotionEvent touch(int action, int... idXY) {
        // The arguments are id, x, y triples, one per pointer; a trailing partial triple is
        // dropped.
        int count = idXY.length / 3;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = idXY[3 * i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = idXY[3 * i + 1];
            coords[i].y = idXY[3 * i + 2];
        }
        // One event carries all pointers, with precision 1 and every flag, state and source field
        // zero.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void touchesReachTheEngineOneBatchPerEvent() {
        // The pointer index sits above ACTION_POINTER_INDEX_SHIFT; this marks the second pointer,
        // index 1, as the one going down or up.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        assertTrue(glView.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 10, 20)));
        assertTrue(glView.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, 5, 10, 20, 7, 30, 40)));
        assertTrue(glView.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 5, 11, 21, 7, 31, 41)));
        assertTrue(glView.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, 5, 11, 21, 7, 31, 41)));
        assertTrue(glView.onTouchEvent(touch(MotionEvent.ACTION_UP, 5, 12, 22)));
        assertFalse(glView.onTouchEvent(touch(MotionEvent.ACTION_CANCEL, 5, 12, 22)));
        // Each call is x, y, pointer id, then 0 for down, 2 for move or 1 for up. POINTER_DOWN and
        // POINTER_UP send only the indexed pointer (id 7), MOVE sends every pointer, and CANCEL
        // returns false and sends nothing.
        assertEquals("[nativeStylusEvent(10, 20, 5, 0), nativeStylusEvent(30, 40, 7, 0), nativeStylusEvent(11, 21, 5, 2), "
                + "nativeStylusEvent(31, 41, 7, 2), nativeStylusEvent(31, 41, 7, 1), nativeStylusEvent(12, 22, 5, 1)]",
                Engine.calls().toString());
    }

    static void tilt(Activity activity, int rotation) {
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(rotation);
        Sensor sensor = ((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Values of one and two times GRAVITY_EARTH make the scaled results come out as plain 1
        // and 2.
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(sensor).setTimestamp(1)
                .setValues(new float[] {SensorManager.GRAVITY_EARTH, 2 * SensorManager.GRAVITY_EARTH, 0}).build();
        // Delivers the event to whatever listeners are registered on the shared sensor manager, so
        // nothing arrives once they unregister.
        shadowOf(ClawActivityCommon.mSensorManager).sendSensorEventToListeners(event);
    }

    @Test
    public void accelerometerReadingsReachTheEngineTurnedForTheDisplay() {
        ShadowSensorManager sensors = shadowOf(ClawActivityCommon.mSensorManager);
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ClawActivity.EnableAccelerometer();
        // A second enable does not add a second listener.
        ClawActivity.EnableAccelerometer();
        assertEquals(1, sensors.getListeners().size());
        tilt(activity, Surface.ROTATION_0);
        tilt(activity, Surface.ROTATION_90);
        ClawActivity.DisableAccelerometer();
        assertFalse(sensors.hasListener((android.hardware.SensorEventListener) glView));
        tilt(activity, Surface.ROTATION_180);
        // Readings are divided by GRAVITY_EARTH and turned for the display. At rotation 0, (1, 2,
        // 0) becomes (-1, -2, 0); at rotation 90 it becomes (2, -1, 0). The rotation-180 reading
        // sent after disabling never arrives.
        assertEquals("[nativeAccelerometerEvent(-1.0, -2.0, 0.0), nativeAccelerometerEvent(2.0, -1.0, 0.0)]", Engine.calls().toString());
    }

    @Test
    public void nativeActivityTurnsReadingsTheSameWay() {
        ClawNativeActivity nativeActivity = Robolectric.buildActivity(ClawNativeActivity.class).setup().get();
        shadowOf(ClawActivityCommon.mSensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ClawNativeActivity.EnableAccelerometer();
        // Here the native activity itself is the listener.
        assertTrue(shadowOf(ClawActivityCommon.mSensorManager).hasListener(nativeActivity));
        // Cleared after enabling, so only the reading is compared.
        ShadowLog.reset();
        tilt(nativeActivity, Surface.ROTATION_270);
        ClawNativeActivity.DisableAccelerometer();
        assertFalse(shadowOf(ClawActivityCommon.mSensorManager).hasListener(nativeActivity));
        // At rotation 270 the same (1, 2, 0) becomes (-2, 1, 0), the reverse of the rotation-90
        // case.
        assertEquals("[nativeAccelerometerEvent(-2.0, 1.0, 0.0)]", Engine.calls().toString());
    }
}
