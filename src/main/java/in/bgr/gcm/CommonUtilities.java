package in.bgr.gcm;

/**
 * Holds fixed values that the GCM code uses.
 */
public final class CommonUtilities {

    /**
     * Google API project id registered to use GCM.
     */
    public static final String SENDER_ID ="YOUR_GCM_SENDER_ID";
         


}
