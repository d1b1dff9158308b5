/*
 * Tests two AppHelper paths on a plain Activity, with Firebase's init provider set up before each
 * test. One test feeds register intents that must start nothing. The other makes the market intent
 * unresolvable and leaves a browser as the only handler of the web store URL, then checks that
 * openAppStore falls back to it.
 */
package com.valraVia.Loovablee.Giiifff.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void startFirebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, application.getPackageName() + ".firebaseinitprovider");
    }

    @Test
    public void registerStartsNothingForAnEmptyMissingOrNonComMessage() {
        AppHelper helper = new AppHelper(Robolectric.setupActivity(Activity.class));
        // The cases are a null intent, an intent without the extra, an empty extra, and a package
        // name that does not start with "com"; none of them may start an activity.
        helper.register(null);
        helper.register(new Intent());
        helper.register(new Intent().putExtra("notification_message", ""));
        helper.register(new Intent().putExtra("notification_message", "org.example.app"));
        assertNull(shadowOf(application).getNextStartedActivity());
    }

    @Test
    public void openAppStoreFallsBackToTheWebStoreWhenNoMarketAppAnswers() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // With checkActivities on, startActivity throws for any intent nothing resolves, so the
        // market intent fails as it would on a device without a store app.
        shadowOf(application).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        Uri store = Uri.parse("https://play.google.com/store/apps/details?id=com.example.app");
        // Only this exact VIEW intent gets a handler, so any other intent shape would still fail
        // to resolve.
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store), browser);

        new AppHelper(activity).openAppStore("com.example.app");
        assertEquals(store, shadowOf(application).getNextStartedActivity().getData());
    }
}
