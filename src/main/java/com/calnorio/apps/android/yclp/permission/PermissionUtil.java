/*
 * Helper that checks whether a runtime permission is already granted. MPermission uses it to
 * decide which permissions still need to be requested.
 */
package com.calnorio.apps.android.yclp.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtil {

    /**
     * True when the permission is already granted.
     */
    public static boolean isPermissionValid(Activity activity, String permission) {
        // A null activity or permission counts as not granted. In that case MPermission.request
        // would add a null permission to the list it requests.
        if (activity == null || permission == null) return false;
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
