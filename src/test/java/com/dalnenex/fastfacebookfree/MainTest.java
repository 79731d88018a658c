/*
 * Checks Main's screen behaviour on a fresh activity: the page and WebView settings it starts
 * with, the menu items, the full-screen toggle, the draggable menu bubble and the back key.
 * Robolectric shadows report what the WebView loaded, which activity was started and how many
 * windows are open.
 */
package com.dalnenex.fastfacebookfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * JUnit makes a new instance for each test, so every test gets its own created, started and
	 * resumed activity.
	 */
	private final Main main = Robolectric.buildActivity(Main.class).setup().get();

	@Test
	public void startShowsTheSiteTheBubbleAndTheBanner() {
		assertTrue(main.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals("https://m.facebook.com", shadowOf(main.webView).getLastLoadedUrl());
		WebSettings settings = main.webView.getSettings();
		assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled() && settings.supportZoom());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) main.menuBubble.getLayoutParams();
		// The bubble starts 80 px from the left edge, at the top.
		assertEquals(80, params.leftMargin);
		assertEquals(0, params.topMargin);
		assertSame(main.findViewById(R.id.banner), main.bannerAd.getParent());
	}

	@Test
	public void menuItemsLoadTheirPagesAndUnknownOnesAreLeft() {
		shadowOf(main).clickMenuItem(R.id.messages);
		assertEquals("https://m.facebook.com/messages/?nosearch=1&refid=7", shadowOf(main.webView).getLastLoadedUrl());
		// An item with id 0 matches none of Main's items, so it returns false and leaves the item
		// unhandled.
		assertFalse(main.onOptionsItemSelected(new RoboMenuItem(0)));
	}

	@Test
	public void clearClearsTheCache() {
		shadowOf(main).clickMenuItem(R.id.clear);
		assertTrue(shadowOf(main.webView).wasClearCacheCalled());
	}

	@Test
	public void fullTurnsFullScreenOnAndRestartsToTurnItOff() {
		// The menu is filled by Main's own onCreateOptionsMenu, so the item's checked state can be
		// read back.
		Menu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		MenuItem full = menu.findItem(R.id.full);

		main.onOptionsItemSelected(full);
		assertTrue(full.isChecked());
		assertTrue(shadowOf(main.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_FULLSCREEN));

		// The second selection unchecks the item, finishes the activity and starts Main anew.
		main.onOptionsItemSelected(full);
		assertFalse(full.isChecked());
		assertTrue(main.isFinishing());
		assertEquals(Main.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bubbleIsDraggedWithinTheScreenAndATapOpensTheMenu() {
		MenuBubble bubble = main.menuBubble;
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bubble.getLayoutParams();
		DisplayMetrics screen = main.getResources().getDisplayMetrics();

		// Dragging adds the finger's offset from the press to the margins held at the press:
		// (150-100, 100-20) = (50, 80) on top of (80, 0) gives (130, 80).
		touch(bubble, MotionEvent.ACTION_DOWN, 100, 20);
		touch(bubble, MotionEvent.ACTION_MOVE, 150, 100);
		assertEquals(130, params.leftMargin);
		assertEquals(80, params.topMargin);
		// Far past the screen, the left margin stops where the bubble's right edge meets the
		// screen width, and the bubble stays within the height.
		touch(bubble, MotionEvent.ACTION_MOVE, 5000, 5000);
		assertEquals(screen.widthPixels - bubble.getWidth(), params.leftMargin);
		assertTrue(params.topMargin + bubble.getHeight() <= screen.heightPixels);
		// Offset (-150, -70) from the press would give (-70, -70), which is clamped to (0, 0).
		touch(bubble, MotionEvent.ACTION_MOVE, -50, -50);
		assertEquals(0, params.leftMargin);
		assertEquals(0, params.topMargin);
		// This release is far from its press, so it ends the drag without a click.
		touch(bubble, MotionEvent.ACTION_UP, -50, -50);

		ShadowWindowManagerImpl windows = Shadow.extract(main.getSystemService(Context.WINDOW_SERVICE));
		int shown = windows.getViews().size();
		// A release within 7 px of the press is a tap: it clicks, and the options panel opens.
		touch(bubble, MotionEvent.ACTION_DOWN, 20, 20);
		touch(bubble, MotionEvent.ACTION_UP, 25, 24);
		// Idling runs whatever the click posted before the windows are counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown + 1, windows.getViews().size());
	}

	@Test
	public void backWalksTheWebViewHistoryFirst() {
		// Two entries let the WebView go back once; after that only one is left.
		shadowOf(main.webView).pushEntryToHistory("https://m.facebook.com");
		shadowOf(main.webView).pushEntryToHistory("https://m.facebook.com/friends.php?refid=7");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(main.webView).getGoBackInvocations());
		// With one entry left the WebView can't go back, so the count stays at 1.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, shadowOf(main.webView).getGoBackInvocations());
	}

	private static void touch(View view, int action, int x, int y) {
		// Builds a single-pointer event at (x, y) with zero times and dispatches it straight to
		// the view.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}
}
