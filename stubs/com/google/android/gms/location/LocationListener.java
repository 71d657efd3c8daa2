// Stand-in for Google Play Services' location API (not served, and no Play Services here).
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
