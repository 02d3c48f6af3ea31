package in.bgr.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Tells the app's push server which device id gets which notification categories.
 */
public final class ServerUtilities {

	private static final String TAG = "ServerUtilities";

	/** The flags that SettingsActivity stores; a blank one is a category turned off. */
	private static final String[] CATEGORY_KEYS = { "catAll", "catMobile", "catOs",
			"catGadgets", "catBrands", "catReviews", "catApps" };

	/**
	 * Sends the id with the chosen categories, and marks it as recorded once the server answers.
	 */
	public static void register(Context context, String regId) {
		SharedPreferences prefs = context.getSharedPreferences(
				"myNotificationPreferences", Context.MODE_PRIVATE);
		StringBuilder categories = new StringBuilder();
		for (String key : CATEGORY_KEYS) {
			String cat = prefs.getString(key, " ").trim();
			if (!cat.equals(""))
				categories.append(categories.length() > 0 ? "," : "").append(cat);
		}
		try {
			post("/register", new Uri.Builder().appendQueryParameter("regId", regId)
					.appendQueryParameter("categories", categories.toString()));
			GCMRegistrar.setRegisteredOnServer(context, true);
		} catch (IOException e) {
			Log.e(TAG, "Could not register " + regId, e);
		}
	}

	/**
	 * Takes one category off the id; "" takes the whole id off the server.
	 */
	public static void unregister(Context context, String regId, String cat) {
		try {
			post("/unregister", new Uri.Builder().appendQueryParameter("regId", regId)
					.appendQueryParameter("category", cat));
			if (cat.equals(""))
				GCMRegistrar.setRegisteredOnServer(context, false);
		} catch (IOException e) {
			Log.e(TAG, "Could not unregister " + regId, e);
		}
	}

	private static void post(String path, Uri.Builder params) throws IOException {
		byte[] body = params.build().getEncodedQuery().getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(
				CommonUtilities.SERVER_URL + path).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int status = conn.getResponseCode();
			if (status != 200)
				throw new IOException("Push server answered " + status);
		} finally {
			conn.disconnect();
		}
	}
}
