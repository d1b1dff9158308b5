/*
 * Tests NotificationHelper against the application's shadow NotificationManager. One test serves
 * the launcher icon from a local HTTP server on a free port, so both the big-picture post and the
 * text fallback after a failed download run without a network. The other test checks that empty
 * content, or an image URL that is not a web URL, posts nothing.
 */
package com.valraVia.Loovablee.Giiifff.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    @Test
    public void postsTheImageAndFallsBackToTextWhenTheDownloadFails() throws Exception {
        byte[] picture = Files.readAllBytes(Paths.get("src/main/res/mipmap/ic_launcher.png"));
        // Port 0 lets the system pick a free port, which is read back below through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /picture.png has a handler, so other paths get the server's 404, and the fallback
        // case below relies on that.
        server.createContext("/picture.png", exchange -> {
            // The content length is the exact byte count, and it must be sent before the body is
            // written.
            exchange.sendResponseHeaders(200, picture.length);
            exchange.getResponseBody().write(picture);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            NotificationHelper helper = new NotificationHelper(context);
            // Image posts use id 101 and text posts id 100, so both results can be read after the
            // two calls.
            helper.showNotificationWithImage("Title", "Content", "2026-01-02 03:04:05", new Intent(), base + "/picture.png");
            Notification image = notifications.getNotification(101);
            assertNotNull(image);
            assertNotNull(image.extras.get(Notification.EXTRA_PICTURE));

            helper.showNotificationWithImage("Fallback", "Content", "", new Intent(), base + "/missing.png");
            Notification text = notifications.getNotification(100);
            assertEquals("Fallback", text.extras.getString(Notification.EXTRA_TITLE));
            // The text fallback must go to the channel whose id is "Notification".
            assertEquals("Notification", text.getChannelId());
        } finally {
            // stop(0) closes the server at once; it sits in finally so a failed assertion still
            // releases the port.
            server.stop(0);
        }
    }

    @Test
    public void postsNothingForEmptyContentOrAnImageUrlThatIsNotAWebUrl() {
        NotificationHelper helper = new NotificationHelper(context);
        // Both calls must post nothing: the first has empty content and no image, the second has
        // content but an image string that is not a web URL.
        helper.showNotification("Title", "", "", new Intent());
        helper.showNotificationWithImage("Title", "Content", "", new Intent(), "not a url");
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
