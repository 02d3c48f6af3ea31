/*
 * Opens a Facebook feed dialog prefilled with a link, a fixed name and the title as description,
 * and shows a long toast only when the dialog completes. The error and cancel callbacks are empty,
 * so those outcomes give the user no feedback.
 */
package in.bgr.constants;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class FacebookShare
{


    public static void shareFacebook(final Context context, String title, String link) {

        Facebook mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");

        // The bundle keys link, name and description fill the feed dialog; the article title goes
        // into description, not name.
        Bundle params = new Bundle();
        params.putString("link", link);
        params.putString("name", "TechNews");
        params.putString("description", title);

        mFacebook.dialog(context, "feed", params, new Facebook.DialogListener() {

            @Override
            public void onFacebookError(FacebookError e) {
            }

            @Override
            public void onError(DialogError e) {
            }

            @Override
            public void onComplete(Bundle values) {
                Toast.makeText(context, "Posted successful", Toast.LENGTH_LONG)
                        .show();

            }

            @Override
            public void onCancel() {
            }
        });
    }
}
