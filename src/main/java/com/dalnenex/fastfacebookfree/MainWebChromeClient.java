package com.dalnenex.fastfacebookfree;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * File upload: the page's file request opens a content picker, and Main.onActivityResult answers
 * the kept callback.
 */
class MainWebChromeClient extends WebChromeClient {
	final Main mainActivity;

	MainWebChromeClient(Main mainActivity) {
		this.mainActivity = mainActivity;
	}

	/**
	 * Not an override: WebChromeClient has no public method with this signature, so renaming it or
	 * changing its parameters stops the picker from opening. The capture argument is ignored.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMessage, String acceptType, String capture) {
		// Kept until Main.onActivityResult answers it. A second request replaces an unanswered
		// one.
		mainActivity.filePathCallback = uploadMessage;

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType);
		// 1 is the request code that Main.onActivityResult answers.
		mainActivity.startActivityForResult(intent, 1);
	}
}
