// Stand-in for Google Play Services (not served, and no Play Services here): the result codes
// that the stand-ins give.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
