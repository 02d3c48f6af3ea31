/*
 * Launches the app from the launcher intent its manifest declares, then moves screen by screen
 * until Home shows. On the way it taps OK on help screens and lets push registration proceed. On
 * Home it prints the action bar tabs, each row of the latest-stories list and the devices that the
 * news site's push server has recorded.
 */
package in.bgr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActionBar;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import in.bgr.ui.Home;
import in.bgr.ui.HelpActivity;

/**
 * Starts the app in its host as a user would and prints what Home shows. Run it with
 * mvn -B test -Dtest=StartApp; it starts the news site stand-in first.
 */
public class StartApp extends AppCase {

    @Test
    public void start() throws Exception {
        // The first screen is whatever activity the manifest marks as the launcher, so the test
        // follows the app's real entry point rather than a fixed class.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = start((Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName()), launcher);
        System.out.println("Showing " + screen.getClass().getSimpleName());
        // Each pass taps OK if a help screen is showing. It then waits until runStartedService
        // reports true or an activity start is queued. Only a queued start moves the loop to the
        // next screen, so a pass that only ran a service keeps the current screen and tries again.
        while (!(screen instanceof Home)) {
            if (screen instanceof HelpActivity)
                screen.findViewById(R.id.ok_btn).performClick();
            // Push registration answers with a service start; the host runs it.
            waitUntil(() -> runStartedService()
                    || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
                screen = follow();
                System.out.println("Showing " + screen.getClass().getSimpleName());
            }
        }
        final ListView latest = (ListView) screen.findViewById(R.id.lStories);
        // The rows are read only once the list has an adapter and at least one row, because the
        // list can be unset or empty when Home first shows.
        waitUntil(() -> latest.getAdapter() != null && latest.getCount() > 0);
        ActionBar bar = screen.getActionBar();
        System.out.println("Home tabs:");
        for (int i = 0; i < bar.getTabCount(); i++)
            System.out.println("  " + bar.getTabAt(i).getText());
        System.out.println("Latest:");
        for (int i = 0; i < latest.getCount(); i++) {
            // Each row is built from the adapter with no recycled view, so rows that are off
            // screen are printed too.
            View row = latest.getAdapter().getView(i, null, latest);
            System.out.println("  " + ((TextView) row.findViewById(R.id.tStoryTitle_rowStoryTitle)).getText()
                    + " [" + ((TextView) row.findViewById(R.id.tStoryCategory)).getText() + "]");
        }
        System.out.println("Push server devices: " + site.devices);
    }
}
