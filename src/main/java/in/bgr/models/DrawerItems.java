/*
 * Holds a string label and an int, iImageResId, as a mutable pair that is set in the constructor
 * and can be changed through the setters.
 */
package in.bgr.models;

public class DrawerItems {
    String  sItem;
    int     iImageResId;

    public DrawerItems(String sItem, int iImageResId) {
        this.sItem = sItem;
        this.iImageResId = iImageResId;
    }

    public String getsItem() {
        return sItem;
    }

    public void setsItem(String sItem) {
        this.sItem = sItem;
    }

    public int getiImageResId() {
        return iImageResId;
    }

    public void setiImageResId(int iImageResId) {
        this.iImageResId = iImageResId;
    }
}
