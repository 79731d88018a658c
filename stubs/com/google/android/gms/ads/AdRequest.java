/*
 * Stand-in for the ad SDK's AdRequest, which no registry serves in the form the code calls. No
 * network, no real ads.
 */
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	final Set<String> testDevices;

	AdRequest(Set<String> testDevices) {
		this.testDevices = testDevices;
	}

	public static class Builder {
		private final Set<String> testDevices = new HashSet<>();

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(testDevices);
		}
	}
}
