/* Engine stand-in (see Engine): the native methods of com.Nornetia.Android.ClawActivity. */
package host;

import com.Nornetia.Android.ClawActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(ClawActivity.class)
public class ShadowClawActivity extends ShadowActivity {
    /** The engine's depth-buffer flag; nativeCreate's flags contain it. */
    public static final int Z_BUFFER_FLAG = 0x4;

    @Implementation protected static int nativeCreate() { Engine.call("nativeCreate"); return Z_BUFFER_FLAG | 0x1; }
    @Implementation protected static int nativeFinish() { Engine.call("nativeFinish"); return 0; }
    @Implementation protected static int nativeGetZBufferFlag() { Engine.call("nativeGetZBufferFlag"); return Z_BUFFER_FLAG; }
    @Implementation protected static void nativeSetContext(Object context) { Engine.call("nativeSetContext", context); }
}
