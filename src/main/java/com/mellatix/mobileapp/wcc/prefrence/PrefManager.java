/*
 * Stores and reads one string under "user_number" in the private "wcc_pref" preferences, with
 * apply writing in the background. Before any save it returns an empty string, which
 * AppUtils.setCurrentStatus treats as no user.
 */
package com.mellatix.mobileapp.wcc.prefrence;

import android.content.Context;

/**
 * Keeps the registered mobile number, which keys the user's record and presence status.
 */
public class PrefManager {

    private static final String PREF_NAME = "wcc_pref";
    private static final String KEY_USER_NUMBER = "user_number";

    public static void saveUserNumber(String number, Context context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(KEY_USER_NUMBER, number).apply();
    }

    public static String getUserNumber(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_USER_NUMBER, "");
    }
}
