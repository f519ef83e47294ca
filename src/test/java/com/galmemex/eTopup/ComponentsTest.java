/*
 * Tests three shared components on a live TopupActivity: the response dialog, which shows a
 * message passed in its arguments; the history log, kept in SharedPreferences; and the
 * indeterminate spinner, which closes itself after a timeout.
 */
package com.galmemex.eTopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.galmemex.eTopup.Activities.TopupActivity;
import com.galmemex.eTopup.Activities.TopupActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    @Test
    public void responseMessageShowsTextAndClosesOnOk() {
        TopupActivity activity = Robolectric.setupActivity(TopupActivity.class);
        Bundle arguments = new Bundle();
        // The message is passed under MESSAGE_RESPONSE and shown in tvMessage.
        arguments.putString(ResponseMessageDialog.MESSAGE_RESPONSE, "Balance: $12.00");
        ResponseMessageDialog dialog = new ResponseMessageDialog();
        dialog.setArguments(arguments);
        dialog.show(activity.getSupportFragmentManager(), "response");
        // Idling lets the fragment transaction commit, so the dialog exists before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Balance: $12.00", ((TextView) shown.findViewById(R.id.tvMessage)).getText().toString());
        // OK dismisses the dialog.
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.isShowing());
    }

    @Test
    public void historyLogKeepsMessagesInOrder() {
        SharedPreferences preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("history", Context.MODE_PRIVATE);
        // Robolectric starts each test with empty preferences, so the log begins empty.
        assertTrue(new HistoryLogManager(preferences).getLog().isEmpty());
        HistoryLogManager log = new HistoryLogManager(preferences);
        // A fresh manager over the same preferences reads back what this one wrote, in the order
        // it was added.
        log.AddLogEntry("Topup 1234567 $20.00");
        log.AddLogEntry("Balance check");
        assertEquals(Arrays.asList("Topup 1234567 $20.00", "Balance check"),
                new HistoryLogManager(preferences).getLog());
    }

    @Test
    public void spinnerIsNotCancelableAndClosesAfterItsTimeout() throws InterruptedException {
        TopupActivity activity = Robolectric.setupActivity(TopupActivity.class);
        long start = System.currentTimeMillis();
        // execute shows the spinner at once and closes it after its wait with no send status
        // involved.
        new IndeterminateProgressDialog(activity, "Please wait ...", "Processing Request").execute();
        ProgressDialog spinner = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        // Back and outside touches cannot close it.
        assertFalse(shadowOf(spinner).isCancelable());
        assertEquals("Processing Request", shadowOf(spinner).getTitle().toString());
        TopupActivityTest.awaitClosed(spinner);
        assertFalse(spinner.isShowing());
        // It closes no sooner than 1200 ms after starting.
        assertTrue(System.currentTimeMillis() - start >= 1200);
    }
}
