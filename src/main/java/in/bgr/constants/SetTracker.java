/*
 * Sends one analytics event for each page open, with category TechNews plus the given name, action
 * page open and the name as label; any exception, including one from obtaining the tracker, is
 * swallowed.
 */
package in.bgr.constants;

import com.google.android.gms.analytics.HitBuilders;

import in.bgr.ui.BGRApplication;

public class SetTracker {



    public static void setTracker(String cat)
    {


        try {

            BGRApplication.tracker().send(new HitBuilders.EventBuilder()
                    .setCategory("TechNews " + cat)
                    .setAction("page open")
                    .setLabel(cat)
                    .build());

        }catch (Exception e){}

    }


}
