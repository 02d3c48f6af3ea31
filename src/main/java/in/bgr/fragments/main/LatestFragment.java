/*
 * Shows the Latest story list under a swipeable pager of Trending stories, each backed by its own
 * category in the shared database and loaded from its own feed URL. updatePager handles the
 * Trending cache and then always calls updateList for Latest, so one call can start two
 * LoadStoriesOnline tasks, each carrying its category in cat. onPostExecute sends a finished task
 * to setList or setPager. The arrows move the ViewPager one page, and setPager's page listener
 * toggles them and records pagerPos, which a pager click sends to StoryDetails.
 */
package in.bgr.fragments.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import android.widget.Toast;

import in.bgr.R;
import in.bgr.constants.SetTracker;
import in.bgr.internet.WaitForInternetCallback;
import in.bgr.models.ItemModelStory;
import in.bgr.parser.XMLParser;
import in.bgr.ui.BGRApplication;
import in.bgr.ui.Pagerlayout;
import in.bgr.ui.SettingsActivity;
import in.bgr.ui.StoryDetails;
import in.bgr.ui.adapter.StoriesAdapter;
import in.bgr.ui.adapter.TrendingPagerAdapter;

import java.util.ArrayList;

public class LatestFragment extends Fragment {

	ArrayList<ItemModelStory> arLiSTB;
	ArrayList<ItemModelStory> arLiTrend;
	public static String mCAT_LATEST = "Latest";
	public static String mCAT_TRENDING = "Trending";
	Context context;
	ViewPager pager;
	TrendingPagerAdapter trendAdapter;
	/**
	 * Index of the last selected Trending page; setPager resets it to 0 whenever it builds a new
	 * adapter.
	 */
	int pagerPos = 0;
	ListView lStories;
	StoriesAdapter storiesAdapter;

	String mURL_LATEST = "http://www.feeds.example/feed";
	String mURL_TRENDING = "http://www.feeds.example/category/trending/feed";
	ProgressBar progress;
	/**
	 * Arrow buttons that step the pager; their visibility is set by setPager and its page
	 * listener.
	 */
	ImageView left, right;

