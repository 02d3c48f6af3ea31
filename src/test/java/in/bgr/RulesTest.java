/*
 * Checks database, parser, parcel and lookup rules directly, without screens. It covers per-topic
 * story storage and the five-row trending cap, the ten-minute freshness window, and topic
 * selection moving or deleting stories. It also checks unique bookmark titles and deletion of
 * ticked bookmarks, the parser's stored fields and failure, parcel round trips and case handling
 * in category lookups. db is the adapter held by BGRApplication, the same one the screens use.
 */
package in.bgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Parcel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import in.bgr.constants.Constants;
import in.bgr.db.NewDBAdapter;
import in.bgr.models.ItemModel;
import in.bgr.models.ItemModelDigest;
import in.bgr.models.ItemModelList;
import in.bgr.models.ItemModelStory;
import in.bgr.parser.XMLParser;
import in.bgr.ui.BGRApplication;

/** The rules that the lists, the cache and the topics rest on. */
public class RulesTest extends AppCase {

    final Context app = RuntimeEnvironment.getApplication();
    final NewDBAdapter db = BGRApplication.db;

    /**
     * Stores one story whose title and guid come from guid, under topic, with a fixed category of
     * Apps.
     */
    void story(String guid, String topic) {
        db.insertStoryRow("Title " + guid, "link", "date", "author", guid, "img", "body", "Apps", topic, "small");
    }

    @Test
    public void storiesAreKeptPerTopicAndTrendingStopsAtFive() {
        for (int i = 0; i < 7; i++)
            story(String.valueOf(i), "Trending");
        // The repeated guid under Trending is not stored twice: eight inserts leave seven rows.
        // The same guid under Apps is kept, because rows are per topic.
        story("0", "Trending");
        story("0", "Apps");
        // retriveAll caps Trending at five rows, while getCount still counts all seven stored.
        assertEquals(5, db.retriveAll("Trending").size());
        assertEquals(7, db.getCount("Trending"));
        assertEquals(1, db.retriveAll("Apps").size());
        assertEquals(1, db.retriveDigest("Apps").size());
    }

    @Test
    public void aTopicIsStaleTenMinutesAfterItsFetch() {
        db.insertTimeForEachCategory("Apps");
        // A fetch time just stored is fresh. checkFor10Mins reports the topic as stale only after
        // age moves that time back.
        assertFalse(db.checkFor10Mins("Apps"));
        age("Apps");
        assertTrue(db.checkFor10Mins("Apps"));
    }

    @Test
    public void aRemovedTopicTakesItsStoriesAlongAndATopicMovesAsAWhole() {
        story("1", "Apple");
        db.insertTimeForEachCategory("Apple");
        // The first save selects both brands. The second keeps one and passes the other as
        // removed, which deletes that topic's stored story.
        db.SaveSelectedCategoiresToTable(app, Arrays.asList("Apple", "Sony"), "Brands", Collections.<String>emptyList());
        db.SaveSelectedCategoiresToTable(app, Arrays.asList("Sony"), "Brands", Arrays.asList("Apple"));
        assertEquals(0, db.getCount("Apple"));
        assertEquals(1, db.getSelectedCategories(app, "Brands").size());
        // Saving the same topic under General takes it out of Brands, so a topic belongs to one
        // group at a time. The combined list then starts with it.
        db.SaveSelectedCategoires(app, Arrays.asList("Sony"), "General");
        assertEquals(0, db.getSelectedCategories(app, "Brands").size());
        assertEquals("Sony", db.loadSelectedCategoriesList(app).get(0).getsCategory());
    }

    @Test
    public void bookmarkTitlesAreUniqueAndOnlyTickedOnesGo() {
        // A second bookmark with an existing title is refused, and so is one with a null second
        // argument.
        assertTrue(db.insertRow_BOOKMARK("A", "d", "s", null, null, "a", "g", "c"));
        assertFalse(db.insertRow_BOOKMARK("A", "d", "s", null, null, "a", "g", "c"));
        assertFalse(db.insertRow_BOOKMARK("B", null, "s", null, null, "a", "g", "c"));
        db.insertRow_BOOKMARK("C", "d", "s", null, null, "a", "g", "c");
        // Ticking C with y marks it. getCheckCount_BOOKMARK then counts 1, and
        // deleteEntryWithCheckbox removes only ticked rows and returns the rest, leaving A alone.
        db.updateValue_BOOKMARK("y", "C");
        assertEquals(1, db.getCheckCount_BOOKMARK());
        List<?> left = db.deleteEntryWithCheckbox_BOOKMARK();
        assertEquals(1, left.size());
        assertEquals(1, db.isAvailable_BOOKMARK("A"));
        assertEquals(0, db.isAvailable_BOOKMARK("C"));
    }

