package in.bgr;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import in.bgr.ui.Home;
import in.bgr.ui.adapter.TopicFragmentTabAdapter;
import newssite.NewsSite;

/**
 * Runs each test in the app's host, Robolectric, with the news site stand-in reached through the
 * JVM's HTTP proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected static NewsSite site;

    @Before
    public void pointAtSite() throws Exception {
        if (site == null)
            site = NewsSite.start(0);
        proxy(site.port());
    }

    protected static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /**
     * Runs the main looper, a frame at a time so that lists lay out, until the condition holds,
     * while background tasks go on.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call())
                return;
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    protected static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent of the next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the activity that the next started intent names, as the host would. */
    @SuppressWarnings("unchecked")
    protected static Activity follow() throws Exception {
        Intent intent = nextStarted();
        if (intent == null || intent.getComponent() == null)
            return null;
        return start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Runs the service that the app started last, with the intent it was started with. */
    @SuppressWarnings("unchecked")
    protected static boolean runStartedService() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (intent == null)
            return false;
        Robolectric.buildService(
                (Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent)
                .create().startCommand(0, 1);
        return true;
    }

    /** The view of Home's tab i, after the pager has shown it. */
    protected static View tab(Home home, int i) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        pager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TopicFragmentTabAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** Runs SQL on the app's database beside the app's own connection. */
    protected static void sql(String statement, Object... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("BGR1").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(statement, args);
        db.close();
    }

    /** Moves a topic's fetch time eleven minutes back. */
    protected static void age(String topic) {
        sql("UPDATE Category_Time SET date = datetime('now', '-11 minutes') WHERE category = ?", topic);
    }
}
