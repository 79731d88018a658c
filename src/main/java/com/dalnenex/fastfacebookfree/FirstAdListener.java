/*
 * When the first interstitial finishes loading, it hands the ad to Main.showInterstitial, which
 * shows it only if the app is in the foreground.
 */
package com.dalnenex.fastfacebookfree;

import com.google.android.gms.ads.AdListener;

class FirstAdListener extends AdListener {
	final FirstAdTask firstAdTask;

	FirstAdListener(FirstAdTask firstAdTask) {
		this.firstAdTask = firstAdTask;
	}

	@Override
	public void onAdLoaded() {
		firstAdTask.mainActivity.showInterstitial(firstAdTask.mainActivity.firstInterstitial);
	}
}
