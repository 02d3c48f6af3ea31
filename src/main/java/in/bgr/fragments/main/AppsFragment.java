/*
 * Shows the Apps story list from the local database cache and reloads it from the category feed
 * when the cache is empty or stale. onCreateView builds the list and calls updateList(1).
 * updateList either shows cached rows through setList or starts LoadStoriesOnline, whose
 * background step parses the feed into BGRApplication.db and whose post step calls setList or
 * shows a toast. The refresh menu item calls updateList(0), which on a fresh cache shows the
 * spinner and redisplays the cache after one second through customHandler.
 */
package in.bgr.fragments.main;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.bgr.R;
import in.bgr.constants.SetTracker;
import in.bgr.internet.WaitForInternetCallback;
import in.bgr.models.ItemModelStory;
import in.bgr.parser.XMLParser;
import in.bgr.ui.BGRApplication;
import in.bgr.ui.SettingsActivity;
import in.bgr.ui.StoryDetails;
import in.bgr.ui.adapter.StoriesAdapter;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class AppsFragment extends Fragment {

	ArrayList<ItemModelStory> arLiSTB;
	ArrayList<ItemModelStory> arLiSTBReviewTop;
	/**
	 * The same string is the category key in every db call and the StoryTopic extra sent to
	 * StoryDetails, so both uses change together.
	 */
	public static String mCAT_APP = "Apps";
	ListView lStories;
	RelativeLayout layRelReviewTop;
	TextView tReviewTopStoryTitle;
	ImageView iReviewTopImageThumnail;
	StoriesAdapter storiesAdapter;

	String mURL_APP = "http://www.feeds.example/category/apps/feed";
	ProgressBar progress;

	LoadStoriesOnline mLoadStoriesTask;

	View headlineReview;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.reviews_fragment, container,
				false);
		lStories = (ListView) view.findViewById(R.id.lStories_ReviewFragment);
		lStories.setFadingEdgeLength(0);
		// Inflating with a null parent is what the class-level InflateParams suppression covers;
		// this header stays hidden and is never attached to lStories here.
		headlineReview = inflater.inflate(R.layout.row_review_top, null);
		tReviewTopStoryTitle = (TextView) headlineReview
				.findViewById(R.id.tReviewTopTitle);
		iReviewTopImageThumnail = (ImageView) headlineReview
				.findViewById(R.id.iReviewTopImage);
		headlineReview.setVisibility(View.GONE);
		arLiSTB = new ArrayList<ItemModelStory>();
		progress = (ProgressBar) view.findViewById(R.id.progressBar1);
		progress.setVisibility(View.GONE);
		// Type 1 means a fresh cache is shown at once rather than through the one-second spinner
		// path.
		updateList(1);

		lStories.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(getActivity(), StoryDetails.class);
				i.putExtra("StoryTopic", mCAT_APP);
				// The position is the row index in the adapter, in the order retriveAll returned
				// the rows.
				i.putExtra("CurrentPosition", position);
				startActivity(i);
			}
		});

		// Tracker failures are swallowed so that analytics cannot stop the view from being
		// returned.
		try {
			SetTracker.setTracker("Apps");
		} catch (Exception e) {
		}
		return view;
	}

	void setList() {
		// Each call re-reads the whole category and builds a new adapter, so the list shows
		// whatever the last parse or cache left in the database.
		arLiSTB = BGRApplication.db.retriveAll(mCAT_APP);

		if (!arLiSTB.isEmpty() || arLiSTB != null)
			storiesAdapter = new StoriesAdapter(getActivity(),
					R.layout.row_story_title, arLiSTB, mCAT_APP);

		lStories.setAdapter(storiesAdapter);
		storiesAdapter.notifyDataSetChanged();
		progress.setVisibility(View.GONE);
	}

	void updateList(int type) {
		// cached stories older than ten minutes are reloaded from the feed
		if (BGRApplication.db.getCount(mCAT_APP) > 0
				&& BGRApplication.db.checkFor10Mins(mCAT_APP)) {

			if (chkConnection()) {
				// Rows are deleted only when online, so an offline stale cache keeps its rows for
				// setList to show after the task reports offline mode.
				BGRApplication.db.deleteRow(mCAT_APP);
			}
			new LoadStoriesOnline().execute(null, null, null);
		} else if (BGRApplication.db.getCount(mCAT_APP) <= 0) {
			new LoadStoriesOnline().execute(null, null, null);
		} else if (type == 0) {
			progress.setVisibility(View.VISIBLE);
			customHandler.postDelayed(updateTimerThread, 1000);
		} else {
			setList();
		}
	}

	public class LoadStoriesOnline extends AsyncTask<String, String, String> {
		ProgressDialog pd = new ProgressDialog(getActivity());
		/**
		 * Result code set in the background step: 0 parsed, 1 no connection, 2 the parse threw.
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
					// The parser writes into the database on the background thread, and
					// onPostExecute reads it back through setList on the UI thread.
					XMLParser.parseN(getActivity(), mCAT_APP,
							BGRApplication.db, mURL_APP);
				} else {
					count = 1;
				}
			} catch (Exception e) {
				count = 2;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (count == 0) {
				setList();
			} else if (count == 1) {
				setList();
				try {
					Toast.makeText(getActivity(), "You are in Offline mode",
							Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// On error the adapter is not rebuilt, so the list keeps whatever it showed
				// before.
				progress.setVisibility(View.GONE);
				try {
					Toast.makeText(getActivity(),
							"Some temporary error occurred, please try after some time",
							Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.base, menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.refresh:
			// When offline, refresh only shows a toast and leaves the cache untouched.
			if (chkConnection()) {
				updateList(0);
			} else {
				try {

					Toast.makeText(getActivity(), "You are offline",
							Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return true;

		case R.id.settings:
			Intent iSettings = new Intent(getActivity(), SettingsActivity.class);
			startActivity(iSettings);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Any exception from WaitForInternetCallback leaves b false, so failures count as offline;
	 * this also runs inside doInBackground.
	 */
	boolean chkConnection() {
		boolean b = false;
		try {
			WaitForInternetCallback internet = new WaitForInternetCallback(
					getActivity());
			b = internet.checkConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	Handler customHandler = new Handler();

	/**
	 * Posted only by updateList(0), so refreshing a fresh cache shows the spinner for about a
	 * second and then redisplays the same rows.
	 */
	private Runnable updateTimerThread = new Runnable() {
		public void run() {

			setList();
		}
	};
}
