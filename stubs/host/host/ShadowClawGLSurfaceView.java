/* Engine stand-in (see Engine): the native methods of com.Nornetia.Android.ClawGLSurfaceView. */
package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.Nornetia.Android.ClawGLSurfaceView")
public class ShadowClawGLSurfaceView extends ShadowGLView {
    @Implementation protected static void nativePause() { Engine.call("nativePause"); }
    @Implementation protected static void nativeResume() { Engine.call("nativeResume"); }
}
