/*
 * Shows the categories the user has selected, loaded from the app database, plus a hint banner
 * that can be dismissed. The dismissal is remembered in shared preferences. onCreateView does all
 * the wiring. It reads the "closePrefTopic" flag to decide whether the banner shows, binds the
 * category list or an empty-state message, and hooks two controls that both open
 * TopicsBaseFragmentActivity. The options menu reuses the shared base menu with refresh hidden.
 * Home closes the host activity and settings opens SettingsActivity.
 */
package in.bgr.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.bgr.R;
import in.bgr.constants.SetTracker;
import in.bgr.models.ItemModelCategories;
import in.bgr.ui.BGRApplication;
import in.bgr.ui.SettingsActivity;
import in.bgr.ui.TopicsBaseFragmentActivity;
import in.bgr.ui.adapter.TopicAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyTopicsFragment extends Fragment {
	TopicAdapter adapter;
	ArrayList<ItemModelCategories> liCat;
	List<String> liAddCategory;

	ListView lCatergory;
	TextView tDisplay;
	LinearLayout msg, manage_topics, manage_topic,ll;
	RelativeLayout rl;
	ImageButton close;
	String closePref="";
	SharedPreferences customSharedPreference;
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this the framework never calls onCreateOptionsMenu or onOptionsItemSelected for
		// this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.base, menu);
		MenuItem menuItem = menu.findItem(R.id.refresh);
		// This list is read only from local storage, so the refresh item inherited from the base
		// menu is hidden here.
		menuItem.setVisible(false);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.topic_fragment_new, container, false);

		customSharedPreference = getActivity().getSharedPreferences("myCustomSharedPrefs", 
				Activity.MODE_PRIVATE);
		// The default "no" keeps the banner visible until the close button has been pressed once;
		// after that saveClosePreferences has stored "yes" and every later view creation hides it.
		closePref=customSharedPreference.getString("closePrefTopic", "no");
		rl=(RelativeLayout) view.findViewById(R.id.relLay_TxtClose_MyNewsFrag);		
		close=(ImageButton) view.findViewById(R.id.iCloseButton_MyNewsFrag);
		// Hides the banner at once and persists the choice, so the state survives the view being
		// recreated.
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rl.setVisibility(View.GONE);		
				saveClosePreferences();
			}
		});
		//check the shared preference and make the relative layout visible or invisible accordingly
		if(closePref.equals("no")){
			rl.setVisibility(View.VISIBLE);
		}
		else{
			rl.setVisibility(View.GONE);
		}
		
		
		lCatergory = (ListView) view.findViewById(R.id.liTopic_Topic);
		lCatergory.setFadingEdgeLength(0);
		tDisplay = (TextView) view.findViewById(R.id.tDisply_Topics);
		msg = (LinearLayout) view.findViewById(R.id.msg);
		manage_topics = (LinearLayout) view.findViewById(R.id.manage_topics);
		ll=(LinearLayout) view.findViewById(R.id.ll);
		// Visible by default; it is hidden again below when there are no selected categories.
		ll.setVisibility(View.VISIBLE);
		// This control and manage_topic below launch the same screen.
		manage_topics.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent iTopics = new Intent(getActivity(), TopicsBaseFragmentActivity.class);
				startActivity(iTopics);
			}
		});
		manage_topic = (LinearLayout) view.findViewById(R.id.manage_topic);
		manage_topic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent iTopics = new Intent(getActivity(), TopicsBaseFragmentActivity.class);
				startActivity(iTopics);
			}
		});

		// The list is loaded only here, once per view creation; nothing else in this class reloads
		// it after the topics screen returns.
		liCat = BGRApplication.db.loadSelectedCategoriesList(getActivity());

		// A null or empty result shows the msg layout and hides ll; otherwise each category is
		// bound with the row_topic layout.
		if (liCat != null && liCat.size() > 0) {
			msg.setVisibility(View.GONE);
			adapter = new TopicAdapter(getActivity(), R.layout.row_topic, liCat);
			lCatergory.setAdapter(adapter);
		}

		else {
			msg.setVisibility(View.VISIBLE);
			ll.setVisibility(View.GONE);
		}

		// Tracking failures are swallowed so that they cannot stop the view from being returned.
		try {
			SetTracker.setTracker("My Topics");
		} catch (Exception e) {

		}
		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for home and settings to mark the item as handled; any other id gets the
		// superclass result.
		boolean toRet = true;

		switch (item.getItemId()) {
		case android.R.id.home:
			getActivity().finish();
			break;
		case R.id.settings:
			Intent iSettings = new Intent(getActivity(), SettingsActivity.class);
			startActivity(iSettings);
			break;
		default:
			toRet = super.onOptionsItemSelected(item);
			break;
		}
		return toRet;
	}
	//saving the state of the close layout in shared preferences

		private void saveClosePreferences() {
			// commit writes synchronously; its success result is ignored.
			SharedPreferences.Editor editor = customSharedPreference.edit();
			editor.putString("closePrefTopic","yes");
			editor.commit();
		}

}
