/*
 * Fixture shared by the Robolectric tests. ready() puts the emulated phone in the state where
 * every check before a lookup passes and makes AsyncTasks run inline; addressLines sets what the
 * geocoder shadow returns; fix() delivers one GPS location. Call ready() in setup before building
 * an activity or service, addressLines when a test needs a particular answer, and fix() once the
 * app has asked for updates.
 */
package com.solsavia.ramees.locationmonitor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.solsavia.ramees.locationmonitor.util.StatusChecker;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The test device: a phone on which every check of a lookup passes, its first fix and the
 * geocoder's answer.
 */
public class Device {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Everything a lookup checks is in place; address tasks run at once. */
    public static void ready() throws Exception {
        // StatusChecker keeps the first application it sees; each test has a new one
        Field instance = StatusChecker.class.getDeclaredField("instance");
        // Reflection reaches the private static field; setting a static field ignores the target
        // object, hence the null first argument.
        instance.setAccessible(true);
        instance.set(null, null);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Installing a package by this name is what the app's Play Services check needs;
        // MainActivityTest removes it to see that check fail.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app().getPackageManager()).installPackage(playServices);
        shadowOf(locationManager()).setLocationEnabled(true);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Any media source the app loads gets default media info, so the shadow player accepts it
        // instead of failing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Runnable::run executes each AsyncTask's background work on the calling thread at once;
        // its onPostExecute still waits for the main looper to idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With no lines the geocoder answers an empty list; serviceDown is reset as well, because
        // the shadow's static fields outlive each test.
        addressLines();
        GeocoderShadow.serviceDown = false;
    }

    public static LocationManager locationManager() {
        return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The geocoder's answer for every point: one address with these lines, or none. */
    public static void addressLines(String... lines) {
        Address address = new Address(Locale.getDefault());
        for (int i = 0; i < lines.length; i++) {
            address.setAddressLine(i, lines[i]);
        }
        // No lines give an empty list, which GetAddressTask turns into its no-address message.
        GeocoderShadow.addresses = lines.length == 0
                ? Collections.<Address>emptyList() : Collections.singletonList(address);
    }

    /**
     * Robolectric's own geocoder shadow answers per Geocoder, and the app makes a new one for each
     * lookup: this one gives every Geocoder the answer that the test set (robolectric.properties);
     * ready() clears it, as Robolectric resets no shadow that a test configures.
     */
    @Implements(Geocoder.class)
    public static class GeocoderShadow {
        static List<Address> addresses;
        public static boolean serviceDown;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults)
                throws IOException {
            // serviceDown makes every lookup throw, the path GetAddressTask reports as the service
            // being unavailable.
            if (serviceDown) {
                throw new IOException("geocoder service not available");
            }
            return addresses;
        }
    }

    /** Lets the location client connect, then sends the GPS fix and runs what it starts. */
    public static void fix() {
        // The first idle runs pending main-thread work, such as the location client's connection,
        // so a listener is registered before the location arrives.
        shadowOf(Looper.getMainLooper()).idle();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(51.5);
        location.setLongitude(-0.12);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(location);
        // The second idle delivers the location callback and whatever it posts, including
        // GetAddressTask's result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
