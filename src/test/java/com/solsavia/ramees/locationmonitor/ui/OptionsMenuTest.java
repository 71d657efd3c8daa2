/*
 * Tests of the toolbar menu. Each item starts an activity, and the tests read that intent from the
 * shadow application's queue of started activities. With checkActivities(true), starting an intent
 * that no installed activity resolves throws ActivityNotFoundException. This lets install() decide
 * whether a link opens an app's own scheme, falls back to the web, or ends in a toast.
 */
package com.solsavia.ramees.locationmonitor.ui;

import static com.solsavia.ramees.locationmonitor.Device.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.solsavia.ramees.locationmonitor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent select(int itemId) {
        // clickMenuItem goes through the activity's options-item handler; getNextStartedActivity
        // removes the intent from the queue, so each select sees only its own.
        shadowOf(activity).clickMenuItem(itemId);
        return shadowOf(app()).getNextStartedActivity();
    }

    /** An app on the phone that views links of these schemes. */
    private void install(String packageName, String... schemes) {
        // The component is added first; the filter then ties it to ACTION_VIEW, CATEGORY_DEFAULT,
        // which startActivity adds to implicit intents, and the given data schemes.
        ComponentName viewer = new ComponentName(packageName, packageName + ".View");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) {
            filter.addDataScheme(scheme);
        }
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void shareAndContactOpenTheirChoosers() {
        // Share and contact start a chooser, so the intent that matters is the chooser's
        // EXTRA_INTENT.
        Intent share = select(R.id.action_share_app).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Hey there! Monitor your location with this simple app!\n\nDownload:\nhttps://play.google.com/store/apps/details?id=com.solsavia.ramees.locationmonitor",
                share.getStringExtra(Intent.EXTRA_TEXT));

        Intent email = select(R.id.action_contact_us).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("info@developer.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Feedback/Question about Location Monitor", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void linksOpenTheWebWithoutTheirApps() {
        shadowOf(app()).checkActivities(true);
        // Only http and https resolve, so each link has to fall back from its app scheme to its
        // web address.
        install("com.example.browser", "http", "https");
        assertEquals("https://play.google.com/store/apps/details?id=com.example.pro.locationmonitor",
                select(R.id.action_upgrade_premium).getDataString());
        assertEquals("http://play.google.com/store/search?q=pub:Example+Developer",
                select(R.id.action_more_from_solsavia).getDataString());
        assertEquals("https://www.facebook.com/exampledeveloper", select(R.id.action_like_us_on_fb).getDataString());
        assertEquals("http://www.developer.example", select(R.id.action_visit_website).getDataString());
    }

    @Test
    public void linksOpenTheirApps() {
        shadowOf(app()).checkActivities(true);
        // With handlers for market and fb installed, the links keep their app schemes.
        install("com.example.store", "market");
        install("com.facebook.katana", "fb");
        assertEquals("market://details?id=com.example.pro.locationmonitor",
                select(R.id.action_upgrade_premium).getDataString());
        assertEquals("market://search?q=pub:Example+Developer", select(R.id.action_more_from_solsavia).getDataString());
        assertEquals("fb://page/1000000000000000", select(R.id.action_like_us_on_fb).getDataString());
    }

    @Test
    public void withoutABrowserLinksSaySo() {
        // Nothing resolves at all, so the web links cannot start and the activity shows a toast;
        // reset between them proves the second toast comes from the second item.
        shadowOf(app()).checkActivities(true);
        select(R.id.action_more_from_solsavia);
        assertEquals("There is no browser installed", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        select(R.id.action_visit_website);
        assertEquals("There is no browser installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutOpensTheAboutScreen() {
        Intent about = select(R.id.action_about);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The about screen is built from the very intent the menu produced; its version text comes
        // from the build's versionName.
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("Version 1.0", ((TextView) screen.findViewById(R.id.txt_about_version)).getText().toString());
    }
}
