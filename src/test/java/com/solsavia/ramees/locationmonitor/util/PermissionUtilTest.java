/*
 * Checks that verifyPermissions is true only when every entry of a grant-result array is
 * PERMISSION_GRANTED. One denied entry makes it false, and so does an empty array.
 */
package com.solsavia.ramees.locationmonitor.util;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PermissionUtilTest {

    @Test
    public void verifiesThatEveryPermissionIsGranted() {
        assertTrue(PermissionUtil.verifyPermissions(new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED}));
        assertFalse(PermissionUtil.verifyPermissions(new int[]{PERMISSION_GRANTED, PERMISSION_DENIED}));
        assertFalse(PermissionUtil.verifyPermissions(new int[0]));
    }
}
