/*
 * Lazily created singleton that answers device status questions: whether location is switched on,
 * whether the GPS provider is enabled, whether a network is connected, and whether a URL answers
 * with HTTP 200. Each check reads live system state.
 */
package com.solsavia.ramees.locationmonitor.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;

public class StatusChecker {

    private Context      mContext;
    private static StatusChecker instance;

    private StatusChecker(Context mContext) {
        this.mContext = mContext;
    }

    public static synchronized StatusChecker getInstance(Context mContext) {
        if (instance == null) {
            // The application context is kept so that the static instance does not hold on to an
            // activity.
            instance = new StatusChecker(mContext.getApplicationContext());
        }
        return instance;
    }

    public boolean isLocationEnabled(){
        boolean status = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                // If the setting is missing, locationMode stays 0, which is LOCATION_MODE_OFF, so
                // the result is false.
                locationMode = Settings.Secure.getInt(mContext.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            status = (locationMode != Settings.Secure.LOCATION_MODE_OFF);
        } else {
            // Before KitKat, any non-empty list of allowed providers means location is on.
            String locationProviders = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            status = !TextUtils.isEmpty(locationProviders);
        }
        return status;
    }

    public boolean gpsStatus(){
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE );
        // Only the GPS provider is checked, and network-based location is ignored.
        return manager.isProviderEnabled( LocationManager.GPS_PROVIDER );

    }

    public  boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A connected network does not prove that the internet is reachable.
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * This does blocking network I/O, and on the main thread it throws, which is caught and gives
     * false. timeOut is in milliseconds and applies to connect and read separately, so a call can
     * take about twice that.
     */
    public  boolean isInternetConnected(String mUrl, int timeOut){
        HttpURLConnection mURLConnection = null;
        try {
            final URL url   = new URL(mUrl);
            mURLConnection = (HttpURLConnection) url.openConnection();
            mURLConnection.setRequestProperty("User-Agent", "ConnectionTest");
            mURLConnection.setRequestProperty("Connection", "close");
            mURLConnection.setConnectTimeout(timeOut);
            mURLConnection.setReadTimeout(timeOut);
            mURLConnection.connect();

            // Only an exact 200 (HTTP_OK) counts; any exception also gives false.
            return mURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            return false;
        } finally {
            // Releases the connection on every path, including the return and the exception.
            if (mURLConnection != null)
                mURLConnection.disconnect();
        }
    }
}
