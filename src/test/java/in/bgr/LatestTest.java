/*
 * Exercises the Latest tab: the feed of ARTICLES rows, the five-page trending pager with its arrow
 * buttons, the ten-minute database cache, offline behaviour and a failing server. latest waits for
 * the full feed before returning, and CategoryListingTest reuses it. The cache and offline tests
 * depend on rows and fetch times stored by an earlier start of Home within the same test.
 */
package in.bgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import in.bgr.ui.Home;
import in.bgr.ui.StoryDetails;

public class LatestTest extends AppCase {

    /**
     * Row count of the served Latest feed. latest waits for exactly this many rows, so a feed of
     * another size never ends the wait.
     */
    static final int ARTICLES = 23;

    static ListView latest(Home home) throws Exception {
        ListView list = (ListView) home.findViewById(R.id.lStories);
        waitUntil(() -> list.getAdapter() != null && list.getCount() == ARTICLES);
        return list;
    }

    static String firstTitle(ListView list) {
        // Builds a fresh row view from the adapter rather than reading a list child, so it works
        // whether or not the list has laid out its children.
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.tStoryTitle_rowStoryTitle)).getText().toString();
    }

    @Test
    public void listsTheFeedAndPagesThroughTrending() throws Exception {
        Home home = start(Home.class, new Intent());
        ListView list = latest(home);
        assertEquals("Five phones that sold out this week", firstTitle(list));
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent tapped = nextStarted();
        assertEquals("Latest", tapped.getStringExtra("StoryTopic"));
        assertEquals(2, tapped.getIntExtra("CurrentPosition", -1));
        ViewPager trending = (ViewPager) home.findViewById(R.id.viewpagerTrending_LatestFragment);
        waitUntil(() -> trending.getAdapter() != null && trending.getAdapter().getCount() == 5);
        View left = home.findViewById(R.id.left), right = home.findViewById(R.id.right);
        // On the first page the left arrow is hidden. Right advances one page and reveals it; on
        // the last page, index 4, the right arrow is hidden.
        assertEquals(View.GONE, left.getVisibility());
        right.performClick();
        assertEquals(1, trending.getCurrentItem());
        assertEquals(View.VISIBLE, left.getVisibility());
        trending.setCurrentItem(4);
        assertEquals(View.GONE, right.getVisibility());
        left.performClick();
        assertEquals(3, trending.getCurrentItem());

        // Which pager children exist depends on what the pager keeps offscreen, so the title is
        // found by its text, not by child index. Its page is index 3, the current one after the
        // left click.
        TextView title = null;
        for (int i = 0; i < trending.getChildCount(); i++) {
            TextView t = (TextView) trending.getChildAt(i).findViewById(R.id.tStoryTitle_RowTrending);
            if (t.getText().toString().startsWith("Review: a budget phone"))
                title = t;
        }
        title.performClick();
        Intent story = nextStarted();
        assertEquals(StoryDetails.class.getName(), story.getComponent().getClassName());
        assertEquals("Trending", story.getStringExtra("StoryTopic"));
        assertEquals(3, story.getIntExtra("CurrentPosition", -1));
    }

    @Test
    public void readsTheDatabaseForTenMinutesThenFetchesAgain() throws Exception {
        latest(start(Home.class, new Intent()));
        // Overwriting every stored Latest title shows whether the second Home reads the database
        // or the network. Within ten minutes of the fetch it must show Stored.
        sql("UPDATE Table_Stories SET Title = ? WHERE Category_Topic = ?", "Stored", "Latest");
        Home again = start(Home.class, new Intent());
        assertEquals("Stored", firstTitle(latest(again)));

        // After age marks the Latest fetch as old, refresh fetches again and the served titles
        // replace Stored.
        age("Latest");
        shadowOf(again).clickMenuItem(R.id.refresh);
        ListView list = (ListView) again.findViewById(R.id.lStories);
        waitUntil(() -> list.getCount() == ARTICLES && !firstTitle(list).equals("Stored"));
    }

    @Test
    public void offlineShowsStoredRowsAndRefusesRefresh() throws Exception {
        latest(start(Home.class, new Intent()));
        age("Latest");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how Robolectric's connectivity shadow reports no connection.
        // Stored rows still load with an offline toast, and refresh only shows a toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        Home offline = start(Home.class, new Intent());
        latest(offline);
        assertEquals("You are in Offline mode", ShadowToast.getTextOfLatestToast());
        shadowOf(offline).clickMenuItem(R.id.refresh);
        assertEquals("You are offline", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStoppedServerGivesTheErrorToast() throws Exception {
        // The test treats proxy(1) as a stopped server. The first fetch fails, so the list never
        // gets an adapter and the error toast is shown.
        proxy(1);
        Home home = start(Home.class, new Intent());
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Some temporary error occurred, please try after some time",
                ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) home.findViewById(R.id.lStories)).getAdapter());
    }
}
