/*
 * Shows the privacy policy HTML bundled in the app's assets inside a WebView, with an up button in
 * the action bar.
 */
package com.galmemex.eTopup.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import com.galmemex.eTopup.R;

public class PrivacyPolicyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        getSupportActionBar().setIcon(R.drawable.app_icon_with_space);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebView webView = findViewById(R.id.privacy_content);
        if(webView != null) {
            webView.loadUrl("file:///android_asset/Privacy-Policy.htm");
        }
    }

    /**
     * Closes the screen for any view whose click is routed here, going back to the previous
     * activity.
     */
    public void onClick(View view) {
        finish();
    }
}
