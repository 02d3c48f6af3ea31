/*
 * Handles a button tapped on a notification without showing a screen of its own. It reads
 * do_action, title, url and id from the launching intent and dismisses that notification. It then
 * either bookmarks the article and opens the bookmark list, or offers the link through a share
 * chooser. Finally it finishes.
 */
package in.bgr.gcm;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import in.bgr.constants.SetTracker;
import in.bgr.ui.BGRApplication;
import in.bgr.ui.BookMark;

public class NotifyActivityHandler extends Activity {

	String action,title,url;
	int id;
	
	static final public String PERFORM_NOTIFICATION_BUTTON = "perform_notification_button";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent().getExtras()!= null) {
			// The extras are cast to String, so a non-string value under these keys throws here.
			action  = (String) getIntent().getExtras().get("do_action");
			title = (String) getIntent().getExtras().get("title");
			url = (String) getIntent().getExtras().get("url");

			// id defaults to -1 when absent, and the cancel below then targets that id.
			id = getIntent().getIntExtra("id", -1);
		} 	
		if (action != null) {	
					
			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancel(id);
			
			if (action.equals("save")) {
				
				try {
					SetTracker.setTracker("Notification save article");
				} catch (Exception e) {	}

				
				// The returned flag picks the toast; false is reported as the article already
				// being saved.
				boolean saved = BGRApplication.db.insertRow_BOOKMARK(title, "", "notification", "", url, "", "", "");
				if (saved)
					Toast.makeText(NotifyActivityHandler.this, "Article saved successfully", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(NotifyActivityHandler.this, "Article already saved", Toast.LENGTH_SHORT).show();
				
				Intent iSavedAtricals = new Intent(getApplicationContext(), BookMark.class );
				startActivity(iSavedAtricals);
	
	
			} else if (action.equals("share")) {
				
				try {
					SetTracker.setTracker("Notification share");
				} catch (Exception e) {	}

				
				Intent i = new Intent(Intent.ACTION_SEND);
		        i.setType("text/plain");
		        i.putExtra(Intent.EXTRA_SUBJECT, title + " \n");
		        i.putExtra(Intent.EXTRA_TEXT, url + " Shared by BGR India Android App https://goo.gl/6m99Rt");
		        startActivity(Intent.createChooser(i, "Share this article via"));
			}
			
				
		}
		

		// Reached after either action, an unknown action or no extras, so the activity closes
		// right after handling.
		finish();
	}

}
