/*
 * When the second interstitial finishes loading, it hands the ad to Main.showInterstitial, which
 * shows it only if the app is in the foreground.
 */
package com.dalnenex.fastfacebookfree;

import com.google.android.gms.ads.AdListener;

class SecondAdListener extends AdListener {
	final SecondAdTask secondAdTask;

	SecondAdListener(SecondAdTask secondAdTask) {
		this.secondAdTask = secondAdTask;
	}

	@Override
	public void onAdLoaded() {
		secondAdTask.mainActivity.showInterstitial(secondAdTask.mainActivity.secondInterstitial);
	}
}