	LoadStoriesOnline mLoadStoriesTask;
	Pagerlayout pageIndicator;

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
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.latest_fragment, container, false);
		lStories = (ListView) view.findViewById(R.id.lStories);
		pager = (ViewPager) view
				.findViewById(R.id.viewpagerTrending_LatestFragment);
		pageIndicator = (Pagerlayout) view.findViewById(R.id.indicator_latest);

		arLiSTB = new ArrayList<ItemModelStory>();
		progress = (ProgressBar) view.findViewById(R.id.progressBar1);
		progress.setVisibility(View.GONE);

		left = (ImageView) view.findViewById(R.id.left);
		right = (ImageView) view.findViewById(R.id.right);

		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ViewPager clamps the target index, so pressing left on page 0 stays on page 0.
				pager.setCurrentItem(pager.getCurrentItem() - 1, true);
			}
		});
		
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pager.setCurrentItem(pager.getCurrentItem() + 1, true);
			}
		});

		// Type 1 loads or shows both the Trending pager and the Latest list without the delayed
		// spinner path.
		updatePager(1);

		lStories.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(getActivity(), StoryDetails.class);
				i.putExtra("StoryTopic", mCAT_LATEST);
				i.putExtra("CurrentPosition", position);
				startActivity(i);
			}
		});

		pager.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent ii = new Intent(getActivity(), StoryDetails.class);
				ii.putExtra("StoryTopic", mCAT_TRENDING);
				// pagerPos is a Trending index, sent together with the Trending topic so the two
				// extras refer to the same category.
				ii.putExtra("CurrentPosition", pagerPos);
				startActivity(ii);
			}
		});

		try {
			SetTracker.setTracker("Latest");
		} catch (Exception e) {
		}
		return view;
	}

	void setList() {
		// Rebuilds the Latest adapter from the database on every call, as the task and the delayed
		// runnable both expect.
		arLiSTB = BGRApplication.db.retriveAll(mCAT_LATEST);

		if (!arLiSTB.isEmpty() || arLiSTB != null)
			storiesAdapter = new StoriesAdapter(getActivity(),
					R.layout.row_story_title, arLiSTB, mCAT_LATEST);

		lStories.setAdapter(storiesAdapter);
		storiesAdapter.notifyDataSetChanged();
		progress.setVisibility(View.GONE);
	}

	/**
	 * Builds a new Trending adapter, reattaches the indicator, and returns to the first page with
	 * only the right arrow visible. It never changes progress, so the spinner is hidden only by
	 * setList or by the error path. A new page listener is set on every call.
	 */
	void setPager() {

		arLiTrend = BGRApplication.db.retriveAll(mCAT_TRENDING);
		if (arLiTrend != null || !arLiTrend.isEmpty()) {
			trendAdapter = new TrendingPagerAdapter(this.getActivity(),
					R.layout.row_trending, arLiTrend, mCAT_TRENDING);
			pager.setAdapter(trendAdapter);
			pageIndicator.setViewPager(pager);
			pageIndicator.notifyDataSetChanged();
			pagerPos = 0;
			left.setVisibility(View.GONE);
			right.setVisibility(View.VISIBLE);
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					// arrows are hidden at the first and last trending page
					switch (pager.getCurrentItem()) {
					case 0:
						left.setVisibility(View.GONE);
						right.setVisibility(View.VISIBLE);
						break;

					// Only the right arrow is hidden when the current item is 4; every index other
					// than 0 and 4 shows both arrows.
					case 4:
						right.setVisibility(View.GONE);
						left.setVisibility(View.VISIBLE);
						break;

					default:
						left.setVisibility(View.VISIBLE);
						right.setVisibility(View.VISIBLE);
						break;
					}

					// The switch reads pager.getCurrentItem(), while pagerPos takes the callback
					// position.
					pagerPos = position;
					pageIndicator.notifyDataSetChanged();

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
		}
	}

	/**
	 * Runs the same stale, empty or cached check as updateList but for Trending, with no delayed
	 * branch, then always passes type on. For example, a refresh with both caches fresh calls
	 * setPager at once, while Latest shows the spinner for one second.
	 */
	void updatePager(int type) {

		if (BGRApplication.db.getCount(mCAT_TRENDING) > 0
				&& BGRApplication.db.checkFor10Mins(mCAT_TRENDING)) {

			if (chkConnection()) {
				// Trending rows are deleted only when online, so an offline stale cache can still
				// be shown by setPager.
				BGRApplication.db.deleteRow(mCAT_TRENDING);
			}
			new LoadStoriesOnline(mCAT_TRENDING).execute(null, null, null);
		} else if (BGRApplication.db.getCount(mCAT_TRENDING) <= 0) {
			new LoadStoriesOnline(mCAT_TRENDING).execute(null, null, null);
		} else {
			setPager();
		}
		updateList(type);
	}

	void updateList(int type) {

		if (BGRApplication.db.getCount(mCAT_LATEST) > 0
				&& BGRApplication.db.checkFor10Mins(mCAT_LATEST)) {

			if (chkConnection()) {
				BGRApplication.db.deleteRow(mCAT_LATEST);
			}
			new LoadStoriesOnline(mCAT_LATEST).execute(null, null, null);
		} else if (BGRApplication.db.getCount(mCAT_LATEST) <= 0) {
			new LoadStoriesOnline(mCAT_LATEST).execute(null, null, null);
		} else if (type == 0) {
			progress.setVisibility(View.VISIBLE);
			customHandler.postDelayed(updateTimerThread, 1000);
		} else {
			setList();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.refresh:
			if (chkConnection()) {
				updatePager(0);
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

	public class LoadStoriesOnline extends AsyncTask<String, String, String> {
		ProgressDialog pd = new ProgressDialog(getActivity());
		int count = 0;

		String cat = "";

		/**
		 * cat picks both the feed to parse and the view that is refreshed afterwards.
		 */
		LoadStoriesOnline(String cat) {
			this.cat = cat;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				if (chkConnection()) {
					// Any cat other than mCAT_LATEST parses the Trending feed.
					if (cat.equals(mCAT_LATEST))
						XMLParser.parseN(getActivity(), mCAT_LATEST,
								BGRApplication.db, mURL_LATEST);
					else
						XMLParser.parseN(getActivity(), mCAT_TRENDING,
								BGRApplication.db, mURL_TRENDING);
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
				if (cat.equals(mCAT_LATEST))
					setList();
				else
					setPager();
			} else if (count == 1) {
				// Only the Latest task shows the offline toast, so an offline load that starts
				// both tasks shows one toast.
				if (cat.equals(mCAT_LATEST)) {
					setList();
					try {
						Toast.makeText(getActivity(), "You are in Offline mode",
								Toast.LENGTH_LONG).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// An offline Trending task rebuilds the pager from cached rows without any
					// message.
					setPager();
				}
			} else {
				// On error neither view is rebuilt; progress is shared by both tasks, so whichever
				// fails hides it for both.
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

	/**
	 * The handler is created on the UI thread with the fragment, so the delayed runnable runs
	 * there and can touch the views.
	 */
	Handler customHandler = new Handler();

	/**
	 * Redisplays only the Latest list; the pager is handled at once in updatePager.
	 */
	private Runnable updateTimerThread = new Runnable() {
		public void run() {

			setList();
		}
	};
}
