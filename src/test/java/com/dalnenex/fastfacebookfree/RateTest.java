/*
 * Checks the About and rate dialogs. The About box shows the version and its Close button only
 * dismisses. Either dialog's Rate button opens the app's store page, after which Exit finishes at
 * once instead of asking.
 */
package com.dalnenex.fastfacebookfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RateTest {
	@Test
	public void aboutShowsTheVersionClosesAndRates() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.about);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(about).getMessage().toString().endsWith("Version: 1.0"));
		click(about, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(about.isShowing());

		shadowOf(main).clickMenuItem(R.id.about);
		// Rating from About marks the app rated, so the Exit below finishes without showing the
		// rate dialog.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertStorePageOpened(main);
		shadowOf(main).clickMenuItem(R.id.exit);
		assertTrue(main.isFinishing());
	}

	@Test
	public void exitAsksForARatingUntilTheUserHasRated() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.exit);
		assertFalse(main.isFinishing());
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(main.isFinishing());

		// A new activity still asks, since declining at Exit did not mark the app rated.
		main = Robolectric.buildActivity(Main.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.exit);
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate", shadowOf(rate).getTitle().toString());
		click(rate, DialogInterface.BUTTON_POSITIVE);
		assertStorePageOpened(main);
		assertFalse(main.isFinishing());

		shadowOf(main).clickMenuItem(R.id.exit);
		// The latest dialog is still the rate dialog, so no new one was shown.
		assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(main.isFinishing());
	}

	private static void click(AlertDialog dialog, int button) {
		// Idling runs the button handling and dismissal that the dialog passes through the main
		// looper.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertStorePageOpened(Main main) {
		// getNextStartedActivity removes the intent it returns, so each call checks the next
		// start.
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.dalnenex.fastfacebookfree", store.getDataString());
	}
}
