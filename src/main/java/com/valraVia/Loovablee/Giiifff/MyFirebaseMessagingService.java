/*
 * Routes each incoming data push by whether the app is in front. Values are read from the payload
 * map, and the "notification_message" value travels one of two ways. It goes either in a local
 * broadcast to the running screen or as an extra on a MainActivity intent that the posted
 * notification carries.
 */
package com.valraVia.Loovablee.Giiifff;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valraVia.Loovablee.Giiifff.util.NotificationHelper;

import java.util.Map;

/**
 * Receives pushes. With the app in front, the promoted package goes to AppHelper's local
 * "pushNotification" receiver; otherwise NotificationHelper posts a notification whose tap starts
 * MainActivity with it.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // This is null when the push has no such key, and it is passed on unchanged in both
        // branches.
        String notificationMessage = data.get("notification_message");
        if (!NotificationHelper.isAppInBackground(this)) {
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("notification_message", notificationMessage);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
        } else {
            Intent resultIntent = new Intent(this, MainActivity.class);
            resultIntent.putExtra("notification_message", notificationMessage);
            // The title, message, timestamp and image values come straight from the data map, and
            // each may be null.
            new NotificationHelper(this).showNotificationWithImage(data.get("title"), data.get("message"), data.get("timestamp"), resultIntent, data.get("image"));
        }
    }
}
