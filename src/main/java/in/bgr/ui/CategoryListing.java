/*
 * Shows the stories of one category in a list backed by the app's shared database. onCreate reads
 * the category and feed address from the launching intent. updateList then either shows the cached
 * rows or starts a LoadStoriesOnline task that fetches and parses the feed into the database
 * first. Both paths end in setList, which rereads every row for the category and rebinds the
 * adapter. The refresh menu item reruns updateList, and tapping a row opens StoryDetails.
 */
package in.bgr.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import in.bgr.R;
import in.bgr.constants.AdsImplementation;
import in.bgr.constants.Constants;
import in.bgr.constants.SetTracker;
import in.bgr.internet.WaitForInternetCallback;
import in.bgr.models.ItemModelStory;
import in.bgr.parser.XMLParser;
import in.bgr.ui.adapter.StoriesAdapter;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CategoryListing extends Activity {

	ListView lStories;
	/**
	 * Static, so it holds the category of whichever instance ran onCreate last; the task, setList,
	 * updateList and the click listener all read it.
	 */
	public static String URL_CATEGORY = "";
	String POSTS_URL = "";
	ArrayList<ItemModelStory> arLiSTB;
	ArrayList<ItemModelStory> arLiSTBReviewTop;
	StoriesAdapter storiesAdapter;
	ProgressBar progress;
	ActionBar actionBar;
	Context context;
	Handler customHandler = new Handler();
	LoadStoriesOnline mLoadStoriesTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_news);
		
		URL_CATEGORY = getIntent().getStringExtra("category");
		POSTS_URL = getIntent().getStringExtra("url");

		// Ad setup failures are swallowed so the listing still opens, just without the footer ad.
		try {
			RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.footerEnd);
			AdsImplementation.insidePageAds(CategoryListing.this, adLayout);
		} catch (Exception ex) {

		}
	
		// The literal "Digest" means the feed address is looked up from the category through
		// Constants.getUrlFromCat instead of taken from the intent.
		if(POSTS_URL.equalsIgnoreCase("Digest"))
			POSTS_URL = Constants.getUrlFromCat(URL_CATEGORY);

		
		actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("    "+URL_CATEGORY);
		lStories = (ListView) findViewById(R.id.lStories_category);
		lStories.setFadingEdgeLength(0);
		progress = (ProgressBar) findViewById(R.id.progressBar1);
		progress.setVisibility(View.GONE);
		arLiSTB = new ArrayList<ItemModelStory>();
		// Type 1 means a usable cache is shown immediately rather than after the refresh delay.
		updateList(1);
		
		lStories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				Intent i = new Intent(CategoryListing.this, StoryDetails.class);
				// Only the category and the row index are passed, not the story itself.
				i.putExtra("StoryTopic", URL_CATEGORY);
				i.putExtra("CurrentPosition", position);
				startActivity(i);
			}
		});
		
		try {
			SetTracker.setTracker("Category Listing");
		} catch (Exception ex) {

		}
	}

	public class LoadStoriesOnline extends
			AsyncTask<String, String, String> {

		ProgressDialog pd = new ProgressDialog(CategoryListing.this);
		/**
		 * Outcome code read by onPostExecute: 0 fetched, 1 no connection, 2 the fetch or parse
		 * threw.
		 */
		int count = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				if (chkConnection()) {
					// Parses the feed into the database under this category; the list is later
					// read back from the database, not from a return value.
					XMLParser.parseN(CategoryListing.this, URL_CATEGORY,
							BGRApplication.db,POSTS_URL);
				} else
					count = 1;
			} catch (Exception e) {
				count = 2;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (count == 0)
				setList();
			else if (count == 1) {
				// Offline still lists whatever rows remain; for example, cached rows with
				// checkFor10Mins true and no connection survive because updateList skipped
				// deleteRow, so they show along with the offline toast.
				setList();
				Toast.makeText(CategoryListing.this,
						"You are in Offline mode", Toast.LENGTH_LONG)
						.show();
			} else {
				// On error the list keeps whatever it showed and only the spinner is hidden.
				progress.setVisibility(View.GONE);
				Toast.makeText(CategoryListing.this,
						"Some temporary error occurred, please try after some time",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Posted one second later by a refresh that finds a usable cache, so the spinner shows briefly
	 * before the same rows are rebound.
	 */
	private Runnable updateTimerThread = new Runnable() {
		@Override
		public void run() {
			setList();
		}
	};

	void setList() {
		// Replaces the whole list with every stored row for the category, and a new adapter is
		// built on each call.
		arLiSTB = BGRApplication.db.retriveAll(URL_CATEGORY);

		if (!arLiSTB.isEmpty() || arLiSTB != null) {
			storiesAdapter = new StoriesAdapter(CategoryListing.this,
					R.layout.row_story_title, arLiSTB,"category");
		}

		lStories.setAdapter(storiesAdapter);
		storiesAdapter.notifyDataSetChanged();
		progress.setVisibility(View.GONE);
	}

	void updateList(int type) {
		// Cached rows with checkFor10Mins true are deleted only when online, so an offline reload
		// keeps them for setList.
		if (BGRApplication.db.getCount(URL_CATEGORY) > 0 && (BGRApplication.db.checkFor10Mins(URL_CATEGORY))) {
			if (chkConnection())
				BGRApplication.db.deleteRow(URL_CATEGORY);
			new LoadStoriesOnline().execute(null, null, null);
		} else if (BGRApplication.db.getCount(URL_CATEGORY) <= 0) {
			new LoadStoriesOnline().execute(null, null, null);
		} else {
			// Type 0 comes from the refresh menu item, type 1 from onCreate.
			if (type == 0) {
				progress.setVisibility(View.VISIBLE);
				customHandler.postDelayed(updateTimerThread, 1000);
			} else {
				setList();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.base, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.settings:
			Intent iSettings = new Intent(getApplicationContext(), SettingsActivity.class);
			startActivity(iSettings);
			break;
		case R.id.refresh:
			// A refresh is only attempted when online; otherwise only a toast is shown.
			if (chkConnection()) {
				updateList(0);
			} else
				Toast.makeText(CategoryListing.this, "You are offline",
						Toast.LENGTH_LONG).show();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Any exception from the connection check is printed and counts as offline.
	 */
	boolean chkConnection() {
		boolean isConnected = false;
		try {
			isConnected = new WaitForInternetCallback(CategoryListing.this)
					.checkConnection();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return isConnected;
	}
}
