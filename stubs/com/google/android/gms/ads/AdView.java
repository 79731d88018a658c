/*
 * Stand-in for the ad SDK's banner view. No network, no real ads: a loaded banner shows the plain
 * word "Ad". a(), b() and c() are destroy, pause and resume.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context) {
		super(context);
	}

	/** The stand-in's placeholder has one size for every banner. */
	public void setAdSize(AdSize adSize) {
	}

	/** No ad server is asked, so the unit is not used. */
	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
		setText("Ad");
	}

	public void a() {
		setText(null);
	}

	/** Nothing refreshes in the stand-in, so pause and resume have nothing to stop or restart. */
	public void b() {
	}

	public void c() {
	}
}
