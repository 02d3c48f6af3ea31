/*
 * Checks the two web-view screens. The article page loads its url extra and then hides the logo,
 * while the notification page loads its url and sends Up to Home with CLEAR_TOP set.
 */
package in.bgr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import in.bgr.ui.Home;
import in.bgr.ui.WebviewArticles;
import in.bgr.ui.WebviewNotification;

public class WebviewTest extends AppCase {

    @Test
    public void articlePageLoadsItsUrlAndHidesTheLogo() throws Exception {
        WebviewArticles page = start(WebviewArticles.class, new Intent()
                .putExtra("url", "http://news.example/3001/").putExtra("Category", "Mobile"));
        WebView web = (WebView) page.findViewById(R.id.wvClickedUrl);
        assertEquals("http://news.example/3001/", shadowOf(web).getLastLoadedUrl());
        // The logo is checked with waitUntil, since it is hidden only some time after the page
        // starts loading, not at once.
        waitUntil(() -> page.findViewById(R.id.logo_bgr).getVisibility() == View.GONE);
    }

    @Test
    public void notificationPageGoesUpToHome() throws Exception {
        WebviewNotification page = start(WebviewNotification.class,
                new Intent().putExtra("url", "http://news.example/9/"));
        assertEquals("http://news.example/9/",
                shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
        // A menu item with the id android.R.id.home is what the action bar's Up button delivers.
        page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent up = nextStarted();
        assertEquals(Home.class.getName(), up.getComponent().getClassName());
        // Masking with CLEAR_TOP checks that this flag is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
