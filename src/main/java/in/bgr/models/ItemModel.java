/*
 * Holds one article's fields behind plain getters and setters, and flattens the eight strings to a
 * Parcel. The Parcel constructor, called through CREATOR, rebuilds an instance from those strings.
 */
package in.bgr.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One saved article (a bookmark row). The selected flag is the row's tick in the saved list and is
 * not parcelled.
 */
public class ItemModel implements Parcelable {
	private String title;
	private String thumbNailPath;
	private String publishDate;
	private String author;
	private String body;
	private String link;
	private String guid;
	private String category;
	private boolean selected;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumbNailPath() {
		return thumbNailPath;
	}

	public void setThumbNailPath(String thumbNailPath) {
		this.thumbNailPath = thumbNailPath;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The same order as ItemModelList writes each of its items, so that list reads them here.
		dest.writeString(title);
		dest.writeString(thumbNailPath);
		dest.writeString(author);
		dest.writeString(body);
		dest.writeString(category);
		dest.writeString(publishDate);
		dest.writeString(link);
		dest.writeString(guid);
	}

	/**
	 * The platform looks up this static field by name when reading the type back; each read goes
	 * through the Parcel constructor below.
	 */
	public static final Parcelable.Creator<ItemModel> CREATOR = new Parcelable.Creator<ItemModel>() {
		public ItemModel createFromParcel(Parcel in) {
			return new ItemModel(in);
		}

		public ItemModel[] newArray(int size) {
			return new ItemModel[size];
		}
	};

	/**
	 * Leaves every string null and selected false, for callers that fill the item through the
	 * setters.
	 */
	public ItemModel() {

	}

	/**
	 * Reads the strings in exactly the order writeToParcel wrote them: title, thumbnail, author,
	 * body, category, date, link, guid. Changing one side alone puts values into the wrong fields.
	 * selected is never read, so a rebuilt item always comes back unticked.
	 */
	public ItemModel(Parcel in) {
		this.title = in.readString();
		this.thumbNailPath = in.readString();
		this.author = in.readString();
		this.body = in.readString();
		this.category = in.readString();
		this.publishDate = in.readString();
		this.link = in.readString();
		this.guid = in.readString();
	}

}
