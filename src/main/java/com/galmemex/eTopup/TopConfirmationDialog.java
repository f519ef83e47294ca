package com.galmemex.eTopup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Asks the user to confirm a topup and reports the choice through OnDialogSelect.
 */
public class TopConfirmationDialog extends DialogFragment {
	private String subscriber, amount;
	private OnDialogSelect dialogSelect;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreated after a rotation: the texts come back from the saved state and the listener
		// is the activity that shows this dialog.
		if (savedInstanceState != null) {
			subscriber = savedInstanceState.getString("subscriber");
			amount = savedInstanceState.getString("amount");
			dialogSelect = (OnDialogSelect) getActivity();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("subscriber", subscriber);
		outState.putString("amount", amount);
	}

	/**
	 * Must be called before show, because onCreateDialog reads these fields. They are kept across
	 * a rotation by onSaveInstanceState.
	 */
	public void SetArguments(OnDialogSelect dialogSelect, String subscriber,
			String amount) {
		this.subscriber = subscriber;
		this.amount = amount;
		this.dialogSelect = dialogSelect;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Confirm Topup");
		builder.setIcon(R.drawable.ic_launcher_app);
		// Get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();

		View view = inflater.inflate(R.layout.confirm_dialog, null);
		TextView tvSubscriber = view.findViewById(R.id.tvSubscriber);
		TextView tvAmount = view.findViewById(R.id.tvAmount);
		tvSubscriber.setText("Subscriber: " + subscriber);
		// Shown as entered, so the amount may still carry currency formatting.
		tvAmount.setText("Amount: " + amount);
		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		builder.setView(view)
				// Add action buttons
				.setPositiveButton("Topup",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogInterface,
									int i) {
								// The listener runs before the dialog closes, so dialogSelect must
								// be set.
								dialogSelect.Success();
								dialogInterface.dismiss();
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogInterface,
									int i) {
								dialogSelect.Cancel();
								dialogInterface.dismiss();
							}
						});
		return builder.create();
	}
}
