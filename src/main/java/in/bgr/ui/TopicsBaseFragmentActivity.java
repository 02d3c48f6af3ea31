/*
 * Shows a "Manage Topics" screen where five topic fragments sit in a ViewPager and are mirrored as
 * action bar tabs. The tabs and the pager drive each other: picking a tab moves the pager, and
 * swiping a page selects the matching tab. A dismissible hint banner is shown or hidden from a
 * flag in a private preference file, and tapping its close button writes that flag. Each pause
 * writes "NO" under a second preference key, and onCreate reads that key back into a field.
 */
package in.bgr.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import in.bgr.R;
import in.bgr.constants.AdsImplementation;
import in.bgr.fragments.topics.BrandsFragment;
import in.bgr.fragments.topics.GadgetsFragments;
import in.bgr.fragments.topics.GeneralFragment;
import in.bgr.fragments.topics.OSFragment;
import in.bgr.fragments.topics.SocialFragment;
import in.bgr.ui.adapter.TopicFragmentTabAdapter;

import java.util.ArrayList;

public class TopicsBaseFragmentActivity extends FragmentActivity implements
		ActionBar.TabListener {
	public String CATEGORY_TOPIC_URL = "http://203.0.113.10/topics/topic_categories.xml";
	private ViewPager viewPager;
	private TopicFragmentTabAdapter mAdapter;
	private ActionBar actionBar;
	/**
	 * The array order sets the fragment order, the adapter titles and the tab order, so each index
	 * must mean the same topic in all three; a new tab also needs a matching case in the onCreate
	 * switch.
	 */
	private String[] tabs = { "OS", "Gadget", "Brands", "Social", "General" };
	Context con;

	private static final String PREFS_NAME = "BGRIndiaMyTopicPref";

	private static final String NOTIFICATION_PREFERENCE = "NoTopicChoosen";

	String sNoTopicChoosen;

	ImageButton close;
	RelativeLayout rl;
	SharedPreferences customSharedPreference;
	/**
	 * Defaults to "no", so the banner stays visible until its close button has been tapped once.
	 */
	String closePref = "";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_topics);
		// Any exception while setting up the ads or the banner is swallowed here, so the pager and
		// tabs below are still built.
		try {
			RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.footerEnd);
			AdsImplementation.insidePageAds(this, adLayout);

			// WelcomeActivity keeps its "isfirstTime" flag in this same preference file.
			customSharedPreference = getSharedPreferences("myCustomSharedPrefs", Context.MODE_PRIVATE);
			closePref = customSharedPreference.getString("closePrefManageTopics", "no");

			rl = (RelativeLayout) findViewById(R.id.relLay_TxtClose_MyNewsFrag);
			close = (ImageButton) findViewById(R.id.iCloseButton_MyNewsFrag);
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rl.setVisibility(View.GONE);
					saveClosePreferences();
				}
			});
			// saveClosePreferences stores "yes", and any value other than "no" hides the banner.
			if (closePref.equals("no")) {
				rl.setVisibility(View.VISIBLE);
			} else {
				rl.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}

		// List index j holds the fragment for tabs[j], and the adapter pages in that same order.
		list = new ArrayList<Fragment>();
		for (int j = 0; j < tabs.length; j++) {
			switch (j) {

			case 0:
				list.add(new OSFragment());
				Intent osIntent = new Intent(this, OSFragment.class);
				// Each setIntent replaces the one before it, so after the loop getIntent() returns
				// the intent naming GeneralFragment.
				setIntent(osIntent);
				break;
			case 1:
				list.add(new GadgetsFragments());
				Intent gadgetsIntent = new Intent(this, GadgetsFragments.class);
				setIntent(gadgetsIntent);
				break;

			case 2:
				list.add(new BrandsFragment());
				Intent brandsIntent = new Intent(this, BrandsFragment.class);
				setIntent(brandsIntent);
				break;
			case 3:
				list.add(new SocialFragment());
				Intent socialIntent = new Intent(this, SocialFragment.class);
				setIntent(socialIntent);
				break;
			case 4:
				list.add(new GeneralFragment());
				Intent generalIntent = new Intent(this, GeneralFragment.class);
				setIntent(generalIntent);
				break;

			default:
				break;
			}

		}

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		actionBar = getActionBar();

		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		mAdapter = new TopicFragmentTabAdapter(getSupportFragmentManager(),
				list, tabs);
		ImageView v = (ImageView) findViewById(android.R.id.home);
		v.setPadding(15, 0, 0, 0);

		viewPager.setAdapter(mAdapter);
		// Keeps one page on each side of the current one alive. For example, on page 2, pages 1
		// and 3 stay built.
		viewPager.setOffscreenPageLimit(1);
		actionBar.setHomeButtonEnabled(false);
		actionBar.setTitle(" Manage Topics");
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// Tabs are added in array order, so a tab's position equals its pager index. onTabSelected
		// depends on this.
		for (int p = 0; p < tabs.length; p++) {
			actionBar.addTab(actionBar.newTab().setText(tabs[p])
					.setTabListener(this));
		}
		/**
		 * on swiping the viewpager make respective tab selected
		 * */
		viewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageSelected(int position) {
						// on changing the page
						// make respected tab selected
						actionBar.setSelectedNavigationItem(position);
					}
				});
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		SharedPreferences noTopic = getSharedPreferences(PREFS_NAME,
				MODE_PRIVATE);
		// Reads "YES" until onPause has run at least once on this device.
		sNoTopicChoosen = noTopic.getString(NOTIFICATION_PREFERENCE, "YES");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.base, menu);
		// The refresh entry is hidden, and its case in onOptionsItemSelected does nothing.
		menu.findItem(R.id.refresh).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for the items handled here; any other item is passed to the superclass.
		boolean flag = true;

		switch (item.getItemId()) {

		case R.id.settings:
			Intent iSettings = new Intent(this, SettingsActivity.class);
			startActivity(iSettings);
			break;

		case R.id.refresh:
			break;
		case android.R.id.home:
			finish();
			break;
		default:
			flag = super.onOptionsItemSelected(item);
			break;
		}
		return flag;
	}

	ArrayList<Fragment> list;

	@Override
	public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction arg1) {

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction arg1) {
		// A swipe calls setSelectedNavigationItem, which calls back here with the page already on
		// screen.
		viewPager.setCurrentItem(tab.getPosition());

	}

	@Override
	public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction arg1) {

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	protected void onPause() {
		super.onPause();
		SharedPreferences settings = getSharedPreferences(PREFS_NAME,
				MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		// Every pause, including leaving for Settings, overwrites the flag with "NO".
		editor.putString(NOTIFICATION_PREFERENCE, "NO");
		editor.commit();
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back, the activity's intent is replaced with a Home intent carrying CLEAR_TOP, but
		// nothing starts it; super then handles the key as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, Home.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.setIntent(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	private void saveClosePreferences() {
		SharedPreferences.Editor editor = customSharedPreference.edit();
		editor.putString("closePrefManageTopics", "yes");
		editor.commit();
	}

}
