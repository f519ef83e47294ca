/*
 * Requests SEND_SMS when a screen is created without it and hands a later grant to the subclass
 * through sendSMSPermissionAllowed. It also gives every subclass one options menu that starts the
 * top-up, balance or privacy screen. The request and its answer are matched by one request code,
 * so only answers to this request reach the subclass.
 */
package com.galmemex.eTopup.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.galmemex.eTopup.R;

/**
 * Asks for the SEND_SMS permission the SMS screens need and gives them their menu, which moves
 * between the screens.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The code is echoed back in onRequestPermissionsResult, and an answer carrying any other code
     * is ignored here.
     */
    private static final int SEND_SMS_PERMISSION_REQUEST = 1;

    /**
     * Called when the user grants SEND_SMS.
     */
    protected abstract void sendSMSPermissionAllowed();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks only when the permission is missing; when it is already granted no request is made,
        // so sendSMSPermissionAllowed is not called from here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS},
                    SEND_SMS_PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as from an interrupted request, or a denial does nothing; only
        // the first result is read, since one permission is requested.
        if (requestCode == SEND_SMS_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            sendSMSPermissionAllowed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_topup:
                startActivity(new Intent(this, TopupActivity.class));
                return true;
            case R.id.menu_check_balance:
                startActivity(new Intent(this, CheckBalanceActivity.class));
                return true;
            case R.id.menu_privacy_policy:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                return true;
        }
        // Any other item, such as the home button, is left to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
