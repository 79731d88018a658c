/*
 * Hosts a WebView that opens the hard-coded mobile site, with an options menu of fixed pages, a
 * draggable menu bubble, about and rate dialogs, and a "rated?" flag in shared preferences.
 * onCreate builds the shared ad request and both interstitials, then posts delayed ad tasks on one
 * Handler. Those tasks read adRequest and the ad fields from this activity, so the fields must be
 * set before the tasks are posted. onDestroy clears the Handler so no pending task runs
 * afterwards.
 */
package com.dalnenex.fastfacebookfree;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pollfish.constants.Position;
import com.pollfish.main.PollFish;

import java.util.List;

/**
 * Main class for this application
 */
public class Main extends Activity {
	private static final String TAG = Main.class.getSimpleName();

	public String appVersion;
	/**
	 * Holds the "rated?" flag that the Exit menu item reads and markRated writes.
	 */
	SharedPreferences preferences = null;
	/**
	 * Built once in onCreate and reused for the banner and both interstitial loads.
	 */
	AdRequest adRequest;

	AdView bannerAd;
	InterstitialAd firstInterstitial;
	InterstitialAd secondInterstitial;

	/**
	 * A pending file-chooser callback that receives a single result in onActivityResult.
	 */
	ValueCallback filePathCallback;
	WebView webView;
	/**
	 * Created on the main thread, so posted ad tasks run there, and onDestroy can cancel all of
	 * them at once.
	 */
	final Handler handler = new Handler();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only request code 1 is answered, and results for any other code are ignored.
		if(requestCode == 1) {
			if(filePathCallback != null) {
				// The result is null when no intent came back or the result is not RESULT_OK, for
				// example when the user cancels.
				Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
				filePathCallback.onReceiveValue(result);
				// Clearing the field stops a later result from reaching a callback that has
				// already been answered.
				filePathCallback = null;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestFeature must be called before setContentView, because Android throws once content
		// has been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_xml);

		//Menu bubble
		menuBubble = findViewById(R.id.menu_bubble);
		// The cast inside resetPosition requires the bubble to sit in a FrameLayout in main_xml.
		menuBubble.resetPosition();

		// Getting app version
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			appVersion = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// On failure appVersion stays null, and the about dialog then shows "Version: null".
			Log.v(TAG, e.getMessage());
		}

		// Enable zoom buttons
		webView = findViewById(R.id.webview);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient());
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);

		// Loading Facebook
		webView.loadUrl("https://m.facebook.com");

		// These replace the plain clients set above, because a WebView keeps only the last client
		// set.
		webView.setWebViewClient(new MainWebViewClient(this));
		webView.setWebChromeClient(new MainWebChromeClient(this));

		// Rate application
		preferences = getSharedPreferences("com.dalnenex.fastfacebookfree", Context.MODE_PRIVATE);

		// Create an ad request.
		adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();

		// FULL SCREEN AD
		// First ad
		this.firstInterstitial = new InterstitialAd(this);
		this.firstInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000001");

		// Second ad
		this.secondInterstitial = new InterstitialAd(this);
		this.secondInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000002");

		//First interstitial
		handler.postDelayed(new FirstAdTask(this), 2000L);
		//Second
		handler.postDelayed(new SecondAdTask(this), 200000L);

		// BANNER
		this.bannerAd = new AdView(this);
		bannerAd.setAdSize(AdSize.BANNER);
		bannerAd.setAdUnitId("ca-app-pub-0000000000000000/0000000003");

		LinearLayout layout = findViewById(R.id.banner);
		// The banner view is attached before its load is posted, so the ad has a view to fill.
		layout.addView(bannerAd);
		// Schedule: the first interstitial is tried after 2 s, the banner loads after 4 s and the
		// second interstitial is tried after 200 s.
		handler.postDelayed(new BannerAdTask(this), 4000L);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		// A null token removes every pending callback and message, so no ad task touches a
		// destroyed activity.
		handler.removeCallbacksAndMessages(null);
		if(bannerAd != null){
			bannerAd.destroy();
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through web history first, and only with no history left does the default
		// behaviour run.
		if((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Known items return true after acting, and unknown ids return false so the system can
		// handle them.
		switch(item.getItemId()) {
			case R.id.news_feed:
				webView.loadUrl("https://m.facebook.com");
				break;
			case R.id.profile:
				webView.loadUrl("https://m.facebook.com/profile.php?refid=7");
				break;
			case R.id.messages:
				webView.loadUrl("https://m.facebook.com/messages/?nosearch=1&refid=7");
				break;
			case R.id.notifications:
				webView.loadUrl("https://m.facebook.com/notifications.php?refid=7");
				break;
			case R.id.friends:
				webView.loadUrl("https://m.facebook.com/friends.php?refid=7");
				break;
			case R.id.events:
				webView.loadUrl("https://m.facebook.com/eventhome.php?ref=bookmark&refid=0");
				break;
			case R.id.account:
				webView.loadUrl("https://m.facebook.com/settings/?refid=7&pos=1");
				break;
			case R.id.clear:
				// Passing true also deletes cached files on disk, not only the memory cache.
				webView.clearCache(true);
				break;
			case R.id.about:
				showAboutDialog();
				break;
			case R.id.exit:
				// The rate prompt replaces exiting until markRated stores the flag, and from then
				// on Exit finishes directly.
				if(!preferences.getBoolean("rated?", false)) {
					showRateDialog();
				} else {
					finish();
				}
				break;
			case R.id.full:
				if(item.isChecked()) {
					item.setChecked(false);

					// Leaving full screen sets the opposite flag and then restarts the activity
					// with its own intent, so the window and menu start fresh.
					getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
					finish();
					startActivity(getIntent());
				} else {
					item.setChecked(true);
					// Entering full screen only adds the flag to the current window, with no
					// restart.
					getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}
				break;
			default:
				return false;
		}

		return true;
	}

	@Override
	public void onPause() {
		// The banner is paused before super.onPause and resumed after super.onResume.
		if(bannerAd != null){
			bannerAd.pause();
		}

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		if(bannerAd != null){
			bannerAd.resume();
		}

		//Init PollFish
		PollFish.init(this, "YOUR_POLLFISH_API_KEY", Position.BOTTOM_LEFT, 90);
	}

	//HELPERS
	boolean isAppInForeground(Context context) {
		// Scans the running processes for one whose name equals this package and whose importance
		// is foreground.
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

		// getRunningAppProcesses can return null, and that case counts as not in the foreground.
		if (appProcesses == null) {
			return false;
		}

		final String packageName = context.getPackageName();
		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name must match exactly, so a process named with a suffix after the package does
			// not count.
			if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
				return true;
			}
		}

		Log.i(TAG, "not in foreground");
		return false;
	}

	public void showAboutDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);

		dialog.setTitle("About");
		dialog.setMessage("Rate, if you like the application.\n\n" + "Contact for suggestions:  support@apps.example " + "\n\n"
				+ "Disclaimer:  We are not affiliated with Facebook, so it is not an official app, this is just a browser that displays Facebook in an easy way."
				+ "\n\n" + "Version: " + appVersion);
		// Rate goes to AboutRateListener and Close goes to CloseDialogListener, which gets this
		// same builder.
		dialog.setPositiveButton("Rate", new AboutRateListener(this));
		dialog.setNegativeButton("Close", new CloseDialogListener(this, dialog));
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * Both ad listeners call this right after a load, so an ad that loads while the app is in the
	 * background is skipped at that moment.
	 */
	public void showInterstitial(InterstitialAd interstitial) {
		// Both checks must pass: the app is in the foreground and the interstitial has loaded.
		if(isAppInForeground(getApplicationContext()) && interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	public void showRateDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("Rate");
		dialog.setMessage("Rate, if you like the application");
		// Rate goes to RateDialogListener and Exit goes to ExitDialogListener, which finishes the
		// activity.
		dialog.setPositiveButton("Rate", new RateDialogListener(this));
		dialog.setNegativeButton("Exit", new ExitDialogListener(this, dialog));
		dialog.setCancelable(true);
		dialog.show();
	}

	public void markRated() {
		// commit writes the flag synchronously, so the next Exit tap already sees it.
		preferences.edit().putBoolean("rated?", true).commit();
	}

	//Menu bubble code
	public MenuBubble menuBubble = null;

	/**
	 * Opens the same options menu that onOptionsItemSelected handles.
	 */
	public void menuClicked(View v) {
		openOptionsMenu();
	}
}
