/*
 * Lets the user choose which news categories send push notifications, switch night mode, change
 * the article text size, and open the clear-cache, rate, share, update and help actions.
 * initializeComponents loads two SharedPreferences files into fields and wires up the views.
 * onCreate then syncs the category switches from those fields and attaches their listeners only
 * afterwards. Each category is held as a string equal to its own name when on and a single space
 * when off. Every switch change rewrites all seven values at once, and turning a category off
 * starts an UnRegisterGCMFromServer task for it. onPause starts a RegisterGCMFromServer task
 * whenever at least one category is on.
 */
package in.bgr.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;

import in.bgr.R;
import in.bgr.constants.SetTracker;
import in.bgr.gcm.ServerUtilities;

@SuppressWarnings("deprecation")
public class SettingsActivity extends Activity {
	ActionBar actionBar;
	/**
	 * Stored as "yes" or "no" under "nightmode" in myCustomSharedPrefs; any value other than "yes"
	 * leaves the switch off.
	 */
	String nightmode = "";
	TextView tv, clearCache, rateApp, shareApp, updateApp, help;
	Switch all, mobile, os, gadgets, brands, reviews, apps, nightMode;
	/**
	 * Zoom-in and zoom-out buttons that change textSize in steps of 5.
	 */
	ImageButton in, out;
	/**
	 * Text size in sp. It is static, so it persists across instances, and is overwritten from
	 * "text_size_pref", or 30 when none is stored, on each create.
	 */
	static int textSize = 30;
	/**
	 * Kept as a field so the dialog's button handlers can cancel it; they run only after create()
	 * has assigned it.
	 */
	AlertDialog alert;
	SharedPreferences customSharedPreference, customSharedPreferenceNotification;
	/**
	 * Each holds either its category name (for example "os") or a single space meaning off. "
	 * ".trim() is empty, which is how onPause tells off from on. catAll equal to "all" means every
	 * category.
	 */
	String catAll, catMobile, catOs, catGadgets, catBrands, catReviews, catApps;
	boolean flag_update = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		initializeComponents();

		// A missing "firstTime" key counts as a first launch. On that path the switches keep the
		// defaults set in initializeComponents (all on, the rest off and not clickable). The
		// matching values are written so the next create takes the else branch.
		String firstTime = customSharedPreferenceNotification.getString(
				"firstTime", "yes");
		if (firstTime.equalsIgnoreCase("yes")) {
			saveFirst();
			catAll = "all";
			catOs = " ";
			catGadgets = " ";
			catBrands = " ";
			catReviews = " ";
			catApps = " ";
			catMobile = " ";
			savePreferencesNotification();

		} else {
			// While all is on, the single categories are made unclickable, so the user must turn
			// all off before choosing them. The checks below use equals, so any stored value other
			// than the exact name shows the switch off.
			if (catAll.equals("all")) {
				all.setChecked(true);
				mobile.setClickable(false);
				os.setClickable(false);
				gadgets.setClickable(false);
				brands.setClickable(false);
				reviews.setClickable(false);
				apps.setClickable(false);
			} else {
				all.setChecked(false);
				mobile.setClickable(true);
				os.setClickable(true);
				gadgets.setClickable(true);
				brands.setClickable(true);
				reviews.setClickable(true);
				apps.setClickable(true);
			}
			if (catMobile.equals("mobile"))
				mobile.setChecked(true);
			else
				mobile.setChecked(false);
			if (catOs.equals("os"))
				os.setChecked(true);
			else
				os.setChecked(false);
			if (catGadgets.equals("gadgets"))
				gadgets.setChecked(true);
			else
				gadgets.setChecked(false);
			if (catBrands.equals("brands"))
				brands.setChecked(true);
			else
				brands.setChecked(false);
			if (catReviews.equals("reviews"))
				reviews.setChecked(true);
			else
				reviews.setChecked(false);
			if (catApps.equals("apps"))
				apps.setChecked(true);
			else
				apps.setChecked(false);
		}
		if (nightmode.equals("yes"))
			nightMode.setChecked(true);
		else
			nightMode.setChecked(false);

		// Listeners are attached only after the switches show the stored state, so restoring that
		// state does not save preferences or start unregister tasks. Turning a switch on or off
		// from code after this point does run its listener.
		all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				flag_update = true;

