/*
 * Lets a clerk ask for their balance by SMS. The button validates the clerk code, sends the
 * check-balance message through SmsTopUp, shows a progress dialog and clears the field. A
 * SmsSentStatusReceiver is registered only between onResume and onPause, and it calls
 * statuReceived when a send status arrives, which closes the progress dialog early.
 */
package com.galmemex.eTopup.Activities;

import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galmemex.eTopup.IndeterminateProgressDialog;
import com.galmemex.eTopup.OnSMSReceiveStatusListener;
import com.galmemex.eTopup.R;
import com.galmemex.eTopup.receivers.SmsSentStatusReceiver;
import com.galmemex.eTopup.utilities.SmsTopUp;
import com.galmemex.eTopup.utilities.TopupFieldValidator;
import com.galmemex.eTopup.utilities.ViewUtility;

public class CheckBalanceActivity extends BaseActivity implements View.OnClickListener, OnSMSReceiveStatusListener {
	private EditText tbClerkCode;
    private Button btnCheckBalance;
    private SmsSentStatusReceiver smsReceiveStatusListener;
    private IndeterminateProgressDialog dlg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.check_balance);
        // The receiver is created once and reports back to this activity. onResume registers it
        // and onPause unregisters it, so the two calls must stay paired, because
        // unregisterReceiver throws for a receiver that is not registered.
        smsReceiveStatusListener = new SmsSentStatusReceiver();
        smsReceiveStatusListener.setOnReceiveStatusListener(this);
        tbClerkCode = findViewById(R.id.tb_chk_balance_clerkcode);
        btnCheckBalance = findViewById(R.id.btnCheckBalance);
        btnCheckBalance.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.check_balance_menu, menu);
		return true;
	}

    @Override
    protected void sendSMSPermissionAllowed() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.i("Check Balance", "Registering sms Receiver status listener");
        registerReceiver(smsReceiveStatusListener, new IntentFilter(SmsSentStatusReceiver.SMS_SENT_STATUS_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("CheckBalance", "Unregistering SMS status receiver listener");
        unregisterReceiver(smsReceiveStatusListener);
    }

    private boolean isInputValid() {
        return TopupFieldValidator.validateClerkCodeInput(tbClerkCode);
    }

    private void requestBalance() {
        // The text is read before validation, and the field is cleared only once the request is sent.
        String clerkCode = tbClerkCode.getText().toString();
        if(isInputValid()){
            SmsTopUp.sendCheckBalanceMessage(this, clerkCode);
            // A new progress task is made for each request because an AsyncTask can run only once.
            // The field holds the latest task so statuReceived can wake it.
            dlg = new IndeterminateProgressDialog(this, "Please wait ...", "Processing Request");
            dlg.execute();
            clearInput();
        }
    }
    
    private void clearInput(){
    	this.tbClerkCode.setText("");
    }


	@Override
	public void onClick(View view) {
        ViewUtility.hideSoftKeybard(view);
        // Only the check-balance button is handled; a click from any other view just hides the
        // keyboard.
        switch (view.getId()){
            case R.id.btnCheckBalance:
                requestBalance();
                break;
        }
	}

	@Override
	public void statuReceived() {
		// The send status is shared with the top-up screen, so it may come before any request here.
		if (dlg != null) {
			dlg.dismissDialog();
		}
	}
}
