/*
 * Caches the device SDK level once at class load and reports whether it is at least Lollipop or
 * KitKat.
 */
package com.solsavia.ramees.locationmonitor.ripple;

import android.os.Build;

class Android {

    public static int VERSION = Build.VERSION.SDK_INT;

    public static boolean isLollipop() {
        return VERSION >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isKitkat() {
        return VERSION >= Build.VERSION_CODES.KITKAT;
    }
}
