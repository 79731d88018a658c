/*
 * Stand-in for the ad SDK's full-screen ad. No network, no real ads: loadAd reports "loaded" to
 * the listener later on the main looper, a() tells whether it is loaded, and b() shows a plain
 * dialog with the word "Ad", once.
 */
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private final Context context;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	/** No ad server is asked, so the unit is not used. */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(() -> {
			loaded = true;
			if(adListener != null) {
				adListener.d();
			}
		});
	}

	public boolean a() {
		return loaded;
	}

	public void b() {
		if(loaded) {
			loaded = false;
			new AlertDialog.Builder(context).setMessage("Ad").show();
		}
	}
}
