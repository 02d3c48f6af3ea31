/*
 * Shows one on/off switch per mobile operating system, turns on the ones whose names are already
 * stored under the "OS" topic, and writes the user's choices back when the screen pauses.
 * onCreateView reads the stored rows into liCategorySelected and checks the matching switches. It
 * then attaches listeners that append a switch's label to liCategorySelected or liCategoryRemoved.
 * onPause subtracts the removed names from the selected ones and passes both lists to the
 * database. The two lists are created in onCreateView and read in onPause.
 */
package in.bgr.fragments.topics;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Switch;
import android.widget.TextView;

import in.bgr.R;
import in.bgr.constants.SetTracker;
import in.bgr.models.ItemModelCategories;
import in.bgr.ui.BGRApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OSFragment extends Fragment {

	 // junk
	String sUrl = "http://203.0.113.91/BGRIndiaNew/os_categories.xml";
	/**
	 * Topic key given to both the read in onCreateView and the save in onPause, so this screen
	 * reads and writes under the same key.
	 */
	String sCategoryTopic = "OS";
	
	//reference variables
	TextView tDisplay;
	Switch swAndroid, swBlackberry, swIOS, swWindows;
	List<ItemModelCategories> liSelectionRecord;
	/**
	 * liCategorySelected starts as the stored names and grows each time a switch is turned on.
	 * liCategoryRemoved holds the labels of switches whose last change was to off. A name can
	 * appear twice in the selected list: with Android stored, switching it off and then on again
	 * gives [Android, Android].
	 */
	List<String> liCategorySelected, liCategoryRemoved;



	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Contribute to Action Bar 
		setHasOptionsMenu(true);
		
	}

	@SuppressLint("NewApi")
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.os_fragment, container, false);

		tDisplay = (TextView) view.findViewById(R.id.tDisply_Topics);
		
		swAndroid = (Switch) view.findViewById(R.id.swAndroid_OSFragment);
		swIOS = (Switch) view.findViewById(R.id.swIOS_OSFragment);
		swWindows = (Switch) view.findViewById(R.id.swWindows_OSFragment);
		swBlackberry = (Switch) view.findViewById(R.id.swBlackberry_OSFragment);

		
		
		liCategorySelected = new ArrayList<String>();
		liCategoryRemoved = new ArrayList<String>();
		
		
		// Rows saved earlier for the OS topic; their category names decide which switches start
		// checked.
		liSelectionRecord = BGRApplication.db.getSelectedCategories(getActivity(), sCategoryTopic);
		
		Iterator<ItemModelCategories> it = liSelectionRecord.iterator();

		while (it.hasNext()) {
			liCategorySelected.add(it.next().getsCategory());
		}

		// The restore runs before any listener is attached, so these setChecked calls add nothing
		// to either list. A stored name that matches none of the four cases stays in the list but
		// checks no switch.
		for (int p = 0; p < liCategorySelected.size(); p++) {
			switch (liCategorySelected.get(p)) {

			case "Windows":
				swWindows.setChecked(true);
				break;

			case "iOS":
				swIOS.setChecked(true);
				break;

			case "Blackberry":
				swBlackberry.setChecked(true);
				break;

			case "Android":
				swAndroid.setChecked(true);
				break;
			}
		}

		// The listener stores the switch's label text, so that label must equal the name in the
		// cases above for a saved choice to come back checked. The name is dropped from the
		// removed list before the branch, so only the last state counts: off then on leaves it out
		// of liCategoryRemoved.
		swAndroid.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// A name stays in the removed list only while its switch is off.
				liCategoryRemoved.remove(swAndroid.getText().toString());
				if (isChecked) {
					liCategorySelected.add(swAndroid.getText().toString());
				} else {
					liCategoryRemoved.add(swAndroid.getText().toString());
				}

			}

		});

swIOS.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
				liCategoryRemoved.remove(swIOS.getText().toString());
				if (isChecked) {
					liCategorySelected.add(swIOS.getText().toString());
				} else {
					liCategoryRemoved.add(swIOS.getText().toString());
				}
				
			}

			
		});

swBlackberry.setOnCheckedChangeListener(new OnCheckedChangeListener() {
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
			
		liCategoryRemoved.remove(swBlackberry.getText().toString());
		if (isChecked) {
				liCategorySelected.add(swBlackberry.getText().toString());
		} else {
				liCategoryRemoved.add(swBlackberry.getText().toString());
		}
		
	}
	
});

swWindows.setOnCheckedChangeListener(new OnCheckedChangeListener() {
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		
		liCategoryRemoved.remove(swWindows.getText().toString());
		if (isChecked) {
			liCategorySelected.add(swWindows.getText().toString());
		} else {
			liCategoryRemoved.add(swWindows.getText().toString());
		}
		
	}
	
});
		
		// Any exception from the tracking call is swallowed so the view is still returned.
		try {
			SetTracker.setTracker("Manage Topics OS");
		} catch (Exception e) {	}
		return view;
	}

	

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Home closes the hosting activity; refresh and settings are consumed with no action, and
	    // any other id goes to the superclass.
	    switch (item.getItemId()) {
	    case android.R.id.home:
	    	getActivity().finish();
	    	break;
	    case R.id.refresh:
	    	break;
	    case R.id.settings:
	    	break;
	    	default:
	    		return super.onOptionsItemSelected(item);
	    }
	    return true;
	}

	@Override
	public void onPause() {
		super.onPause();
			
        // removeAll drops every copy of a name, so selected [Android, iOS, Android] with removed
        // [Android] leaves [iOS] to save. Neither list is cleared afterwards, so a later pause
        // with no changes passes the same lists again.
        liCategorySelected.removeAll(liCategoryRemoved);
        
		//save/overwrite user selected switches in DB
		BGRApplication.db.SaveSelectedCategoiresToTable(getActivity(), liCategorySelected, sCategoryTopic,liCategoryRemoved);
					
	}
	
}
