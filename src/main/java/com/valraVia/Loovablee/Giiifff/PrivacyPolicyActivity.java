/*
 * Builds the policy screen in code, with no layout file: one padded TextView holding the
 * privacy_policy string resource becomes the whole content view.
 */
package com.valraVia.Loovablee.Giiifff;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the app's privacy policy. AppHelper.openPrivacyPolicy starts it from the menu.
 */
public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView policy = new TextView(this);
        // These padding values are pixels, not dp.
        policy.setPadding(32, 32, 32, 32);
        policy.setText(R.string.privacy_policy);
        setContentView(policy);
    }
}
