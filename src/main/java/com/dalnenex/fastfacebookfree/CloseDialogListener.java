/*
 * Click handler for the about dialog's Close button: it builds a new dialog from the stored
 * builder and dismisses that dialog, and does nothing else.
 */
package com.dalnenex.fastfacebookfree;

import android.app.AlertDialog;
import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
	final Main mainActivity;
	private final AlertDialog.Builder dialogBuilder;

	CloseDialogListener(Main mainActivity, AlertDialog.Builder dialogBuilder) {
		this.mainActivity = mainActivity;
		this.dialogBuilder = dialogBuilder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialogBuilder.create().dismiss();
	}
}
