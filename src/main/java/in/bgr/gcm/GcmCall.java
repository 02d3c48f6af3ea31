package in.bgr.gcm;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gcm.GCMRegistrar;

/**
 * Registers the device for push messages at launch.
 */
public class GcmCall {

	/**
	 * Without a registration id the push service is asked for one; GCMIntentService.onRegistered
	 * then sends it to the app's server. An id the server has not recorded yet is sent in the
	 * background.
	 */
	public static void registerGCM(Activity activity) {
		final Context context = activity.getApplicationContext();
		final String regId = GCMRegistrar.getRegistrationId(context);
		if (regId.equals("")) {
			GCMRegistrar.register(context, CommonUtilities.SENDER_ID);
		} else if (!GCMRegistrar.isRegisteredOnServer(context)) {
			new AsyncTask<Object, Object, Object>() {
				@Override
				protected Object doInBackground(Object... params) {
					ServerUtilities.register(context, regId);
					return null;
				}
			}.execute(null, null, null);
		}
	}
}
