/*
 * Refreshes every home-screen widget listed in the start intent with either a status message or
 * the device's current street address. onStartCommand runs the permission, Play Services, location
 * and network checks in that order and stops at the first failure, writing its message through
 * updateWidget. When all the checks pass, FusedLocationListener delivers one fix, GetAddressTask
 * turns it into text, and the widgets show that text. A counter persisted in shared preferences
 * decides when to show the interstitial that onCreate starts loading. The service stops itself on
 * an error path, after an address, or when the ad closes.
 */
package com.solsavia.ramees.locationmonitor.ui;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.solsavia.ramees.locationmonitor.R;
import com.solsavia.ramees.locationmonitor.util.FusedLocationListener;
import com.solsavia.ramees.locationmonitor.util.GetAddressTask;
import com.solsavia.ramees.locationmonitor.util.StatusChecker;

/**
 * Service that gets the current location address and shows it on the widget
 */

public class LocationMonitorWidgetService extends Service {

    /**
     * Fetched again on each onStartCommand. Both updateWidget overloads use it, so it must be set
     * before any update.
     */
    private AppWidgetManager appWidgetManager;

    /**
     * Kept as fields so onDestroy can stop the listener and cancel an address lookup that is still
     * pending.
     */
    private FusedLocationListener ll;
    private GetAddressTask ga;
    /**
     * Loading starts in onCreate, so the ad may be ready by the time an address arrives. Closing
     * the ad is what stops the service on that path.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    public IBinder onBind(Intent intent) {
        // Used only as a started service, so binding returns null.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.add_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                stopSelf();
            }
        });
        // Starting the load here gives the ad the whole location and address round trip to finish
        // loading.
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ll != null)
            ll.stop();

        ll = null;

        if (ga != null)
            ga.cancel(true);

        ga = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        // The same id array is reused for every later update and is packed into the widgets' click
        // intents.
        final int[] allWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);

        int fine = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        int coarse = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);

        // Both fine and coarse permissions must be granted, and a missing one takes this branch.
        // Only the first failing check is reported: with Play Services missing and location off,
        // only the Play Services message appears.
        if (fine != PackageManager.PERMISSION_GRANTED || coarse != PackageManager.PERMISSION_GRANTED) {
            // Update widget and Notify user...
            updateWidget(allWidgetIds, "Please grant Location permission to monitor your current location...", true);
        } else if (!checkPlayServices(this)) {
            // Play Services not available... Notify user...
            updateWidget(allWidgetIds, "Please update your Google Play Service to get run Location Monitor...", true);
        } else if (!StatusChecker.getInstance(this).isLocationEnabled()) {
            // Location service is not enabled... Notify user...
            updateWidget(allWidgetIds, "Location service not available... Please enable your location and try again...", true);
        } else if (!StatusChecker.getInstance(this).isNetworkAvailable()) {
            // Internet service is not available... Notify user...
            updateWidget(allWidgetIds, "Internet service not available... Please enable your Internet and try again...", true);
        } else {
            // Update widget and Notify user...
            updateWidget(allWidgetIds, "Getting your location...");

            // Get location and show
            ll = FusedLocationListener.getInstance(this);
            ll.setOnFusedLocationListener(new FusedLocationListener.OnFusedLocationListener() {
                @Override
                public void onReceiveLocation(Location location) {
                    // Stopping on the first callback means each start handles a single fix.
                    ll.stop();

                    // The listener reports a timed-out request by passing null.
                    if (location == null) {
                        // Location is null, Request timed out...
                        updateWidget(allWidgetIds, "Location request timed out, please try again...", true);
                    } else {
                        // Location received... Get address and show it on the widget
                        ga = new GetAddressTask(LocationMonitorWidgetService.this);
                        ga.setOnAddressCompleted(new GetAddressTask.OnAddressCompleted() {
                            @Override
                            public void onAddressCompleted(String address) {
                                if (address != null) {
                                    // Show location address to user
                                    int locationCount = PreferenceManager.getDefaultSharedPreferences(LocationMonitorWidgetService.this).getInt("count", 0);

                                    updateWidget(allWidgetIds, address);

                                    // Example: counts 0 and 1 are raised to 1 and 2, and the
                                    // service stops each time. The third address finds 2 and shows
                                    // the ad if it has loaded, then resets the count to 0. The
                                    // ad's close listener then stops the service.
                                    if (locationCount == 2) {
                                        if (mInterstitialAd.isLoaded()) {
                                            mInterstitialAd.show();
                                            locationCount = 0;
                                            PreferenceManager.getDefaultSharedPreferences(LocationMonitorWidgetService.this).edit().putInt("count", locationCount).commit();
                                        } else {
                                            // With no loaded ad the count stays at 2, so the next
                                            // address tries the ad again.
                                            stopSelf();
                                        }
                                    } else {
                                        locationCount = locationCount + 1;
                                        PreferenceManager.getDefaultSharedPreferences(LocationMonitorWidgetService.this).edit().putInt("count", locationCount).commit();
                                        stopSelf();
                                    }

                                } else {
                                    // Service not available to get address, Error occurred...
                                    updateWidget(allWidgetIds, "Error occurred... Please try again...", true);
                                }

                            }
                        });
                        // The fix is passed to the lookup, and the callback registered above
                        // receives its result.
                        ga.execute(location);
                    }
                }
            });

            ll.start();
        }

        // If the service is killed before it stops, the system restarts it with this same intent,
        // so the widget ids are available again.
        return START_REDELIVER_INTENT;
    }

    /**
     * Pushes updateText into each widget, rewires its button and shows the text once as a toast.
     * It then calls stopSelf whatever value stop has, so every call through this overload ends the
     * service.
     */
    private void updateWidget(int[] allWidgetIds, String updateText, boolean stop) {
        for (int widgetId : allWidgetIds) {
            RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(),
                    R.layout.widget_layout);

            remoteViews.setTextViewText(R.id.txt_widget_update, updateText);

            // Register an onClickListener
            Intent intent = new Intent(getApplicationContext(), MyWidgetProvider.class);

            // A tap rebroadcasts an update to MyWidgetProvider carrying all the ids, so it
            // refreshes every widget, not just the one tapped.
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);

            // Request code 0 with FLAG_UPDATE_CURRENT makes every loop pass share one
            // PendingIntent, whose extras are replaced by the latest ones.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
                    0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.btn_widget_location, pendingIntent);

            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
        // The toast appears once per call, even when the id array is empty.
        Toast.makeText(this, updateText, Toast.LENGTH_SHORT).show();
        stopSelf();
    }

    /**
     * Performs the same widget update as the overload above but leaves the service running. It is
     * used for the interim message and for the address itself.
     */
    private void updateWidget(int[] allWidgetIds, String updateText) {
        for (int widgetId : allWidgetIds) {
            RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(),
                    R.layout.widget_layout);

            remoteViews.setTextViewText(R.id.txt_widget_update, updateText);

            // Register an onClickListener
            Intent intent = new Intent(getApplicationContext(), MyWidgetProvider.class);

            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
                    0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.btn_widget_location, pendingIntent);

            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
        Toast.makeText(this, updateText, Toast.LENGTH_SHORT).show();
    }

    /**
     * Check the device to make sure it has the Google Play Services APK.
     */
    private boolean checkPlayServices(Context context) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        // Any result other than SUCCESS counts as unavailable, including results the user could
        // resolve by updating.
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);

        if (resultCode != ConnectionResult.SUCCESS) {
            return false;
        }

        return true;
    }

}
