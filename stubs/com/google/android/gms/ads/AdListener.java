/*
 * Stand-in for the ad SDK's AdListener: d() is the "ad loaded" callback.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void d() {
	}
}
