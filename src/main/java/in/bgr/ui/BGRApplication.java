package in.bgr.ui;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import in.bgr.db.NewDBAdapter;

/**
 * Opens the app's one database for every screen, and holds the analytics tracker that SetTracker
 * sends to.
 */
public class BGRApplication extends Application {

	public static NewDBAdapter db;
	private static Tracker mTracker;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			db = new NewDBAdapter(this).open();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mTracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_ANALYTICS_ID");
	}

	public static Tracker tracker() {
		return mTracker;
	}
}
