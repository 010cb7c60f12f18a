/*
 * onTokenRefresh runs when the push token changes. It reads the new token, keeps it in a static
 * field for code in this process and saves it to preferences so it outlasts a restart.
 */
package com.mellatix.mobileapp.wcc.service;

import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Keeps the push token: in refreshedToken, and as "regId" in the "ah_firebase" preferences that
 * RegisterActivity reads.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    /**
     * Null in a process where no refresh has run yet.
     */
    public static String refreshedToken;

    @Override
    public void onTokenRefresh() {
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        SharedPreferences pref = getSharedPreferences("ah_firebase", MODE_PRIVATE);
        pref.edit().putString("regId", refreshedToken).apply();
    }
}
