/* Engine stand-in (see Engine): the native method of com.norlania.gamecenter.GameCenter. */
package host;

import com.norlania.gamecenter.GameCenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GameCenter.class)
public class ShadowGameCenter {
    @Implementation protected static void nativeOnAuthenticationChange(boolean isAuthenticated) {
        Engine.call("nativeOnAuthenticationChange", isAuthenticated);
    }
}
