/*
 * Stand-in for Firebase's RemoteMessage (not served here): a message's "title" and "body", read
 * from the extras it was delivered with.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public Notification getNotification() {
        // Never null here; Firebase returns null for data-only messages.
        return new Notification();
    }

    public class Notification {

        public String getTitle() {
            return extras.getString("title");
        }

        public String getBody() {
            return extras.getString("body");
        }
    }
}
