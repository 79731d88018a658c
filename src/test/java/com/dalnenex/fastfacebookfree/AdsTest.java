/*
 * Tests the ad and survey timing of Main under Robolectric, whose main looper stays paused until a
 * test moves the clock itself. Each test builds the activity, idles the looper to a chosen time,
 * and checks whether the two interstitials and the banner have started loading, which listener
 * each got, and whether show was called. Interstitials can be swapped for Mockito mocks before
 * their delays run out. The listener that Main attaches can then be captured and driven by hand.
 */
package com.dalnenex.fastfacebookfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.pollfish.constants.Position;
import com.pollfish.main.PollFish;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

	@Test
	public void interstitialsAndBannerLoadOnTheirSchedule() {
		// The clock is read before setup, so every time below is measured from the activity's
		// creation.
		long start = SystemClock.uptimeMillis();
		Main main = Robolectric.buildActivity(Main.class).setup().get();

		// Each delay is checked on both sides: one millisecond short of it nothing loads, and at
		// it the load has begun.
		idleUntil(start + 1999);
		assertFalse(main.firstInterstitial.isLoading());
		idleUntil(start + 2000);
		assertTrue(main.firstInterstitial.isLoading());
		assertTrue(main.firstInterstitial.getAdListener() instanceof FirstAdListener);

		idleUntil(start + 3999);
		assertFalse(main.bannerAd.isLoading());
		idleUntil(start + 4000);
		assertTrue(main.bannerAd.isLoading());

		idleUntil(start + 199999);
		assertFalse(main.secondInterstitial.isLoading());
		idleUntil(start + 200000);
		assertTrue(main.secondInterstitial.isLoading());
		assertTrue(main.secondInterstitial.getAdListener() instanceof SecondAdListener);
	}

	@Test
	public void eachInterstitialIsShownOnceLoadedAndOnlyInTheForeground() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		InterstitialAd first = mock(InterstitialAd.class);
		InterstitialAd second = mock(InterstitialAd.class);
		// The mocks go in before the looper passes the delays, so the scheduled work attaches its
		// listeners to them.
		main.firstInterstitial = first;
		main.secondInterstitial = second;
		looper.idleFor(Duration.ofSeconds(200));

		// A mock's isLoaded returns false by default, so this callback must not show the ad.
		listenerOf(first).onAdLoaded();
		verify(first, never()).show();
		when(first.isLoaded()).thenReturn(true);
		listenerOf(first).onAdLoaded();
		verify(first).show();

		when(second.isLoaded()).thenReturn(true);
		listenerOf(second).onAdLoaded();
		verify(second).show();

		// With no running processes listed, Main does not see itself in the foreground; verify
		// still expects one show in total, so this callback added none.
		ActivityManager activityManager = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(activityManager).setProcesses(Collections.emptyList());
		listenerOf(first).onAdLoaded();
		verify(first).show();
	}

	@Test
	public void interstitialsAreSkippedOutsideTheForeground() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ActivityManager activityManager = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
		// The process list is emptied before any delay passes, so neither interstitial should get
		// a listener.
		shadowOf(activityManager).setProcesses(Collections.emptyList());

		looper.idleFor(Duration.ofSeconds(200));
		assertNull(main.firstInterstitial.getAdListener());
		assertNull(main.secondInterstitial.getAdListener());
	}

	@Test
	public void adsDoNotRunAfterDestroy() {
		Main main = Robolectric.buildActivity(Main.class).setup().destroy().get();

		looper.idleFor(Duration.ofSeconds(200));
		assertNull(main.firstInterstitial.getAdListener());
		assertNull(main.secondInterstitial.getAdListener());
		assertFalse(main.bannerAd.isLoading());
	}

	@Test
	public void resumeStartsTheSurvey() {
		// The static key is cleared first, so only an init made while the activity resumed during
		// setup can set it again.
		PollFish.apiKey = null;
		Robolectric.buildActivity(Main.class).setup();
		assertEquals("YOUR_POLLFISH_API_KEY", PollFish.apiKey);
		assertEquals(Position.BOTTOM_LEFT, PollFish.position);
		assertEquals(90, PollFish.padding);
	}

	/**
	 * Fails unless setAdListener was called exactly once, then returns the listener it was given.
	 */
	private static AdListener listenerOf(InterstitialAd interstitial) {
		ArgumentCaptor<AdListener> listener = ArgumentCaptor.forClass(AdListener.class);
		verify(interstitial).setAdListener(listener.capture());
		return listener.getValue();
	}

	/**
	 * Idles for the gap between now and an absolute uptime; with 150 ms already gone since start,
	 * idleUntil(start + 2000) idles 1850 ms.
	 */
	private void idleUntil(long uptimeMillis) {
		looper.idleFor(Duration.ofMillis(uptimeMillis - SystemClock.uptimeMillis()));
	}
}
