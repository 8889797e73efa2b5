/* Stand-in for the Google Play licensing library: the policy LicenseManager hands the checker. */
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {
    final Context context;
    final AESObfuscator obfuscator;

    /**
     * This keeps its arguments only, and no cached licence response is read from preferences.
     */
    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
        this.context = context;
        this.obfuscator = obfuscator;
    }
}
