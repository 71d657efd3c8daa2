/*
 * Main screen where a floating button starts a one-shot location request, and the result appears
 * in a fragment swapped into a single container. getLocationClick checks permission, Play
 * Services, location and network, then runs FusedLocationListener followed by GetAddressTask.
 * Meanwhile a Bling timer blinks the button background and plays a sound. isRequested blocks new
 * requests while one is running. Both completion paths cancel the timer, restore the button, clear
 * the flag and release the player. An in-memory counter shows an interstitial once it reaches 3,
 * and menu items open sharing, store, web and email intents.
 */
package com.solsavia.ramees.locationmonitor.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.solsavia.ramees.locationmonitor.MyApp;
import com.solsavia.ramees.locationmonitor.R;
import com.solsavia.ramees.locationmonitor.customviews.FloatingActionButton;
import com.solsavia.ramees.locationmonitor.customviews.ShadowLayout;
import com.solsavia.ramees.locationmonitor.ripple.DrawableHotspotTouch;
import com.solsavia.ramees.locationmonitor.ripple.LollipopDrawable;
import com.solsavia.ramees.locationmonitor.ripple.LollipopDrawablesCompat;
import com.solsavia.ramees.locationmonitor.util.FusedLocationListener;
import com.solsavia.ramees.locationmonitor.util.GetAddressTask;
import com.solsavia.ramees.locationmonitor.util.LocationMonitorUtil;
import com.solsavia.ramees.locationmonitor.util.PermissionUtil;
import com.solsavia.ramees.locationmonitor.util.StatusChecker;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends AppCompatActivity {
    /**
     * These fields hold the active request's listener, address task and blink timer so the
     * completion callbacks and onDestroy can stop them.
     */
    private FusedLocationListener ll;
    private GetAddressTask ga;
    private Bling bl;

    /**
     * True from the moment a request starts until its timeout, address or error has been handled.
     * Clicks in between skip the fetch.
     */
    private boolean isRequested = false;
    /**
     * A new player is created by each Bling constructor, and it is released when a request ends or
     * the activity is destroyed.
     */
    private MediaPlayer mp;

    @Bind(R.id.fab_location_layout)
    ShadowLayout fabBackground;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.fab_location)
    FloatingActionButton fabLocation;

    private InterstitialAd mInterstitialAd;
    /**
     * Built in a field initializer, before onCreate runs. Its lifecycle hooks are forwarded from
     * onResume, onPause and onBackPressed.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Not persisted, so it restarts at 0 whenever the activity is recreated.
     */
    private int locationCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme applies to the views inflated below.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        // Initialize StartAppSDK
        StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);

        setContentView(R.layout.activity_main);

        // Must follow setContentView, because the generated binder looks the views up in the
        // inflated layout and fails if one is missing.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //AdMob Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.add_unit_id));
        // Reloading after each close keeps an ad ready for the next time the counter reaches 3.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        // Obtain the shared Tracker instance
        MyApp application = (MyApp) getApplication();
        // The returned tracker is not stored here.
        application.getTracker(MyApp.TrackerName.APP_TRACKER);

        // The cast fails if the drawable is not a LollipopDrawable. The catch then leaves the
        // button without the hotspot touch listener, keeping the background already set.
        try {
            fabLocation.setBackgroundDrawable(getCompatDrawable(R.drawable.fab_background));
            fabLocation.setOnTouchListener(new DrawableHotspotTouch((LollipopDrawable) fabLocation.getBackground()));
        } catch (Exception ex) {
            // Ignore...
        }

        // Initial hint shown in the fragment container before any click.
        changeFragment(new InfoFragment("Click the circle button to get your current location..."));
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }

    private Drawable getCompatDrawable(int drawableId) {
        return LollipopDrawablesCompat.getDrawable(getResources(), drawableId, getTheme());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case R.id.action_share_app:
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // The shared text ends with the store listing address built from this app's
                    // package name.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey there! Monitor your location with this simple app!" + "\n\nDownload:\nhttps://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Choose a share client from..."));
                } catch (Exception e) {
                    // Ignore....
                }
                return true;
            case R.id.action_upgrade_premium:
                try {
                    // The market scheme needs a store app. Without one, ActivityNotFoundException
                    // falls back to the web listing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.pro.locationmonitor")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.pro.locationmonitor")));
                }
                return true;
            case R.id.action_more_from_solsavia:
                try {
                    // Uses the same fallback as above, with a second catch that shows a toast when
                    // no browser can open the web address either.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Developer")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Example+Developer")));
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "There is no browser installed", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            case R.id.action_like_us_on_fb:
                startActivity(getOpenFacebookIntent(getApplicationContext()));
                return true;
            case R.id.action_visit_website:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer.example")));
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "There is no browser installed", Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.action_contact_us:
                String to[] = {"info@developer.example"};
                try {
                    // The message/rfc822 type set next aims the chooser at mail clients, and the
                    // recipient goes into EXTRA_EMAIL as an array.
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND, Uri.parse("mailto:"));
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback/Question about Location Monitor");

                    startActivity(Intent.createChooser(emailIntent, "Choose an email client from..."));
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "There is no email client installed", Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.action_about:
                startActivity(new Intent(this, AboutActivity.class));
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Invoked through the generated binder's debounced click listener.
     */
    @OnClick(R.id.fab_location)
    public void getLocationClick() {
        // Runtime permission checking
        int fine = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        int coarse = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);

        // Requests both permissions when either one is missing. The answer arrives in
        // onRequestPermissionsResult, and the user must click again to fetch a location.
        if (fine != PackageManager.PERMISSION_GRANTED || coarse != PackageManager.PERMISSION_GRANTED) {
            // If permission not already granted, request permission from the user
            ActivityCompat.requestPermissions(this, PermissionUtil.LOCATION_PERMISSIONS, PermissionUtil.MY_PERMISSIONS_REQUEST_LOCATION);

            // Notify user...
            changeFragment(new InfoFragment("Please grant Location permission to monitor your current location..."));
        } else if (!LocationMonitorUtil.checkPlayServices(this)) {
            // Play Services not available... Notify user...
            changeFragment(new InfoFragment("Please update your Google Play Service to get run Location Monitor..."));
        } else if (!isRequested) {
            // Permission and Play Services checks run even while a request is active. Only the
            // location, network and fetch steps are skipped when isRequested is true.
            if (!StatusChecker.getInstance(this).isLocationEnabled()) {
                // Location service is not enabled... Notify user...
                changeFragment(new InfoFragment("Location service not available... Please enable your location and try again..."));
            } else if (!StatusChecker.getInstance(this).isNetworkAvailable()) {
                // Internet service is not available... Notify user...
                changeFragment(new InfoFragment("Internet service not available... Please enable your Internet and try again..."));
            } else {
                // Set before the listener starts, so a second click during the fetch changes
                // nothing.
                isRequested = true;

                changeFragment(new InfoFragment("Getting your location..."));

                // Get location and show
                ll = FusedLocationListener.getInstance(this);
                ll.setOnFusedLocationListener(new FusedLocationListener.OnFusedLocationListener() {
                    @Override
                    public void onReceiveLocation(Location location) {
                        // Stopping on the first callback means one click yields one fix.
                        ll.stop();

                        if (location == null) {
                            // Location is null, Request timed out...
                            changeFragment(new InfoFragment("Location request timed out, please try again..."));
                            // The timer would otherwise keep blinking and may have left the
                            // background invisible, so both are undone before the flag is cleared.
                            bl.cancel();
                            fabBackground.setVisibility(View.VISIBLE);
                            isRequested = false;

                            if (mp != null)
                                mp.release();
                        } else {
                            // Location received... Get address and show it
                            ga = new GetAddressTask(MainActivity.this);
                            ga.setOnAddressCompleted(new GetAddressTask.OnAddressCompleted() {
                                @Override
                                public void onAddressCompleted(String address) {
                                    if (address != null) {
                                        // Show the address unless it is a status or error message
                                        if (!((address.contains("Service not Available, Please try again") ||
                                                address.contains("Please enable your Location and try again") ||
                                                address.contains("Please enable your Internet connection and try again") ||
                                                address.contains("Searching your current location...")) ||
                                                address.contains("Sorry"))) {
                                            // Only addresses that pass the phrase check advance
                                            // the ad counter.
                                            changeFragment(new ShowLocationFragment(address));

                                            // Example: starting from 0, three addresses raise the
                                            // counter to 3. The fourth finds 3 and shows the ad if
                                            // it has loaded, resetting the counter to 0. If the ad
                                            // has not loaded, the counter stays at 3 and the next
                                            // address tries again.
                                            if (locationCount == 3) {
                                                if (mInterstitialAd.isLoaded()) {
                                                    mInterstitialAd.show();
                                                    locationCount = 0;
                                                }
                                            } else {
                                                locationCount = locationCount + 1;
                                            }
                                        } else {
                                            // Service not available to get address, Error occurred...
                                            changeFragment(new InfoFragment(address));
                                        }
                                    } else {
                                        // Service not available to get address, Error occurred...
                                        changeFragment(new InfoFragment("Error occurred... Please try again..."));
                                    }

                                    // Runs for every outcome of the lookup (address, status text
                                    // or null), so the button, flag and player always return to
                                    // the idle state.
                                    bl.cancel();
                                    fabBackground.setVisibility(View.VISIBLE);
                                    isRequested = false;

                                    if (mp != null)
                                        mp.release();
                                }
                            });

                            // Set Last Location to MyApp Object
                            MyApp.getInstance().setMyLocation(location);

                            ga.execute(location);
                        }
                    }
                });

                // bl is assigned before ll.start(), so a callback triggered by start finds this
                // timer. The constructor also replaces mp with a new player.
                bl = new Bling(1874919424L, 400);

                ll.start();
                // The timer's 400 ms interval sets the blink rate.
                bl.start();
            }
        }
    }

    private void changeFragment(Fragment f) {
        try {
            // Each call replaces whatever fragment is in layout_location. commit can throw
            // IllegalStateException once the activity has saved its state, such as when a callback
            // arrives after the screen is left, and the catch drops that update.
            getFragmentManager().beginTransaction().replace(R.id.layout_location, f).commit();
        } catch (Exception e) {
            // Ignore....
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down anything a pending request left running, nulling each reference afterwards.
        if (ll != null)
            ll.stop();

        ll = null;

        if (ga != null)
            ga.cancel(true);

        ga = null;

        if (bl != null)
            bl.cancel();

        bl = null;

        if (mp != null)
            mp.release();

        mp = null;
    }

    private Intent getOpenFacebookIntent(Context context) {
        try {
            // getPackageInfo throws when the package is not installed, which selects the web page
            // intent in the catch.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + 1000000000000000l));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/exampledeveloper"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    public void onBackPressed() {
        // The ad SDK sees the back press first, then the default handling runs.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    /**
     * Toggles the button background on each tick and plays the sound on every second tick. At 400
     * ms ticks, tick 1 hides the background, tick 2 shows it and plays the sound, tick 3 hides it
     * again, so one cycle takes 800 ms.
     */
    private class Bling extends CountDownTimer {

        private int blingpickValue = 0;

        public Bling(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

            // Writes the activity's mp field, so the activity releases this player in its
            // completion paths and in onDestroy.
            mp = MediaPlayer.create(MainActivity.this, R.raw.rami);
        }

        /**
         * Does nothing, so if the timer runs out the background keeps the state of its last tick.
         */
        @Override
        public void onFinish() {

        }

        @Override
        public void onTick(long millisUntilFinished) {
            switch (blingpickValue) {
                case 0: {
                    fabBackground.setVisibility(View.INVISIBLE);
                    blingpickValue = 1;
                    break;
                }
                case 1: {
                    fabBackground.setVisibility(View.VISIBLE);
                    blingpickValue = 0;
                    mp.start();
                    break;
                }
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Paired with the report in onStop so analytics sees when the activity is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case PermissionUtil.MY_PERMISSIONS_REQUEST_LOCATION:

                // The grant result only picks the message shown; no fetch starts here.
                if (PermissionUtil.verifyPermissions(grantResults)) {
                    // Permission has been granted... Notify user...

                    changeFragment(new InfoFragment("Location permission has granted to monitor your location...\nClick the circle button to get your current location..."));

                } else {
                    // Notify user permission denied...
                    changeFragment(new InfoFragment("Location permission denied to monitor your location..."));
                }

                break;
            // Results for other request codes are ignored.
            default:
                break;
        }
    }
}
