/*
 * Shared helpers and tests for the top-up screen. start builds the activity from the package's
 * launcher intent through its full setup. type appends keys one at a time, so text watchers run
 * per key, and sms exposes the shadow SmsManager that records the last message. Other test classes
 * import these static helpers. The tests check field validation, the confirm dialog, the SMS text
 * with the field reset that follows, and that the confirm dialog survives the activity being
 * recreated.
 */
package com.galmemex.eTopup.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galmemex.eTopup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class TopupActivityTest {
    /** Started as Android starts the app: the launcher activity that the manifest names. */
    static ActivityController<TopupActivity> start() {
        // Cleared first so that a message from an earlier test is not taken for one sent here.
        sms().clearLastSentTextMessageParams();
        // Built from the launcher intent so that the manifest's launcher entry is exercised;
        // getLaunchIntentForPackage returns null when the package has no launcher activity.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.galmemex.eTopup");
        return Robolectric.buildActivity(TopupActivity.class, launcher).setup();
    }

    static TopupActivity launch() {
        return start().get();
    }

    public static void type(EditText field, String keys) {
        // Appending each char separately makes CurrencyTextListener reformat after every key, as
        // real typing does.
        for (char key : keys.toCharArray()) {
            field.getText().append(key);
        }
    }

    /** Types a valid top-up: mobile 1234567, $20.00 and clerk 12. */
    static void fillValidTopUp(TopupActivity activity) {
        type(activity.findViewById(R.id.tbMobileNo), "1234567");
        // Read as cents, so 2000 shows as $20.00.
        type(activity.findViewById(R.id.tbAmount), "2000");
        type(activity.findViewById(R.id.tbClerkCode), "12");
    }

    static ShadowSmsManager sms() {
        return shadowOf(SmsManager.getDefault());
    }

    /**
     * The spinner closes on the UI thread after its background wait ends. Tests wait for it, as
     * the spinners share one background thread and a later test's spinner waits behind it.
     */
    public static void awaitClosed(Dialog spinner) throws InterruptedException {
        long start = System.currentTimeMillis();
        // Polls every 20 ms and idles the main looper so that the close posted to the UI thread
        // runs; after 5000 ms it gives up without failing, so callers assert the state themselves.
        while (spinner.isShowing() && System.currentTimeMillis() - start < 5000) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void topUpFlagsBadFieldsThenConfirmsAndSends() throws InterruptedException {
        TopupActivity activity = launch();
        EditText mobile = activity.findViewById(R.id.tbMobileNo);
        EditText amount = activity.findViewById(R.id.tbAmount);
        EditText clerk = activity.findViewById(R.id.tbClerkCode);

        // With only three mobile digits and amount and clerk empty, all three fields get errors
        // and neither the confirm dialog nor an SMS appears.
        type(mobile, "123");
        activity.findViewById(R.id.btnTopUp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(mobile.getError());
        assertNotNull(amount.getError());
        assertNotNull(clerk.getError());
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertNull(sms().getLastSentTextMessageParams());

        // 4567 appended to 123 makes the seven-digit 1234567, and 25000 shows as $250.00.
        type(mobile, "4567");
        type(amount, "25000");
        type(clerk, "12");
        activity.findViewById(R.id.btnTopUp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Confirm Topup", shadowOf(confirm).getTitle().toString());
        assertEquals("Subscriber: 1234567", ((TextView) confirm.findViewById(R.id.tvSubscriber)).getText().toString());
        assertEquals("Amount: $250.00", ((TextView) confirm.findViewById(R.id.tvAmount)).getText().toString());

        // Confirming sends to 377 with clerk, mobile and amount after p185, giving
        // p185c12n1234567a250.00; the fields are then reset, the amount to $0.00 through its
        // currency listener.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("377", sms().getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("p185c12n1234567a250.00", sms().getLastSentTextMessageParams().getText());
        ProgressDialog spinner = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
        assertEquals("Please wait ...", shadowOf(spinner).getMessage().toString());
        assertEquals("", mobile.getText().toString());
        assertEquals("$0.00", amount.getText().toString());
        assertEquals("", clerk.getText().toString());
        awaitClosed(spinner);
    }

    @Test
    public void confirmDialogKeepsItsTextAndSendsAfterRotation() throws InterruptedException {
        ActivityController<TopupActivity> controller = start();
        TopupActivity activity = controller.get();
        fillValidTopUp(activity);
        activity.findViewById(R.id.btnTopUp).performClick();
        // Recreated while the confirm dialog is open, as on rotation; the dialog shown afterwards
        // must keep the subscriber and amount and still send.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Subscriber: 1234567", ((TextView) confirm.findViewById(R.id.tvSubscriber)).getText().toString());
        assertEquals("Amount: $20.00", ((TextView) confirm.findViewById(R.id.tvAmount)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("p185c12n1234567a20.00", sms().getLastSentTextMessageParams().getText());
        awaitClosed(ShadowProgressDialog.getLatestDialog());
    }
}
