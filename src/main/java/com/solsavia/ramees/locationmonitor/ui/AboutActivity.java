/*
 * Activity that inflates the about layout and fills its version field from the package manager's
 * record of this app's own package.
 */
package com.solsavia.ramees.locationmonitor.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.solsavia.ramees.locationmonitor.R;

/**
 * About screen: the app's name, its version and what it does.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        try {
            // Flags 0 ask only for the basic package info; a versionName of 1.0 shows as "Version
            // 1.0". If the lookup fails, the field keeps the layout's text.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.txt_about_version)).setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            // Ignore...
        }
    }
}
