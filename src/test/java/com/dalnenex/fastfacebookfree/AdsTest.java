package com.dalnenex.fastfacebookfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.pollfish.constants.Position;
import com.pollfish.main.PollFish;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

	@Test
	public void interstitialsAndBannerLoadOnTheirSchedule() {
		long start = SystemClock.uptimeMillis();
		Main main = Robolectric.buildActivity(Main.class).setup().get();

		idleUntil(start + 1999);
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		idleUntil(start + 2000);
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		idleUntil(start + 3999);
		assertEquals("", main.bannerAd.getText().toString());
		idleUntil(start + 4000);
		assertEquals("Ad", main.bannerAd.getText().toString());

		idleUntil(start + 199999);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		idleUntil(start + 200000);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void interstitialsAreSkippedOutsideTheForeground() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ActivityManager activityManager = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(activityManager).setProcesses(Collections.emptyList());

		looper.idleFor(Duration.ofSeconds(200));
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void adsDoNotRunAfterDestroy() {
		Main main = Robolectric.buildActivity(Main.class).setup().destroy().get();

		looper.idleFor(Duration.ofSeconds(200));
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		assertEquals("", main.bannerAd.getText().toString());
	}

	@Test
	public void resumeStartsTheSurvey() {
		PollFish.apiKey = null;
		Robolectric.buildActivity(Main.class).setup();
		assertEquals("YOUR_POLLFISH_API_KEY", PollFish.apiKey);
		assertEquals(Position.BOTTOM_LEFT, PollFish.position);
		assertEquals(90, PollFish.padding);
	}

	private void idleUntil(long uptimeMillis) {
		looper.idleFor(Duration.ofMillis(uptimeMillis - SystemClock.uptimeMillis()));
	}
}
