/*
 * Tests the My Digest tab, tab 4, which shows one row per selected topic with up to two of its
 * stories. The first test covers the default topics and the next topic loaded when the list is
 * scrolled to its end. It also opens a story or the full listing from a row and checks that
 * closing the intro banner persists. The second test seeds stories, fetch times and a topic list
 * directly in the database to show how topics with zero or one story are handled.
 */
package in.bgr;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import in.bgr.constants.Constants;
import in.bgr.ui.BGRApplication;
import in.bgr.ui.Home;
import in.bgr.ui.StoryDetails;

public class MyDigestTest extends AppCase {

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Selecting the last row is what loads the next topic. Returning the count lets waitUntil
     * repeat the scroll until the count reaches 4.
     */
    static int scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        return list.getCount();
    }

    @Test
    public void showsTwoStoriesPerDefaultTopicAndLoadsMoreAtTheEnd() throws Exception {
        Home home = start(Home.class, new Intent());
        View digest = tab(home, 4);
        ListView list = (ListView) digest.findViewById(R.id.liMyNews);
        // Three topics come first; scrolling to the list's end loads the fourth.
        waitUntil(() -> list.getAdapter() != null && list.getCount() == 3);
        waitUntil(() -> scrollToEnd(list) == 4);
        String[] topics = { "Android", "Xiaomi", "Micromax", "Apps" };
        for (int i = 0; i < topics.length; i++)
            assertEquals(topics[i], text(list.getAdapter().getView(i, null, list), R.id.category_name));
        View android = list.getAdapter().getView(0, null, list);
        assertEquals("Android adds a battery saver for games", text(android, R.id.StoryTitle_digest1));
        assertEquals("How to back up an Android phone", text(android, R.id.StoryTitle_digest2));

        // item2 is the row's second story, so the story pager must land on that story's title, not
        // the first.
        android.findViewById(R.id.item2).performClick();
        StoryDetails story = (StoryDetails) follow();
        StoryDetailsTest.page((android.support.v4.view.ViewPager) story
                .findViewById(R.id.viewpageStoryDetails), "How to back up an Android phone");

        android.findViewById(R.id.show_all).performClick();
        Activity listing = follow();
        // Show all from a digest row opens the listing with Digest in the url extra, while the
        // topic's feed is still found by name through getUrlFromCat.
        assertEquals("Digest", listing.getIntent().getStringExtra("url"));
        assertEquals(2, CategoryListingTest.rows(listing, 2).getCount());
        assertEquals(Constants.ANDROID, Constants.getUrlFromCat("Android"));

        // Closing the banner hides it, and a new Home still finds it hidden, so the choice
        // outlives the activity.
        digest.findViewById(R.id.iCloseButton_MyNewsFrag).performClick();
        assertEquals(View.GONE, digest.findViewById(R.id.relLay_TxtClose_MyNewsFrag).getVisibility());
        View again = tab(start(Home.class, new Intent()), 4);
        assertEquals(View.GONE, again.findViewById(R.id.relLay_TxtClose_MyNewsFrag).getVisibility());
    }

    @Test
    public void aTopicWithNoStoryOrOneStoryLeavesTheTopicsAfterItShown() throws Exception {
        // With no stored under mytopic_insert, the defaults are expected to stay out, leaving only
        // the topics saved below.
        RuntimeEnvironment.getApplication().getSharedPreferences("myCustomSharedPrefs", 0).edit()
                .putString("mytopic_insert", "no").commit();
        BGRApplication.db.insertStoryRow("Apple opens a store", "link", "date", "author", "1", "img", "body", "Apple", "Apple", "small");
        // A fetch time just stored counts as fresh, as RulesTest shows, so this topic keeps its
        // single stored story instead of being fetched.
        BGRApplication.db.insertTimeForEachCategory("Apple");
        // Listed newest first: Sony, whose feed is empty, Apple, with one stored story, then Xiaomi.
        BGRApplication.db.SaveSelectedCategoires(RuntimeEnvironment.getApplication(),
                Arrays.asList("Xiaomi", "Apple", "Sony"), "Brands");
        ListView list = (ListView) tab(start(Home.class, new Intent()), 4).findViewById(R.id.liMyNews);
        // Two rows result: the topic with an empty feed gets none, yet the topics saved before it
        // still appear.
        waitUntil(() -> list.getAdapter() != null && list.getCount() == 2);
        View apple = list.getAdapter().getView(0, null, list);
        assertEquals("Apple opens a store", text(apple, R.id.StoryTitle_digest1));
        // A topic with only one story hides the second story slot.
        assertEquals(View.GONE, apple.findViewById(R.id.item2).getVisibility());
        assertEquals("Xiaomi", text(list.getAdapter().getView(1, null, list), R.id.category_name));
    }
}
