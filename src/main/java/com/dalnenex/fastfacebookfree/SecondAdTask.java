/*
 * Posted 200 seconds after Main.onCreate, it starts loading the second interstitial and attaches a
 * listener only if the app is in the foreground; otherwise nothing happens.
 */
package com.dalnenex.fastfacebookfree;

class SecondAdTask implements Runnable {
	@Override
	public void run() {
		if(this.mainActivity.isAppInForeground(this.mainActivity.getApplicationContext())) {
			this.mainActivity.secondInterstitial.loadAd(mainActivity.adRequest);
			this.mainActivity.secondInterstitial.setAdListener(new SecondAdListener(this));
		}
	}

	final Main mainActivity;

	SecondAdTask(Main mainActivity) {
		this.mainActivity = mainActivity;
	}
}
