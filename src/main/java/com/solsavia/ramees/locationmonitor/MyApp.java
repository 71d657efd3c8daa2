/*
 * Application object that keeps a static handle to itself, one lazily built analytics tracker per
 * TrackerName, and the last location handed to it. getInstance returns null until the platform has
 * run onCreate, so it must not be called before the application exists.
 */
package com.solsavia.ramees.locationmonitor;

import android.app.Application;
import android.location.Location;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application: holds the analytics tracker and the last location found.
 */
public class MyApp extends Application {

    /**
     * Placeholder tracking id: the analytics stand-in sends nothing.
     */
    private static final String PROPERTY_ID = "UA-00000000-0";

    private static MyApp instance;

    public enum TrackerName {
        APP_TRACKER
    }

    private HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    private Location myLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * Synchronized so two callers asking for the same name at once cannot both build a tracker;
     * the map holds at most one tracker per enum value, reused on every later call.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
        }
        return mTrackers.get(trackerId);
    }

    public void setMyLocation(Location location) {
        this.myLocation = location;
    }
}
