/*
 * AsyncTask that reverse-geocodes the first Location given to execute and hands the resulting text
 * through onPostExecute to an optional OnAddressCompleted listener. The listener has to be set
 * before the task finishes, because onPostExecute reads it then; with none set the result is
 * dropped. Failures come back as ordinary strings, so the listener gets a message where an address
 * would be, with no flag to tell them apart.
 */
package com.solsavia.ramees.locationmonitor.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Turns a location into the text of its address with Android's Geocoder, off the main thread,
 * and hands it to the listener on the main thread; on failure it hands on a message instead.
 */
public class GetAddressTask extends AsyncTask<Location, Void, String> {

    private Context mContext;
    private OnAddressCompleted listener;

    public interface OnAddressCompleted {
        void onAddressCompleted(String address);
    }

    public GetAddressTask(Context context) {
        this.mContext = context;
    }

    public void setOnAddressCompleted(OnAddressCompleted listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Location... params) {
        // Only params[0] is used; calling execute with no location throws here.
        Location location = params[0];
        List<Address> addresses;
        try {
            // Asks for at most one result; the call blocks, which is why it runs in doInBackground
            // and not on the main thread.
            addresses = new Geocoder(mContext, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException e) {
            // The geocoder's service could not be reached
            return "Service not Available, Please try again";
        }

        if (addresses == null || addresses.isEmpty()) {
            return "Sorry, no address found for your location...";
        }

        // The address lines, one a line
        Address address = addresses.get(0);
        StringBuilder text = new StringBuilder();
        // The index is inclusive, and -1 with no lines gives empty text; lines "221B Baker Street"
        // and "London" give "221B Baker Street\nLondon".
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (i > 0) {
                text.append("\n");
            }
            text.append(address.getAddressLine(i));
        }
        return text.toString();
    }

    @Override
    protected void onPostExecute(String address) {
        if (listener != null) {
            listener.onAddressCompleted(address);
        }
    }
}
