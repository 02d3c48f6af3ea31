/*
 * Shows the stories of one category from the local database, fetching its feed first when no rows
 * are stored or when checkFor10Mins reports the stored ones. updateList picks the path. It either
 * starts LoadStoriesOnline, which parses the feed into BGRApplication.db off the UI thread and
 * then calls setList, or it calls setList directly, at once or after a one-second delay for a
 * manual refresh. setList reads every stored row back into a StoriesAdapter. Tapping a row opens
 * StoryDetails with the category key and position, and the refresh menu item reruns updateList
 * when online.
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
public class MobileFragment extends Fragment {

    /**
     * Category key for every database call here, also sent to StoryDetails as the "StoryTopic"
     * extra; being public and static, it is shared by all instances.
     */
    public static String mCAT_MOBILE = "Mobile";
    /**
     * Feed address handed to XMLParser.parseN, which writes the parsed stories into the database
     * under mCAT_MOBILE.
     */
    String mURL_MOBILE = "http://feeds.example/category/mobile-sections/feed";

    TextView tReviewTopStoryTitle;
    ImageView iReviewTopImageThumnail;
    RelativeLayout layRelReviewTop;
    View headlineReview;

    ListView lStories;
    StoriesAdapter storiesAdapter;
    ArrayList<ItemModelStory> arLiSTB;

    Context context;

    ArrayList<ItemModelStory> arLiSTBReviewTop;

    ProgressBar progress;

    LoadStoriesOnline mLoadStoriesTask;

    /**
     * Built when the fragment is constructed, so postDelayed runs its callbacks on that thread's
     * looper; the delayed refresh calls setList through it.
     */
    Handler customHandler = new Handler();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflating the fragment's view
        View view = inflater.inflate(R.layout.reviews_fragment, container,
                false);

        // Setting up the ListView for the row's
        lStories = (ListView) view
                .findViewById(R.id.lStories_ReviewFragment);
        lStories.setFadingEdgeLength(0);

        headlineReview = inflater.inflate(R.layout.row_review_top, null);
        tReviewTopStoryTitle = (TextView) headlineReview
                .findViewById(R.id.tReviewTopTitle);
        iReviewTopImageThumnail = (ImageView) headlineReview
                .findViewById(R.id.iReviewTopImage);
        headlineReview.setVisibility(View.GONE);


        // Loading Story and setting up the story row's
        progress = (ProgressBar) view
                .findViewById(R.id.progressBar1);
        // Hidden until a load starts; LoadStoriesOnline.onPreExecute and the delayed refresh show
        // it, and setList or a failed fetch hide it.
        progress.setVisibility(View.GONE);

        // Creating the Story ArrayList and calling the loader method
        arLiSTB = new ArrayList<ItemModelStory>();
        // Type 1 shows a fresh cache at once; only the refresh menu passes 0, which adds a
        // one-second progress display first.
        updateList(1);

        // On ITem click listener for the StoryActivity to open
        lStories.setOnItemClickListener(new ListView.OnItemClickListener() {

            @SuppressWarnings("rawtypes")
            @Override
            public void onItemClick(AdapterView parent, View view,
                                    int position, long id) {

                Intent i = new Intent(getActivity(),
                        StoryDetails.class);

                // Passing the information of the the
                // current story selected
                i.putExtra("StoryTopic", mCAT_MOBILE);
                // Only the category key and the tapped row's position are sent, so the position
                // follows the order retriveAll returned for this category.
                i.putExtra("CurrentPosition", position);
                startActivity(i);

            }
        });

        // A tracking failure is swallowed so it cannot stop the view from being returned.
        try {
            SetTracker.setTracker("Mobile");
        } catch (Exception e) {

        }

        return view;
    }

    // Method to set the list after loading
    void setList() {

        // Each call replaces the list with a new read of every stored row for the category, so
        // rows deleted or added by a fetch show up here.
        arLiSTB = BGRApplication.db.retriveAll(mCAT_MOBILE);

        if (!arLiSTB.isEmpty() || arLiSTB != null)
            storiesAdapter = new StoriesAdapter(getActivity(),
                    R.layout.row_story_title, arLiSTB, mCAT_MOBILE);

        lStories.setAdapter(storiesAdapter);
        storiesAdapter.notifyDataSetChanged();
        progress.setVisibility(View.GONE);
    }

    // Load the sory and then setting the value
    void updateList(int type) {

        // Three cases: stored rows exist and checkFor10Mins is true, so refetch; no rows, so
        // fetch; otherwise the cache is shown with no network use. Example: a refresh while the
        // cache is fresh shows the progress bar and fills the list 1000 ms later.
        if ((BGRApplication.db.getCount(mCAT_MOBILE) > 0)
                && (BGRApplication.db
                .checkFor10Mins(mCAT_MOBILE))) {

            if (chkConnection()) {
                // Rows are deleted only when online; offline they stay, the task reports offline
                // mode and setList shows the old stories.
                BGRApplication.db.deleteRow(mCAT_MOBILE);
            }
            new LoadStoriesOnline().execute(null, null, null);

        } else if (BGRApplication.db.getCount(mCAT_MOBILE) <= 0) {
            new LoadStoriesOnline().execute(null, null, null);

        } else {
            if (type == 0) {
                progress.setVisibility(View.VISIBLE);
                customHandler.postDelayed(updateTimerThread, 1000);
            } else {
                setList();
            }
        }

    }

    private Runnable updateTimerThread = new Runnable() {

        public void run() {
            setList();
        }

    };

    // ActionBar Setup
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.base, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        switch (item.getItemId()) {
            case R.id.settings:
                // SETTINGS
                Intent iSettings = new Intent(getActivity(),
                        SettingsActivity.class);
                startActivity(iSettings);
                return true;

            // Refresh only goes through updateList when online, and even then a fresh cache is
            // redisplayed rather than refetched.
            case R.id.refresh:
                // REFRESH
                if (chkConnection())
                    updateList(0);
                else
                    try {
                        // getActivity() returns null once the fragment is detached, so the toast
                        // is guarded.
                        Toast.makeText(getActivity(),
                                "You are offline",
                                Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                return true;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);
        }
    }



    /**
     * Fetches the feed off the UI thread; count carries the outcome to onPostExecute: 0 parsed, 1
     * offline, 2 parsing threw.
     */
    public class LoadStoriesOnline extends AsyncTask<String, String, String> {

        ProgressDialog pd = new ProgressDialog(getActivity());
        int count = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Connectivity is checked again here because it may have changed since updateList
                // chose to fetch.
                if (chkConnection())
                    XMLParser.parseN(getActivity(), mCAT_MOBILE,
                            BGRApplication.db, mURL_MOBILE);
                else
                    count = 1;
            } catch (Exception e) {
                count = 2;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Runs on the UI thread. Outcomes 0 and 1 both redisplay whatever the database holds;
            // on 2 only the progress bar is hidden and the current adapter stays.
            if (count == 0)
                setList();
            else if (count == 1) {
                setList();
                try {
                    Toast.makeText(getActivity(),
                            "You are in Offline mode",
                            Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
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
     * Any exception from the connectivity check leaves chk false, so errors count as offline.
     */
    boolean chkConnection() {
        boolean chk = false;
        try {
            WaitForInternetCallback callback = new WaitForInternetCallback(
                    getActivity());
            chk = callback.checkConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chk;
    }

}
