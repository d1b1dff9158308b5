/*
 * Drives the push service in both app states with one fixed data payload. The service is found
 * through the manifest's MESSAGING_EVENT declaration, so a missing or misnamed entry fails here.
 * With the app in front, the local broadcast must reach the running MainActivity and start the
 * promoted package's market page. In the background, the posted notification must carry the title,
 * the message and a tap intent back to MainActivity.
 */
package com.valraVia.Loovablee.Giiifff;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private static RemoteMessage push() {
        // The payload has no "image" entry, so the background test reads notification id 100.
        // NotificationHelperTest also sees that id for a text-only post.
        return new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("notification_message", "com.example.app")
                .addData("title", "New app")
                .addData("message", "Try it")
                .addData("timestamp", "2026-01-02 03:04:05")
                .build();
    }

    /** Creates the service that the manifest declares for Firebase's MESSAGING_EVENT, as Firebase finds it. */
    private static FirebaseMessagingService service() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        // get(0) throws if no service answers the action, and when several answer, the first match
        // is taken.
        String name = context.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name;
        // setupService runs onCreate, so the service has a context before onMessageReceived is
        // called.
        return Robolectric.setupService(Class.forName(name).asSubclass(FirebaseMessagingService.class));
    }

    @Test
    public void pushWithTheAppInFrontOpensThePromotedAppsStorePage() throws Exception {
        Activity activity = Launch.start(null);
        service().onMessageReceived(push());
        // LocalBroadcastManager delivers on the main looper, so the looper must be idled before
        // the receiver runs and starts the market intent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=com.example.app"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void pushWithTheAppInTheBackgroundPostsANotificationThatStartsMainActivity() throws Exception {
        FirebaseMessagingService service = service();
        // The only listed process for this package is given IMPORTANCE_CACHED, which is the state
        // this test uses to put the app in the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(service.getPackageName(), 1, new String[]{service.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        service.onMessageReceived(push());

        Notification notification = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
        assertEquals("New app", notification.extras.getString(Notification.EXTRA_TITLE));
        // The message arrives as a text line, so the text notification is expected to use an
        // inbox-style body.
        assertArrayEquals(new CharSequence[]{"Try it"}, notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
        // The content PendingIntent's saved intent is the resultIntent the service built, with its
        // extra intact.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("com.example.app", tap.getStringExtra("notification_message"));
    }
}
