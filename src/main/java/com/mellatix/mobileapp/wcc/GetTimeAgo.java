/*
 * Formats a past timestamp as a short English phrase such as "3 hours ago", and, as the app's
 * Application subclass, turns on Firebase Realtime Database disk persistence at start-up.
 */
package com.mellatix.mobileapp.wcc;

import android.app.Application;
import android.content.Context;

import com.google.firebase.database.FirebaseDatabase;

public class GetTimeAgo extends Application {

    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    public static String getTimeAgo(long time, Context ctx) {
        // Values under 10^12 are taken as seconds and scaled up, e.g. 1500000000 becomes
        // 1500000000000 ms.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= SECOND_MILLIS;
        }

        long now = System.currentTimeMillis();
        // Future or non-positive times give null, so callers must check for it.
        if (time > now || time <= 0) {
            return null;
        }

        final long diff = now - time;

        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            // Integer division truncates: a 150000 ms gap gives "2 minutes ago".
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "an hour ago";
        } else if (diff < DAY_MILLIS) {
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "yesterday";
        } else {
            return diff / DAY_MILLIS + " days ago";
        }
    }

    /**
     * Persistence must be enabled before any other database use, which is why it is done here at
     * app start.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Enable disk persistence
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
    }
}
