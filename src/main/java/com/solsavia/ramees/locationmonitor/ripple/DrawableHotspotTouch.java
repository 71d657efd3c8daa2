/*
 * Touch listener that passes each touch coordinate to a LollipopDrawable as its hotspot, and only
 * when Android.isLollipop() returns true; on other versions the touch is passed on untouched.
 */
package com.solsavia.ramees.locationmonitor.ripple;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that moves the drawable's hotspot to each touch point, so the ripple starts
 * there; it returns false, so the view still gets the touch and its click.
 */
public class DrawableHotspotTouch implements View.OnTouchListener {

    private LollipopDrawable drawable;

    public DrawableHotspotTouch(LollipopDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (Android.isLollipop()) {
            drawable.setHotspot(event.getX(), event.getY());
        }
        return false;
    }
}
