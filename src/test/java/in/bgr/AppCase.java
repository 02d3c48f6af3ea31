package in.bgr;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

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

    /** Runs the main looper until the condition holds, while background tasks go on. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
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
        Service service = Robolectric.buildService(
                (Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent)
                .create().startCommand(0, 1).get();
        return true;
    }
}
