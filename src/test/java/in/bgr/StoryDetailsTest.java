/*
 * Tests the story pager that opens from Home's Mobile tab. It covers moving back with the previous
 * button, saving a story once and opening it again from the bookmark list, and what each share
 * button starts when the sharing apps are not installed. The helpers open a tapped story and find
 * a pager page by its title rather than by its position.
 */
package in.bgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import in.bgr.ui.BookMark;
import in.bgr.ui.BookmarkDetail;
import in.bgr.ui.Home;
import in.bgr.ui.StoryDetails;

public class StoryDetailsTest extends AppCase {

    /** The page of the pager that shows the story with this title. */
    static View page(ViewPager pager, String title) {
        // Only pages that the pager currently holds as children are searched. A story that has no
        // created page fails with an AssertionError, the same as a wrong title.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.tStoryTitle_RowStoryDetails)).getText()
                    .toString().equals(title))
                return page;
        }
        throw new AssertionError("no page for " + title);
    }

    /** Opens the tapped story of Home's Mobile list. */
    static StoryDetails mobileStory(int position) throws Exception {
        Home home = start(Home.class, new Intent());
        // Tab 1 of Home holds the Mobile list. The wait for exactly two rows is what makes
        // positions 0 and 1 valid for the callers.
        ListView list = (ListView) tab(home, 1).findViewById(R.id.lStories_ReviewFragment);
        waitUntil(() -> list.getAdapter() != null && list.getCount() == 2);
        // The row view, position and id are passed as the same number, which runs the list's item
        // click listener. The cast below fails if the screen that listener starts is not
        // StoryDetails.
        list.performItemClick(list.getChildAt(position), position, position);
        return (StoryDetails) follow();
    }

    @Test
    public void opensTheTappedStoryPagesAndSavesIt() throws Exception {
        StoryDetails story = mobileStory(1);
        ViewPager pager = (ViewPager) story.findViewById(R.id.viewpageStoryDetails);
        // Tapping row 1 opens the pager at item 1. Because that story is the last of two, its next
        // button is gone and only previous moves the pager, to item 0.
        assertEquals(1, pager.getCurrentItem());
        View second = page(pager, "Phone makers agree on one charger");
        assertEquals(View.GONE, second.findViewById(R.id.next_item).getVisibility());
        second.findViewById(R.id.previous_item).performClick();
        assertEquals(0, pager.getCurrentItem());

        View fav = second.findViewById(R.id.iFav_RowStoryDetails);
        fav.performClick();
        assertEquals("Article saved successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(fav.isSelected());
        // A second tap must not store a duplicate: the toast changes to "already saved", and the
        // bookmark list below is expected to hold exactly one row.
        fav.performClick();
        assertEquals("Article already saved", ShadowToast.getTextOfLatestToast());

        BookMark saved = start(BookMark.class, new Intent());
        ListView list = saved.getListView();
        assertEquals(1, list.getCount());
        shadowOf(list).performItemClick(0);
        // Tapping the saved row opens BookmarkDetail, whose pager must hold a page with the saved
        // title.
        Activity detail = follow();
        assertEquals(BookmarkDetail.class, detail.getClass());
        page((ViewPager) detail.findViewById(R.id.viewpageStoryDetails), "Phone makers agree on one charger");
    }

    /**
     * Adds an activity to the package manager that answers this action in the default category,
     * and also this data scheme when scheme is not null. With checkActivities on, only intents
     * that match such a filter can be started.
     */
    static void handles(String action, String scheme) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName app = new ComponentName("org.device", "org.device." + action);
        pm.addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null)
            filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(app, filter);
    }

    @Test
    public void sharingFallsBackWhenTheAppIsMissing() throws Exception {
        View page = page((ViewPager) mobileStory(0).findViewById(R.id.viewpageStoryDetails),
                "A foldable phone gets a lower price");
        // The device has a browser and the system chooser, but none of the sharing apps.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        handles(Intent.ACTION_VIEW, "https");
        handles(Intent.ACTION_CHOOSER, null);

        // With no Twitter app installed, the share becomes a VIEW intent for the tweet web page
        // that carries the story link, and the https handler added above resolves it.
        page.findViewById(R.id.iTwitter_RowStoryDetails).performClick();
        Intent tweet = nextStarted();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        assertTrue(tweet.getDataString().startsWith("https://twitter.com/intent/tweet?url=http://news.example/3001/"));

        page.findViewById(R.id.iWhatsAppBelow_RowStoryDetails).performClick();
        // WhatsApp's button falls back to the system chooser, which the ACTION_CHOOSER handler
        // lets start.
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());

        // INTERNET is granted at install, as the manifest asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // Facebook sharing opens an in-app dialog of the SDK's FbDialog class instead of starting
        // an activity, so the latest dialog is checked.
        page.findViewById(R.id.iFacebook_RowStoryDetails).performClick();
        assertEquals("com.facebook.android.FbDialog", ShadowDialog.getLatestDialog().getClass().getName());
    }
}
