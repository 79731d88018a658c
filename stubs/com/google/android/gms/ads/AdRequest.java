/*
 * Stand-in for the ad SDK's AdRequest, which no registry serves in the form the code calls. No
 * network, no real ads, so the test devices that the builder is given are not used.
 */
package com.google.android.gms.ads;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
