/*
 * Shows a long-duration snackbar with white, centred text and announces its message to
 * accessibility services once it appears.
 */
package com.solsavia.ramees.locationmonitor.util;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.solsavia.ramees.locationmonitor.R;

public class MySnackbar {

    public static final String NO_INTERNET = "No internet connection!";

    public static void showMessage (View v,final String message){

        final Snackbar s = Snackbar.make(v, message, Snackbar.LENGTH_LONG);
        s.setCallback(new Snackbar.Callback() {
            @Override
            public void onShown(Snackbar snackbar) {
                // The content description plus an announcement event lets screen readers speak the
                // message.
                snackbar.getView().setContentDescription(message);
                snackbar.getView().sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            }
        });

        // If the text view lookup or styling fails, the snackbar still shows with its default
        // look.
        try {

            TextView txt = (TextView) s.getView().findViewById(R.id.snackbar_text);
            txt.setTextColor(Color.WHITE);
            txt.setGravity(Gravity.CENTER);

        }catch (Exception e){

        }
        s.show();

    }
}
