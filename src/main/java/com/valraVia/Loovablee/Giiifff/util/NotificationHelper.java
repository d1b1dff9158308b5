/*
 * Builds and posts the app's status-bar notifications on a single channel. The constructor creates
 * that channel on Android O and later, so the builders made with channelId have a channel to post
 * to. showNotificationWithImage is the entry point: it skips empty content, wraps the intent in a
 * PendingIntent, and posts either a text notification (id 100) or, after downloading a picture, a
 * big-picture one (id 101). Helpers parse the timestamp for the notification time, play the
 * bundled sound and check whether the app is in the foreground.
 */
package com.valraVia.Loovablee.Giiifff.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import com.valraVia.Loovablee.Giiifff.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationHelper {

    /**
     * Must match between createChannel and every builder that posts to it.
     */
    String channelId = "Notification";


    private Context context;

    public NotificationHelper(Context context) {
        this.context = context;
        // createChannel reads this.context, so the field is assigned first.
        createChannel(context);

    }

    /**
     * The fixed id 101 makes each picture notification replace the previous one; text
     * notifications use 100, so one of each can show at once.
     */
    private void showImageNotification(Bitmap image, NotificationCompat.Builder builder, int icon, String title, String content, String date, PendingIntent resultPendingIntent, Uri notificationSound) {
        Notification notification;
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        // Content is read as HTML, and its tags are stripped to plain text for the summary.
        bigPictureStyle.setSummaryText(Html.fromHtml(content).toString());
        bigPictureStyle.bigPicture(image);

        // The later setWhen and setSmallIcon calls override the earlier ones, so the time comes
        // from the date string and the small icon is the launcher mipmap.
        notification = builder
                .setSmallIcon(icon)
                .setTicker(title)
                .setWhen(0L)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setSound(notificationSound)
                .setStyle(bigPictureStyle)
                .setWhen(parseDate(date))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon)).build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(101, notification);

    }

    private void showTextNotification(NotificationCompat.Builder builder, int icon, String title, String content, String date, PendingIntent resultPendingIntent, Uri notificationSound) {
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        // A single added line shows the full content when the notification is expanded.
        inboxStyle.addLine(content);

        Notification notification;
        notification = builder
                .setSmallIcon(icon)
                .setTicker(title)
                .setWhen(0L)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setSound(notificationSound)
                .setStyle(inboxStyle)
                .setWhen(parseDate(date))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon)).build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(100, notification);
    }

    /**
     * Returns true when no foreground process lists this package. Above KitKat Watch it scans
     * running processes for IMPORTANCE_FOREGROUND entries whose pkgList contains this package;
     * older versions compare the top activity of the most recent task.
     */
    public static boolean isAppInBackground(Context context) {
        boolean isInForeground;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
            isInForeground = false;
            for (ActivityManager.RunningAppProcessInfo task : tasks) {
                if (task.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : task.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInForeground = true;
                        }
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            ComponentName componentInfo = tasks.get(0).topActivity;
            isInForeground = componentInfo.getPackageName().equals(context.getPackageName());
        }
        return !isInForeground;
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" in the device's default time zone; text that does not parse
     * prints the stack trace and yields 0.
     */
    public static long parseDate(String dateStr) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date;
        try {
            date = formatter.parse(dateStr);

            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * A blocking network call, so it has to run off the main thread. It returns null on an I/O
     * error, and decodeStream returns null for data that is not an image; either way the caller
     * falls back to a text notification.
     */
    public Bitmap downloadBitmap(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Plays res/raw/notification through a Ringtone; any failure is only logged.
     */
    public void playSound() {
        try {
            Uri notification = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + "notification");
            Ringtone r = RingtoneManager.getRingtone(context, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNotification(String message, String content, String time, Intent resultIntent) {
        showNotificationWithImage(message, content, time, resultIntent, null);
    }

    /**
     * Cases: empty content posts nothing. A null or empty imageUrl posts a text notification and
     * plays the sound. A URL longer than 4 characters that matches WEB_URL is downloaded, giving a
     * picture notification on success and a text one otherwise. Any other non-empty value posts
     * nothing.
     */
    public void showNotificationWithImage(String message, String content, String time, Intent resultIntent, String imageUrl) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity instead of
        // stacking a new one.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_CANCEL_CURRENT with request code 0 cancels any earlier PendingIntent, so a tap
        // delivers the latest intent's extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        Uri notificationSound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + "notification");
        if (TextUtils.isEmpty(imageUrl)) {
            showTextNotification(builder, R.mipmap.ic_launcher, message, content, time, resultPendingIntent, notificationSound);
            playSound();
        } else if (imageUrl != null && imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {
            Bitmap bitmap = downloadBitmap(imageUrl);
            if (bitmap != null) {
                showImageNotification(bitmap, builder, R.mipmap.ic_launcher, message, content, time, resultPendingIntent, notificationSound);
            } else {
                showTextNotification(builder, R.mipmap.ic_launcher, message, content, time, resultPendingIntent, notificationSound);
            }
        }
    }

    /**
     * Channels exist only from Android O, so older versions return early; the channel's name and
     * description are both the app name.
     */
    public void createChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(channelId, this.context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(this.context.getString(R.string.app_name));
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }
}
