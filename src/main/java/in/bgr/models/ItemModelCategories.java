/*
 * Holds four mutable strings for a category: sCategory, sUrl, sCategoryTopic and
 * sCategoryImageURL. There is no explicit constructor, so all four start null until their setters
 * are called. copy gives a separate holder with the same values.
 */
package in.bgr.models;

public class ItemModelCategories {
    String sCategory;
    String sUrl;
    String sCategoryTopic;
    String sCategoryImageURL;

    public String getsCategory() {
        return sCategory;
    }

    public void setsCategory(String sCategory) {
        this.sCategory = sCategory;
    }

    public String getsUrl() {
        return sUrl;
    }

    public void setsUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public String getsCategoryTopic() {
        return sCategoryTopic;
    }

    public void setsCategoryTopic(String sCategoryTopic) {
        this.sCategoryTopic = sCategoryTopic;
    }

    public String getsCategoryImageURL() {
        return sCategoryImageURL;
    }

    public void setsCategoryImageURL(String sCategoryImageURL) {
        this.sCategoryImageURL = sCategoryImageURL;
    }

    /**
     * The new instance shares only the string references, and strings are immutable, so later
     * setter calls on either object leave the other unchanged.
     */
    public ItemModelCategories copy() {
        ItemModelCategories objSTB = new ItemModelCategories();

        objSTB.setsUrl(this.sUrl);
        objSTB.setsCategory(this.sCategory);
        objSTB.setsCategoryTopic(this.sCategoryTopic);
        objSTB.setsCategoryImageURL(this.sCategoryImageURL);

        return objSTB;
    }
}
