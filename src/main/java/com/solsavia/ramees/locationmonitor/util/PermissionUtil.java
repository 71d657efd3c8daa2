package com.solsavia.ramees.locationmonitor.util;

import android.Manifest;
import android.content.pm.PackageManager;

public class PermissionUtil {

    /**
     * These request codes are distinct so onRequestPermissionsResult can tell the requests apart.
     */
    public static final int MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE = 1;
    public static final int MY_PERMISSIONS_REQUEST_CONTACT          = 2;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION         = 3;
    public static final int MY_PERMISSIONS_REQUEST_MICROPHONE       = 4;
    public static final int MY_PERMISSIONS_REQUEST_PHONE_CALL       = 5;

    public static final String[] EXTERNAL_STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    public static final String[] CONTACT_PERMISSIONS = {
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.GET_ACCOUNTS
    };
    /**
     * Both entries are requested together, and verifyPermissions needs every result granted.
     */
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static final String[] MICROPHONE_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO
    };

    public static final String[] PHONE_PERMISSIONS = {
            Manifest.permission.CALL_PHONE
    };

    /**
     * Check that all given permissions have been granted by verifying that each entry in the
     * given array is of the value {@link PackageManager#PERMISSION_GRANTED}.
     *
     * @see android.app.Activity#onRequestPermissionsResult(int, String[], int[])
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if(grantResults.length < 1){
            // An empty result array means the request was interrupted, so it counts as not
            // granted.
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                // A single denial fails the whole group.
                return false;
            }
        }
        return true;
    }
}
