/*
 * Loads a drawable resource and wraps it in a LollipopDrawable, passing the theme only where
 * Android.isLollipop() holds, since the getDrawable overload that takes a theme is the newer
 * platform call.
 */
package com.solsavia.ramees.locationmonitor.ripple;

import android.content.res.Resources;

public class LollipopDrawablesCompat {

    /**
     * Builds the drawable with the theme where the platform takes one, as a LollipopDrawable.
     */
    public static LollipopDrawable getDrawable(Resources res, int id, Resources.Theme theme) {
        if (Android.isLollipop()) {
            return new LollipopDrawable(res.getDrawable(id, theme));
        }
        return new LollipopDrawable(res.getDrawable(id));
    }
}
