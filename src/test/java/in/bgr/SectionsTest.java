/*
 * Runs the Mobile, Reviews and Apps tabs, tabs 1 to 3, through one loop. Each waits for two
 * stories of its feed, checks the first title and taps the second. The started story screen must
 * carry that tab's topic and position 1.
 */
package in.bgr;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import in.bgr.ui.Home;
import in.bgr.ui.StoryDetails;

public class SectionsTest extends AppCase {

    @Test
    public void mobileReviewsAndAppsListTheirFeedsAndOpenTheTappedStory() throws Exception {
        Home home = start(Home.class, new Intent());
        String[] topics = { "Mobile", "Reviews", "Apps" };
        String[] firstTitles = { "A foldable phone gets a lower price",
                "Review: a tablet for reading and drawing", "A maps app shows bus arrival times" };
        for (int i = 0; i < topics.length; i++) {
            // All three tabs use the same list id, so one lookup works on each page that tab
            // returns.
            ListView list = (ListView) tab(home, i + 1).findViewById(R.id.lStories_ReviewFragment);
            waitUntil(() -> list.getAdapter() != null && list.getCount() == 2);
            View row = list.getAdapter().getView(0, null, list);
            assertEquals(firstTitles[i],
                    ((TextView) row.findViewById(R.id.tStoryTitle_rowStoryTitle)).getText().toString());

            list.performItemClick(row, 1, 1);
            Intent story = nextStarted();
            assertEquals(StoryDetails.class.getName(), story.getComponent().getClassName());
            assertEquals(topics[i], story.getStringExtra("StoryTopic"));
            assertEquals(1, story.getIntExtra("CurrentPosition", -1));
        }
    }
}
