/*
 * Checks the settings screen. Night mode and text size are written to the app's preferences and
 * applied by the story pager. Clearing the cache empties bookmarks, resets night mode and returns
 * to Home. The rate, update, share and help entries start their intents, and notification switches
 * reach the push server. prefs opens the preferences file the app reads.
 */
package in.bgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.widget.Switch;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import in.bgr.gcm.CommonUtilities;
import in.bgr.ui.BGRApplication;
import in.bgr.ui.HelpActivity;
import in.bgr.ui.Home;
import in.bgr.ui.SettingsActivity;
import in.bgr.ui.StoryDetails;

public class SettingsTest extends AppCase {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myCustomSharedPrefs", Context.MODE_PRIVATE);
    }

    @Test
    public void nightModeAndTextSizeReachTheStoryPages() throws Exception {
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        settings.findViewById(R.id.nightMode).performClick();
        // One press of the in control sets text_size_pref to 35, the text zoom the story page's
        // web view then uses.
        settings.findViewById(R.id.in).performClick();
        assertEquals("yes", prefs().getString("nightmode", ""));
        assertEquals(35, prefs().getInt("text_size_pref", 0));

        BGRApplication.db.insertStoryRow("Night story", "http://news.example/1/", "today", "A", "1",
                "", "<p>text</p>", "Apps", "Apps", "");
        StoryDetails story = start(StoryDetails.class, new Intent()
                .putExtra("StoryTopic", "Apps").putExtra("CurrentPosition", 0));
        ViewPager pager = (ViewPager) story.findViewById(R.id.viewpageStoryDetails);
        // With night mode on the story page is painted opaque black, 0xFF000000.
        assertEquals(0xFF000000, ((ColorDrawable) pager.getChildAt(0).getBackground()).getColor());
        assertEquals(35, ((android.webkit.WebView) pager.getChildAt(0)
                .findViewById(R.id.wvStoryContent_RowStoryDetails)).getSettings().getTextZoom());
    }

    @Test
    public void clearCacheEmptiesSavedArticlesAndReturnsHome() throws Exception {
        BGRApplication.db.insertRow_BOOKMARK("Saved", "today", "<p>s</p>", "", "http://news.example/1/", "A", "g", "Apps");
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        // Night mode is turned on first so the clear can be seen resetting it to no.
        settings.findViewById(R.id.nightMode).performClick();
        settings.findViewById(R.id.tClearCache_Settings).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The clear runs from the dialog's positive button, and settle is called before the
        // results are read.
        settle();
        assertEquals(0, BGRApplication.db.getCount_BOOKMARK());
        assertEquals("no", prefs().getString("nightmode", "no"));
        Intent home = nextStarted();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP makes the return to Home drop the activities above it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void rateUpdateShareAndHelpStartTheirIntents() throws Exception {
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        settings.findViewById(R.id.tRateUs_Settings).performClick();
        // Rate and update both open the same store page for the app's package.
        assertEquals("market://details?id=in.bgr", nextStarted().getDataString());
        settings.findViewById(R.id.tUpdateApp_Settings).performClick();
        assertEquals("market://details?id=in.bgr", nextStarted().getDataString());
        settings.findViewById(R.id.tShareApp_Settings).performClick();
        // Share goes through a chooser, so the text is read from the intent wrapped in
        // EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://goo.gl/6m99Rt", share.getStringExtra(Intent.EXTRA_TEXT));
        settings.findViewById(R.id.help_Settings).performClick();
        Intent help = nextStarted();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(0, help.getIntExtra("type", -1));
    }

    @Test
    public void notificationCategoriesReachThePushServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The device registers first so it has an id on the push server, whose recorded categories
        // are checked below.
        GCMRegistrar.register(app, CommonUtilities.SENDER_ID);
        waitUntil(() -> runStartedService());
        waitUntil(() -> GCMRegistrar.isRegisteredOnServer(app));
        String regId = GCMRegistrar.getRegistrationId(app);

        ActivityController<SettingsActivity> controller = Robolectric
                .buildActivity(SettingsActivity.class, new Intent()).setup();
        Switch all = (Switch) controller.get().findViewById(R.id.swAll_Settings);
        Switch mobile = (Switch) controller.get().findViewById(R.id.swMobile_Settings);
        // All starts on. Turning it off and Mobile on leaves mobile as the only category, and the
        // server has it once the screen pauses.
        assertTrue(all.isChecked());
        all.performClick();
        mobile.performClick();
        controller.pause();
        waitUntil(() -> site.devices.get(regId).equals(Collections.singleton("mobile")));

        controller.resume();
        // After resume, turning Mobile off again leaves the device with no categories on the
        // server.
        mobile.performClick();
        waitUntil(() -> site.devices.get(regId).isEmpty());
    }
}
