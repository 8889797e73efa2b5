/* Engine stand-in (see Engine): the native method of com.Nornetia.Android.ClawAudio. */
package host;

import com.Nornetia.Android.ClawAudio;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ClawAudio.class)
public class ShadowClawAudio {
    /** Fills len bytes (len / 2 shorts) with a plain square tone, 32 samples a period. */
    @Implementation protected static void nativeFillAudioBuffer(short[] buffer, int len) {
        Engine.call("nativeFillAudioBuffer", buffer.length, len);
        for (int i = 0; i < len / 2 && i < buffer.length; i++) buffer[i] = (short) ((i & 16) == 0 ? 8000 : -8000);
    }
}
