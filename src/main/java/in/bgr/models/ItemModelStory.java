/*
 * Holds the text of one story as package-visible string fields, with getters and setters for ten
 * of them. It also holds a list of ItemModelCategories that starts empty. copy returns a separate
 * instance with most of the strings carried over.
 */
package in.bgr.models;

import java.util.ArrayList;
import java.util.List;

public class ItemModelStory {
	
	String sthumburl;
	public String getSthumburl_small() {
		return sthumburl_small;
	}

	public void setSthumburl_small(String sthumburl_small) {
		this.sthumburl_small = sthumburl_small;
	}

	public String getStitle() {
		return stitle;
	}

	public void setStitle(String stitle) {
		this.stitle = stitle;
	}

	public String getSlink() {
		return slink;
	}

	public void setSlink(String slink) {
		this.slink = slink;
	}

	public String getSdate() {
		return sdate;
	}

	public void setSdate(String body) {
		this.sdate = body;
	}

	public String getSauthor() {
		return sauthor;
	}

	public void setSauthor(String sauthor) {
		this.sauthor = sauthor;
	}

	public String getScategory() {
		return scategory;
	}

	public void setScategory(String scategory) {
		this.scategory = scategory;
	}

	public String getSguid() {
		return sguid;
	}

	public void setSguid(String sguid) {
		this.sguid = sguid;
	}

	public String getScontent() {
		return scontent;
	}

	public void setScontent(String scontent) {
		this.scontent = scontent;
	}

	public String getSthumburl() {
		return sthumburl;
	}

	public void setSthumburl(String sthumburl) {
		this.sthumburl = sthumburl;
	}

	public String getSTopicCategory() {
		return sTopicCategory;
	}

	public void setSTopicCategory(String sTopicCategory) {
		this.sTopicCategory = sTopicCategory;
	}

	/**
	 * sDesc, scategorycolor and scomment have no accessors, so only code in this package can read
	 * or set them.
	 */
	String sthumburl_small;
	String stitle;
	String slink;
	String sdate;
	String  sauthor;
	String  scategory;
	String  sguid;
	String  scontent;
	String scategorycolor;
	String sTopicCategory;
	String sDesc;
	String scomment;

	/**
	 * Each instance gets its own empty list; nothing in this class adds to it.
	 */
	List<ItemModelCategories> lCat = new ArrayList<ItemModelCategories>();

	/**
	 * Copies eleven string fields by reference. In the copy, scategorycolor and scomment stay null
	 * and lCat is a fresh empty list rather than the source's entries.
	 */
	public ItemModelStory copy () {
		
		ItemModelStory objSTB = new ItemModelStory();
		
		objSTB.stitle = stitle;
		objSTB.slink  = slink;
		objSTB.sauthor = sauthor;
		objSTB.scategory = scategory;
		objSTB.sguid = sguid;
		objSTB.scontent = scontent;
		objSTB.sthumburl = sthumburl;
		objSTB.sdate = sdate;
		objSTB.sDesc = sDesc;
		objSTB.sTopicCategory = sTopicCategory;		
		objSTB.sthumburl_small = sthumburl_small;
		
		return objSTB;		
		
	}
}
