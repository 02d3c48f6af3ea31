package in.bgr.gcm;

/**
 * Holds fixed values that the GCM code uses.
 */
public final class CommonUtilities {

    /**
     * Google API project id registered to use GCM.
     */
    public static final String SENDER_ID ="YOUR_GCM_SENDER_ID";

    /**
     * The app's push server, which keeps each device id with its notification categories.
     */
    public static final String SERVER_URL = "http://push.news.example/gcm";
         


}
