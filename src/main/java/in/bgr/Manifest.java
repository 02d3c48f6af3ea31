/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package in.bgr;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "in.bgr.permission.C2D_MESSAGE";
    }
}
