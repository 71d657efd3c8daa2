/*
 * InsetDrawable with an inset of 0 on every side, so the wrapped drawable keeps its full bounds;
 * the wrapper adds a type that callers can check for.
 */
package com.solsavia.ramees.locationmonitor.ripple;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

/**
 * Wraps the drawable that the resources give (on Lollipop and up the platform's ripple), so that
 * DrawableHotspotTouch can hand it the touch point.
 */
public class LollipopDrawable extends InsetDrawable {

    public LollipopDrawable(Drawable drawable) {
        super(drawable, 0);
    }
}
