/*
 * Host stand-in for the device's audio output: Robolectric's AudioTrack keeps no position
 * notification period, which ClawAudio reads to size each refill. Here the track keeps the
 * period it is given; the rest is Robolectric's own AudioTrack.
 */
package host;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

@Implements(AudioTrack.class)
public class ShadowTrack extends ShadowAudioTrack {
    private int period;

    @Implementation protected int native_set_pos_update_period(int updatePeriod) { period = updatePeriod; return AudioTrack.SUCCESS; }
    @Implementation protected int native_get_pos_update_period() { return period; }
}
