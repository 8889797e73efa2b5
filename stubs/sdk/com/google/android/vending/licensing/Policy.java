/*
 * Stand-in for the Google Play licensing library (not served by any registry here): the reasons
 * a licence answer gives, as LicenseCallback reads them.
 */
package com.google.android.vending.licensing;

public interface Policy {
    int NOT_LICENSED = 0x0231;
    int RETRY = 0x0123;
}
