/*
 * Drives the category listing screen from its two entry points in the Latest tab: a story row's
 * category label and a trending page's category name. Each test starts Home and waits for its
 * content to load. It then clicks an entry, follows the started activity, and checks the extras it
 * carried and the rows it loaded. rows is shared with MyDigestTest, which opens the same listing
 * from a digest row.
 */
package in.bgr;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import in.bgr.constants.Constants;
import in.bgr.ui.CategoryListing;
import in.bgr.ui.Home;

public class CategoryListingTest extends AppCase {

    /**
     * Blocks until the listing's story list has an adapter holding exactly count rows, so callers
     * read rows only after the load. A feed with any other row count leaves the wait unmet.
     */
    static ListView rows(Activity listing, int count) throws Exception {
        ListView list = (ListView) listing.findViewById(R.id.lStories_category);
        waitUntil(() -> list.getAdapter() != null && list.getCount() == count);
        return list;
    }

    @Test
    public void aStorysCategoryLabelOpensItsListing() throws Exception {
        Home home = start(Home.class, new Intent());
        ListView latest = LatestTest.latest(home);
        // Row 11 is the first Android story of the feed.
        View row = latest.getAdapter().getView(11, null, latest);
        TextView label = (TextView) row.findViewById(R.id.tStoryCategory);
        assertEquals("Android", label.getText().toString());
        // Clicking the label starts the listing, not the story, so the next started activity is
        // the listing.
        label.performClick();
        Activity listing = follow();
        assertEquals(CategoryListing.class, listing.getClass());
        // The listing learns which feed to load from the url extra, here the Android feed
        // constant.
        assertEquals(Constants.ANDROID, listing.getIntent().getStringExtra("url"));
        ListView list = rows(listing, 2);
        View first = list.getAdapter().getView(0, null, null);
        assertEquals("Android adds a battery saver for games", ((TextView) first
                .findViewById(R.id.tStoryTitle_rowStoryTitle)).getText().toString());
        // Position 1 comes back as CurrentPosition together with the Android topic. This shows
        // that the position indexes the listing's stories, not the Latest feed's.
        list.performItemClick(first, 1, 1);
        Intent story = nextStarted();
        assertEquals("Android", story.getStringExtra("StoryTopic"));
        assertEquals(1, story.getIntExtra("CurrentPosition", -1));
    }

    @Test
    public void aTrendingPagesCategoryOpensItsListing() throws Exception {
        Home home = start(Home.class, new Intent());
        ViewPager trending = (ViewPager) home.findViewById(R.id.viewpagerTrending_LatestFragment);
        // The pager builds its pages after the adapter is set, so at least one child must exist
        // before its category label can be clicked.
        waitUntil(() -> trending.getAdapter() != null && trending.getChildCount() > 0);
        trending.getChildAt(0).findViewById(R.id.tCategoryName_RowTrending).performClick();
        Activity listing = follow();
        // The trending path passes the name in a category extra, where the story-row path uses the
        // url extra.
        assertEquals("Mobile", listing.getIntent().getStringExtra("category"));
        rows(listing, 2);
    }
}
