package com.dalnenex.fastfacebookfree;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Rate button of the About dialog. It opens the app's store page and records the rating, so Exit
 * no longer shows the rate prompt.
 */
class AboutRateListener implements DialogInterface.OnClickListener {
	final Main mainActivity;

	AboutRateListener(Main mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		mainActivity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + mainActivity.getPackageName())));
		// Runs after the store intent starts, so later Exits finish at once.
		mainActivity.markRated();
	}
}
