/*
 * Builds top-up and balance-check request texts and sends them by SMS to a fixed destination
 * number. Each public method tags its fields with single-letter prefixes and joins them behind a
 * request prefix. It then passes the text to sendSMSMessage, which attaches a PendingIntent so the
 * send result is broadcast under the TOPUP_SMS_SENT action.
 */
package com.galmemex.eTopup.utilities;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.text.TextUtils;

public class SmsTopUp {
    private static final String SMS_SENT_ACTION = "TOPUP_SMS_SENT";
    private static final String DEST_ADDR = "377";


    public static void sendTopupSMSMessage(Context context, String mobileNo, String amount, String clerkCode) {

        //preparing the clerk code for the sms
        String clerk = TextUtils.concat("c", clerkCode).toString();

        //preparing the mobile no for sms message text
        String mobile = TextUtils.concat("n", mobileNo).toString();

        //preparing the amount for sms validation
        String amnt = TextUtils.concat("a", amount).toString();

        // Fields follow the prefix in clerk, mobile, amount order: clerk "42", mobile "5551234"
        // and amount "25" give "p185c42n5551234a25".
        String smsMessageText = TextUtils.concat("p185", clerk, mobile, amnt).toString();
        sendSMSMessage(context,DEST_ADDR, smsMessageText);

    }
    public static void sendCheckBalanceMessage(Context context,String clerkCode){
        //preparing the clerk code for the sms
        String clerk = TextUtils.concat("c", clerkCode).toString();

        String smsMessageText = TextUtils.concat("p411", clerk).toString();
        sendSMSMessage(context,DEST_ADDR, smsMessageText);
    }

    private static void sendSMSMessage(Context context,String destination, String message){
        SmsManager smsMan = SmsManager.getDefault();
        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
                new Intent(SMS_SENT_ACTION), 0);
        // No delivery PendingIntent is given, so only the sent outcome is broadcast.
        smsMan.sendTextMessage(destination, null, message, sentPI, null);
    }
}
