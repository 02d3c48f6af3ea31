/*
 * Feeds push messages to the app through the GCM receive broadcast. It checks the notifications
 * they post, what each one opens, and the save and share actions NotifyActivityHandler performs.
 * push sends the broadcast and runs the service it starts. It returns the first posted
 * notification, or null when a push without a message posts none. opens reads back the intent
 * saved in a notification's pending intent.
 */
package in.bgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import in.bgr.gcm.NotifyActivityHandler;
import in.bgr.ui.BGRApplication;
import in.bgr.ui.BookMark;
import in.bgr.ui.WebviewNotification;
import in.bgr.ui.WelcomeActivity;

public class PushTest extends AppCase {

    static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Hands a push message to the app as its broadcast receiver would. */
    static Notification push(String message, String url) throws Exception {
        Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Absent extras are left out rather than set to null, so the app sees a push with no
        // message or no url.
        if (message != null)
            receive.putExtra("message", message);
        if (url != null)
            receive.putExtra("url", url);
        RuntimeEnvironment.getApplication().sendBroadcast(receive.setPackage("in.bgr"));
        // Robolectric does not run started services by itself, so the wait runs the service the
        // receiver starts.
        waitUntil(() -> runStartedService());
        if (message == null) {
            // Without a message no notification is expected, so there is nothing to wait for.
            // settle is called before the count is read.
            settle();
            return notifications().size() == 0 ? null : notifications().getAllNotifications().get(0);
        }
        waitUntil(() -> notifications().size() > 0);
        return notifications().getAllNotifications().get(0);
    }

    static Intent opens(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void aMessageWithAUrlCanBeSavedAndShared() throws Exception {
        Notification n = push("<b>Big</b> news", "http://news.example/9/");
        // A message with a url uses notification_bar and opens the web view screen. One without a
        // url uses notification_bar_wo_url and opens the welcome screen, as the last test shows.
        assertEquals(R.layout.notification_bar, n.contentView.getLayoutId());
        assertEquals(WebviewNotification.class.getName(), opens(n).getComponent().getClassName());

        Intent save = new Intent().putExtra("do_action", "save").putExtra("title", "Big news")
                .putExtra("url", "http://news.example/9/").putExtra("id", 7);
        // The save action stores a bookmark, shows a toast and opens the saved list. That list's
        // first row reopens the same url in the web view screen.
        Robolectric.buildActivity(NotifyActivityHandler.class, save).setup();
        assertEquals("Article saved successfully", ShadowToast.getTextOfLatestToast());
        BookMark saved = (BookMark) follow();
        shadowOf(saved.getListView()).performItemClick(0);
        Intent page = nextStarted();
        assertEquals(WebviewNotification.class.getName(), page.getComponent().getClassName());
        assertEquals("http://news.example/9/", page.getStringExtra("url"));

        // Copying the save intent and changing only do_action keeps the title, url and id. The
        // bookmark count of 1 afterwards shows that sharing stored nothing new.
        Intent share = new Intent(save).putExtra("do_action", "share");
        Activity handler = Robolectric.buildActivity(NotifyActivityHandler.class, share).setup().get();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT).startsWith("http://news.example/9/"));
        assertTrue(handler.isFinishing());
        assertEquals(1, BGRApplication.db.getCount_BOOKMARK());
    }

    @Test
    public void twoMessagesWithTitlesOfOneLengthOpenTheirOwnArticles() throws Exception {
        // Two messages whose titles have the same length are posted, and both notifications must
        // remain. The first must still open its own url, not the second's.
        Notification first = push("One", "http://news.example/1/");
        push("Two", "http://news.example/2/");
        waitUntil(() -> notifications().size() == 2);
        assertEquals("http://news.example/1/", opens(first).getStringExtra("url"));
    }

    @Test
    public void aMessageWithoutUrlOpensTheAppAndOneWithoutTextPostsNothing() throws Exception {
        // A push with a url but no message posts no notification, so push returns null.
        assertEquals(null, push(null, "http://news.example/9/"));
        Notification n = push("Plain news", null);
        assertEquals(R.layout.notification_bar_wo_url, n.contentView.getLayoutId());
        assertEquals(WelcomeActivity.class.getName(), opens(n).getComponent().getClassName());
    }
}
