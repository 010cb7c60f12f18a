/*
 * Checks whether one PermissionEnum is currently granted to the app; PermissionManager.ask uses it
 * to skip permissions already granted.
 */
package com.mellatix.mobileapp.wcc.permissionutils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    public static boolean isGranted(Context context, PermissionEnum permission) {
        return ContextCompat.checkSelfPermission(context, permission.toManifestPermission()) == PackageManager.PERMISSION_GRANTED;
    }
}
