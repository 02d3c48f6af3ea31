/*
 * Routes incoming GCM intents to this package's GCMIntentService, named by its class string.
 */
package in.bgr.ui;

import android.content.Context;

public class GCMBroadcastReceiver extends com.google.android.gcm.GCMBroadcastReceiver {
    @Override
    protected String getGCMIntentServiceClassName(Context context) {
        return "in.bgr.ui.GCMIntentService";
    }
}
