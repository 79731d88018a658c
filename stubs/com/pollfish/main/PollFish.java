/*
 * Stand-in for the survey SDK. No network and no surveys: init keeps what it was given, so that a
 * test can see it.
 */
package com.pollfish.main;

import android.app.Activity;

import com.pollfish.constants.Position;

public class PollFish {
	public static String apiKey;
	public static Position position;
	public static int padding;

	public static void init(Activity activity, String apiKey, Position position, int padding) {
		PollFish.apiKey = apiKey;
		PollFish.position = position;
		PollFish.padding = padding;
	}
}
