/*
 * Checks Home's shell. The action bar tabs and the view pager must stay in step in both
 * directions, and an ad view must fill the footer. The side list, opened from the home button,
 * must start each of its four screens. The drawer loop reopens the list before every click, since
 * each item click is expected to hide it again.
 */
package in.bgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import in.bgr.ui.BookMark;
import in.bgr.ui.HelpActivity;
import in.bgr.ui.Home;
import in.bgr.ui.SettingsActivity;
import in.bgr.ui.TopicsBaseFragmentActivity;

public class HomeTest extends AppCase {

    @Test
    public void tabsFollowThePagerAndTheSideListOpensItsScreens() throws Exception {
        Home home = start(Home.class, new Intent());
        ActionBar bar = home.getActionBar();
        String[] titles = { "Latest", "Mobile", "Reviews", "Apps", "My Digest", "My Topics" };
        assertEquals(titles.length, bar.getTabCount());
        for (int i = 0; i < titles.length; i++)
            assertEquals(titles[i], bar.getTabAt(i).getText());
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        // Moving the pager must move the tab selection, and selecting a tab must move the pager.
        // Different indices, 3 and 4, show both directions separately.
        pager.setCurrentItem(3);
        assertEquals(3, bar.getSelectedNavigationIndex());
        bar.selectTab(bar.getTabAt(4));
        assertEquals(4, pager.getCurrentItem());

        assertTrue(((ViewGroup) home.findViewById(R.id.footer)).getChildAt(0) instanceof PublisherAdView);

        ListView side = (ListView) home.findViewById(R.id.drawer);
        Class<?>[] screens = { BookMark.class, TopicsBaseFragmentActivity.class,
                SettingsActivity.class, HelpActivity.class };
        for (int i = 0; i < screens.length; i++) {
            // The home item opens the side list. It is sent on each pass because the previous item
            // click left the list hidden.
            home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertEquals(View.VISIBLE, side.getVisibility());
            side.performItemClick(side.getChildAt(i), i, i);
            assertEquals(View.GONE, side.getVisibility());
            Intent opened = nextStarted();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Only the fourth entry, the help screen, is checked for a type extra. Its 0 matches
            // what the settings help link sends.
            if (i == 3)
                assertEquals(0, opened.getIntExtra("type", -1));
        }
    }
}
