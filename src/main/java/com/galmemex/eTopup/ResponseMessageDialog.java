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
 * Shows the text passed under MESSAGE_RESPONSE with a single Ok button.
 */
public class ResponseMessageDialog extends DialogFragment {
	public final static String MESSAGE_RESPONSE = "message_response";
	private String message = "";

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Arguments must be set before showing. If the key is absent, the message stays empty.
		Bundle bundle = getArguments();
		if (bundle.containsKey(MESSAGE_RESPONSE)) {
			message = bundle.getString(MESSAGE_RESPONSE);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("iTopup");
		builder.setIcon(R.drawable.ic_launcher_app);
		// Get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();

		// Inflated with a null parent because the AlertDialog supplies the container.
		View view = inflater.inflate(R.layout.response_dialog, null);
		TextView tvMessage = view.findViewById(R.id.tvMessage);
		tvMessage.setText(message);
		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		builder.setView(view)
				// Add action buttons
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
		return builder.create();

	}
}
