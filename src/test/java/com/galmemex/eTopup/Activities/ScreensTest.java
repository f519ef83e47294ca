/*
 * Robolectric tests of the balance screen, the SMS send-status toasts, the permission-grant path,
 * menu navigation and the privacy page, reusing the launch, typing and SMS helpers of
 * TopupActivityTest. A send result is faked by firing the sent intent that the shadow SmsManager
 * captured, with a chosen result code, and then draining the main looper so that the status
 * broadcast reaches the screen. Tests that open a spinner wait for it to close before ending.
 */
package com.galmemex.eTopup.Activities;

import static com.galmemex.eTopup.Activities.TopupActivityTest.awaitClosed;
import static com.galmemex.eTopup.Activities.TopupActivityTest.launch;
import static com.galmemex.eTopup.Activities.TopupActivityTest.sms;
import static com.galmemex.eTopup.Activities.TopupActivityTest.fillValidTopUp;
import static com.galmemex.eTopup.Activities.TopupActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.telephony.SmsManager;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.EditText;

import com.galmemex.eTopup.R;
import com.galmemex.eTopup.receivers.SmsSentStatusReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Needs a message to have been sent first, or getLastSentTextMessageParams is null; idling
     * after send delivers the broadcast before the caller asserts.
     */
    static void sendStatus(int resultCode) throws Exception {
        sms().getLastSentTextMessageParams().getSentIntent().send(resultCode);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkBalanceSendsAndClosesSpinnerOnSendStatus() throws Exception {
        // Cleared so that the later null check sees only what this test sends.
        sms().clearLastSentTextMessageParams();
        CheckBalanceActivity activity = Robolectric.setupActivity(CheckBalanceActivity.class);
        // A send status from the top-up screen may arrive here before any balance request.
        activity.sendBroadcast(new Intent(SmsSentStatusReceiver.SMS_SENT_STATUS_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        EditText clerk = activity.findViewById(R.id.tb_chk_balance_clerkcode);
        // With the clerk code empty, the click only sets an error and sends nothing.
        activity.findViewById(R.id.btnCheckBalance).performClick();
        assertNotNull(clerk.getError());
        assertNull(sms().getLastSentTextMessageParams());

        // After a valid click the clerk field is emptied and the SMS goes to 377 with the clerk
        // code after p411c, so clerk 12 gives p411c12.
        type(clerk, "12");
        long start = System.currentTimeMillis();
        activity.findViewById(R.id.btnCheckBalance).performClick();
        assertEquals("", clerk.getText().toString());
        assertEquals("377", sms().getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("p411c12", sms().getLastSentTextMessageParams().getText());
        Dialog spinner = ShadowProgressDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        // A short pause, still well inside the 1000 ms bound checked at the end.
        Thread.sleep(200);
        sendStatus(Activity.RESULT_OK);
        awaitClosed(spinner);
        assertFalse(spinner.isShowing());
        // Closed by the status, well before the spinner's own 1200 ms timeout.
        assertTrue(System.currentTimeMillis() - start < 1000);
    }

    @Test
    public void sendStatusShowsToastForEachResult() throws Exception {
        CheckBalanceActivity activity = Robolectric.setupActivity(CheckBalanceActivity.class);
        type(activity.findViewById(R.id.tb_chk_balance_clerkcode), "12");
        activity.findViewById(R.id.btnCheckBalance).performClick();
        // Each status shows its own toast: RESULT_OK, then RESULT_ERROR_RADIO_OFF, both fired
        // through the same captured intent.
        sendStatus(Activity.RESULT_OK);
        assertEquals("Message Successfully Sent", ShadowToast.getTextOfLatestToast());
        sendStatus(SmsManager.RESULT_ERROR_RADIO_OFF);
        assertEquals("Message sent Failure: Radio is off !!!", ShadowToast.getTextOfLatestToast());
        // Waits for the spinner opened by the click so that it does not hold the shared background
        // thread for the next test.
        awaitClosed(ShadowProgressDialog.getLatestDialog());
    }

    @Test
    public void grantedSmsPermissionSendsTheTopUpDeniedSendsNothing() throws InterruptedException {
        TopupActivity activity = launch();
        // launch ran onCreate without the permission, so a SEND_SMS request was recorded; its
        // request code is passed back so BaseActivity's code check matches.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.SEND_SMS, request.requestedPermissions[0]);

        fillValidTopUp(activity);
        // A denial reaches onRequestPermissionsResult but sends nothing.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(sms().getLastSentTextMessageParams());
        // A grant calls sendSMSPermissionAllowed, which sends the filled top-up with no confirm
        // click: 1234567, $20.00 and clerk 12 give p185c12n1234567a20.00.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("p185c12n1234567a20.00", sms().getLastSentTextMessageParams().getText());
        awaitClosed(ShadowProgressDialog.getLatestDialog());
    }

    /** Picks the item from the screen's own options menu and names the screen that it starts. */
    static String choose(Activity activity, int item) {
        // Filled by the screen's own onCreateOptionsMenu, so the item ids are the ones that screen
        // really shows.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // True means the item was handled; the intent it started is then read back from the shadow
        // without launching anything.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(item)));
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menusMoveBetweenScreens() {
        TopupActivity topup = launch();
        // Each screen's menu is checked for the other two screens.
        assertEquals(CheckBalanceActivity.class.getName(), choose(topup, R.id.menu_check_balance));
        assertEquals(PrivacyPolicyActivity.class.getName(), choose(topup, R.id.menu_privacy_policy));
        CheckBalanceActivity checkBalance = Robolectric.setupActivity(CheckBalanceActivity.class);
        assertEquals(TopupActivity.class.getName(), choose(checkBalance, R.id.menu_topup));
        assertEquals(PrivacyPolicyActivity.class.getName(), choose(checkBalance, R.id.menu_privacy_policy));
    }

    @Test
    public void privacyPolicyShowsBundledPageAndCloses() throws Exception {
        PrivacyPolicyActivity activity = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        // The up arrow must be enabled in the action bar.
        int options = activity.getSupportActionBar().getDisplayOptions();
        assertTrue((options & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        WebView page = activity.findViewById(R.id.privacy_content);
        // The page comes from the app's assets; the read then checks that the bundled file opens
        // and holds data.
        assertEquals("file:///android_asset/Privacy-Policy.htm", shadowOf(page).getLastLoadedUrl());
        assertTrue(activity.getAssets().open("Privacy-Policy.htm").read() > 0);

        // Home is handled, and up navigation leads to the top-up screen.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(TopupActivity.class.getName(),
                activity.getSupportParentActivityIntent().getComponent().getClassName());
        // The close button finishes the screen.
        activity.findViewById(R.id.btnClose).performClick();
        assertTrue(activity.isFinishing());
    }
}
