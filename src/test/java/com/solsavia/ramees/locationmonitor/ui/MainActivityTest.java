/*
 * Robolectric tests of the main screen's lookup. Tapping the round button runs a series of checks,
 * and each failing one leaves its message in the fragment under R.id.layout_location. When all
 * pass, the activity asks the location manager for updates and hands the fix to the geocoder.
 * Every test starts from Device.ready(), so a check fails only when the test itself breaks one
 * setting. Timeouts are driven by advancing the paused main looper's clock.
 */
package com.solsavia.ramees.locationmonitor.ui;

import static com.solsavia.ramees.locationmonitor.Device.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solsavia.ramees.locationmonitor.Device;
import com.solsavia.ramees.locationmonitor.R;
import com.solsavia.ramees.locationmonitor.ripple.LollipopDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so a test can drive the lifecycle further, as leavingTheScreenDuringALookupEndsIt does.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Device.ready();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private String message() {
        // Every fragment placed there has a bare TextView as its root view, as InfoFragment builds
        // it, so the cast holds for any message.
        return ((TextView) activity.getFragmentManager().findFragmentById(R.id.layout_location).getView())
                .getText().toString();
    }

    /** A finger on the round button: its touch listener sees it, then the click. */
    private void tap() {
        View button = activity.findViewById(R.id.fab_location);
        // Down at time 0 and up 10 ms later, both at (20, 20) inside the button, so the view
        // counts a click; the touch listener sees the down first.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 20, 20, 0));
        // The view posts the click on ACTION_UP, so the click handler runs only when the looper
        // idles.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensTheMainScreen() {
        assertTrue(activity.getSupportActionBar() != null);
        // Menu.size() counts every item, shown or in the overflow.
        assertEquals(7, activity.toolbar.getMenu().size());
        assertTrue(activity.findViewById(R.id.fab_location).getBackground() instanceof LollipopDrawable);
        assertEquals("Click the circle button to get your current location...", message());
    }

    @Test
    public void tapFindsTheAddressAndShowsIt() {
        Device.addressLines("221B Baker Street", "London");
        tap();
        assertEquals("Getting your location...", message());
        // A second tap while waiting still leaves exactly one registered listener, so repeated
        // taps do not stack requests.
        tap();
        assertEquals(1, shadowOf(Device.locationManager()).getLocationUpdateListeners().size());

        // After the fix the address replaces the waiting message, the button's layout is visible
        // again and the listener is removed.
        Device.fix();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.layout_location) instanceof ShowLocationFragment);
        assertEquals("221B Baker Street\nLondon", message());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab_location_layout).getVisibility());
        assertEquals(0, shadowOf(Device.locationManager()).getLocationUpdateListeners().size());
    }

    @Test
    public void eachFailingCheckShowsItsMessage() throws Exception {
        // Each step repairs the previous setting and breaks one more, so each message can be seen
        // on its own.
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tap();
        assertEquals("Please grant Location permission to monitor your current location...", message());
        assertNotNull(shadowOf(activity).getLastRequestedPermission());

        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app().getPackageManager()).removePackage("com.google.android.gms");
        tap();
        assertEquals("Please update your Google Play Service to get run Location Monitor...", message());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // ready() reinstalls Play Services and resets the other settings before the location check
        // is broken.
        Device.ready();
        shadowOf(Device.locationManager()).setLocationEnabled(false);
        tap();
        assertEquals("Location service not available... Please enable your location and try again...", message());

        shadowOf(Device.locationManager()).setLocationEnabled(true);
        // A null active network is how no connection looks to ConnectivityManager.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap();
        assertEquals("Internet service not available... Please enable your Internet and try again...", message());
    }

    @Test
    public void noFixIn50SecondsTimesOut() {
        tap();
        // 50 seconds of looper time pass with no fix, which fires the lookup's timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals("Location request timed out, please try again...", message());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab_location_layout).getVisibility());
    }

    @Test
    public void leavingTheScreenDuringALookupEndsIt() {
        tap();
        // The activity is destroyed mid-lookup; idling past the timeout afterwards runs anything
        // still posted, and no listener may remain.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals(0, shadowOf(Device.locationManager()).getLocationUpdateListeners().size());
    }

    @Test
    public void addressFailureShowsTheTaskMessage() {
        Device.addressLines();
        tap();
        Device.fix();
        // startsWith spares the test from repeating GetAddressTask's full no-address text.
        assertTrue(message().startsWith("Sorry"));

        Device.GeocoderShadow.serviceDown = true;
        tap();
        Device.fix();
        assertEquals("Service not Available, Please try again", message());
    }

    @Test
    public void permissionAnswerShowsItsMessage() {
        // Results are fed in directly, as the platform would after its dialog; the granted message
        // joins a confirmation and the usual prompt with a newline.
        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Location permission has granted to monitor your location...\nClick the circle button to get your current location...", message());

        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Location permission denied to monitor your location...", message());
    }
}
