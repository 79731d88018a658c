/*
 * Click handler for the rate dialog's Exit button: it builds a dialog from the stored builder and
 * dismisses it, then finishes the activity that opened the dialog.
 */
package com.dalnenex.fastfacebookfree;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	ExitDialogListener(Main mainActivity, AlertDialog.Builder dialogBuilder) {
		this.mainActivity = mainActivity;
		this.dialogBuilder = dialogBuilder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialogBuilder.create().dismiss();
		mainActivity.finish();
	}

	final Main mainActivity;
	private final AlertDialog.Builder dialogBuilder;
}
