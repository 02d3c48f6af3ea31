/*
 * Stores an app's data in one SQLite database with four tables: stories cached per topic, a fetch
 * timestamp per category, bookmarks, and the categories a user picked under each topic. Callers
 * build the adapter, call open() to set the shared db handle that every other method uses, and
 * call close() when finished. A refresh cycle can combine checkFor10Mins, deleteRow,
 * insertStoryRow and insertTimeForEachCategory, and retriveAll or retriveDigest read the stories
 * back. Bookmarks are marked for deletion through a y/n flag column and then removed in one batch.
 * Query rows are copied into ItemModelStory, ItemModel or ItemModelCategories lists, and each
 * cursor is closed before the list is returned.
 */
package in.bgr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import in.bgr.models.ItemModel;
import in.bgr.models.ItemModelCategories;
import in.bgr.models.ItemModelStory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NewDBAdapter {

	/**
	 * Database file name and schema version passed to SQLiteOpenHelper; raising the version makes
	 * the helper run onUpgrade on existing installs.
	 */
	private static String DATABASE_NAME = "BGR1";
	private static int DATABASE_VERSION = 2;

	private static String TABLE_STORIES = "Table_Stories";
	private final String BOOKMARK_TITLE = "title";
	private final String BOOKMARK_DATE = "date";
	private final String BOOKMARK_SUMMARY = "summary";
	private final String BOOKMARK__ID = "_id";
	private final String BOOKMARK_IMG = "img";
	private final String BOOKMARK_LINK = "link";
	private final String BOOKMARK_AUTHOR = "author";
	private final String BOOKMARK_GUID = "guid";
	private final String BOOKMARK_CATEGORY_NAME = "category";
	/**
	 * Delete-flag column of the bookmark table; it holds "n" when inserted and "y" once marked for
	 * removal.
	 */
	private final String BOOKMARK_DELETE = "deleteb";

	private static String TABLE_CATEGORIES_TIME = "Category_Time";

	/**
	 * Built in the constructor, which runs after the instance field initializers, so the
	 * column-name fields it concatenates already hold their values.
	 */
	private final String CREATE_TABLE_CATEGORY_SELECTED;
	private String CATEGORY_SELECTED_COLUMN_URL_LINK = "URL_Link";
	private String CATEGORY_SELECTED_COLUMN_CATEGORY_NAME = "Category_Name";
	private static String TABLE_CATEGORY_SELECTED = "Table_Category_Selected";
	private String CATEGORY_SELECTED_COLUMN_CATEGORY_TOPIC_NAME = "Category_Topic_Name";

	private String STORIES_COLUMN_TITLE = "Title";
	private String STORIES_COLUMN_LINK = "Link";
	private String STORIES_COLUMN_DATE = "Story_Date";
	private String STORIES_COLUMN_AUTHOR = "Author";
	private String STORIES_COLUMN_GUID = "GuId";
	private String STORIES_COLUMN_THUMBNAIL_IMAGE = "Thumbnail_Image_Url";
	private String STORIES_COLUMN_THUMBNAIL_IMAGE_SMALL = "Thumbnail_Image_Url_small";
	private String STORIES_COLUMN_CONTENT = "Content";
	private String STORIES_COLUMN_CATEGORY_NAME = "Category_Name";
	private String STORIES_COLUMN_TOPIC_CATEGORY = "Category_Topic";

	/**
	 * The UNIQUE(GuId) ON CONFLICT REPLACE clause makes inserting a second row with the same
	 * stored GuId delete the old row and insert the new one, so re-fetched stories overwrite
	 * rather than duplicate.
	 */
	private String Create_TABLE_STORIES = "CREATE TABLE " + TABLE_STORIES
			+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + STORIES_COLUMN_TITLE
			+ " TEXT," + STORIES_COLUMN_LINK + " TEXT,"
			+ STORIES_COLUMN_DATE + " TEXT," + STORIES_COLUMN_AUTHOR + " TEXT,"
			+ STORIES_COLUMN_GUID + " TEXT,"
			+ STORIES_COLUMN_THUMBNAIL_IMAGE + " TEXT,"
			+ STORIES_COLUMN_THUMBNAIL_IMAGE_SMALL + " TEXT,"
			+ STORIES_COLUMN_CONTENT + " TEXT," + STORIES_COLUMN_CATEGORY_NAME
			+ " TEXT," + STORIES_COLUMN_TOPIC_CATEGORY + " TEXT,UNIQUE ("
			+ STORIES_COLUMN_GUID + ") ON CONFLICT REPLACE)";

	private final Context context;

	private DatabaseHelper DBHelper;
	public static final String BOOKMARK_DATABASE_TABLE = "bookmark";
	/**
	 * Titles are UNIQUE with the default conflict action, so a second bookmark with an existing
	 * title is rejected instead of replaced.
	 */
	private static final String CREATE_TABLE_BOOKMARK = "create table "
			+ BOOKMARK_DATABASE_TABLE
			+ " (_id integer primary key autoincrement,"
			+ "title text not null unique,"
			+ "img text,"
			+ "link text,"
			+ "date text not null,"
			+ "deleteb text not null,"
			+ "summary text not null,"
			+ "author text not null,"
			+ "guid text not null,"
			+ "category text not null" + ");";

	private SQLiteDatabase db;

	public NewDBAdapter(Context ctx) {
		// Category_Name is unique with REPLACE, so each category name can sit under only one
		// topic; saving it again removes the earlier row.
		CREATE_TABLE_CATEGORY_SELECTED = "CREATE TABLE "
				+ TABLE_CATEGORY_SELECTED
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ CATEGORY_SELECTED_COLUMN_CATEGORY_NAME + " TEXT,"
				+ CATEGORY_SELECTED_COLUMN_URL_LINK + " TEXT,"
				+ CATEGORY_SELECTED_COLUMN_CATEGORY_TOPIC_NAME + " Text,"
				+ "UNIQUE (" + CATEGORY_SELECTED_COLUMN_CATEGORY_NAME
				+ ") ON CONFLICT REPLACE)";
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	private static final String CREATE_CATEGORY_TIME = "create table "
			+ TABLE_CATEGORIES_TIME
			+ "(_id integer primary key autoincrement,"
			+ "category text not null,date datetime not null" + ");";

	/**
	 * Non-static inner class so onCreate and onUpgrade can read the instance-level CREATE strings
	 * of the enclosing adapter.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file is first created, and the stories schema already
			// has the small-thumbnail column, so new installs at version 2 need no upgrade step.
			db.execSQL(Create_TABLE_STORIES);
			db.execSQL(CREATE_CATEGORY_TIME);
			db.execSQL(CREATE_TABLE_BOOKMARK);
			db.execSQL(CREATE_TABLE_CATEGORY_SELECTED);

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			// Adds the small-thumbnail column whatever oldVersion and newVersion are, bringing a
			// version-1 stories table up to the current column set.
			db.execSQL("ALTER TABLE " + TABLE_STORIES + " ADD COLUMN "
					+ STORIES_COLUMN_THUMBNAIL_IMAGE_SMALL + " text");

		}
	}

	/**
	 * Uses the db handle set by open(), so open() must come first; Category_Time is not dropped
	 * here.
	 */
	public void drop() {
		db.execSQL("DROP TABLE " + TABLE_STORIES);
		db.execSQL("DROP TABLE " + TABLE_CATEGORY_SELECTED);
		db.execSQL("DROP TABLE bookmark");
	}

	public NewDBAdapter open() throws SQLException {
		// Assigns the shared handle that all query and insert methods read; calling any of them
		// before open() leaves db null.
		db = DBHelper.getWritableDatabase();
		db = DBHelper.getReadableDatabase();
		return this;
	}

	public void close() {
		// Closes the helper and with it the database handle held in db.
		DBHelper.close();
	}

	/**
	 * Caches one story; the result is true when SQLite accepted the row, since insert returns -1
	 * on failure.
	 */
	public boolean insertStoryRow(String Title, String Link,
			String Story_Date, String Author, String GuId,
			String Thumbnail_Image_Url, String Content,
			String Category_Name, String Category_Topic,
			String Thumbnail_Image_Url_small) {
		ContentValues cv = new ContentValues();

		cv.put(STORIES_COLUMN_TITLE, Title);
		cv.put(STORIES_COLUMN_LINK, Link);
		cv.put(STORIES_COLUMN_DATE, Story_Date);
		cv.put(STORIES_COLUMN_AUTHOR, Author);
		// The stored GuId is the topic prefixed to the feed guid, e.g. topic "Tech" and guid "123"
		// give "Tech123", so the same story saved under two topics keeps two rows while a repeat
		// under one topic replaces its row.
		cv.put(STORIES_COLUMN_GUID, Category_Topic + GuId);
		cv.put(STORIES_COLUMN_THUMBNAIL_IMAGE, Thumbnail_Image_Url);
		cv.put(STORIES_COLUMN_CONTENT, Content);
		cv.put(STORIES_COLUMN_CATEGORY_NAME, Category_Name);
		cv.put(STORIES_COLUMN_TOPIC_CATEGORY, Category_Topic);
		cv.put(STORIES_COLUMN_THUMBNAIL_IMAGE_SMALL, Thumbnail_Image_Url_small);

		return db.insert(TABLE_STORIES, null, cv) != -1;
	}

	/**
	 * Returns the cached stories whose topic column equals cat, mapped by column index in the
	 * order of the projection below.
	 */
	public ArrayList<ItemModelStory> retriveAll(String cat) {
		Cursor cursor;
		// The "Trending" topic is limited to 5 rows; any other topic returns every matching row.
		// Neither query has an ORDER BY, so row order is whatever SQLite yields.
		if (cat.equals("Trending")) {
			cursor = db.query(true, TABLE_STORIES, new String[] { STORIES_COLUMN_TITLE,
					STORIES_COLUMN_LINK, STORIES_COLUMN_DATE,
					STORIES_COLUMN_AUTHOR, STORIES_COLUMN_GUID,
					STORIES_COLUMN_THUMBNAIL_IMAGE, STORIES_COLUMN_CONTENT,
					STORIES_COLUMN_CATEGORY_NAME, STORIES_COLUMN_TOPIC_CATEGORY,
					STORIES_COLUMN_THUMBNAIL_IMAGE_SMALL }, STORIES_COLUMN_TOPIC_CATEGORY
					+ "=?", new String[] { cat }, null, null, null, "5");

		} else {
			cursor = db.query(true, TABLE_STORIES, new String[] { STORIES_COLUMN_TITLE,
					STORIES_COLUMN_LINK, STORIES_COLUMN_DATE,
					STORIES_COLUMN_AUTHOR, STORIES_COLUMN_GUID,
					STORIES_COLUMN_THUMBNAIL_IMAGE, STORIES_COLUMN_CONTENT,
					STORIES_COLUMN_CATEGORY_NAME, STORIES_COLUMN_TOPIC_CATEGORY,
					STORIES_COLUMN_THUMBNAIL_IMAGE_SMALL }, STORIES_COLUMN_TOPIC_CATEGORY
					+ "=?", new String[] { cat }, null, null, null, null);
		}

		// Moving to the first row and counting up to getCount() walks each row once; on an empty
		// cursor the loop body never runs and an empty list comes back.
		cursor.moveToFirst();
		ArrayList<ItemModelStory> itemModelList = new ArrayList<ItemModelStory>();
		for (int i = 0; i < cursor.getCount(); i++) {
			ItemModelStory value = new ItemModelStory();
			value.setStitle(cursor.getString(0));
			value.setSlink(cursor.getString(1));
			value.setSdate(cursor.getString(2));
			value.setSauthor(cursor.getString(3));
			value.setSguid(cursor.getString(4));
			value.setSthumburl(cursor.getString(5));
			value.setScontent(cursor.getString(6));
			value.setScategory(cursor.getString(7));
			value.setSTopicCategory(cursor.getString(8));
			value.setSthumburl_small(cursor.getString(9));
			itemModelList.add(value);
			cursor.moveToNext();
		}
		cursor.close();
		return itemModelList;

	}

	/**
	 * Same mapping as retriveAll, but always capped at 2 rows for the given topic, with no
	 * ordering.
	 */
	public ArrayList<ItemModelStory> retriveDigest(String cat) {
		Cursor cursor;

     cursor = db.query(true, TABLE_STORIES, new String[] { STORIES_COLUMN_TITLE,
				STORIES_COLUMN_LINK, STORIES_COLUMN_DATE,
				STORIES_COLUMN_AUTHOR, STORIES_COLUMN_GUID,
				STORIES_COLUMN_THUMBNAIL_IMAGE, STORIES_COLUMN_CONTENT,
				STORIES_COLUMN_CATEGORY_NAME, STORIES_COLUMN_TOPIC_CATEGORY,
				STORIES_COLUMN_THUMBNAIL_IMAGE_SMALL }, STORIES_COLUMN_TOPIC_CATEGORY
				+ "=?", new String[] { String.valueOf(cat) }, null, null, null, "2");

		cursor.moveToFirst();
		ArrayList<ItemModelStory> itemModelList = new ArrayList<ItemModelStory>();
		for (int i = 0; i < cursor.getCount(); i++) {
			ItemModelStory value = new ItemModelStory();
			value.setStitle(cursor.getString(0));
			value.setSlink(cursor.getString(1));
			value.setSdate(cursor.getString(2));
			value.setSauthor(cursor.getString(3));
			value.setSguid(cursor.getString(4));
			value.setSthumburl(cursor.getString(5));
			value.setScontent(cursor.getString(6));
			value.setScategory(cursor.getString(7));
			value.setSTopicCategory(cursor.getString(8));
			value.setSthumburl_small(cursor.getString(9));
			itemModelList.add(value);
			cursor.moveToNext();
		}
		cursor.close();
		return itemModelList;

	}

	/**
	 * Counts the distinct cached stories for a topic; any exception is swallowed and yields 0, so
	 * callers cannot tell an error from an empty topic.
	 */
	public int getCount(String cat) {
		int i = 0;
		try {
			Cursor cursor = db.query(true, TABLE_STORIES, new String[] {
					STORIES_COLUMN_TITLE, STORIES_COLUMN_LINK,
					STORIES_COLUMN_DATE, STORIES_COLUMN_AUTHOR,
					STORIES_COLUMN_GUID, STORIES_COLUMN_THUMBNAIL_IMAGE,
					STORIES_COLUMN_CONTENT, STORIES_COLUMN_CATEGORY_NAME,
					STORIES_COLUMN_TOPIC_CATEGORY }, STORIES_COLUMN_TOPIC_CATEGORY
					+ "=?", new String[] { String.valueOf(cat) }, null, null, null, null);
			i = cursor.getCount();
			cursor.close();

		} catch (Exception e) {

		}
		return i;
	}

	public void insertTimeForEachCategory(String category) {
		// Appends a new timestamp row stamped with SQLite's current UTC time; deleteRow removes
		// the category's rows from this table.
		db.execSQL("INSERT INTO " + TABLE_CATEGORIES_TIME
				+ "(category,date) VALUES(?,datetime('now'))",
				new Object[] { String.valueOf(category) });
	}

	// true when at least 10 minutes have passed since the category's stored time
	public boolean checkFor10Mins(String category) {

		// Subtracts the stored time from now in Unix seconds and integer-divides by 600, so 900
		// seconds gives 1 and returns true, while 599 seconds gives 0 and returns false.
		Cursor cur = db.rawQuery(
				"SELECT ((strftime('%s','now') - strftime('%s',(select date from Category_Time where category=?)))/600)",
				new String[] { String.valueOf(category) });
		cur.moveToFirst();
		boolean stale = cur.getInt(0) >= 1;
		cur.close();
		return stale;
	}

	/**
	 * Clears a topic's cached stories and its timestamps together so the next freshness check
	 * starts from no stored time; errors are ignored.
	 */
	public void deleteRow(String cat) {
		try {
			db.delete(TABLE_STORIES, STORIES_COLUMN_TOPIC_CATEGORY + "=?",
					new String[] { String.valueOf(cat) });
			db.delete(TABLE_CATEGORIES_TIME, "category=?",
					new String[] { String.valueOf(cat) });

		} catch (Exception e) {

		}
	}

	// ---insert a bookmark into the database---
	public boolean insertRow_BOOKMARK(String title, String date, String summary,

	String img, String link, String author, String guid, String category) {
		ContentValues cv = new ContentValues();
		cv.put(BOOKMARK_TITLE, title);
		cv.put(BOOKMARK_DATE, date);
		cv.put(BOOKMARK_SUMMARY, summary);
		cv.put(BOOKMARK_LINK, link);
		cv.put(BOOKMARK_IMG, img);
		cv.put(BOOKMARK_AUTHOR, author);
		cv.put(BOOKMARK_GUID, guid);
		cv.put(BOOKMARK_CATEGORY_NAME, category);
		// New bookmarks start unflagged; updateValue_BOOKMARK sets the flag that
		// deleteEntryWithCheckbox_BOOKMARK acts on.
		cv.put(BOOKMARK_DELETE, "n");
		// Returns false when the insert fails, for instance when the title already exists, because
		// of the table's unique title constraint.
		return db.insert(BOOKMARK_DATABASE_TABLE, null, cv) != -1;
	}

	// ---retrieves all the bookmarks---
	public List<ItemModel> retriveAll_BOOKMARK() {
		// Ordered by _id descending so the most recently inserted bookmark comes first; column 0
		// is selected but not copied into the model, so indexes 1 to 8 are read.
		Cursor cur = db.query(true, BOOKMARK_DATABASE_TABLE, new String[] {
				BOOKMARK__ID, BOOKMARK_TITLE, BOOKMARK_DATE, BOOKMARK_SUMMARY,
				BOOKMARK_IMG, BOOKMARK_LINK, BOOKMARK_AUTHOR, BOOKMARK_GUID,
				BOOKMARK_CATEGORY_NAME }, null, null, null, null,
				BOOKMARK__ID + " DESC", null);
		cur.moveToFirst();
		List<ItemModel> itemModelList = new ArrayList<ItemModel>();
		for (int i = 0; i < cur.getCount(); i++) {
			ItemModel itemModel = new ItemModel();
			itemModel.setTitle(cur.getString(1));
			itemModel.setPublishDate(cur.getString(2));
			itemModel.setBody(cur.getString(3));
			itemModel.setThumbNailPath(cur.getString(4));
			itemModel.setLink(cur.getString(5));
			itemModel.setAuthor(cur.getString(6));
			itemModel.setGuid(cur.getString(7));
			itemModel.setCategory(cur.getString(8));
			itemModelList.add(itemModel);
			cur.moveToNext();
		}
		cur.close();
		return itemModelList;
	}

	public List<ItemModel> deleteEntryWithCheckbox_BOOKMARK() {
		// Deletes every bookmark flagged 'y' and then returns the remaining rows, this time
		// without an ORDER BY, so order is not guaranteed to match retriveAll_BOOKMARK.
		db.delete(BOOKMARK_DATABASE_TABLE, BOOKMARK_DELETE + "='y'", null);
		Cursor cur = db.query(true, BOOKMARK_DATABASE_TABLE, new String[] {
				BOOKMARK__ID, BOOKMARK_TITLE, BOOKMARK_DATE, BOOKMARK_SUMMARY,
				BOOKMARK_IMG, BOOKMARK_LINK, BOOKMARK_AUTHOR, BOOKMARK_GUID,
				BOOKMARK_CATEGORY_NAME }, null, null, null, null, null, null);
		cur.moveToFirst();
		List<ItemModel> itemModelList = new ArrayList<ItemModel>();
		for (int i = 0; i < cur.getCount(); i++) {
			ItemModel itemModel = new ItemModel();
			itemModel.setTitle(cur.getString(1));
			itemModel.setPublishDate(cur.getString(2));
			itemModel.setBody(cur.getString(3));
			itemModel.setThumbNailPath(cur.getString(4));
			itemModel.setLink(cur.getString(5));
			itemModel.setAuthor(cur.getString(6));
			itemModel.setGuid(cur.getString(7));
			itemModel.setCategory(cur.getString(8));
			itemModelList.add(itemModel);
			cur.moveToNext();
		}
		cur.close();
		return itemModelList;

	}

	/**
	 * Sets the delete flag, "y" or "n" as used elsewhere, on the bookmark whose title equals
	 * value; title is unique so at most one row changes.
	 */
	public void updateValue_BOOKMARK(String s, String value) {
		ContentValues args = new ContentValues();
		args.put(BOOKMARK_DELETE, s);
		db.update(BOOKMARK_DATABASE_TABLE, args, BOOKMARK_TITLE + "=?",
				new String[] { String.valueOf(value) });
	}

	/**
	 * Total bookmark rows; each row has a distinct _id, so DISTINCT does not merge any. Exceptions
	 * yield 0.
	 */
	public int getCount_BOOKMARK() {
		int i = 0;
		try {
			Cursor cur = db.query(true, BOOKMARK_DATABASE_TABLE, new String[] {
					BOOKMARK__ID, BOOKMARK_TITLE, BOOKMARK_DATE,
					BOOKMARK_SUMMARY, }, null, null, null, null, null, null);
			i = cur.getCount();
			cur.close();
		} catch (Exception e) {
		}
		return i;
	}

	/**
	 * Number of bookmarks currently flagged 'y' for deletion, or 0 if the query throws.
	 */
	public int getCheckCount_BOOKMARK() {
		int i = 0;
		try {
			Cursor cur = db.query(true, BOOKMARK_DATABASE_TABLE, new String[] {
					BOOKMARK__ID, BOOKMARK_TITLE, BOOKMARK_DATE,
					BOOKMARK_SUMMARY, }, BOOKMARK_DELETE + "='y'", null, null,
					null, null, null);
			i = cur.getCount();
			cur.close();
		} catch (Exception e) {
		}
		return i;
	}

	// ---counts the bookmarks with the given title---
	public int isAvailable_BOOKMARK(String title) {
		// Because titles are unique, the count returned is either 0 or 1, usable as a has-bookmark
		// test.
		int number = 0;
		Cursor c = null;
		try {
			c = db.rawQuery("select " + BOOKMARK_DATE + " from "
					+ BOOKMARK_DATABASE_TABLE + " where " + BOOKMARK_TITLE
					+ " = ?", new String[] { title });
			if (c.getCount() != 0) {
				number = c.getCount();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return number;
	}

	public void removeAll_BOOKMARK() {
		// Fetches a writable handle again before clearing all bookmark rows, replacing the shared
		// db reference.
		db = DBHelper.getWritableDatabase();
		db.delete(BOOKMARK_DATABASE_TABLE, null, null);
	}

	/**** Code to insert and fetch data in Category Selected Table ****/

	/** Code to insert the categories selected in table Category_Selected ***/
	// To insert Data
	public void SaveSelectedCategoiresToTable(Context con,
			List<String> liCat, String sCategoryTopic,
			List<String> liCategoryRemoved) {
		// Replaces a topic's saved selection: first every selected row for sCategoryTopic is
		// removed, then the cached stories and timestamps of each removed category are cleared,
		// then the new list is inserted. Any exception stops the remaining steps and is only
		// printed.
		try {
			// To Delete data

			db.delete(TABLE_CATEGORY_SELECTED,
					CATEGORY_SELECTED_COLUMN_CATEGORY_TOPIC_NAME + " = ?",
					new String[] { sCategoryTopic });
			for (String dbc : liCategoryRemoved) {
				// deleteRow matches the name against the stories' topic column and the time table,
				// and catches its own errors, so a failure there does not abort this loop.
				deleteRow(dbc);

			}

			for (String dbcO : liCat) {
				ContentValues values = new ContentValues();
				values.put(CATEGORY_SELECTED_COLUMN_CATEGORY_NAME, dbcO);
				values.put(CATEGORY_SELECTED_COLUMN_CATEGORY_TOPIC_NAME,
						sCategoryTopic);
				Log.d("Category Name Selected", dbcO);
				// URL_Link is left unset; because Category_Name is unique with REPLACE, a name
				// already stored under another topic moves to this one.
				db.insert(TABLE_CATEGORY_SELECTED, null, values);
			}

		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	/**
	 * Adds categories under a topic without clearing that topic first; existing names are
	 * replaced, not duplicated, through the table's REPLACE constraint.
	 */
	public void SaveSelectedCategoires(Context con, List<String> liCat,
			String sCategoryTopic) {
		try {

			for (String dbcO : liCat) {
				ContentValues values = new ContentValues();
				values.put(CATEGORY_SELECTED_COLUMN_CATEGORY_NAME, dbcO);
				values.put(CATEGORY_SELECTED_COLUMN_CATEGORY_TOPIC_NAME,
						sCategoryTopic);

				db.insert(TABLE_CATEGORY_SELECTED, null, values);
			}

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/** Code to load the Categories that is selected by the user **/
	public List<ItemModelCategories> getSelectedCategories(Context co,
			String CategoryTopic) {
		// Returns the selected categories of one topic as name and topic pairs, with no defined
		// order; an exception while reading keeps the rows read so far.
		List<ItemModelCategories> li = new ArrayList<ItemModelCategories>();
		Cursor cur = db.query(true, TABLE_CATEGORY_SELECTED, new String[] {
				CATEGORY_SELECTED_COLUMN_CATEGORY_NAME,
				CATEGORY_SELECTED_COLUMN_CATEGORY_TOPIC_NAME },
				CATEGORY_SELECTED_COLUMN_CATEGORY_TOPIC_NAME + "=?",
				new String[] { String.valueOf(CategoryTopic) }, null, null, null, null);

		/*
		 * public Cursor query(String table, ## The table name to compile the
		 * query against. String[] columns, ## A list of which columns to return
		 * . Passing null will return all columns, which is discouraged to
		 * prevent reading data from storage that isn't going to be used. String
		 * selection, ## A filter declaring which rows to return, formatted as
		 * an SQL WHERE clause (excluding the WHERE itself). Passing null will
		 * return all rows for the given table. String[] selectionArgs, ## You
		 * may include ?s in selection, which will be replaced by the values
		 * from selectionArgs, in order that they appear in the selection. The
		 * values will be bound as Strings. String groupBy, ## A filter
		 * declaring how to group rows, formatted as an SQL GROUP BY clause
		 * (excluding the GROUP BY itself). Passing null will cause the rows to
		 * not be grouped. String having, ## A filter declare which row groups
		 * to include in the cursor, if row grouping is being used, formatted as
		 * an SQL HAVING clause (excluding the HAVING itself). Passing null will
		 * cause all row groups to be included, and is required when row
		 * grouping is not being used. String orderBy, ## How to order the rows,
		 * formatted as an SQL ORDER BY clause (excluding the ORDER BY itself).
		 * Passing null will use the default sort order, which may be unordered.
		 * String limit ## Limits the number of rows returned by the query,
		 * formatted as LIMIT clause. Passing null denotes no LIMIT clause. )
		 */

		cur.moveToFirst();
		try {
			if (cur.moveToFirst()) {
				do {
					ItemModelCategories value = new ItemModelCategories();
					value.setsCategory(cur.getString(0));
					value.setsCategoryTopic(cur.getString(1));

					li.add(value);

				} while (cur.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		cur.close();
		return li;

	}

	/** Code to load the Categories that is selected by the user **/
	public ArrayList<ItemModelCategories> loadSelectedCategoriesList(Context con) {
		ArrayList<ItemModelCategories> li = new ArrayList<ItemModelCategories>();
		// Reads every topic's selections ordered by _id descending; since REPLACE deletes and
		// reinserts a row, a category saved again gets a higher _id and is listed first.
		Cursor cur = db.query(true, TABLE_CATEGORY_SELECTED, new String[] {
				CATEGORY_SELECTED_COLUMN_CATEGORY_NAME,
				CATEGORY_SELECTED_COLUMN_CATEGORY_TOPIC_NAME }, null, null, null,
				null, BOOKMARK__ID + " DESC", null);

		cur.moveToFirst();
		try {
			if (cur.moveToFirst()) {
				do {
					ItemModelCategories value = new ItemModelCategories();
					value.setsCategory(cur.getString(0));
					value.setsCategoryTopic(cur.getString(1));

					li.add(value);

				} while (cur.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		cur.close();
		return li;

	}

	public void RemoveSelectedCategoryFromTable(Context context,
			String catRemoveName) {
		// Matches on the topic column, so this removes every selection stored under the given name
		// as a topic, while cached stories and timestamps stay in place.
		db.delete(TABLE_CATEGORY_SELECTED,
				CATEGORY_SELECTED_COLUMN_CATEGORY_TOPIC_NAME + " = ?",
				new String[] { catRemoveName });
	}

}
