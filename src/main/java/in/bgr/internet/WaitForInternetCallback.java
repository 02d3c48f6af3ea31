/*
 * Reports whether the context's connectivity service has an active network that is fully
 * connected. The context is kept from construction and queried anew on every check.
 */
package in.bgr.internet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class WaitForInternetCallback {

	Context context;

	public WaitForInternetCallback(Context context) {
		this.context = context;
	}

	public boolean checkConnection() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null and counts as offline.
		return info != null && info.isConnected();
	}
}
