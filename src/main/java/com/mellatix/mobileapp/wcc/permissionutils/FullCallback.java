/*
 * Called once for each finished request. When no prompt was needed, every permission comes as
 * granted and the asked list is empty.
 */
package com.mellatix.mobileapp.wcc.permissionutils;

import java.util.ArrayList;

/**
 * Receives the answer to a permission request, sorted into granted, denied (may be asked again),
 * denied forever ("don't ask again") and all that were asked.
 */
public interface FullCallback {

    void result(ArrayList<PermissionEnum> permissionsGranted, ArrayList<PermissionEnum> permissionsDenied,
                ArrayList<PermissionEnum> permissionsDeniedForever, ArrayList<PermissionEnum> permissionsAsked);
}
