/*
 * Callbacks for the confirmation dialog's Topup and Cancel buttons.
 */
package com.galmemex.eTopup;

public interface OnDialogSelect {
	void Success();
	void Cancel();
}
