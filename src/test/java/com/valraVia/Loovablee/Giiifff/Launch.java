/*
 * Runs the app under Robolectric the way the system would and reports on it. start resolves the
 * launcher activity from the package manager and builds it, adding an optional notification extra.
 * visibleGifs waits for image loading. run prints the screen title, item counts and any started
 * activity, then saves a PNG of the window. MainActivityTest and MyFirebaseMessagingServiceTest
 * reuse start, so they share its Firebase setup.
 */
package com.valraVia.Loovablee.Giiifff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (`mvn -q test -Dtest=Launch [-Dnotification_message=com.some.app]`): starts the
 * app in Robolectric as Android would, prints what the screen shows and saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /** Starts Firebase, then the launcher activity, as a launcher tap or a notification tap would. */
    static Activity start(String notificationMessage) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Firebase's init provider is set up under its manifest authority before any activity is
        // built, as a real process start would do.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, application.getPackageName() + ".firebaseinitprovider");
        // The launch intent names whichever activity the manifest marks as launcher, so the test
        // follows the manifest instead of a fixed class.
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        if (notificationMessage != null) {
            intent.putExtra("notification_message", notificationMessage);
        }
        // The class is loaded by the name in the resolved component; asSubclass throws if that
        // class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, post-create, resume and visible, so the
        // gallery is laid out before this returns.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Idles the main looper until Glide has set a GIF on every visible gallery item; returns their number. */
    static int visibleGifs(Activity activity) throws InterruptedException {
        ViewGroup gallery = activity.findViewById(R.id.gallery);
        // Each pass idles the main looper so that posted image-loading callbacks run, then counts
        // the children whose drawable is a GifDrawable. Passes are 50 ms apart and stop after 101,
        // about five seconds.
        for (int wait = 0; ; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            int gifs = 0;
            for (int i = 0; i < gallery.getChildCount(); i++) {
                // The cast assumes every gallery child is itself an ImageView.
                if (((ImageView) gallery.getChildAt(i)).getDrawable() instanceof GifDrawable) {
                    gifs++;
                }
            }
            // && binds tighter than ||, so wait == 100 ends the loop even with no children. For
            // example, if 3 of 4 items are loaded at pass 100, the method returns 3.
            if (gifs == gallery.getChildCount() && gifs > 0 || wait == 100) {
                return gifs;
            }
            Thread.sleep(50);
        }
    }

    @Test
    public void run() throws Exception {
        Activity activity = start(System.getProperty("notification_message"));
        int gifs = visibleGifs(activity);
        RecyclerView gallery = activity.findViewById(R.id.gallery);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        System.out.println("Gallery items: " + gallery.getAdapter().getItemCount());
        System.out.println("Visible items showing a GIF: " + gifs + " of " + gallery.getChildCount());
        // This is the next intent the activity started, such as the market page for a
        // notification_message; null means none was started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println("Started: " + (started == null ? "nothing" : started.toUri(0)));

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
