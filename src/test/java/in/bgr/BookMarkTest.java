/*
 * Exercises the saved-articles screen against the app's shared database. One test checks the empty
 * message, the warning when nothing is ticked, and that confirming a deletion removes only the
 * ticked row. The other opens the second saved article and checks that changing the text size
 * keeps the pager on it.
 */
package in.bgr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import in.bgr.ui.BGRApplication;
import in.bgr.ui.BookMark;
import in.bgr.ui.BookmarkDetail;

public class BookMarkTest extends AppCase {

    @Test
    public void opensEmptyThenDeletesOnlyTheTickedArticleAfterConfirming() throws Exception {
        BookMark empty = start(BookMark.class, new Intent());
        assertEquals("No Article has been saved yet",
                ((TextView) empty.findViewById(R.id.msg)).getText().toString());

        // Rows are added after the empty screen has started, then a fresh screen is started so
        // they are loaded.
        BGRApplication.db.insertRow_BOOKMARK("First", "today", "<p>one</p>", "", "http://news.example/1/", "A", "g1", "Apps");
        BGRApplication.db.insertRow_BOOKMARK("Second", "today", "<p>two</p>", "", "http://news.example/2/", "B", "g2", "Apps");
        BookMark saved = start(BookMark.class, new Intent());
        ListView list = saved.getListView();
        assertEquals(2, list.getCount());

        // On this screen the refresh menu item deletes; with no row ticked, it only shows a toast.
        shadowOf(saved).clickMenuItem(R.id.refresh);
        assertEquals("Select an article to delete", ShadowToast.getTextOfLatestToast());

        ((CheckBox) list.getChildAt(0).findViewById(R.id.check)).setChecked(true);
        // The ticked row is bound again, as when it scrolls back into view.
        list.getAdapter().getView(0, list.getChildAt(0), list);
        // With a row ticked, the same item now asks for confirmation.
        shadowOf(saved).clickMenuItem(R.id.refresh);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure, you want to remove saved article(s)?",
                shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the deletion and the list reload finish before counting.
        settle();
        assertEquals(1, saved.getListView().getCount());
        // Checking the table as well as the list shows the deletion reached the database and not
        // just the view.
        assertEquals("First", BGRApplication.db.retriveAll_BOOKMARK().get(0).getTitle());
    }

    @Test
    public void textSizeOnTheSecondSavedArticleKeepsItShown() throws Exception {
        BGRApplication.db.insertRow_BOOKMARK("First", "today", "<p>one</p>", "", "http://news.example/1/", "A", "g1", "Apps");
        BGRApplication.db.insertRow_BOOKMARK("Second", "today", "<p>two</p>", "", "http://news.example/2/", "B", "g2", "Apps");
        // Clicking row 1 starts BookmarkDetail, and follow builds that screen from the started
        // intent.
        shadowOf(start(BookMark.class, new Intent()).getListView()).performItemClick(1);
        BookmarkDetail detail = (BookmarkDetail) follow();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpageStoryDetails);
        // The detail screen must open at the clicked position.
        assertEquals(1, pager.getCurrentItem());
        // page finds the pager page showing Second. Its plus button triggers the rebuild that
        // resets every page.
        StoryDetailsTest.page(pager, "Second").findViewById(R.id.iPlus_RowStoryDetails).performClick();
        settle();
        // After the rebuild the pager must still be on index 1, not back on the first page.
        assertEquals(1, pager.getCurrentItem());
    }
}
