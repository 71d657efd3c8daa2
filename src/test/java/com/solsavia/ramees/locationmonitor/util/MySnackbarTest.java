/*
 * Shows the no-internet snackbar on the activity's content view and checks that its text view
 * holds the message in white and centred.
 */
package com.solsavia.ramees.locationmonitor.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.solsavia.ramees.locationmonitor.R;
import com.solsavia.ramees.locationmonitor.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MySnackbarTest {

    @Test
    public void showsTheMessageInWhiteAndCentred() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MySnackbar.showMessage(activity.findViewById(android.R.id.content), MySnackbar.NO_INTERNET);
        // The snackbar appears through posted main-thread work, so the looper must idle before its
        // text view can be found.
        shadowOf(Looper.getMainLooper()).idle();

        TextView text = (TextView) activity.findViewById(R.id.snackbar_text);
        assertEquals(MySnackbar.NO_INTERNET, text.getText().toString());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        assertEquals(Gravity.CENTER, text.getGravity());
    }
}
