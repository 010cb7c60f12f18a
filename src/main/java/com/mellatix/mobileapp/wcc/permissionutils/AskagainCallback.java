/*
 * PermissionManager passes a UserResponse to showRequestPermission, and the app answers through it
 * once the user has chosen.
 */
package com.mellatix.mobileapp.wcc.permissionutils;

/**
 * Asked, when permissions were refused, whether to ask for them again.
 */
public interface AskagainCallback {

    void showRequestPermission(UserResponse response);

    interface UserResponse {
        /** true asks for the refused permissions again; false hands the answer on as it is. */
        void result(boolean askagain);
    }
}
