/*
 * Shows a splash screen, registers the device for push messages, then waits on a background thread
 * before leaving. If the "isfirstTime" flag is unset, it opens help; otherwise it opens Home.
 */
package in.bgr.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;

import in.bgr.R;
import in.bgr.gcm.GcmCall;

public class WelcomeActivity extends Activity {

	SharedPreferences customSharedPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome);
		customSharedPreference = getSharedPreferences("myCustomSharedPrefs", Context.MODE_PRIVATE);
		/*
		 * Registering the device for Push notifications Progress bar for
		 * displaying the loading effect for a particular time(3sec)
		 * 
		 * welcome thread
		 */
		try {
			GcmCall.registerGCM(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Passes 3000 ms of display time.
		callProgress(3000);
	}

	void callProgress(int sd) {
		final int welcomeScreenDisplay = sd;
		try {
			Thread welcomeThread = new Thread() {
				int wait = 0;

				@Override
				public void run() {
					try {
						// Waits in 100 ms steps. For example, 3000 gives 30 sleeps, and 250 rounds
						// up to 3 sleeps, or 300 ms.
						while (wait < welcomeScreenDisplay) {
							sleep(100);
							wait += 100;
						}
					} catch (Exception e) {
						System.out.println("EXc=" + e);
					} finally {

						// The finally block runs even if sleep throws, so routing still happens.
						if (isFinishing()) {
							// The user left the splash with back, so nothing opens.
						} else if (customSharedPreference.getString("isfirstTime", "yes").equalsIgnoreCase("yes")) {
							// The flag is saved before help opens, so the next launch goes to
							// Home.
							saveFirst();
							Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
							intent.putExtra("type", 1);

							startActivity(intent);
						} else {
							startActivity(new Intent(WelcomeActivity.this, Home.class));
						}
						finish();
					}
				}
			};
			welcomeThread.start();
		} catch (Exception e) {
			// If the thread cannot be created or started, Home opens right away.
			startActivity(new Intent(WelcomeActivity.this, Home.class));
			finish();
		}

	}

	private void saveFirst() {
		SharedPreferences.Editor editor = customSharedPreference.edit();
		editor.putString("isfirstTime", "no");
		editor.commit();
	}
}