				// Turning all on clears every single category. setChecked(false) on a checked
				// switch also runs that switch's own listener, which sets its value to a space,
				// saves and starts its own unregister task. Only switches that are checked are
				// touched, so with mobile and os on, both get unregister tasks started here.
				if (isChecked) {
					if (mobile.isChecked()) {
						mobile.setChecked(false);
						new UnRegisterGCMFromServer("mobile").execute(null,
								null, null);
					}
					if (apps.isChecked()) {
						apps.setChecked(false);
						new UnRegisterGCMFromServer("apps").execute(null, null,
								null);
					}
					if (brands.isChecked()) {
						brands.setChecked(false);
						new UnRegisterGCMFromServer("brands").execute(null,
								null, null);
					}
					if (gadgets.isChecked()) {
						gadgets.setChecked(false);
						new UnRegisterGCMFromServer("gadgets").execute(null,
								null, null);
					}
					if (os.isChecked()) {
						os.setChecked(false);
						new UnRegisterGCMFromServer("os").execute(null, null,
								null);
					}
					if (reviews.isChecked()) {
						reviews.setChecked(false);
						new UnRegisterGCMFromServer("reviews").execute(null,
								null, null);
					}
					// The fields are set again after the nested listeners have run, then written
					// in one commit, so the stored state ends as "all" plus a space for every
					// other category.
					catAll = "all";
					catMobile = " ";
					catApps = " ";
					catBrands = " ";
					catGadgets = " ";
					catOs = " ";
					catReviews = " ";

					mobile.setClickable(false);
					os.setClickable(false);
					gadgets.setClickable(false);
					brands.setClickable(false);
					reviews.setClickable(false);
					apps.setClickable(false);
					savePreferencesNotification();

				} else {
					// Turning all off leaves every single category off until the user picks some;
					// if none is picked, onPause finds nothing non-blank and does not register.
					catAll = " ";
					mobile.setClickable(true);
					os.setClickable(true);
					gadgets.setClickable(true);
					brands.setClickable(true);
					reviews.setClickable(true);
					apps.setClickable(true);

					savePreferencesNotification();

					new UnRegisterGCMFromServer("all").execute(null, null, null);
				}
			}
		});

		mobile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				flag_update = true;
				// Checking a category clears catAll in the stored values but leaves the all switch
				// untouched. The user can reach this path only when all is already off, because
				// the switch is unclickable otherwise.
				if (isChecked) {
					catMobile = "mobile";
					catAll = " ";
					savePreferencesNotification();

				} else {
					// The value is saved before the task starts, so the stored preferences already
					// show the category as off when the server call runs.
					catMobile = " ";
					savePreferencesNotification();
					new UnRegisterGCMFromServer("mobile").execute(null, null,
							null);
				}

			}
		});
		os.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				flag_update = true;
				if (isChecked) {
					catOs = "os";
					catAll = " ";

					savePreferencesNotification();

				} else {
					catOs = " ";
					savePreferencesNotification();
					new UnRegisterGCMFromServer("os").execute(null, null, null);
				}

			}
		});
		gadgets.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				flag_update = true;
				if (isChecked) {
					catGadgets = "gadgets";
					catAll = " ";
					savePreferencesNotification();

				} else {
					catGadgets = " ";
					savePreferencesNotification();
					new UnRegisterGCMFromServer("gadgets").execute(null, null,
							null);
				}

			}
		});
		brands.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				flag_update = true;
				if (isChecked) {
					catBrands = "brands";
					catAll = " ";
					savePreferencesNotification();

				} else {
					catBrands = " ";
					savePreferencesNotification();
					new UnRegisterGCMFromServer("brands").execute(null, null,
							null);
				}

			}
		});
		reviews.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				flag_update = true;
				if (isChecked) {
					catReviews = "reviews";
					catAll = " ";
					savePreferencesNotification();

				} else {
					catReviews = " ";
					savePreferencesNotification();
					new UnRegisterGCMFromServer("reviews").execute(null, null,
							null);
				}

			}
		});
		apps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				flag_update = true;
				if (isChecked) {
					catApps = "apps";
					catAll = " ";
					savePreferencesNotification();

				} else {
					catApps = " ";
					savePreferencesNotification();
					new UnRegisterGCMFromServer("apps").execute(null, null, null);
				}

			}
		});
		// Night mode only changes the stored flag; nothing in this activity restyles itself from
		// it.
		nightMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked)
					nightmode = "yes";
				else
					nightmode = "no";
				savePrefNightMode();

			}

		});

		// Any exception from the tracker is dropped, so analytics cannot stop the screen from
		// opening.
		try {
			SetTracker.setTracker("Settings");
		} catch (Exception e) {
		}

	}

	/**
	 * Must run before the rest of onCreate, because it loads every cat field and nightmode that
	 * onCreate reads and finds every view that gets a listener there. It also sets the switches to
	 * the first-launch layout (all on, others off and unclickable), which onCreate keeps or
	 * overrides.
	 */
	private void initializeComponents() {
		actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("   Settings");

		customSharedPreference = getSharedPreferences("myCustomSharedPrefs",
				Activity.MODE_PRIVATE);
		customSharedPreferenceNotification = getSharedPreferences(
				"myNotificationPreferences", Activity.MODE_PRIVATE);
		// A missing key reads as a space, the same value as off.
		catAll = customSharedPreferenceNotification.getString("catAll", " ");
		catMobile = customSharedPreferenceNotification
				.getString("catMobile", " ");
		catOs = customSharedPreferenceNotification.getString("catOs", " ");
		catGadgets = customSharedPreferenceNotification.getString("catGadgets",
				" ");
		catBrands = customSharedPreferenceNotification.getString("catBrands",
				" ");
		catReviews = customSharedPreferenceNotification.getString(
				"catReviews", " ");
		catApps = customSharedPreferenceNotification.getString(
				"catApps", " ");
		nightmode = customSharedPreference.getString("nightmode", "no");
		// Text size lives in the general preferences file, so the clear-cache action below resets
		// it, while the notification file is not cleared there.
		textSize = customSharedPreference.getInt("text_size_pref", 30);
		tv = (TextView) findViewById(R.id.tv);
		tv.setTextSize(textSize);// textSize is in sp.
		all = (Switch) findViewById(R.id.swAll_Settings);
		all.setChecked(true);
		mobile = (Switch) findViewById(R.id.swMobile_Settings);
		mobile.setChecked(false);
		os = (Switch) findViewById(R.id.swOS_Settings);
		os.setChecked(false);
		gadgets = (Switch) findViewById(R.id.swGadgets_Settings);
		gadgets.setChecked(false);
		brands = (Switch) findViewById(R.id.swBrands_Settings);
		brands.setChecked(false);
		reviews = (Switch) findViewById(R.id.swReview_Settings);
		reviews.setChecked(false);
		apps = (Switch) findViewById(R.id.swApps_Settings);
		apps.setChecked(false);
		mobile.setClickable(false);
		os.setClickable(false);
		gadgets.setClickable(false);
		brands.setClickable(false);
		reviews.setClickable(false);
		apps.setClickable(false);
		in = (ImageButton) findViewById(R.id.in);
		out = (ImageButton) findViewById(R.id.out);
		in.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sizes move in steps of 5 between 10 and 100. From the default 30, one tap gives
				// 35; at 100 the check fails, a toast shows and nothing is saved. Both buttons
				// save after every change.
				if (textSize < 100)
					textSize += 5;

				else {
					Toast.makeText(SettingsActivity.this,
							"Maximum zoom reached", 2000).show();
					return;
				}
				tv.setTextSize(textSize);// textSize is in sp.
				saveTextPreferences();
			}
		});
		out.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// From 15 one tap gives 10; at 10 the toast shows and the size stays.
				if (textSize > 10)
					textSize -= 5;

				else {
					Toast.makeText(SettingsActivity.this,
							"Minimum zoom reached", 2000).show();
					return;
				}
				tv.setTextSize(textSize);
				saveTextPreferences();

			}
		});
		nightMode = (Switch) findViewById(R.id.nightMode);
		clearCache = (TextView) findViewById(R.id.tClearCache_Settings);
		clearCache.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Not cancelable, so the dialog closes only through its two buttons.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						SettingsActivity.this);
				builder.setMessage(
						"All the saved articles and settings will be cleared")
						.setCancelable(false)
						.setPositiveButton("Clear",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {
										// Removes saved bookmarks through the application's db,
										// then clears every key in myCustomSharedPrefs, which
										// resets night mode and text size. The notification file,
										// with the category values and the firstTime flag, is
										// kept. The static textSize keeps its old value until the
										// next onCreate reads the default 30.
										BGRApplication.db.removeAll_BOOKMARK();
										SharedPreferences.Editor editor = customSharedPreference
												.edit();
										editor.clear();
										editor.commit();
										alert.cancel();
										Intent ii = new Intent(
												SettingsActivity.this,
												Home.class);
										// If Home is already in the back stack, CLEAR_TOP brings
										// that instance back and finishes the activities above it,
										// including this one.
										ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(ii);

									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {
										alert.cancel();
									}
								});
				alert = builder.create();
				alert.show();
			}

		});
		rateApp = (TextView) findViewById(R.id.tRateUs_Settings);
		rateApp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same intent object is reused for the fallback; only its data changes when no
				// activity handles the store URI.
				Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
				try {
					myWebLink
							.setData(Uri
									.parse("market://details?id=in.bgr"));
					startActivity(myWebLink);
				} catch (ActivityNotFoundException ex) {
					// No store app installed: open the store page in a browser
					myWebLink
							.setData(Uri
									.parse("https://play.google.com/store/apps/details?id=in.bgr"));
					startActivity(myWebLink);
				}

			}
		});
		shareApp = (TextView) findViewById(R.id.tShareApp_Settings);
		shareApp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Plain-text send through a chooser, so any installed app that accepts text can
				// share the link.
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT,
						"Hi, I am using BGR India, #1 Technology website, Android app. Check it out on your phone. To download, click the link:-");
				i.putExtra(Intent.EXTRA_TEXT,
						"https://goo.gl/6m99Rt");
				startActivity(Intent.createChooser(i, "Share via BGR"));

			}
		});
		updateApp = (TextView) findViewById(R.id.tUpdateApp_Settings);
		updateApp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
				try {
					myWebLink
							.setData(Uri
									.parse("market://details?id=in.bgr"));
					startActivity(myWebLink);
				} catch (ActivityNotFoundException ex) {
					// No store app installed: open the link in a browser
					myWebLink
							.setData(Uri
									.parse("https://goo.gl/6m99Rt"));
					startActivity(myWebLink);
				}

			}
		});
		help = (TextView) findViewById(R.id.help_Settings);
		help.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent ii = new Intent(getApplicationContext(),
						HelpActivity.class);
				ii.putExtra("type", 0);
				startActivity(ii);

			}
		});
	}

	/**
	 * Writes all seven category values in one commit. commit is synchronous, so an unregister task
	 * started right after a save sees the new values already stored.
	 */
	private void savePreferencesNotification() {
		SharedPreferences.Editor editor = customSharedPreferenceNotification
				.edit();
		editor.putString("catAll", catAll);
		editor.putString("catMobile", catMobile);
		editor.putString("catOs", catOs);
		editor.putString("catGadgets", catGadgets);
		editor.putString("catBrands", catBrands);
		editor.putString("catReviews", catReviews);
		editor.putString("catApps", catApps);
		editor.commit();

	}

	/**
	 * Only sets firstTime to "no"; the category defaults are written separately by
	 * savePreferencesNotification.
	 */
	private void saveFirst() {
		SharedPreferences.Editor editor = customSharedPreferenceNotification
				.edit();
		editor.putString("firstTime", "no");
		editor.commit();

	}

	private void savePrefNightMode() {
		SharedPreferences.Editor editor = customSharedPreference.edit();
		editor.putString("nightmode", nightmode);
		editor.commit();
	}

	private void saveTextPreferences() {
		SharedPreferences.Editor editor = customSharedPreference.edit();
		editor.putInt("text_size_pref", textSize);
		editor.commit();
	}

	/**
	 * Runs each time the screen goes to the background or closes, so category changes reach the
	 * server registration when the user leaves. With catAll " " and catOs "os", the os check is
	 * non-blank and a register task starts; with every value a space, none does.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		flag_update = true;
		if (!catAll.trim().equals("") || !catApps.trim().equals("")
				|| !catBrands.trim().equals("")
				|| !catGadgets.trim().equals("")
				|| !catMobile.trim().equals("") || !catOs.trim().equals("")
				|| !catReviews.trim().equals("")) {
			new RegisterGCMFromServer().execute(null, null, null);

		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar's up button, enabled in initializeComponents, just closes this screen.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Sends one unregister call for the category given to the constructor. The registration id is
	 * read on the calling thread when the task is built, not in the background.
	 */
	class UnRegisterGCMFromServer extends AsyncTask<Object, Object, Object> {
		String regId = GCMRegistrar.getRegistrationId(SettingsActivity.this);

		String cat = "";

		UnRegisterGCMFromServer(String str) {
			cat = str;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

		}

		@Override
		protected Object doInBackground(Object... params) {
			ServerUtilities.unregister(SettingsActivity.this, regId, cat);

			return null;
		}

	}

	/**
	 * Sends the register call with the device's registration id and no category. regId is read on
	 * the calling thread when the task is constructed.
	 */
	class RegisterGCMFromServer extends AsyncTask<Object, Object, Object> {
		String regId = GCMRegistrar.getRegistrationId(SettingsActivity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

		}

		@Override
		protected Object doInBackground(Object... params) {

			ServerUtilities.register(SettingsActivity.this, regId);

			return null;
		}

	}
}
