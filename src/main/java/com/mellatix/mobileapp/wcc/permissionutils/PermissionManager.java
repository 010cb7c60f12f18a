/*
 * Drives one permission request. The builder methods set what to ask and whom to tell. ask() drops
 * what is already granted and starts the system prompt. The static handleResult, which the
 * activity calls with the system's answer, sorts the outcome. The static field current holds the
 * pending manager between those two calls, so only one request is tracked at a time.
 */
package com.mellatix.mobileapp.wcc.permissionutils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

/**
 * Asks for the missing ones of a list of permissions. The activity hands the system's answer on to
 * handleResult, which sorts it for the FullCallback, first offering the AskagainCallback (once per
 * ask) to ask the refused ones again.
 */
public class PermissionManager {

    private static final int REQUEST_CODE = 7001;
    /**
     * Set by ask() when a prompt starts and cleared by handleResult before any callback runs, so a
     * re-ask from the callback can set it again.
     */
    private static PermissionManager current;

    private final Activity activity;
    private ArrayList<PermissionEnum> permissions = new ArrayList<>();
    private boolean askagain;
    private AskagainCallback askagainCallback;
    private FullCallback callback;

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(Activity activity) {
        return new PermissionManager(activity);
    }

    public PermissionManager permissions(ArrayList<PermissionEnum> permissions) {
        // Copied, so later changes to the caller's list don't alter what ask() checks.
        this.permissions = new ArrayList<>(permissions);
        return this;
    }

    public PermissionManager askagain(boolean askagain) {
        this.askagain = askagain;
        return this;
    }

    public PermissionManager askagainCallback(AskagainCallback askagainCallback) {
        this.askagainCallback = askagainCallback;
        return this;
    }

    public PermissionManager callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void ask() {
        ArrayList<String> missing = new ArrayList<>();
        for (PermissionEnum permission : permissions) {
            if (!PermissionUtils.isGranted(activity, permission)) {
                missing.add(permission.toManifestPermission());
            }
        }
        // Nothing to ask, so no prompt appears and the callback hears at once.
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.result(new ArrayList<>(permissions), new ArrayList<PermissionEnum>(),
                        new ArrayList<PermissionEnum>(), new ArrayList<PermissionEnum>());
            }
            return;
        }
        current = this;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public static void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes, or a result with no pending manager, are left alone.
        if (requestCode != REQUEST_CODE || current == null) {
            return;
        }
        final PermissionManager manager = current;
        current = null;
        final ArrayList<PermissionEnum> granted = new ArrayList<>();
        final ArrayList<PermissionEnum> denied = new ArrayList<>();
        final ArrayList<PermissionEnum> deniedForever = new ArrayList<>();
        final ArrayList<PermissionEnum> asked = new ArrayList<>();
        // The loop runs over grantResults, so an empty array (an interrupted request) reports four
        // empty lists.
        for (int i = 0; i < grantResults.length; i++) {
            PermissionEnum permission = PermissionEnum.fromManifestPermission(permissions[i]);
            asked.add(permission);
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(manager.activity, permissions[i])) {
                denied.add(permission);
            } else {
                deniedForever.add(permission);
            }
        }
        // askagain(false) on the re-ask means the user is asked again at most once. For example,
        // if CAMERA is refused with the flag set, only CAMERA is asked again, and the FullCallback
        // then gets that second round's lists.
        if (manager.askagain && manager.askagainCallback != null && !denied.isEmpty()) {
            manager.askagainCallback.showRequestPermission(new AskagainCallback.UserResponse() {
                @Override
                public void result(boolean askagain) {
                    if (askagain) {
                        manager.askagain(false).permissions(denied).ask();
                    } else if (manager.callback != null) {
                        manager.callback.result(granted, denied, deniedForever, asked);
                    }
                }
            });
        } else if (manager.callback != null) {
            manager.callback.result(granted, denied, deniedForever, asked);
        }
    }
}
