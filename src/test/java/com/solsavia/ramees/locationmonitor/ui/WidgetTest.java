/*
 * Tests of the home-screen widget through its service. Creating a widget through the shadow
 * AppWidgetManager runs the provider's update, which queues a service start. runService takes that
 * intent, checks it and runs the service by hand, since Robolectric does not start services
 * itself. Widget text is read from the views Robolectric inflates for that widget id.
 */
package com.solsavia.ramees.locationmonitor.ui;

import static com.solsavia.ramees.locationmonitor.Device.app;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solsavia.ramees.locationmonitor.Device;
import com.solsavia.ramees.locationmonitor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private AppWidgetManager widgets;
    private int widgetId;

    @Before
    public void setUp() throws Exception {
        Device.ready();
        widgets = AppWidgetManager.getInstance(app());
        widgetId = shadowOf(widgets).createWidget(MyWidgetProvider.class, R.layout.widget_layout);
    }

    /** Runs the service as the provider started it. */
    private LocationMonitorWidgetService runService() {
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(LocationMonitorWidgetService.class.getName(), started.getComponent().getClassName());
        assertArrayEquals(new int[]{widgetId}, started.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        // Start id 1 with no flags matches a first delivery.
        return Robolectric.buildService(LocationMonitorWidgetService.class, started).create().startCommand(0, 1).get();
    }

    private String widgetText() {
        return ((TextView) shadowOf(widgets).getViewFor(widgetId).findViewById(R.id.txt_widget_update))
                .getText().toString();
    }

    @Test
    public void widgetShowsTheAddressAndItsButtonAsksAgain() {
        Device.addressLines("10 Downing Street");
        LocationMonitorWidgetService service = runService();
        assertEquals("Getting your location...", widgetText());
        Device.fix();
        assertEquals("10 Downing Street", widgetText());
        // The service stops itself once the address is on the widget.
        assertTrue(shadowOf(service).isStoppedBySelf());

        // Clicking the widget's button leads, after idling, to another service start, and
        // runService's checks confirm it carries the same widget id.
        shadowOf(widgets).getViewFor(widgetId).findViewById(R.id.btn_widget_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        runService();
    }

    @Test
    public void killedServiceIsStartedAgainWithItsWidgetIds() {
        // The service is only created, and onStartCommand is called directly to read its return
        // value: START_REDELIVER_INTENT makes the system restart a killed service with its last
        // intent, widget ids included.
        Intent started = shadowOf(app()).getNextStartedService();
        LocationMonitorWidgetService service = Robolectric.buildService(LocationMonitorWidgetService.class, started).create().get();
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(started, 0, 1));
    }

    @Test
    public void failingCheckShowsItsMessageOnTheWidgetAndInAToast() {
        // A failing check is shown twice, on the widget and in a toast, and the service then
        // stops.
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationMonitorWidgetService service = runService();
        String message = "Please grant Location permission to monitor your current location...";
        assertEquals(message, widgetText());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
