/*
 * Reports the outcome of a sent SMS. It reads the result code attached to the sent-status
 * broadcast, shows a toast for success or for the specific send failure, then notifies the
 * registered listener. setOnReceiveStatusListener must be called before a broadcast arrives,
 * because onReceive calls the listener unconditionally.
 */
package com.galmemex.eTopup.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.galmemex.eTopup.OnSMSReceiveStatusListener;

public class SmsSentStatusReceiver extends BroadcastReceiver {
    /**
     * SmsTopUp uses the same string for its sent PendingIntent, so this receiver gets those
     * results when it is registered for this action.
     */
    public static final String SMS_SENT_STATUS_ACTION = "TOPUP_SMS_SENT";
    private OnSMSReceiveStatusListener smReceiverStatusListener;

    public void setOnReceiveStatusListener(OnSMSReceiveStatusListener listener){
        this.smReceiverStatusListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Result codes not listed here show no toast but still reach the listener.
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                Toast.makeText(context, "Message Successfully Sent", Toast.LENGTH_LONG).show();
                break;
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                Toast.makeText(context, "Message sent Failure !!", Toast.LENGTH_LONG).show();
                break;

            case SmsManager.RESULT_ERROR_RADIO_OFF:
                Toast.makeText(context, "Message sent Failure: Radio is off !!!", Toast.LENGTH_LONG).show();
                break;
            case SmsManager.RESULT_ERROR_NULL_PDU:
                Toast.makeText(context, "Message sent Failure: Invalid message !!!", Toast.LENGTH_LONG).show();
                break;
            case SmsManager.RESULT_ERROR_NO_SERVICE:
                Toast.makeText(context, "Message  sent Failure:No Service !!!", Toast.LENGTH_LONG).show();
                break;
        }
        smReceiverStatusListener.statuReceived();
    }

}
