/*
 * Runs StatusChecker under Robolectric against emulated Android services, switching them through
 * their shadows and checking that each status query follows. Each test first calls Device.ready()
 * and then gets the checker from StatusChecker.getInstance(app()). The internet test instead talks
 * to a real HTTP server on the loopback address.
 */
package com.solsavia.ramees.locationmonitor.util;

import static com.solsavia.ramees.locationmonitor.Device.app;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.solsavia.ramees.locationmonitor.Device;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class StatusCheckerTest {

    private StatusChecker checker;

    @Before
    public void setUp() throws Exception {
        Device.ready();
        checker = StatusChecker.getInstance(app());
    }

    @Test
    public void locationAndGps() {
        // Both start true from the state prepared in setUp, and the asserts below show that each
        // flag changes when its shadow is changed.
        assertTrue(checker.isLocationEnabled());
        assertTrue(checker.gpsStatus());
        shadowOf(Device.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertFalse(checker.gpsStatus());
        shadowOf(Device.locationManager()).setLocationEnabled(false);
        assertFalse(checker.isLocationEnabled());
    }

    @Test
    public void network() {
        assertTrue(checker.isNetworkAvailable());
        // A null active network stands for no connection, so isNetworkAvailable must turn false.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(checker.isNetworkAvailable());
    }

    @Test
    public void internetIsReachableOnlyWhenTheUrlAnswers200() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address,
        // so runs don't clash over a fixed port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the path /ok answers 200, and every other path gets 404. The -1 length sends no
            // body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertTrue(checker.isInternetConnected(base + "/ok", 2000));
            // A server that answers, but with 404, must still count as not connected.
            assertFalse(checker.isInternetConnected(base + "/missing", 2000));
        } finally {
            // stop(0) closes at once without waiting, so the port is freed even when an assert
            // fails.
            server.stop(0);
        }
    }
}
