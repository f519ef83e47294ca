/*
 * Shows a spinner dialog that cannot be cancelled, for at most MAX_DELAY milliseconds, or less if
 * dismissDialog is called. onPreExecute shows the dialog on the UI thread. doInBackground then
 * blocks on lockObject with a timed wait, and onPostExecute closes the dialog when the wait ends.
 * dismissDialog notifies the lock to end the wait early.
 */
package com.galmemex.eTopup;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public class IndeterminateProgressDialog extends AsyncTask<Void, Void, Void> {
	private Context context;
	private String message, title;
	private ProgressDialog progressDialog;
	private Object lockObject = new Object();

    private final int MAX_DELAY = 1200;

    public IndeterminateProgressDialog(Context context, String message, String title){
		this.context = context;
		this.message = message;
		this.title = title;
	}

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setTitle(title);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            synchronized (lockObject){
                // A notify sent before this wait starts is not remembered, so the dialog then
                // stays for the full 1200 ms. An interrupt also ends the wait and closes the
                // dialog.
                lockObject.wait(MAX_DELAY);
            }

        } catch (InterruptedException e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void nothing) {
        super.onPostExecute(nothing);
        progressDialog.dismiss();

    }

    @Override
    protected void onCancelled(Void aVoid) {
        super.onCancelled(aVoid);
    }

    /**
     * Dismiss now
     * */
    public void dismissDialog(){
        synchronized (lockObject){
            lockObject.notify();
        }
    }
}
