/*
 * Checks two things: that Main's WebView keeps followed links inside itself, and that a page's
 * file request goes through a content picker and back to the page's callback.
 */
package com.dalnenex.fastfacebookfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class WebClientsTest {
	private final Main main = Robolectric.buildActivity(Main.class).setup().get();

	@Test
	public void linksOpenInTheAppsWebView() {
		String link = "https://m.facebook.com/groups/";
		// True means the client took the link over, and it loaded it in the same WebView, so it is
		// the last URL.
		assertTrue(shadowOf(main.webView).getWebViewClient().shouldOverrideUrlLoading(main.webView, link));
		assertEquals(link, shadowOf(main.webView).getLastLoadedUrl());
	}

	@Test
	public void aFileRequestOpensThePickerAndThePageGetsItsAnswer() {
		MainWebChromeClient chromeClient = (MainWebChromeClient) shadowOf(main.webView).getWebChromeClient();
		List<Uri> answers = new ArrayList<>();
		Uri picked = Uri.parse("content://media/external/images/1");

		// The list's add method serves as the page's callback, so answers records each value the
		// page would get.
		chromeClient.openFileChooser(answers::add, "image/*", "");
		IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(1, picker.requestCode);
		assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
		assertTrue(picker.intent.hasCategory(Intent.CATEGORY_OPENABLE));
		assertEquals("image/*", picker.intent.getType());
		// receiveResult routes the result to Main.onActivityResult, which hands the picked URI to
		// the callback and clears the kept callback, so one request gets one answer.
		shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertNull(main.filePathCallback);

		chromeClient.openFileChooser(answers::add, "", "");
		picker = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("*/*", picker.intent.getType());
		// A cancel with no data answers the page with null, as the list below shows.
		shadowOf(main).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
		assertEquals(Arrays.asList(picked, null), answers);
	}
}
