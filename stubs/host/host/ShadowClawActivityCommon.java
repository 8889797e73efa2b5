/* Engine stand-in (see Engine): the native method of com.Nornetia.Android.ClawActivityCommon. */
package host;

import com.Nornetia.Android.ClawActivityCommon;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;

@Implements(ClawActivityCommon.class)
public class ShadowClawActivityCommon {
    @Implementation protected static void nativeFillAndroidFD(FileDescriptor fd, int offset, int length) {
        Engine.call("nativeFillAndroidFD", fd, offset, length);
    }
}
