/*
 * Shows one on/off switch per brand and keeps the user's brand choices in the app database under
 * the topic "Brands". onCreateView loads the stored names through BGRApplication.db and turns on
 * the matching switches. Only after that does it attach listeners, which record later changes in
 * two in-memory lists: names switched on and names switched off. onPause subtracts the
 * switched-off names from the switched-on ones and hands both lists, with the topic, to
 * SaveSelectedCategoiresToTable. The lists are rebuilt whenever the view is created, so they hold
 * the stored state plus the changes made since then.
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

public class BrandsFragment extends Fragment {

    String sUrl = "http://203.0.113.10/NewsAppNew/brands_categories.xml";
    /**
     * Topic key passed to both the load and the save call, so choices made here are read back only
     * under this same string.
     */
    String sCategoryTopic = "Brands";
    Switch swMicromax, swXiaomi, swApple, swLenovo, swSamsung, swSony, swAsus, swHTC, swMotorola;
    TextView tDisplay;
    /**
     * Rows read back from the database in onCreateView; only their category names are used, and
     * they are copied into liCategorySelected.
     */
    List<ItemModelCategories> liSelectionRecord;
    /**
     * liCategorySelected starts as the stored names and gains one entry each time a switch is
     * turned on. liCategoryRemoved holds the names whose switch was last turned off. Both are
     * created in onCreateView, so onPause needs that method to have run first.
     */
    List<String> liCategorySelected, liCategoryRemoved;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onOptionsItemSelected is not called for menu clicks.
        setHasOptionsMenu(true);
    }

    @SuppressLint("NewApi")
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.brands_fragment, container, false);
        tDisplay = (TextView) view.findViewById(R.id.tDisply_Topics);
        swApple = (Switch) view.findViewById(R.id.swApple_BrandsFragment);
        swAsus = (Switch) view.findViewById(R.id.swAsus_BrandsFragment);
        swSamsung = (Switch) view.findViewById(R.id.swSamsung_BrandsFragment);
        swMicromax = (Switch) view.findViewById(R.id.swMicromaxBrandsFragment);
        swXiaomi = (Switch) view.findViewById(R.id.swXiaomi_BrandsFragment);
        swHTC = (Switch) view.findViewById(R.id.swHTC_BrandsFragment);
        swSony = (Switch) view.findViewById(R.id.swSony_BrandsFragment);
        swMotorola = (Switch) view.findViewById(R.id.swMotorola_BrandsFragment);
        swLenovo = (Switch) view.findViewById(R.id.swLenovo_BrandsFragment);

        // These are new lists on every view creation, so changes kept only in memory from an
        // earlier view are dropped and the stored rows become the starting point again.
        liCategorySelected = new ArrayList<>();
        liCategoryRemoved = new ArrayList<>();

        liSelectionRecord = BGRApplication.db.getSelectedCategories(getActivity(), sCategoryTopic);
        for (ItemModelCategories s : liSelectionRecord) {
            liCategorySelected.add(s.getsCategory());
        }
        // Each stored name turns on the switch whose case string matches it exactly; a name with
        // no matching case, or one that differs in letter case or spacing, leaves every switch
        // off. These calls run before any listener is set, so they do not add the names to the
        // lists a second time.
        for (int p = 0; p < liCategorySelected.size(); p++) {
            switch (liCategorySelected.get(p)) {
                case "Lenovo":
                    swLenovo.setChecked(true);
                    break;
                case "Xiaomi":
                    swXiaomi.setChecked(true);
                    break;
                case "Micromax":
                    swMicromax.setChecked(true);
                    break;
                case "Samsung":
                    swSamsung.setChecked(true);
                    break;
                case "Motorola":
                    swMotorola.setChecked(true);
                    break;
                case "HTC":
                    swHTC.setChecked(true);
                    break;
                case "Asus":
                    swAsus.setChecked(true);
                    break;
                case "Sony":
                    swSony.setChecked(true);
                    break;
                case "Apple":
                    swApple.setChecked(true);
                    break;
            }
        }

        // Listeners are attached only after the restore above; if they were set earlier, every
        // restored switch would fire once and append its name again. Each listener uses the
        // switch's label text as the category name, so a label must equal its case string above
        // for a saved choice to come back checked.
        swApple.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The selected list is not de-duplicated, so switching a brand on and off several
                // times repeats its name there. A name stays in the removed list only while its
                // switch is off.
                liCategoryRemoved.remove(swApple.getText().toString());
                if (isChecked)
                    liCategorySelected.add(swApple.getText().toString());
                else
                    liCategoryRemoved.add(swApple.getText().toString());
            }
        });

        swAsus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                liCategoryRemoved.remove(swAsus.getText().toString());
                if (isChecked)
                    liCategorySelected.add(swAsus.getText().toString());
                else
                    liCategoryRemoved.add(swAsus.getText().toString());
            }
        });

        swSamsung.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                liCategoryRemoved.remove(swSamsung.getText().toString());
                if (isChecked)
                    liCategorySelected.add(swSamsung.getText().toString());
                else
                    liCategoryRemoved.add(swSamsung.getText().toString());
            }
        });

        swMicromax.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                liCategoryRemoved.remove(swMicromax.getText().toString());
                if (isChecked)
                    liCategorySelected.add(swMicromax.getText().toString());
                else
                    liCategoryRemoved.add(swMicromax.getText().toString());
            }
        });

        swXiaomi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                liCategoryRemoved.remove(swXiaomi.getText().toString());
                if (isChecked) {
                    liCategorySelected.add(swXiaomi.getText().toString());
                } else {
                    liCategoryRemoved.add(swXiaomi.getText().toString());
                }
            }
        });

        swSony.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                liCategoryRemoved.remove(swSony.getText().toString());
                if (isChecked)
                    liCategorySelected.add(swSony.getText().toString());
                else
                    liCategoryRemoved.add(swSony.getText().toString());
            }
        });

        swMotorola.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                liCategoryRemoved.remove(swMotorola.getText().toString());
                if (isChecked)
                    liCategorySelected.add(swMotorola.getText().toString());
                else
                    liCategoryRemoved.add(swMotorola.getText().toString());
            }
        });

        swHTC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                liCategoryRemoved.remove(swHTC.getText().toString());
                if (isChecked)
                    liCategorySelected.add(swHTC.getText().toString());
                else
                    liCategoryRemoved.add(swHTC.getText().toString());
            }
        });

        swLenovo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                liCategoryRemoved.remove(swLenovo.getText().toString());
                if (isChecked)
                    liCategorySelected.add(swLenovo.getText().toString());
                else
                    liCategoryRemoved.add(swLenovo.getText().toString());
            }
        });

        // Any exception from the analytics call is swallowed, so the view is still returned and
        // the screen still opens.
        try {
            SetTracker.setTracker("Manage Topics Brands");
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
            // The Up button finishes the whole host activity, not just this fragment; the
            // fragment's onPause then runs and saves the choices.
            case android.R.id.home:
                getActivity().finish();
                return true;
            // Settings and refresh are reported as handled by returning true, so the click goes no
            // further, but nothing else is done for them here.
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
        // removeAll drops every copy of each switched-off name, duplicates included. Example: with
        // "Apple" stored, switching it off, on and off again leaves selected as [Apple, Apple] and
        // removed as [Apple], and after this line selected is empty.
        liCategorySelected.removeAll(liCategoryRemoved);
        // The switched-off names are passed along with the kept ones and the topic. The lists are
        // not cleared afterwards, so a later pause without a new view writes the same lists again.
        BGRApplication.db.SaveSelectedCategoiresToTable(getActivity(), liCategorySelected, sCategoryTopic, liCategoryRemoved);

    }
}
