// Stand-in for Google Analytics (no analytics service here): a tracker that sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
    Tracker() {
    }
}
