package com.dalnenex.fastfacebookfree;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pages that the site opens inside the app's WebView instead of a browser.
 */
class MainWebViewClient extends WebViewClient {
	final Main mainActivity;

	MainWebViewClient(Main mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every URL is loaded here. Returning true keeps WebView from handling the link itself.
		mainActivity.webView.loadUrl(url);
		return true;
	}
}
