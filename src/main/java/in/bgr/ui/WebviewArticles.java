package in.bgr.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import in.bgr.R;
import in.bgr.constants.AdsImplementation;
import in.bgr.constants.SetTracker;

/**
 * Web view Activity which displays the clicked url in the webview Introduced
 * Progress bar to show the start,loading and finish of the page
 */

public class WebviewArticles extends Activity {

	WebView wvClickedUrl;
	ProgressBar progress_bar;
	ImageView logoBgr;
	String sClickedUrl, sCategoryName;

	/* Used to allow the app logo to be displayed for a specific time */
	Handler customHandler = new Handler();

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clicked_url);

		RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.footerEnd);
		AdsImplementation.insidePageAds(this, adLayout);

		/* getting the intent which was passed from the previous activity */
		// Requires an extras bundle carrying "url". It is read without a null check.
		Bundle extras = getIntent().getExtras();
		sClickedUrl = extras.getString("url");// getting the clicked url from
												// the home page directly
		sCategoryName = extras.getString("Category");

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("");
		wvClickedUrl = (WebView) findViewById(R.id.wvClickedUrl);
		progress_bar = (ProgressBar) findViewById(R.id.progressBar1);
		logoBgr = (ImageView) findViewById(R.id.logo_bgr);
		logoBgr.setVisibility(View.VISIBLE);// making the logo to be visible
		wvClickedUrl.getSettings().setJavaScriptEnabled(true);// making the web
																// view to
																// calculate
																// javascript so
																// that the
																// pages will be
																// properly
																// loaded
		wvClickedUrl.setWebViewClient(new MyWebViewClient(progress_bar));
		// The blank page clears whatever the reused view showed before the article URL loads.
		wvClickedUrl.loadUrl("about:blank");
		wvClickedUrl.loadUrl(sClickedUrl);
		// The logo hides after 3000 ms whether or not the page has finished loading.
		customHandler.postDelayed(updateTimerThread, 3000);// the logo is shown
															// for 3 seconds.
		
		/*
		 * for setting the google analytics
		 * 
		 */
		try {
			SetTracker.setTracker("webview articles");
		} catch (Exception e) {	}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	protected void onResume() {
		super.onResume();
		// The WebView is resumed and paused together with the activity, so its JavaScript and
		// timers do not run in the background.
		wvClickedUrl.onResume();
	}

	/**
	 * this onpause method pauses the webview together with the activity
	 */

	@Override
	protected void onPause() {
		super.onPause();
		wvClickedUrl.onPause();
	}

	/**
	 * this onDistroy method clears all the resources that is used by the
	 * webview to function like for eg: javascript
	 */

	protected void onDestroy() {
		// The view is detached from its parent before destroy(), because a destroyed WebView must
		// not stay in the view hierarchy.
		if (wvClickedUrl != null) {
			/*
			 * detach the webview from its parent before destroying it
			 */
			ViewGroup parent = (ViewGroup) wvClickedUrl.getParent();
			if (parent != null)
				parent.removeView(wvClickedUrl);
			wvClickedUrl.removeAllViews();
			wvClickedUrl.destroy();
		}
		super.onDestroy();
	}

	/* Handler postdelayed */

	private Runnable updateTimerThread = new Runnable() {
		public void run() {

			logoBgr.setVisibility(View.GONE);
		}

	};

	/**
	 * This method refers the handler for seeing and listing the loading screen
	 * this handler gives the way to know when the loading has started and
	 * finished.
	 * */

	private class MyWebViewClient extends WebViewClient {
		ProgressBar progress_bar;

		public MyWebViewClient(ProgressBar progress_bar) {
			this.progress_bar = progress_bar;
		}

		/**
		 * The bar shows at every page start, including redirects and followed links, and hides on
		 * each finish.
		 */
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progress_bar.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			progress_bar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// Back steps through the WebView's own history first and leaves the activity only when
		// none remains.
		if (wvClickedUrl.canGoBack()) {
			wvClickedUrl.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			flag = super.onOptionsItemSelected(item);
			break;
		}

		return flag;

	}

}
