/*
 * Lets the user turn five gadget categories on or off and stores the result in the app database
 * under the topic "Gadgets". The view is built, the stored names are read back and their switches
 * are turned on, and only then are change listeners attached. The listeners fill two lists of
 * names turned on and turned off, and onPause reconciles them and writes both lists through
 * BGRApplication.db.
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
import android.widget.Switch;
import android.widget.TextView;

import in.bgr.R;
import in.bgr.constants.SetTracker;
import in.bgr.models.ItemModelCategories;
import in.bgr.ui.BGRApplication;

import java.util.ArrayList;
import java.util.List;

public class GadgetsFragments extends Fragment {

    /**
     * Same string for reading and saving; a different value here would show and store a separate
     * set of choices.
     */
    String sCategoryTopic = "Gadgets";
    Switch swCamera, swTablets, swLaptops, swWearables, swConnDev;
    TextView tDisplay;
    List<ItemModelCategories> liSelectionRecord;
    /**
     * Kept names and switched-off names for the current view. They are both created in
     * onCreateView, which must run before onPause uses them.
     */
    List<String> liCategorySelected, liCategoryRemoved;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that Up, settings and refresh clicks reach onOptionsItemSelected below.
        setHasOptionsMenu(true);
    }

    @SuppressLint("NewApi")
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.gadgets_fragment, container, false);
        tDisplay = (TextView) view.findViewById(R.id.tDisply_Topics);
        swCamera = (Switch) view.findViewById(R.id.swCamera_GadgerFragment);
        swLaptops = (Switch) view.findViewById(R.id.swLaptops_GadgerFragment);
        swWearables = (Switch) view.findViewById(R.id.swWearables_GadgerFragment);
        swTablets = (Switch) view.findViewById(R.id.swTablets_GadgerFragment);
        swConnDev = (Switch) view.findViewById(R.id.swConnectedDev_GadgerFragment);

        liCategorySelected = new ArrayList<>();
        liCategoryRemoved = new ArrayList<>();

        liSelectionRecord = BGRApplication.db.getSelectedCategories(getActivity(), sCategoryTopic);
        for (ItemModelCategories s : liSelectionRecord) {
            liCategorySelected.add(s.getsCategory());
        }



        // Restores the saved state by exact string match, so "Connected Devices" must be stored
        // with that spacing and capitalisation. No listener exists yet, so these setChecked calls
        // do not touch the lists.
        for (int p = 0; p < liCategorySelected.size(); p++) {
            switch (liCategorySelected.get(p)) {
                case "Cameras":
                    swCamera.setChecked(true);
                    break;
                case "Tablets":
                    swTablets.setChecked(true);
                    break;
                case "Connected Devices":
                    swConnDev.setChecked(true);
                    break;
                case "Wearables":
                    swWearables.setChecked(true);
                    break;
                case "Laptops":
                    swLaptops.setChecked(true);
                    break;

            }
        }




        // The category name recorded is the switch's visible label. A saved choice only re-checks
        // its switch on the next load when that label equals the matching case string in the loop
        // above.
        swCamera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A name stays in the removed list only while its switch is off.
                liCategoryRemoved.remove(swCamera.getText().toString());
                if (isChecked)
                    liCategorySelected.add(swCamera.getText().toString());
                else
                    liCategoryRemoved.add(swCamera.getText().toString());
            }
        });

        swLaptops.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                liCategoryRemoved.remove(swLaptops.getText().toString());
                if (isChecked)
                    liCategorySelected.add(swLaptops.getText().toString());
                else
                    liCategoryRemoved.add(swLaptops.getText().toString());
            }
        });

        swWearables.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                liCategoryRemoved.remove(swWearables.getText().toString());
                if (isChecked)
                    liCategorySelected.add(swWearables.getText().toString());
                else
                    liCategoryRemoved.add(swWearables.getText().toString());
            }
        });

        swTablets.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                liCategoryRemoved.remove(swTablets.getText().toString());
                if (isChecked)
                    liCategorySelected.add(swTablets.getText().toString());
                else
                    liCategoryRemoved.add(swTablets.getText().toString());
            }
        });

        swConnDev.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                liCategoryRemoved.remove(swConnDev.getText().toString());
                if (isChecked){
                    liCategorySelected.add(swConnDev.getText().toString());}

                else
                    liCategoryRemoved.add(swConnDev.getText().toString());


            }
        });

        // If the analytics call throws, the exception is ignored and the view is still returned.
        try {
            SetTracker.setTracker("Manage Topics Gadgets");
        } catch (Exception e) {
            //Not setting analytics
        }

        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Finishing the host activity also pauses this fragment, which triggers the save in
            // onPause.
            case android.R.id.home:
                getActivity().finish();
                return true;
            // These two items return true without acting, which stops the click from going to
            // super.
            case R.id.settings:
                return true;
            case R.id.refresh:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Example: nothing stored, Cameras switched on and then off. Selected becomes [Cameras]
        // and removed becomes [Cameras], and this line empties selected before the save.
        liCategorySelected.removeAll(liCategoryRemoved);
        // Runs on every pause, not only on leaving the screen, and the lists keep their contents
        // afterwards.
        BGRApplication.db.SaveSelectedCategoiresToTable(getActivity(), liCategorySelected, sCategoryTopic, liCategoryRemoved);
    }
}
