package com.solsavia.ramees.locationmonitor.util;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Delivers one location to the listener per object, or null if none arrives within the timeout.
 * Set the listener before start().
 */
public class FusedLocationListener implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    private GoogleApiClient mGoogleApiClient;
    /**
     * Once true this is never reset, so only the first fix, or the timeout's null, reaches the
     * listener.
     */
    private boolean locationSet = false;
    private static FusedLocationListener instance = null;
    private LocationRequest locationRequest;
    /**
     * Bound to the looper of the thread that builds this object, so the timeout runs on that
     * thread.
     */
    private Handler handler = new Handler();

    Context mContext;
    OnFusedLocationListener listener;

    public interface OnFusedLocationListener{
        public void onReceiveLocation(Location location);
    }

    public void setOnFusedLocationListener(OnFusedLocationListener listener){
        this.listener = listener;
    }

    private FusedLocationListener(Context context){
        this.mContext = context;
    }
    @Override
    public void onConnected(Bundle arg0) {
        // Updates can only be requested once the client is connected, so the request starts here
        // and not in start().
        startPeriodicUpdates();
    }

    private void startPeriodicUpdates(){
        try {
            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // If this throws, for example when location permission is missing, the listener is
            // sent null, as on a timeout.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);

            //timeout runnable
            handler.postDelayed(timeoutRunnable,50000);

        }catch (Exception e){
            handler.post(timeoutRunnable);
        }
    }

    @Override
    public void onConnectionSuspended(int arg0) {

    }
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    public static  synchronized FusedLocationListener getInstance(Context context) {
        if(instance == null){
            return new FusedLocationListener(context);
        }else {
            return instance;
        }

    }
    public void start(){

        try{
            mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
            mGoogleApiClient.connect();
        }catch (Exception e){

        }


    }
    @Override
    public void onLocationChanged(Location location) {
        try {
            if(!locationSet) {
                // Cancelled before delivery so the listener is not also sent null later. If the
                // listener throws, locationSet stays false and the next fix is tried again.
                handler.removeCallbacks(timeoutRunnable);
                this.listener.onReceiveLocation(location);
                locationSet = true;
            }
        } catch (Exception b) {
            b.printStackTrace();
        }
    }


    public void stop(){
        handler.removeCallbacks(timeoutRunnable);
        try {
            // Updates are removed only while connected; disconnecting also cancels a connection
            // still in progress. If this block throws, disconnect is still attempted, and that
            // error is swallowed too.
            if(mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }catch (Exception x){
            x.printStackTrace();
            try {
                mGoogleApiClient.disconnect();
            }catch (Exception r){}
        }
    }

    /**
     * Fires 50000 ms (50 s) after updates are requested, or at once if the request fails, unless
     * a fix or stop() cancels it first.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            locationSet = true;
            listener.onReceiveLocation(null);
        }
    };


}
