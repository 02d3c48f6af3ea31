package in.bgr.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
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

import in.bgr.R;
import in.bgr.constants.SetTracker;

/**
 * 
 * Web view Activity which displays the clicked url in the webview Introduced
 *         Progress bar to show the start,loading and finish of the page
 * 
 */

public class WebviewNotification extends Activity {
	/**
	 * Shows the page named by the "url" extra of the launching intent, with the same logo splash
	 * and progress bar as the article view.
	 */
	WebView wv;
	ProgressBar progress_bar;
	ActionBar actionBar;
	ImageView logoBgr;
	/* Used to allow the app logo to be displayed for a specific time */
	Handler customHandler = new Handler();
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_area);
		actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("");
		wv = (WebView) findViewById(R.id.webView1);
		progress_bar = (ProgressBar) findViewById(R.id.progressBar1);
		logoBgr = (ImageView)findViewById(R.id.logo_bgr);
		logoBgr.setVisibility(View.VISIBLE);// making the logo to be visible
		// Clears the disk cache too (true) and the history, so the page is fetched fresh and back
		// has nothing earlier to return to.
		wv.clearCache(true);
		wv.clearHistory();
		wv.setWebViewClient(new MyWebViewClient(progress_bar));
		wv.setClickable(true);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.loadUrl(getIntent().getStringExtra("url"));
		customHandler.postDelayed(updateTimerThread, 3000);//the logo is shown for 3 seconds.
		/*
		 * for setting the google analytics 
		 * */
		try {
			SetTracker.setTracker("webview notification");
		} catch (Exception e) {	}
	}
	// The page's JavaScript and timers run only while the screen is in front, and the WebView is
	// released with the screen.
	@Override
	protected void onResume() {
		super.onResume();
		wv.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		wv.onPause();
	}

	@Override
	protected void onDestroy() {
		((ViewGroup) wv.getParent()).removeView(wv);
		wv.destroy();
		super.onDestroy();
	}

	/*Handler postdelayed*/        
	private Runnable updateTimerThread=new Runnable() 
    {
        public void run() 
        {
             	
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
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		switch (item.getItemId()) {
		case android.R.id.home:

			// CLEAR_TOP reuses a running Home and removes activities above it, so up always lands
			// on Home even when opened from a notification.
			Intent intent = new Intent(this, Home.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

			finish();
			break;
		default:
			flag = super.onOptionsItemSelected(item);
			break;
		}

		return flag;

	}

}
