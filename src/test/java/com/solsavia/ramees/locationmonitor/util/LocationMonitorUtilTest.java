/*
 * Tests two helpers of LocationMonitorUtil: reformatting a month-day-year date as year-month-day,
 * with null for text that does not parse, and the Play Services check, which returns false and
 * shows a dialog until the package is installed.
 */
package com.solsavia.ramees.locationmonitor.util;

import static com.solsavia.ramees.locationmonitor.Device.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.solsavia.ramees.locationmonitor.Device;
import com.solsavia.ramees.locationmonitor.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LocationMonitorUtilTest {

    @Test
    public void convertsMonthDayYearToYearMonthDay() {
        assertEquals("2026-12-25", LocationMonitorUtil.convertingDateToMySqlFormat("12-25-2026"));
        assertNull(LocationMonitorUtil.convertingDateToMySqlFormat("Christmas"));
    }

    @Test
    public void checkPlayServicesShowsItsDialogWhenMissing() throws Exception {
        // Device.ready() is not called first, so the fixture's Play Services package is absent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(LocationMonitorUtil.checkPlayServices(activity));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Device.ready();
        assertTrue(LocationMonitorUtil.checkPlayServices(activity));
    }
}
