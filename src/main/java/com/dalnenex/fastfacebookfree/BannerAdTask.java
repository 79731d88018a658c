/*
 * Runs from a delayed post in Main.onCreate and loads the banner ad with the activity's shared
 * request.
 */
package com.dalnenex.fastfacebookfree;

class BannerAdTask implements Runnable {
	@Override
	public void run() {
		this.mainActivity.bannerAd.loadAd(mainActivity.adRequest);
	}

	final Main mainActivity;

	BannerAdTask(Main mainActivity) {
		this.mainActivity = mainActivity;
	}
}
