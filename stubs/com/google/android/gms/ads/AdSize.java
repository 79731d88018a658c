/*
 * Stand-in for the ad SDK's AdSize: only the banner size that the code uses.
 */
package com.google.android.gms.ads;

public final class AdSize {
	/** The banner size. */
	public static final AdSize f = new AdSize();

	private AdSize() {
	}
}
