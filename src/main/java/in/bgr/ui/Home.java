/*
 * Builds the main screen: an ad footer, a pager of six section fragments whose action-bar tabs
 * follow it both ways, and a hidden list of four shortcuts to other screens. Selecting a tab moves
 * the pager, and a swipe moves the tab selection. The home button shows or hides the list. Coming
 * back from another screen makes the pager rebuild its pages.
 */
package in.bgr.ui;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import in.bgr.R;
import in.bgr.constants.AdsImplementation;
import in.bgr.fragments.main.AppsFragment;
import in.bgr.fragments.main.LatestFragment;
import in.bgr.fragments.main.MobileFragment;
import in.bgr.fragments.main.MyDigestFragment;
import in.bgr.fragments.main.MyTopicsFragment;
import in.bgr.fragments.main.ReviewsFragment;
import in.bgr.models.DrawerItems;
import in.bgr.ui.adapter.TopicFragmentTabAdapter;

import java.util.ArrayList;

/**
 * The main screen: the six sections as tabs over a pager, and a side list that the action bar's
 * home button shows and hides.
 */
public class Home extends FragmentActivity implements ActionBar.TabListener {

	private ViewPager viewPager;
	private ActionBar actionBar;
	private ListView drawer;
	/**
	 * Serves as both the tab labels and the page titles. Its order must match the fragments added
	 * in onCreate, since index i names fragment i.
	 */
	private String[] tabs = { "Latest", "Mobile", "Reviews", "Apps", "My Digest", "My Topics" };
	ArrayList<DrawerItems> drawerItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		try {
			// A failure while placing ads is swallowed, so the rest of the screen still builds.
			AdsImplementation.homePageAds(this, (LinearLayout) findViewById(R.id.footer));
		} catch (Exception e) {
		}

		ArrayList<Fragment> list = new ArrayList<Fragment>();
		list.add(new LatestFragment());
		list.add(new MobileFragment());
		list.add(new ReviewsFragment());
		list.add(new AppsFragment());
		list.add(new MyDigestFragment());
		list.add(new MyTopicsFragment());

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new TopicFragmentTabAdapter(getSupportFragmentManager(), list, tabs));

		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// Tabs are added in page order, so a tab's position is its page index.
		for (String tab : tabs) {
			actionBar.addTab(actionBar.newTab().setText(tab).setTabListener(this));
		}
		// A swipe selects the matching tab, which calls onTabSelected with the page already shown,
		// so tabs and pages stay matched.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				actionBar.setSelectedNavigationItem(position);
			}
		});

		// The order here fixes what each click opens. Positions 0 to 2 map to the cases below, and
		// any other position, here Help, falls to the default.
		drawerItems = new ArrayList<DrawerItems>();
		drawerItems.add(new DrawerItems("Saved Articles", R.drawable.drawer_saved));
		drawerItems.add(new DrawerItems("Manage Topics", R.drawable.drawer_topics));
		drawerItems.add(new DrawerItems("Settings", R.drawable.drawer_settings));
		drawerItems.add(new DrawerItems("Help", R.drawable.drawer_help));

		drawer = (ListView) findViewById(R.id.drawer);
		drawer.setAdapter(new ArrayAdapter<DrawerItems>(this,
				android.R.layout.simple_list_item_1, drawerItems) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The base adapter's simple row is a TextView, so its text is replaced with the
				// item's label and its icon is drawn on the left.
				TextView row = (TextView) super.getView(position, convertView, parent);
				row.setText(getItem(position).getsItem());
				row.setCompoundDrawablesWithIntrinsicBounds(getItem(position).getiImageResId(), 0, 0, 0);
				row.setCompoundDrawablePadding(16);
				return row;
			}
		});
		drawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list is hidden before the next screen starts, so it is closed when the user
				// returns.
				drawer.setVisibility(View.GONE);
				Intent i;
				switch (position) {
				case 0:
					i = new Intent(Home.this, BookMark.class);
					break;
				case 1:
					i = new Intent(Home.this, TopicsBaseFragmentActivity.class);
					break;
				case 2:
					i = new Intent(Home.this, SettingsActivity.class);
					break;
				default:
					i = new Intent(Home.this, HelpActivity.class);
					// Only the Help screen gets a "type" extra, set to 0.
					i.putExtra("type", 0);
					break;
				}
				startActivity(i);
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Back from another screen, such as Manage Topics: the pages show what is stored now.
		viewPager.getAdapter().notifyDataSetChanged();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Flips the side list between shown and gone; returning true ends handling of the home
			// button here.
			drawer.setVisibility(drawer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			return true;
		}
		// Refresh and settings belong to the fragment of the current tab.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// A tab's position equals its page index, so the pager follows the chosen tab.
		viewPager.setCurrentItem(tab.getPosition());
	}

	/**
	 * Nothing to do on unselect or reselect, because the pager already shows the right page.
	 */
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
