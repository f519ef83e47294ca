/*
 * Collects a mobile number, amount and clerk code, and once all three pass validation asks for
 * confirmation in a TopConfirmationDialog. On confirm, Success validates again, sends the top-up
 * SMS, shows a progress dialog and resets the fields. The base class's permission hook uses the
 * same send path. The amount field is reformatted by CurrencyTextListener, so its text can hold
 * '$' and ',', which are stripped only when the message is built. A send-status receiver is
 * registered only while the screen is in the foreground.
 */
package com.galmemex.eTopup.Activities;

import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galmemex.eTopup.IndeterminateProgressDialog;
import com.galmemex.eTopup.Listeners.CurrencyTextListener;
import com.galmemex.eTopup.OnDialogSelect;
import com.galmemex.eTopup.OnSMSReceiveStatusListener;
import com.galmemex.eTopup.R;
import com.galmemex.eTopup.TopConfirmationDialog;
import com.galmemex.eTopup.receivers.SmsSentStatusReceiver;
import com.galmemex.eTopup.utilities.SmsTopUp;
import com.galmemex.eTopup.utilities.TopupFieldValidator;
import com.galmemex.eTopup.utilities.ViewUtility;

public class TopupActivity extends BaseActivity implements View.OnClickListener, OnDialogSelect,
		OnSMSReceiveStatusListener {
	private EditText tbmobileNo;
	private EditText tbAmount;
    private EditText tbClerkCode;
	private Button btnTopup;
	public final static String TOPUP_SMS = "com.galmemex.Topup.Incoming.Topup";
	IndeterminateProgressDialog dlg;
    private SmsSentStatusReceiver smsStatusReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
        smsStatusReceiver = new SmsSentStatusReceiver();
        smsStatusReceiver.setOnReceiveStatusListener(this);
		tbmobileNo = findViewById(R.id.tbMobileNo);
		tbAmount = findViewById(R.id.tbAmount);
        tbClerkCode = findViewById(R.id.tbClerkCode);
		btnTopup = findViewById(R.id.btnTopUp);
		btnTopup.setOnClickListener(this);
        tbAmount.addTextChangedListener(new CurrencyTextListener(tbAmount));
	}

    @Override
    protected void sendSMSPermissionAllowed() {
        sendTopUpSMS();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.i("Check Balance", "Registering sms Receiver status listener");
        registerReceiver(smsStatusReceiver, new IntentFilter(SmsSentStatusReceiver.SMS_SENT_STATUS_ACTION));
    }

    @Override
    protected void onPause(){
        super.onPause();
        unregisterReceiver(smsStatusReceiver);
    }

	@Override
	public void onClick(View view) {
        // Read before validation so the dialog shows the values as typed, with the amount still in
        // its formatted form.
        final String mobileNo = tbmobileNo.getText().toString();
        final String amount = tbAmount.getText().toString();
        ViewUtility.hideSoftKeybard(view);
		switch (view.getId()) {
		case R.id.btnTopUp:
			if(isInputvalid()){
                // This local variable shadows the progress-dialog field of the same name; only the
                // confirmation dialog is shown here.
                TopConfirmationDialog dlg  = new TopConfirmationDialog();
                dlg.SetArguments(TopupActivity.this, mobileNo, amount);
                dlg.show(getSupportFragmentManager(), "topup");
            }
			break;
		}
	}

    private boolean isInputvalid(){
        // Each validator runs in its own statement, so all three fields are checked even when an
        // earlier one fails, which a short-circuit && would not do.
        boolean mobileCheck = TopupFieldValidator.validateMobileNoInput(tbmobileNo);
        boolean clerkCodeCheck = TopupFieldValidator.validateClerkCodeInput(tbClerkCode);
        boolean amountCheck = TopupFieldValidator.validateAmountInput(tbAmount);
        return mobileCheck && clerkCodeCheck && amountCheck;
    }

    private void sendTopUpSMS(){
        final String mobileNo = tbmobileNo.getText().toString();
        // Removes dollar signs and commas, so '$1,250.50' becomes '1250.50'; any other characters
        // stay.
        final String amount = tbAmount.getText().toString().replaceAll("[$,]","");
        final String clerkCode = tbClerkCode.getText().toString();
        SmsTopUp.sendTopupSMSMessage(TopupActivity.this, mobileNo, amount, clerkCode);
        dlg = new IndeterminateProgressDialog(TopupActivity.this, "Please wait ...", "Processing Request");
        dlg.execute();
        clearInput();
    }

	@Override
	public void Success() {
        // Inputs are checked again here; if they now fail, nothing is sent and the dialog just
        // closes.
        if(isInputvalid()){
            sendTopUpSMS();
        }
	}

	private void clearInput() {
		tbmobileNo.setText("");
		// The amount resets to '0' instead of empty, unlike the other two fields.
		tbAmount.setText("0");
        tbClerkCode.setText("");
	}

	@Override
	public void Cancel() {

	}

	@Override
	public void statuReceived() {
	}

}
