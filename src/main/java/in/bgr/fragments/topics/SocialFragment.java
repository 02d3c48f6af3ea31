/*
 * Lets the user choose which social networks to follow under the "Social" topic, with one switch
 * each for Facebook, Twitter and Whatsapp. The stored selection is loaded when the view is built
 * and sets the initial switch states. After that, each toggle is recorded in one of two name
 * lists. When the fragment pauses, the switches turned off are taken out of the selected names,
 * and both lists are saved for the topic.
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

public class SocialFragment extends Fragment {

	// junk
	String sUrl = "http://203.0.113.91/BGRIndiaNew/social_categories.xml";
	/**
	 * Same key for the load in onCreateView and the save in onPause.
	 */
	String sCategoryTopic = "Social";
	
	//reference variables
	TextView tDisplay;
	Switch swFacebook, swTwitter, swWhatsapp;
	List<ItemModelCategories> liSelectionRecord;
	/**
	 * Names from the database plus every label switched on; liCategoryRemoved keeps only labels
	 * whose latest change was to off.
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

		View view = inflater.inflate(R.layout.social_fragment, container, false);

		tDisplay = (TextView) view.findViewById(R.id.tDisply_Topics);
		
		swFacebook = (Switch) view.findViewById(R.id.swFaceBook_SocialFragment);
		swTwitter = (Switch) view.findViewById(R.id.swTwitter_SocialFragment);
		swWhatsapp = (Switch) view.findViewById(R.id.swWhatsapp_SocialFragment);


		
		
		liCategorySelected = new ArrayList<String>();
		liCategoryRemoved = new ArrayList<String>();
		
		
		// Stored rows for the Social topic; only their category names are used.
		liSelectionRecord = BGRApplication.db.getSelectedCategories(getActivity(), sCategoryTopic);
		
		Iterator<ItemModelCategories> it = liSelectionRecord.iterator();

		while (it.hasNext()) {
			liCategorySelected.add(it.next().getsCategory());
		}

		// Switches are set here, before the listeners exist, so restoring does not append names to
		// the lists. A stored name other than the three cases is kept but checks no switch.
		for (int p = 0; p < liCategorySelected.size(); p++) {
			switch (liCategorySelected.get(p)) {

			case "Facebook":
				swFacebook.setChecked(true);
				break;

			case "Twitter":
				swTwitter.setChecked(true);
				break;

			case "Whatsapp":
				swWhatsapp.setChecked(true);
				break;
			}
		}

		// Stores the switch's label text, which must equal the case string above to be restored
		// next time. Example: Facebook stored, then toggled off, gives removed [Facebook]; toggled
		// on again, removed becomes [] and selected becomes [Facebook, Facebook].
		swFacebook.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// A name stays in the removed list only while its switch is off.
				liCategoryRemoved.remove(swFacebook.getText().toString());
				if (isChecked) {
					liCategorySelected.add(swFacebook.getText().toString());
				} else {
					liCategoryRemoved.add(swFacebook.getText().toString());
				}

			}

		});

swTwitter.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
				liCategoryRemoved.remove(swTwitter.getText().toString());
				if (isChecked) {
					liCategorySelected.add(swTwitter.getText().toString());
				} else {
					liCategoryRemoved.add(swTwitter.getText().toString());
				}
				
			}

			
		});

swWhatsapp.setOnCheckedChangeListener(new OnCheckedChangeListener() {
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
			
		liCategoryRemoved.remove(swWhatsapp.getText().toString());
		if (isChecked) {
				liCategorySelected.add(swWhatsapp.getText().toString());
		} else {
				liCategoryRemoved.add(swWhatsapp.getText().toString());
		}
		
	}
	
});


		
		// A failure in the tracking call is ignored so the view is still returned.
		try {
			SetTracker.setTracker("Manage Topics Social");
		} catch (Exception e) {	}
		return view;
	}

	

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Home finishes the activity; refresh and settings are consumed without action; other ids
	    // fall through to the superclass.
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
			
        // Every copy of a removed name is dropped before saving, so duplicates from repeated
        // toggling do not survive. The lists are kept after the save, so the next pause resends
        // them.
        liCategorySelected.removeAll(liCategoryRemoved);
        
		//save/overwrite user selected switches in DB
		BGRApplication.db.SaveSelectedCategoiresToTable(getActivity(), liCategorySelected, sCategoryTopic,liCategoryRemoved);
					
	}
	
}
