/* Engine stand-in (see Engine): the native methods of com.Nornetia.Android.ClawNativeActivity. */
package host;

import com.Nornetia.Android.ClawNativeActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ClawNativeActivity.class)
public class ShadowClawNativeActivity extends ShadowNativeActivity {
    @Implementation protected static void nativeSetContext(Object context) { Engine.call("nativeSetContext", context); }
    @Implementation protected static void nativeInitStorage(String internal, String external) { Engine.call("nativeInitStorage", internal, external); }
    @Implementation protected static void nativeAccelerometerEvent(float x, float y, float z) { Engine.call("nativeAccelerometerEvent", x, y, z); }
}