    @Test
    public void theParserStoresEveryFieldUnderItsTopicAndFailsLoudly() throws Exception {
        // The lowercase topic name still finds its feed. The parser stores each field under the
        // passed topic and records a fetch time, so the topic is fresh afterwards.
        XMLParser.parseN(app, "Xiaomi", db, Constants.getUrlFromCat("xiaomi"));
        ItemModelStory s = db.retriveAll("Xiaomi").get(0);
        assertEquals("Xiaomi shows a phone that charges in ten minutes", s.getStitle());
        assertEquals("http://news.example/7001/", s.getSlink());
        assertEquals("Wed, 16 Dec 2026 07:00:00 +0000", s.getSdate());
        assertEquals("Vikram Shah", s.getSauthor());
        // The stored guid is prefixed with the topic name.
        assertEquals("Xiaomihttp://news.example/7001/", s.getSguid());
        assertEquals("http://news.example/images/7001.jpg", s.getSthumburl());
        assertEquals("http://news.example/images/7001-small.jpg", s.getSthumburl_small());
        assertEquals("<p>The phone charges fully in ten minutes.</p>", s.getScontent());
        assertEquals("Xiaomi", s.getScategory());
        assertFalse(db.checkFor10Mins("Xiaomi"));

        // After proxy(1) the Apps fetch must throw, and nothing is stored for that topic.
        proxy(1);
        try {
            XMLParser.parseN(app, "Apps", db, Constants.APPS);
            fail("an unreachable feed must throw");
        } catch (Exception expected) {
        }
        assertEquals(0, db.getCount("Apps"));

        File feed = File.createTempFile("feed", ".xml");
        Files.write(feed.toPath(), ("<rss><channel><item><title>Empty badge</title><guid>1</guid><categoryBadge></categoryBadge></item>"
                + "<item><title>Second</title><guid>2</guid><categoryBadge>Apps</categoryBadge></item></channel></rss>")
                .getBytes(StandardCharsets.UTF_8));
        // A file URL is parsed like a remote feed. Items lacking most fields are still stored, and
        // an empty categoryBadge is stored as an empty string.
        XMLParser.parseN(app, "Local", db, feed.toURI().toString());
        assertEquals(2, db.getCount("Local"));
        assertEquals("", db.retriveAll("Local").get(0).getScategory());
    }

    @Test
    public void savedArticlesAndDigestRowsComeBackWholeFromAParcel() {
        ItemModel saved = new ItemModel();
        saved.setTitle("Title");
        saved.setGuid("guid");
        ItemModelList list = new ItemModelList();
        list.add(saved);
        ItemModelDigest row = new ItemModelDigest();
        row.setTitle2("Second");
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(list, 0);
        parcel.writeParcelable(row, 0);
        // The parcel must be rewound before reading, and the two parcelables come back in the
        // order they were written.
        parcel.setDataPosition(0);
        ItemModelList back = parcel.readParcelable(ItemModelList.class.getClassLoader());
        assertEquals("Title", back.get(0).getTitle());
        assertEquals("guid", back.get(0).getGuid());
        assertEquals("Second", ((ItemModelDigest) parcel.readParcelable(ItemModelDigest.class.getClassLoader())).getTitle2());
    }

    @Test
    public void categoryNamesFindTheirFeedsWhateverTheirCase() {
        // Lookups ignore case, since MOBILE still finds its colour, but not separators. The
        // hyphenated name finds no feed and yields an empty string, as an unknown name does for
        // colour.
        assertEquals(Constants.LENOVO, Constants.getUrlFromCat("Lenovo"));
        assertEquals(Constants.CONNECTED_DEVICES, Constants.getUrlFromCat("Connected Devices"));
        assertEquals("", Constants.getUrlFromCat("connected-devices"));
        assertEquals("#DC143C", Constants.getColorFromCat("MOBILE"));
        assertEquals("", Constants.getColorFromCat("unknown"));
    }
}
