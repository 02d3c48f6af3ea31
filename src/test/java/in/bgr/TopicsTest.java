/*
 * Checks that the Lenovo switch, turned on in the manage-topics screen, is stored and then appears
 * in Home's My Topics list and in its My Digest list. This holds both when the screen is opened on
 * its own and when it is opened from My Topics and then left. Each test pauses the manage screen
 * before it reads the stored choices or shows Home. The shows helper searches a list's rows for a
 * text.
 */
package in.bgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import in.bgr.ui.BGRApplication;
import in.bgr.ui.Home;
import in.bgr.ui.TopicsBaseFragmentActivity;
import in.bgr.ui.adapter.TopicFragmentTabAdapter;

public class TopicsTest extends AppCase {

    @Test
    public void aSwitchTurnedOnInManageTopicsShowsInMyTopicsAndMyDigest() throws Exception {
        ActivityController<TopicsBaseFragmentActivity> manage = Robolectric
                .buildActivity(TopicsBaseFragmentActivity.class, new Intent()).setup();
        ActionBar bar = manage.get().getActionBar();
        // The five tab titles must appear in this order; Brands, at index 2, holds the Lenovo
        // switch.
        String[] tabs = { "OS", "Gadget", "Brands", "Social", "General" };
        assertEquals(tabs.length, bar.getTabCount());
        for (int i = 0; i < tabs.length; i++)
            assertEquals(tabs[i], bar.getTabAt(i).getText());
        // Selecting a tab must move the view pager to the same index, so tab 2 shows page 2.
        bar.selectTab(bar.getTabAt(2));
        assertEquals(2, ((ViewPager) manage.get().findViewById(R.id.viewpager)).getCurrentItem());
        settle();
        Switch lenovo = (Switch) manage.get().findViewById(R.id.swLenovo_BrandsFragment);
        lenovo.setChecked(true);
        manage.pause();

        Home home = start(Home.class, new Intent());
        // Tab 5 is My Topics and tab 4 is My Digest.
        ListView topics = (ListView) tab(home, 5).findViewById(R.id.liTopic_Topic);
        assertTrue(shows(topics, R.id.swCategory_RowTopic, "Lenovo"));
        ListView digest = (ListView) tab(home, 4).findViewById(R.id.liMyNews);
        // Each try scrolls the digest to its end and needs a positive result before the rows are
        // searched for a Lenovo category label.
        waitUntil(() -> digest.getAdapter() != null && MyDigestTest.scrollToEnd(digest) > 0
                && shows(digest, R.id.category_name, "Lenovo"));
    }

    @Test
    public void aSwitchTurnedOffAndOnAgainStaysSaved() throws Exception {
        ActivityController<TopicsBaseFragmentActivity> manage = Robolectric
                .buildActivity(TopicsBaseFragmentActivity.class, new Intent()).setup();
        manage.get().getActionBar().selectTab(manage.get().getActionBar().getTabAt(2));
        settle();
        Switch lenovo = (Switch) manage.get().findViewById(R.id.swLenovo_BrandsFragment);
        // On, off, on within one resumed session leaves a single Brands selection. The count of 1
        // shows that toggling adds no duplicates.
        lenovo.setChecked(true);
        lenovo.setChecked(false);
        lenovo.setChecked(true);
        manage.pause();
        assertEquals(1, BGRApplication.db.getSelectedCategories(manage.get(), "Brands").size());
        // Off across a pause, then on again.
        lenovo.setChecked(false);
        manage.resume().pause();
        lenovo.setChecked(true);
        manage.resume().pause();
        assertEquals("Lenovo", BGRApplication.db.getSelectedCategories(manage.get(), "Brands").get(0).getsCategory());
    }

    @Test
    public void aSwitchTurnedOnFromMyTopicsShowsInBothTabsOnReturn() throws Exception {
        ActivityController<Home> home = Robolectric.buildActivity(Home.class, new Intent()).setup();
        View page = tab(home.get(), 5);
        // The ll container must be visible on My Topics before its manage button is used.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll).getVisibility());
        // My Digest's page beside it has stored the default topics, so the list and its button show.
        page.findViewById(R.id.manage_topic).performClick();
        // The lifecycle calls follow Android's order for opening a screen on top of Home: Home
        // pauses, the manage screen is built from the intent Home started, and then Home stops.
        home.pause();
        ActivityController<TopicsBaseFragmentActivity> manage = Robolectric
                .buildActivity(TopicsBaseFragmentActivity.class, nextStarted()).setup();
        home.stop();
        manage.get().getActionBar().selectTab(manage.get().getActionBar().getTabAt(2));
        settle();
        ((Switch) manage.get().findViewById(R.id.swLenovo_BrandsFragment)).setChecked(true);
        manage.pause();
        // On return the manage screen pauses first, Home restarts and resumes, and only then is
        // the manage screen stopped and destroyed.
        home.restart().resume();
        manage.stop().destroy();

        ViewPager pager = (ViewPager) home.get().findViewById(R.id.viewpager);
        // Home must come back on tab 5, the one it left from.
        assertEquals(5, pager.getCurrentItem());
        // The pages are taken from the adapter's fragments, so their views belong to the resumed
        // Home.
        ListView topics = (ListView) ((TopicFragmentTabAdapter) pager.getAdapter()).getItem(5)
                .getView().findViewById(R.id.liTopic_Topic);
        assertTrue(shows(topics, R.id.swCategory_RowTopic, "Lenovo"));
        ListView digest = (ListView) ((TopicFragmentTabAdapter) pager.getAdapter()).getItem(4)
                .getView().findViewById(R.id.liMyNews);
        waitUntil(() -> digest.getAdapter() != null && MyDigestTest.scrollToEnd(digest) > 0
                && shows(digest, R.id.category_name, "Lenovo"));
    }

    /**
     * Builds every row with no recycled view and compares the text under the given id. A list with
     * no adapter gives false.
     */
    static boolean shows(ListView list, int id, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++)
            if (MyDigestTest.text(list.getAdapter().getView(i, null, list), id).equals(text))
                return true;
        return false;
    }
}
