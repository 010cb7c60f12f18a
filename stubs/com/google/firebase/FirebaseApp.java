/*
 * Stand-in for Firebase's FirebaseApp (not served here): initializeApp makes this process's push
 * token on first use and hands the instance-ID event to the app's service at each call.
 */
package com.google.firebase;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseApp {

    private static FirebaseApp instance;

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        FirebaseInstanceId.getInstance().getToken();
        context.startService(new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(context.getPackageName()));
        return instance;
    }
}
