/*
 * Builds and posts app notifications from a NotificationMsg. showNotification first makes sure the
 * channel exists with createChannel, then builds the notification with getCustomNotification and
 * posts it. Both helpers resolve an empty channel id to the package name, so the notification
 * points at the channel that was just created.
 */
package com.quameza.app.core.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.quameza.app.R;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.activity.ActivityMgr;

import java.util.Locale;

public class UtilsNotification {

    public static void createChannel(Context context, NotificationMsg msg) {
        // Channels exist only from Android 8.0 on; older versions use the priority set on the
        // builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                String channelId = msg.getChannelId();
                if (TextUtils.isEmpty(channelId)) {
                    channelId = context.getPackageName();
                }
                String channelName = msg.getChannelName();
                if (TextUtils.isEmpty(channelName)) {
                    channelName = context.getPackageName();
                }
                int importance = msg.getImportance();
                // The -1 marker becomes IMPORTANCE_HIGH here.
                if (importance == -1) {
                    importance = NotificationManager.IMPORTANCE_HIGH;
                }
                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                channel.enableLights(false);
                channel.setShowBadge(false);
                channel.enableVibration(true);
                // Calling this with an id that already exists does not create a second channel.
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    public static Notification getCustomNotification(Context context, NotificationMsg msg) {
        if (context == null || msg == null) {
            // Null inputs give null, which showNotification turns into false.
            return null;
        }
        String channelId = msg.getChannelId();
        // Same fallback as createChannel, so both use one channel id for a given message.
        if (TextUtils.isEmpty(channelId)) {
            channelId = context.getPackageName();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        if (msg.getFragment() != null) {
            // Request code 0 with FLAG_UPDATE_CURRENT means every such notification shares one
            // PendingIntent, and its extras are replaced by the latest one. Android 12 needs the
            // mutability flag.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    ActivityMgr.getInstance().getIntent(msg.getFragment(), channelId),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (msg.isKeep()) {
                // Kept messages attach the intent as a full-screen intent; other messages open it
                // only on tap.
                builder.setFullScreenIntent(pendingIntent, true);
            } else {
                builder.setContentIntent(pendingIntent);
            }
        }
        // The title is upper-cased with the default locale, so "Scan done" shows as "SCAN DONE" in
        // English. Auto-cancel removes the notification once it is tapped, and the high priority
        // applies on versions without channels.
        return builder
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(msg.getLargeIcon())
                .setContentTitle(msg.getTitle().toUpperCase(Locale.getDefault()))
                .setContentText(msg.getSubTitle())
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_CALL)
                .build();
    }

    public static boolean showNotification(NotificationMsg msg) {
        Context context = MyFactory.getApplication();
        if (context == null || msg == null) {
            return false;
        }
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // The channel is created before posting, so on Android 8.0 and later a channel exists for
        // the id in the notification.
        createChannel(context, msg);

        Notification notification = getCustomNotification(context, msg);
        if (notification == null) {
            return false;
        }
        try {
            // A fixed id of 99 means each new notification replaces the previous one if it is
            // still shown.
            notificationManager.notify(99, notification);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
