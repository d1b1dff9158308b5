/*
 * Sets up the launcher screen. It fills the gallery RecyclerView with a GifAdapter over
 * GifResources.IMAGES, then builds one AppHelper and passes it the start intent, so a notification
 * tap is acted on as soon as the screen opens. The same AppHelper serves every menu action, so
 * onCreate must run before any menu item is handled.
 */
package com.valraVia.Loovablee.Giiifff;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.valraVia.Loovablee.Giiifff.util.AppHelper;
import com.valraVia.Loovablee.Giiifff.util.GifResources;

/**
 * The launcher screen: the GIF gallery, with the app's menu. A start intent carrying
 * "notification_message" (a notification tap) is handed to AppHelper.register.
 */
public class MainActivity extends Activity {

    AppHelper appHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView gallery = findViewById(R.id.gallery);
        gallery.setAdapter(new GifAdapter(this, GifResources.IMAGES));
        appHelper = new AppHelper(this);
        // getIntent is the intent that started this activity; MainActivityTest expects a package
        // name in "notification_message" to open that package's market page right away.
        appHelper.register(getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.share) {
            appHelper.shareApp();
        } else if (id == R.id.rate) {
            appHelper.rateApp();
        } else if (id == R.id.more_apps) {
            appHelper.openDeveloperPage();
        } else if (id == R.id.privacy) {
            appHelper.openPrivacyPolicy();
        } else {
            // Ids not listed here go to Activity's default handling, while every handled id
            // returns true so the menu treats the selection as consumed.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
