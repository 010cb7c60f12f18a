/*
 * Maps the app's runtime permissions to and from their manifest strings, so PermissionManager asks
 * the system with strings and reports back with enum values.
 */
package com.mellatix.mobileapp.wcc.permissionutils;

import android.Manifest;

/**
 * The runtime permissions the app asks for, each with its manifest name.
 */
public enum PermissionEnum {
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
    RECORD_AUDIO(Manifest.permission.RECORD_AUDIO),
    CAMERA(Manifest.permission.CAMERA);

    private final String permission;

    PermissionEnum(String permission) {
        this.permission = permission;
    }

    public String toManifestPermission() {
        return permission;
    }

    public static PermissionEnum fromManifestPermission(String permission) {
        for (PermissionEnum value : values()) {
            if (value.permission.equals(permission)) {
                return value;
            }
        }
        // A string matching none of the four values gives null.
        return null;
    }
}
