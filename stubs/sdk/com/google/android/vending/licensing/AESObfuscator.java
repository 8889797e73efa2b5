/* Stand-in for the Google Play licensing library: the obfuscator a policy keeps its cache with. */
package com.google.android.vending.licensing;

public class AESObfuscator {
    final byte[] salt;
    final String packageName;
    final String deviceId;

    /**
     * This keeps its arguments only, and no AES key is derived from them.
     */
    public AESObfuscator(byte[] salt, String packageName, String deviceId) {
        this.salt = salt;
        this.packageName = packageName;
        this.deviceId = deviceId;
    }
}
