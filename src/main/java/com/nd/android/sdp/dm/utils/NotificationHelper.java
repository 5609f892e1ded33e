/*
 * Posts a notification through the system NotificationManager after making sure its channel
 * exists. On Android 8.0 and later a notification needs a registered channel, so notify always
 * creates the channel first.
 */
package com.nd.android.sdp.dm.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Posts the download manager's notifications, on their channel where the system has channels.
 */
public final class NotificationHelper {

    private NotificationHelper() {
    }

    public static void createChannel(Context context, String channelId, int nameRes) {
        // Channels exist only from API 26 (O), so on older systems this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A channel is created only once per id. An existing channel keeps its first name and
            // its low importance, so a later nameRes has no effect.
            if (manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, context.getString(nameRes),
                        NotificationManager.IMPORTANCE_LOW));
            }
        }
    }

    public static void notify(Context context, int id, Notification notification, String channelId, int nameRes) {
        // Calling createChannel here means callers need no separate setup step before posting.
        createChannel(context, channelId, nameRes);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }
}
