/*
 * Posted two seconds after Main.onCreate, it starts loading the first interstitial and attaches a
 * listener only if the app is in the foreground; otherwise nothing happens.
 */
package com.dalnenex.fastfacebookfree;

class FirstAdTask implements Runnable {
	@Override
	public void run() {
		if(this.mainActivity.isAppInForeground(this.mainActivity.getApplicationContext())) {
			this.mainActivity.firstInterstitial.loadAd(mainActivity.adRequest);
			this.mainActivity.firstInterstitial.setAdListener(new FirstAdListener(this));
		}
	}

	final Main mainActivity;

	FirstAdTask(Main mainActivity) {
		this.mainActivity = mainActivity;
	}
}
