/*
 * Presents seven general-interest categories as switches and persists which ones the user wants
 * under the topic "General". On view creation, the stored names from BGRApplication.db switch on
 * their matching switches before any listener is attached, so restoring does not count as a
 * change. Listeners then append the category label to a switched-on or switched-off list on each
 * toggle. onPause removes the switched-off names from the switched-on list and passes both lists
 * and the topic to SaveSelectedCategoiresToTable.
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

public class GeneralFragment extends Fragment {

    String sUrl = "http://203.0.113.10/NewsAppNew/general_categories.xml";
    /**
     * The key under which these choices are loaded in onCreateView and saved in onPause.
     */
    String sCategoryTopic = "General";
    Switch swInterviews, swApps, swGaming, swSoftware, swInternet, swSocial, swSecurity;
    TextView tDisplay;
    List<ItemModelCategories> liSelectionRecord;
    /**
     * Name lists shared between the switch listeners and onPause. They are built in onCreateView
     * and stay null until it runs.
     */
    List<String> liCategorySelected, liCategoryRemoved;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on options-menu callbacks for this fragment; without it onOptionsItemSelected
        // would not receive the Up click.
        setHasOptionsMenu(true);
    }

    @SuppressLint("NewApi")
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.general_fragment, container, false);
        tDisplay = (TextView) view.findViewById(R.id.tDisply_Topics);
        swSocial = (Switch) view.findViewById(R.id.swSocial_GeneralFragment);
        swInternet = (Switch) view.findViewById(R.id.swInternet_GeneralFragment);
        swSoftware = (Switch) view.findViewById(R.id.swSoftware_GeneralFragment);
        swGaming = (Switch) view.findViewById(R.id.swGaming_GeneralFragment);
        swApps = (Switch) view.findViewById(R.id.swApps_GeneralFragment);
        swSecurity = (Switch) view.findViewById(R.id.swSecurity_GeneralFragment);
        swInterviews = (Switch) view.findViewById(R.id.swInterviews_GeneralFragment);

        // Fresh lists each time the view is built, so the stored rows are the only carry-over from
        // a previous visit.
        liCategorySelected = new ArrayList<>();
        liCategoryRemoved = new ArrayList<>();

        // Only the category names of these rows are kept, in the order the database returns them.
        liSelectionRecord = BGRApplication.db.getSelectedCategories(getActivity(), sCategoryTopic);
        for (ItemModelCategories s : liSelectionRecord) {
            liCategorySelected.add(s.getsCategory());
        }



        // A stored name switches on the matching switch; names outside these seven cases are
        // ignored, though they stay in liCategorySelected and are saved again in onPause.
        for (int p = 0; p < liCategorySelected.size(); p++) {
            switch (liCategorySelected.get(p)) {
                case "Social":
                    swSocial.setChecked(true);
                    break;
                case "Apps":
                    swApps.setChecked(true);
                    break;
                case "Interviews":
                    swInterviews.setChecked(true);
                    break;
                case "Internet":
                    swInternet.setChecked(true);
                    break;
                case "Security":
                    swSecurity.setChecked(true);
                    break;
                case "Software":
                    swSoftware.setChecked(true);
                    break;
                case "Gaming":
                    swGaming.setChecked(true);
                    break;

            }
        }

        // Attached after the restore loop, so the initial setChecked calls above do not fire these
        // listeners. The switch label text is the name stored, and it must equal a case string
        // above to be restored later.
        swSocial.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both lists only grow here. Toggling a switch several times leaves repeated names
                // in one or both lists.
                // A name stays in the removed list only while its switch is off.
                liCategoryRemoved.remove(swSocial.getText().toString());
                if (isChecked)
                    liCategorySelected.add(swSocial.getText().toString());
                else
                    liCategoryRemoved.add(swSocial.getText().toString());
            }
        });

        swInternet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                liCategoryRemoved.remove(swInternet.getText().toString());
                if (isChecked)
                    liCategorySelected.add(swInternet.getText().toString());
                else
                    liCategoryRemoved.add(swInternet.getText().toString());
            }
        });

        swSoftware.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                liCategoryRemoved.remove(swSoftware.getText().toString());
                if (isChecked)
                    liCategorySelected.add(swSoftware.getText().toString());
                else
                    liCategoryRemoved.add(swSoftware.getText().toString());
            }
        });

        swGaming.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                liCategoryRemoved.remove(swGaming.getText().toString());
                if (isChecked)
                    liCategorySelected.add(swGaming.getText().toString());
                else
                    liCategoryRemoved.add(swGaming.getText().toString());
            }
        });

        swApps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                liCategoryRemoved.remove(swApps.getText().toString());
                if (isChecked)
                    liCategorySelected.add(swApps.getText().toString());
                else
                    liCategoryRemoved.add(swApps.getText().toString());
            }
        });

        swSecurity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                liCategoryRemoved.remove(swSecurity.getText().toString());
                if (isChecked)
                    liCategorySelected.add(swSecurity.getText().toString());
                else
                    liCategoryRemoved.add(swSecurity.getText().toString());
            }
        });

        swInterviews.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                liCategoryRemoved.remove(swInterviews.getText().toString());
                if (isChecked)
                    liCategorySelected.add(swInterviews.getText().toString());
                else
                    liCategoryRemoved.add(swInterviews.getText().toString());
            }
        });

        // Analytics errors are caught and ignored so that building the screen does not fail
        // because of them.
        try {
            SetTracker.setTracker("Manage Topics General");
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
            // Up closes the host activity; the pause that follows saves the current choices.
            case android.R.id.home:
                getActivity().finish();
                return true;
            // Returning true marks settings and refresh as consumed, with no further action in
            // this fragment.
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
        // Example: with "Gaming" stored, switching it off and on again leaves removed empty and
        // selected as [Gaming, Gaming], so nothing is removed here and the name is passed twice to
        // the save.
        liCategorySelected.removeAll(liCategoryRemoved);
        // Called on each pause with the current lists, which are not reset afterwards.
        BGRApplication.db.SaveSelectedCategoiresToTable(getActivity(), liCategorySelected, sCategoryTopic, liCategoryRemoved);
    }

}
