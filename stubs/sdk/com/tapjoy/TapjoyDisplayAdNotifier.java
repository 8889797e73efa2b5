/* Stand-in for the Tapjoy SDK (see TapjoyConnect): the answer to getDisplayAd. */
package com.tapjoy;

import android.view.View;

public interface TapjoyDisplayAdNotifier {
    void getDisplayAdResponse(View view);

    void getDisplayAdResponseFailed(String error);
}
