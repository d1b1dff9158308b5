/*
 * Checks MainActivity's screen and menu through the real launch path. Each test starts the
 * launcher with Launch.start, acts, then reads the next started intent or the latest toast from
 * Robolectric shadows. Menu items are fired through the window's options panel, as a tap would be,
 * so the id dispatch and AppHelper's intents are tested together.
 */
package com.valraVia.Loovablee.Giiifff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valraVia.Loovablee.Giiifff.util.GifResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Intent clickMenu(int id) throws Exception {
        Activity activity = Launch.start(null);
        // performPanelIdentifierAction returns the handler's result, so assertTrue also proves
        // MainActivity consumed the id instead of passing it to super.
        assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void galleryShowsEveryGifWithAGifDrawableOnEachVisibleItem() throws Exception {
        Activity activity = Launch.start(null);
        RecyclerView gallery = activity.findViewById(R.id.gallery);
        // assertSame requires the adapter to hold the very array from GifResources, not a copy.
        assertSame(GifResources.IMAGES, ((GifAdapter) gallery.getAdapter()).images);
        assertTrue(gallery.getChildCount() > 0);
        // Every visible child must show a GifDrawable; visibleGifs returns fewer only if its wait
        // runs out.
        assertEquals(gallery.getChildCount(), Launch.visibleGifs(activity));
    }

    @Test
    public void shareOpensAChooserWithTheAppNameAndStoreUrl() throws Exception {
        Intent chooser = clickMenu(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share App using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real share intent in EXTRA_INTENT, so the text is read from that
        // inner intent.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("GIF Gallery"));
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=com.valraVia.Loovablee.Giiifff"));
    }

    @Test
    public void rateShowsTheToastAndOpensTheOwnStorePage() throws Exception {
        Intent store = clickMenu(R.id.rate);
        // A single rateApp call is expected to show this toast and also start the market intent.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please Rate 5 star"));
        assertEquals(Uri.parse("market://details?id=com.valraVia.Loovablee.Giiifff"), store.getData());
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() throws Exception {
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"), clickMenu(R.id.more_apps).getData());
    }

    @Test
    public void privacyPolicyOpensThePolicyScreenFromTheMenu() throws Exception {
        Intent intent = clickMenu(R.id.privacy);
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        // The fromMenu extra is only checked here; PrivacyPolicyActivity's shown code never reads
        // it.
        assertTrue(intent.getBooleanExtra("fromMenu", false));
        Activity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        // The policy screen has no layout file, so its TextView is found as the first child of the
        // content frame.
        TextView text = (TextView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(policy.getString(R.string.privacy_policy), text.getText().toString());
    }

    @Test
    public void notificationTapOpensThePromotedAppsStorePage() throws Exception {
        // A package name passed as notification_message makes the launch alone start that
        // package's market page, with no tap on the screen.
        Activity activity = Launch.start("com.example.app");
        assertEquals(Uri.parse("market://details?id=com.example.app"), shadowOf(activity).getNextStartedActivity().getData());
    }
}
