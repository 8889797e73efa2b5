/* Engine stand-in (see Engine): the native methods of com.Nornetia.Android.ClawRenderer. */
package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.Nornetia.Android.ClawRenderer")
public class ShadowClawRenderer {
    @Implementation protected static void nativeInit(String internal, String external, int width, int height) { Engine.call("nativeInit", internal, external, width, height); }
    @Implementation protected static void nativeResize(int width, int height) { Engine.call("nativeResize", width, height); }
    @Implementation protected static void nativeRender() { Engine.call("nativeRender"); }
    @Implementation protected static void nativeRedraw() { Engine.call("nativeRedraw"); }
    @Implementation protected static void nativeStylusEvent(int x, int y, int pressure, int action) { Engine.call("nativeStylusEvent", x, y, pressure, action); }
    @Implementation protected static void nativeAccelerometerEvent(float x, float y, float z) { Engine.call("nativeAccelerometerEvent", x, y, z); }
    @Implementation protected static void nativeRestoreGL() { Engine.call("nativeRestoreGL"); }
    @Implementation protected static void nativeKeyEvent(int keyCode, int keyAction) { Engine.call("nativeKeyEvent", keyCode, keyAction); }
}
