/*
 * Covers launch from the splash screen. On the first launch the splash leads to the help pager and
 * the app registers with the push server. Once the first-time flag holds no, the splash goes
 * straight to Home. afterSplash is the path both tests share.
 */
package in.bgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import in.bgr.ui.HelpActivity;
import in.bgr.ui.Home;
import in.bgr.ui.WelcomeActivity;

public class LaunchTest extends AppCase {

    /** Waits out the splash, running the push registration it starts, and follows it. */
    static Activity afterSplash() throws Exception {
        start(WelcomeActivity.class, new Intent());
        // The splash may start the push registration service before the next activity. The first
        // wait runs such a service or ends once an activity is started, and the second wait makes
        // sure an activity has been started.
        waitUntil(() -> runStartedService()
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow();
    }

    @Test
    public void firstLaunchShowsHelpThenHomeAndRegistersForPush() throws Exception {
        Activity help = afterSplash();
        assertTrue(help instanceof HelpActivity);
        Context app = RuntimeEnvironment.getApplication();
        waitUntil(() -> GCMRegistrar.isRegisteredOnServer(app));
        assertTrue(site.devices.containsKey(GCMRegistrar.getRegistrationId(app)));

        ViewPager pages = (ViewPager) help.findViewById(R.id.pager);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        // On the last help page the OK text shows and the latest indicator is hidden. The OK
        // button is then pressed from the middle page, and it still opens Home and finishes help.
        assertEquals(View.VISIBLE, help.findViewById(R.id.ok_text).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.indicator_latest).getVisibility());
        pages.setCurrentItem(1);
        help.findViewById(R.id.ok_btn).performClick();
        assertTrue(follow() instanceof Home);
        assertTrue(help.isFinishing());
    }

    @Test
    public void laterLaunchGoesStraightHome() throws Exception {
        // Storing no under isfirstTime in the preferences file the app reads marks the app as
        // launched before, so the splash skips help.
        RuntimeEnvironment.getApplication().getSharedPreferences("myCustomSharedPrefs", 0)
                .edit().putString("isfirstTime", "no").commit();
        assertTrue(afterSplash() instanceof Home);
    }
}
