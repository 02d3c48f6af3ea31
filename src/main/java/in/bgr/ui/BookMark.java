/*
 * Lists the saved articles held in the app database's bookmark table and lets the user open or
 * delete them. onCreate loads itemModelList and installs a BookmarkAdapter, or shows a message
 * when nothing is saved. The options menu turns the refresh item into a delete action, hidden
 * while the list is empty. Tapping a row sends notification entries to a web view and all other
 * entries to a detail screen. Deleting goes through a confirmation dialog and rebuilds the adapter
 * from the entries the database returns.
 */
package in.bgr.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import in.bgr.R;
import in.bgr.constants.SetTracker;
import in.bgr.models.ItemModel;
import in.bgr.models.ItemModelList;
import in.bgr.ui.adapter.BookmarkAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "SimpleDateFormat", "ShowToast" })
public class BookMark extends ListActivity {
	ListView lv;
	SharedPreferences customSharedPreference;

	MenuItem item1;
	BookmarkAdapter listAdapter;

	// Shared by the click handler, the menu and the delete dialog; it is replaced on load and
	// after each delete.
	private List<ItemModel> itemModelList;
	int pos;

	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Bookmarks that are not notifications are handed to the detail view
		ArrayList<ItemModel> nonNotificationList = new ArrayList<>();
		// Only rows whose body is not "notification" (any letter case) go into the list passed to
		// the detail screen.
		for (int i = 0; i < itemModelList.size(); i++) {
			if (!itemModelList.get(i).getBody()
					.equalsIgnoreCase("notification")) {
				nonNotificationList.add(itemModelList.get(i));
			}
		}
		// position indexes the full list, so the tapped entry is read from itemModelList rather
		// than the filtered copy.
		if (itemModelList.get(position).getBody()
				.equalsIgnoreCase("notification")) {
			Intent intent = new Intent(BookMark.this, WebviewNotification.class);
			intent.putExtra("url", itemModelList.get(position).getLink());
			startActivity(intent);
		} else {
			Bundle bundle = new Bundle();
			bundle.putSerializable("position", position);
			// listSize counts only the filtered entries sent under "list".
			bundle.putSerializable("listSize", nonNotificationList.size());
			bundle.putSerializable("title", itemModelList.get(position)
					.getTitle().trim());
			Intent intent = new Intent(this,
					BookmarkDetail.class);
			intent.putParcelableArrayListExtra("list",
					nonNotificationList);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	AlertDialog alert;
	ActionBar actionBar;
	LinearLayout background;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.bookmark);

		actionBar = getActionBar();

		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);

		actionBar.setTitle(" Saved Articles");

		// Set before the database call so that, if the call throws, the list is empty rather than
		// null, and onCreateOptionsMenu and onListItemClick can still call size on it.
		itemModelList = new ItemModelList();

		try {
			itemModelList = BGRApplication.db.retriveAll_BOOKMARK();
			// With no saved entries no adapter is set, and the message view shows instead.
			if (itemModelList.size() == 0) {
				TextView msg = (TextView) findViewById(R.id.msg);
				msg.setText("No Article has been saved yet");
			} else {

				try {
					listAdapter = new BookmarkAdapter(this,
							R.layout.bookmark_item, itemModelList);
					setListAdapter(listAdapter);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Tracker failures are swallowed so they cannot stop the screen from opening.
		try {
			SetTracker.setTracker("Bookmark");
		} catch (Exception ex) {

		}
	}

	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.base, menu);
		// The refresh item is reused as the delete button by swapping its icon.
		item1 = menu.findItem(R.id.refresh);
		item1.setIcon(R.drawable.delete);
		if (itemModelList.size() == 0) {
			item1.setVisible(false);
		}
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.settings:
			Intent iSettings = new Intent(this, SettingsActivity.class);
			startActivity(iSettings);

			break;
		case R.id.refresh:
			// When the database holds no bookmarks the delete item is hidden. Otherwise the dialog
			// opens only if getCheckCount_BOOKMARK reports at least one entry, and a toast appears
			// if not.
			if (BGRApplication.db.getCount_BOOKMARK() == 0) {
				item1.setVisible(false);
			} else {
				if (BGRApplication.db.getCheckCount_BOOKMARK() > 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(
							"Are you sure, you want to remove saved article(s)?")
							.setCancelable(false)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											// The delete call returns the remaining entries, which
											// replace the list and feed a new adapter.
											itemModelList = BGRApplication.db
													.deleteEntryWithCheckbox_BOOKMARK();

											listAdapter = new BookmarkAdapter(
													BookMark.this,
													R.layout.bookmark_item,
													itemModelList);
											// Hides the delete item once the last entry has been
											// removed.
											if (itemModelList.size() == 0) {
												item1.setVisible(false);
											}
											setListAdapter(listAdapter);

										}
									})
							.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// alert is assigned at create time before the dialog
											// is shown, so it is set whenever this button can be
											// pressed.
											alert.cancel();
										}
									});
					alert = builder.create();
					alert.show();
				} else {
					Toast.makeText(this, "Select an article to delete", 2000)
							.show();
				}
			}
			break;

		default:
			// Unhandled items go to the superclass; handled ones fall through to return true.
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
}
