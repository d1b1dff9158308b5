/*
 * Wraps a Context to offer app-level actions: store and share links, rating, the developer page,
 * the privacy-policy screen and push-message handling. The constructor derives the package name,
 * store URL, device id and a private SharedPreferences file named after the package, which the
 * getters then return. register subscribes to two messaging topics, listens for local
 * "pushNotification" broadcasts and also handles a message carried by the given intent. Each
 * handled message is logged as an analytics event and then passed to openAppStore, which opens it
 * in the store only when it looks like a package name.
 */
package com.valraVia.Loovablee.Giiifff.util;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.valraVia.Loovablee.Giiifff.PrivacyPolicyActivity;
import com.valraVia.Loovablee.Giiifff.R;

public class AppHelper {
    String packageName = "";
    String storeUrl = "";
    String developerUrl = "https://play.google.com/store/apps/developer?id=Sample+Studio";
    Context context;
    String androidId;
    SharedPreferences.Editor editor;

    public Context getContext() {
        return context;
    }

    SharedPreferences preferences;
    BroadcastReceiver pushReceiver;

    public AppHelper(Context context) {
        this.context = context;
        packageName = context.getPackageName();
        // ANDROID_ID is read once here; getAndroidId returns this cached value.
        androidId = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        storeUrl = "https://play.google.com/store/apps/details?id=" + packageName;
        // The preferences file is named by packageName, so packageName must be assigned before
        // this call.
        preferences = context.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void register(Intent intent) {
        FirebaseMessaging.getInstance().subscribeToTopic("mayin");
        FirebaseMessaging.getInstance().subscribeToTopic(packageName);
        pushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals("registrationComplete")) {

                } else if (intent.getAction().equals("pushNotification")) {

                    handleNotification(intent);
                }
            }
        };

        // Only "pushNotification" is in the filter, so this receiver hears just that action.
        LocalBroadcastManager.getInstance(context).registerReceiver(
                pushReceiver, new IntentFilter("pushNotification"));

        // Runs only when the intent exists and carries a non-empty notification_message extra.
        if ((intent != null) && (intent.getStringExtra("notification_message") != null) && (!intent.getStringExtra("notification_message").equals(""))) {
            handleNotification(intent);
        }
    }

    /**
     * The message text serves both as the analytics item name and as the package name given to
     * openAppStore.
     */
    private void handleNotification(Intent intent) {
        String message = intent.getStringExtra("notification_message");

        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, message);

            mFirebaseAnalytics.logEvent("notification_click", bundle);

        } catch (Exception e) {


        } finally {
            // Because this is in finally, the store step still runs when analytics throws.
            openAppStore(message);
        }
    }

    public void openAppStore(String packageName) {
        if (packageName.startsWith("com.")) {

            String store = "https://play.google.com/store/apps/details?id=" + packageName;
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY with MULTIPLE_TASK and NEW_DOCUMENT opens the store in its own task,
            // which is not left on the back stack.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                context.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                // With no app for the market scheme, this falls back to the same page over https.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(store)));


            }
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void shareApp() {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text names the app and ends with storeUrl after a blank line.
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                "Hey check out *\"" + context.getString(R.string.app_name) + "\"* app at: " + "\n\n" + storeUrl);
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, "Share App using"));
    }

    public void rateApp() {
        Toast.makeText(context, "Please Rate 5 star to " + context.getString(R.string.app_name), Toast.LENGTH_SHORT).show();
        // Opens this app's page only if its package name starts with "com.", per openAppStore.
        openAppStore(packageName);
    }

    public void openDeveloperPage() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(developerUrl));
        context.startActivity(browserIntent);
    }

    public void openPrivacyPolicy() {
        Intent intent = new Intent(context, PrivacyPolicyActivity.class);
        intent.putExtra("fromMenu", true);
        context.startActivity(intent);
    }
}
