/*
 * For each incoming message, onMessageReceived takes the notification's title and body, stamps the
 * current time and writes one row through GcmMessageDataSource. It opens the database just before
 * that single insert and closes it right after.
 */
package com.mellatix.mobileapp.wcc.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mellatix.mobileapp.wcc.model.FcmMessage;
import com.mellatix.mobileapp.wcc.sqlite.GcmMessageDataSource;

/**
 * Stores each push message received, with the time it came, for FCMmessageActivity to list.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        GcmMessageDataSource dataSource = new GcmMessageDataSource(this);
        dataSource.open();
        dataSource.insert(new FcmMessage(notification.getTitle(), notification.getBody(), System.currentTimeMillis()));
        dataSource.close();
    }
}
