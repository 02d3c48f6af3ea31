/*
 * Displays review stories from a feed cached in the app database. updateList decides whether to
 * fetch. When cached rows exist and checkFor10Mins is true, it deletes them (only when online) and
 * starts LoadStoriesOnline. When nothing is cached it also fetches. Otherwise it shows the cache,
 * either at once or after a one-second delay on a manual refresh. LoadStoriesOnline parses the
 * feed into the database off the UI thread and records an outcome code. onPostExecute turns that
 * code into a list rebuild, a toast, or both. setList re-reads the category from the database and
 * installs a fresh adapter each time.
 */
package in.bgr.fragments.main;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.AdapterView.OnItemClickListener;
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
public class ReviewsFragment extends Fragment {
	/**
	 * The category key shared by the database queries, the parser and the StoryDetails extra.
	 */
	public static String mCAT_REVIEWS = "Reviews";
	String mURL_REVIEWS = "http://www.feeds.example/category/reviews/feed";
	ListView lStories;
	Context context;
	ProgressBar progress;
	StoriesAdapter storiesAdapter;
	ArrayList<ItemModelStory> arLiSTB,arLiSTBReviewTop;
	LoadStoriesOnline mLoadStoriesTask;
	RelativeLayout layRelReviewTop;
	TextView tReviewTopStoryTitle;
	ImageView iReviewTopImageThumnail;
	View headlineReview;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.reviews_fragment, container, false);
		lStories = (ListView) view.findViewById(R.id.lStories_ReviewFragment);
		lStories.setFadingEdgeLength(0);
		headlineReview=inflater.inflate(R.layout.row_review_top, null);	
		tReviewTopStoryTitle=(TextView) headlineReview.findViewById(R.id.tReviewTopTitle);
		iReviewTopImageThumnail=(ImageView) headlineReview.findViewById(R.id.iReviewTopImage);
		headlineReview.setVisibility(View.GONE);
		
		progress = (ProgressBar) view.findViewById(R.id.progressBar1);
		progress.setVisibility(View.GONE);

		arLiSTB = new ArrayList<ItemModelStory>();
		// Type 1 means the view is being built, so a fresh-enough cache is shown immediately
		// without the delay.
		updateList(1);

		lStories.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position is passed unchanged; the list has no header views, so it
				// indexes straight into the list setList bound.
				Intent i = new Intent(getActivity(), StoryDetails.class);
				i.putExtra("StoryTopic", mCAT_REVIEWS);
				i.putExtra("CurrentPosition", position);
				startActivity(i);
			}
		});

		try {
			SetTracker.setTracker("Reviews");
		} catch (Exception e) {

		}
		return view;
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

	void setList() {
		// Reads the whole category again, so the list reflects whatever the background parse just
		// stored.
		arLiSTB = BGRApplication.db.retriveAll(mCAT_REVIEWS);
		if (!arLiSTB.isEmpty() || (arLiSTB != null)) {
			storiesAdapter = new StoriesAdapter(getActivity(), R.layout.row_story_title, arLiSTB, mCAT_REVIEWS);
		}
		lStories.setAdapter(storiesAdapter);
		storiesAdapter.notifyDataSetChanged();
		progress.setVisibility(View.GONE);
	}
	
	
	void updateList(int type) {
		// Example: 5 cached rows and checkFor10Mins true. If online, the rows are deleted and
		// refetched. If offline, they are kept and the task still runs, sees no connection, sets
		// count to 1 and redisplays those 5 rows.
		if (BGRApplication.db.getCount(mCAT_REVIEWS) > 0 && BGRApplication.db.checkFor10Mins(mCAT_REVIEWS)) {
			if (chkConnection()) {
				BGRApplication.db.deleteRow(mCAT_REVIEWS);
			}

			new LoadStoriesOnline().execute(null, null, null);
		}

		else if (BGRApplication.db.getCount(mCAT_REVIEWS) <= 0) {
			new LoadStoriesOnline().execute(null, null, null);
		}

		else {
			// Type 0 comes from the refresh menu item.
			if (type == 0) {
				progress.setVisibility(View.VISIBLE);
				// Shows the progress bar for about a second before redisplaying the unchanged
				// cache through updateTimerThread.
				customHandler.postDelayed(updateTimerThread, 1000);
			} else {
				setList();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean toRet = true;

		switch (item.getItemId()) {
		case R.id.refresh:
			// A refresh is attempted only when online; offline it just shows a toast.
			if (chkConnection()) {
				updateList(0);
			} else {
				try {
					Toast.makeText(getActivity(), "You are offline", Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case R.id.settings:
			Intent iSettings = new Intent(getActivity(), SettingsActivity.class);
			startActivity(iSettings);
			break;

		default:
			toRet = super.onOptionsItemSelected(item);
			break;
		}
		return toRet;
	}

	public class LoadStoriesOnline extends AsyncTask<String, String, String> {
		ProgressDialog pd = new ProgressDialog(getActivity());
		/**
		 * Outcome code read in onPostExecute: 0 parsed, 1 no connection, 2 the parse threw.
		 */
		int count = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(final String... args) {
			try {
				// The connection is checked again here because it may have changed since
				// updateList ran.
				if (chkConnection()) {
					XMLParser.parseN(getActivity(), mCAT_REVIEWS, BGRApplication.db, mURL_REVIEWS);
				} else {
					count = 1;
				}
			} catch (Exception e) {
				count = 2;
			}
			return null;
		}

		@Override
		protected void onPostExecute(final String args) {
			super.onPostExecute(args);
			if (count == 0) {
				setList();
			} else if (count == 1) {
				// Offline still rebuilds the list so the cached rows stay visible, then a toast
				// explains the mode.
				setList();
				try {
					Toast.makeText(getActivity(), "You are in Offline mode", Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// setList is skipped on error, so the progress bar must be hidden here; the
				// previously bound adapter stays.
				progress.setVisibility(View.GONE);
				try {
					Toast.makeText(getActivity(), "Some temporary error occurred, please try after some time", Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Any exception from the checker leaves val false, so a failed check counts as offline.
	 */
	boolean chkConnection() {
		boolean val = false;
		try {
			WaitForInternetCallback conn = new WaitForInternetCallback(getActivity());
			val = conn.checkConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return val;
	}
	/**
	 * Built with no arguments, the Handler uses the looper of the thread that creates the
	 * fragment, and updateTimerThread calls setList on that thread.
	 */
	Handler customHandler = new Handler();
	private Runnable updateTimerThread = new Runnable() {
		@Override
		public void run() {
			setList();	
		}
	};

}
