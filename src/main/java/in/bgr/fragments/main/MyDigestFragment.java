/*
 * Builds a digest list with one row per selected category holding up to two of its stories,
 * loading categories a few at a time. onCreateView seeds default selections once, reads the
 * selected categories into liCat and starts a LoadArticle "first_load" for up to three; reaching
 * the list's end starts an "on_load" for the next index held in val. LoadArticle refreshes
 * category feeds into BGRApplication.db in the background through updateCat, then on the UI thread
 * getList turns stored stories into rows via getStoryData. liCat and val are shared by the
 * listeners, the refresh menu and the task, and the task removes categories whose update fails.
 */
package in.bgr.fragments.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.costum.android.widget.LoadMoreListView;

import in.bgr.R;
import in.bgr.constants.Constants;
import in.bgr.constants.SetTracker;
import in.bgr.internet.WaitForInternetCallback;
import in.bgr.models.ItemModelCategories;
import in.bgr.models.ItemModelDigest;
import in.bgr.models.ItemModelStory;
import in.bgr.parser.XMLParser;
import in.bgr.ui.BGRApplication;
import in.bgr.ui.SettingsActivity;
import in.bgr.ui.TopicsBaseFragmentActivity;
import in.bgr.ui.adapter.MyDigestAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyDigestFragment extends Fragment {
    private ArrayList<ItemModelStory> arLiSTB;
    private ArrayList<ItemModelCategories> liCat;

    private LoadMoreListView lStories;
    private MyDigestAdapter digestAdapter;

    private List<String> liAddCategory;
    private ArrayList<ItemModelDigest> listDigest;

    /**
     * Index in liCat of the last category requested; it starts at 2 because the first load covers
     * indexes 0 to 2.
     */
    private int val = 2;
    LinearLayout manage_topics, tv_manage_topics;
    ProgressBar progress;
    ImageButton close;
    RelativeLayout rl;
    /**
     * Holds "yes" once the close button has been pressed; read from preferences in onCreateView.
     */
    String closePref = "";

    SharedPreferences customSharedPreference;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the load-more position to match the three-category first load.
        val = 2;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.base, menu);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_news_fragment, container, false);
        customSharedPreference = getActivity().getSharedPreferences("myCustomSharedPrefs", Context.MODE_PRIVATE);
        closePref = customSharedPreference.getString("closePref", "no");
        rl = (RelativeLayout) view.findViewById(R.id.relLay_TxtClose_MyNewsFrag);
        close = (ImageButton) view.findViewById(R.id.iCloseButton_MyNewsFrag);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rl.setVisibility(View.GONE);
                saveClosePreferences();
            }
        });
        // rl stays visible until saveClosePreferences has stored "yes".
        if (closePref.equals("no"))
            rl.setVisibility(View.VISIBLE);
        else
            rl.setVisibility(View.GONE);
        progress = (ProgressBar) view.findViewById(R.id.progressBar1);
        progress.setVisibility(View.GONE);
        tv_manage_topics = (LinearLayout) view.findViewById(R.id.msg);
        rl = (RelativeLayout) view.findViewById(R.id.relLay_TxtClose_MyNewsFrag);
        close = (ImageButton) view.findViewById(R.id.iCloseButton_MyNewsFrag);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rl.setVisibility(View.GONE);
                saveClosePreferences();
            }
        });
        if (closePref.equals("no"))
            rl.setVisibility(View.VISIBLE);
        else
            rl.setVisibility(View.GONE);
        manage_topics = (LinearLayout) view.findViewById(R.id.manage_topics);
        manage_topics.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent iTopics = new Intent(getActivity(),
                        TopicsBaseFragmentActivity.class);
                startActivity(iTopics);
            }
        });
        // Seeding must come before reading the selection, so the very first run already loads the
        // default categories.
        addDefault5Categories();
        getSelectedCatFromDB();

        lStories = (LoadMoreListView) view.findViewById(R.id.liMyNews);
        lStories.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Example with five categories: val 2 becomes 3 and index 3 loads, then index 4
                // loads; at val 4 the test 4 < 4 fails and the footer is just closed.
                if (val < liCat.size() - 1) {
                    val = val + 1;
                    // The task gets its own copy of the index, since val can change before it
                    // runs.
                    int i = val;
                    new LoadArticle("on_load", i).execute();
                } else
                    lStories.onLoadMoreComplete();
            }

        });
        if (liCat != null && liCat.size() > 0) {
            tv_manage_topics.setVisibility(View.GONE);
            // The first load refreshes and shows at most three categories.
            if (liCat.size() < 3) {

                new LoadArticle("first_load", liCat.size()).execute();
            } else {
                new LoadArticle("first_load", 3).execute();
            }
        } else {
            tv_manage_topics.setVisibility(View.VISIBLE);
        }
        try {
            SetTracker.setTracker("My Digest");
        } catch (Exception e) {
        }
        return view;
    }

    private void getSelectedCatFromDB() {
        liCat = BGRApplication.db.loadSelectedCategoriesList(getActivity());
    }

    /**
     * Inserts only while the "mytopic_insert" flag is "yes", then stores "no", so the defaults are
     * saved once per preferences file; each save call stores one list under a group name.
     */
    private void addDefault5Categories() {
        SharedPreferences settings = getActivity().getSharedPreferences("myCustomSharedPrefs", Context.MODE_PRIVATE);
        String mytopic_insert = settings.getString("mytopic_insert", "yes");

        if (mytopic_insert.equals("yes")) {
            liAddCategory = new ArrayList<>();
            liAddCategory.add("Apps");
            BGRApplication.db.SaveSelectedCategoires(getActivity(),
                    liAddCategory, "General");
            liAddCategory = new ArrayList<>();
            liAddCategory.add("Micromax");
            liAddCategory.add("Xiaomi");
            BGRApplication.db.SaveSelectedCategoires(getActivity(),
                    liAddCategory, "Brands");
            liAddCategory = new ArrayList<>();

            liAddCategory.add("Android");
            BGRApplication.db.SaveSelectedCategoires(getActivity(),
                    liAddCategory, "OS");

            SharedPreferences.Editor editor = settings.edit();
            editor.putString("mytopic_insert", "no");
            editor.commit();
        }

    }

    /**
     * Fills listDigest for categories 0 to val-1, one row per category with stories. A category
     * with one story gets a row without a second story.
     */
    private void getStoryData(ArrayList<ItemModelStory> arLiSTB, int val, List<ItemModelDigest> listDigest) throws Exception {

        // If val exceeds liCat.size(), get throws, the catch stops the loop and the rows built so
        // far are kept.
        for (int i = 0; i < val; i++) {

            try {

                // Reassigning the parameter only changes the local reference; the caller's list is
                // not filled.
                arLiSTB = BGRApplication.db.retriveDigest(liCat.get(i).getsCategory());

                if (arLiSTB.size() > 0 && arLiSTB != null) {

                    ItemModelDigest itemModel = new ItemModelDigest();
                    itemModel.setBody1(arLiSTB.get(0).getScontent());
                    itemModel.setCategory1(liCat.get(i).getsCategory());
                    itemModel.setGuid1(arLiSTB.get(0).getSguid());
                    itemModel.setLink1(arLiSTB.get(0).getSlink());
                    itemModel.setPublishDate1(arLiSTB.get(0).getSdate().toString());
                    itemModel.setThumbNailPath1(arLiSTB.get(0).getSthumburl());
                    itemModel.setTitle1(arLiSTB.get(0).getStitle());
                    if (arLiSTB.size() > 1) {
                        itemModel.setAuthor2(arLiSTB.get(1).getSauthor());
                        itemModel.setBody2(arLiSTB.get(1).getScontent());
                        itemModel.setCategory2(liCat.get(i).getsCategory());
                        itemModel.setGuid2(arLiSTB.get(1).getSguid());
                        itemModel.setLink2(arLiSTB.get(1).getSlink());
                        itemModel.setPublishDate2(arLiSTB.get(1).getSdate().toString());
                        itemModel.setThumbNailPath2(arLiSTB.get(1).getSthumburl());
                        itemModel.setTitle2(arLiSTB.get(1).getStitle());
                    }
                    // Appended, so a category without stories leaves no gap for the ones after it.
                    listDigest.add(itemModel);

                }

            } catch (Exception e) {
                e.printStackTrace();
                // A failure ends the loop, so later categories get no row in this pass.
                break;
            }
        }
    }

    /**
     * On "on_load" the rows for categories 0 to val are rebuilt into a temporary list and only
     * those past the current listDigest size are appended. Example: three rows shown and val 3, so
     * four rows are built and the loop appends index 3. This branch needs the lists and adapter
     * that a "first_load" created.
     */
    private void getList(String type, int val) {
        if (!type.equals("first_load")) {
            List<ItemModelDigest> itemModelList_fragmentonload = new ArrayList<ItemModelDigest>();
            arLiSTB.clear();
            try {
                getStoryData(arLiSTB, val + 1, itemModelList_fragmentonload);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int size_initial = listDigest.size();

            int size = itemModelList_fragmentonload.size();
            for (int j = size_initial; j < size; j++) {
                listDigest.add(itemModelList_fragmentonload.get(j));
            }
            itemModelList_fragmentonload.clear();
            digestAdapter.notifyDataSetChanged();
            lStories.onLoadMoreComplete();
        } else {
            arLiSTB = new ArrayList<>();
            listDigest = new ArrayList<>();
            try {
                // The display is capped at three categories even when refresh updated every one.
                if (liCat.size() < 3) {

                    getStoryData(arLiSTB, liCat.size(), listDigest);
                } else {

                    getStoryData(arLiSTB, 3, listDigest);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (listDigest != null || !listDigest.isEmpty()) {
                digestAdapter = new MyDigestAdapter(getActivity(),
                        R.layout.mydigest_row, listDigest);
                lStories.setAdapter(digestAdapter);

            }
        }
    }

    /**
     * Same staleness policy as MobileFragment.updateList: refetch when rows are due or missing,
     * deleting due rows only when online. It runs synchronously on LoadArticle's background
     * thread, and parser exceptions reach the caller.
     */
    void updateCat(String cat) throws Exception {

        if ((BGRApplication.db.getCount(cat) > 0)
                && (BGRApplication.db.checkFor10Mins(cat))) {

            if (chkConnection()) {
                BGRApplication.db.deleteRow(cat);
            }
            XMLParser.parseN(getActivity(), cat, BGRApplication.db,
                    Constants.getUrlFromCat(cat));

        } else if (BGRApplication.db.getCount(cat) <= 0) {
            XMLParser.parseN(getActivity(), cat, BGRApplication.db,
                    Constants.getUrlFromCat(cat));

        }

    }

    /**
     * Returns false when the connectivity check throws.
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

            case R.id.refresh:
                // REFRESH
                val = 2;

                if (liCat != null && liCat.size() > 0) {
                    tv_manage_topics.setVisibility(View.GONE);
                    new LoadArticle("first_load", liCat.size()).execute();
                } else {
                    tv_manage_topics.setVisibility(View.VISIBLE);
                }

                return true;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * count tells onPostExecute what happened: 0 all updated, 1 offline or a first-load category
     * failed and was dropped, 2 a load-more category failed.
     */
    private class LoadArticle extends AsyncTask<Object, Object, Object> {
        int count = 0;
        private String type = "";
        int ival;

        public LoadArticle(String type, int val) {
            this.type = type;
            this.ival = val;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (type.equals("first_load"))
                progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            progress.setVisibility(View.GONE);
            // Outcomes 0 and 1 build rows from whatever is stored, so offline runs still show
            // cached stories; on 2 no rows are added and the footer is closed.
            if (count == 0 || count == 1) {
                getList(type, ival);
            } else {
                lStories.onLoadMoreComplete();
            }

        }

        @Override
        protected Object doInBackground(Object... arg0) {
            if (chkConnection()) {
                if (type.equals("first_load")) {
                    // Covers liCat's first ival entries; the catch below removes entries from it
                    // while iterating.
                    for (int i = 0; i < ival; i++) {
                        try {

                            updateCat(liCat.get(i).getsCategory());
                        } catch (Exception e) {
                            e.printStackTrace();
                            count = 1;

                            // Drop the failing category and retry the same index
                            liCat.remove(i);
                            i--;
                            // The bound shrinks only when fewer categories remain than it covers.
                            // Example: ival 3 over five categories, failure at index 1 leaves two
                            // more passes over the former indexes 2 and 3.
                            ival = Math.min(ival, liCat.size());
                        }
                    }
                } else {
                    try {
                        // Load-more refreshes only the single category at index ival.
                        updateCat(liCat.get(ival).getsCategory());
                    } catch (Exception e) {
                        e.printStackTrace();
                        count = 2;
                        // Removing shifts later categories down one place and val drops by one, so
                        // the next onLoadMore picks the same index, now holding the next category.
                        // Example: index 3 fails, val goes from 3 to 2, and the next scroll loads
                        // the former index 4. liCat and val are changed here off the UI thread.
                        liCat.remove(ival);
                        val = val - 1;
                    }
                }
            } else {

                // Offline, feeds are left as they are and count 1 still lets getList show the
                // stored stories.
                count = 1;
            }
            return null;

        }

    }

    /**
     * commit writes synchronously; after it, every later onCreateView hides rl.
     */
    private void saveClosePreferences() {

        SharedPreferences.Editor editor = customSharedPreference.edit();
        editor.putString("closePref", "yes");
        editor.commit();
    }
}
