/*
 * Carries two items side by side, each with the same eight string fields suffixed 1 and 2, and
 * lets the pair travel through Android's Parcel mechanism. writeToParcel writes all sixteen
 * strings in a fixed order. The Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so the two sequences must stay aligned. Getters and setters give plain access
 * to each field.
 */
package in.bgr.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemModelDigest implements Parcelable {
	/**
	 * Fields of the first item. They all start null after the no-argument constructor, and
	 * Parcel.writeString and readString carry null through, so a partly filled digest still
	 * round-trips.
	 */
	private String title1;
	private String thumbNailPath1;
	private String publishDate1;
	private String author1;
	private String body1;
	private String link1;
	private String guid1;
	private String category1;
	
	/**
	 * Fields of the second item, mirroring the first in names and in their place in the parcel
	 * order.
	 */
	private String title2;
	private String thumbNailPath2;
	private String publishDate2;
	private String author2;
	private String body2;
	private String link2;
	private String guid2;
	private String category2;

	public String getTitle1() {
		return title1;
	}

	public void setTitle1(String title1) {
		this.title1 = title1;
	}

	public String getThumbNailPath1() {
		return thumbNailPath1;
	}

	public void setThumbNailPath1(String thumbNailPath1) {
		this.thumbNailPath1 = thumbNailPath1;
	}

	public String getPublishDate1() {
		return publishDate1;
	}

	public void setPublishDate1(String publishDate1) {
		this.publishDate1 = publishDate1;
	}

	public String getAuthor1() {
		return author1;
	}

	public void setAuthor1(String author1) {
		this.author1 = author1;
	}

	public String getBody1() {
		return body1;
	}

	public void setBody1(String body1) {
		this.body1 = body1;
	}

	public String getLink1() {
		return link1;
	}

	public void setLink1(String link1) {
		this.link1 = link1;
	}

	public String getGuid1() {
		return guid1;
	}

	public void setGuid1(String guid1) {
		this.guid1 = guid1;
	}

	public String getCategory1() {
		return category1;
	}

	public void setCategory1(String category1) {
		this.category1 = category1;
	}

	public String getTitle2() {
		return title2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public String getThumbNailPath2() {
		return thumbNailPath2;
	}

	public void setThumbNailPath2(String thumbNailPath2) {
		this.thumbNailPath2 = thumbNailPath2;
	}

	public String getPublishDate2() {
		return publishDate2;
	}

	public void setPublishDate2(String publishDate2) {
		this.publishDate2 = publishDate2;
	}

	public String getAuthor2() {
		return author2;
	}

	public void setAuthor2(String author2) {
		this.author2 = author2;
	}

	public String getBody2() {
		return body2;
	}

	public void setBody2(String body2) {
		this.body2 = body2;
	}

	public String getLink2() {
		return link2;
	}

	public void setLink2(String link2) {
		this.link2 = link2;
	}

	public String getGuid2() {
		return guid2;
	}

	public void setGuid2(String guid2) {
		this.guid2 = guid2;
	}

	public String getCategory2() {
		return category2;
	}

	public void setCategory2(String category2) {
		this.category2 = category2;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each writeString here must match the readString at the same position in the Parcel
		// constructor, or values land in the wrong field; flags is not used.
		dest.writeString(title1);
		dest.writeString(thumbNailPath1);
		dest.writeString(publishDate1);
		dest.writeString(author1);
		dest.writeString(body1);
		dest.writeString(link1);
		dest.writeString(guid1);
		dest.writeString(category1);
		dest.writeString(title2);
		dest.writeString(thumbNailPath2);
		dest.writeString(publishDate2);
		dest.writeString(author2);
		dest.writeString(body2);
		dest.writeString(link2);
		dest.writeString(guid2);
		dest.writeString(category2);

	}

	/**
	 * Android finds this static field by the name CREATOR when rebuilding instances.
	 * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
	 * of the requested size.
	 */
	public static final Parcelable.Creator<ItemModelDigest> CREATOR = new Parcelable.Creator<ItemModelDigest>() {
		public ItemModelDigest createFromParcel(Parcel in) {
			return new ItemModelDigest(in);
		}

		public ItemModelDigest[] newArray(int size) {
			return new ItemModelDigest[size];
		}
	};

	/**
	 * Leaves every field null for callers to fill through the setters.
	 */
	public ItemModelDigest() {

	}

	/**
	 * Reads the sixteen strings in exactly the order writeToParcel wrote them: the first item's
	 * eight, then the second's, title first within each.
	 */
	public ItemModelDigest(Parcel in) {
		this.title1 = in.readString();
		this.thumbNailPath1 = in.readString();
		this.publishDate1 = in.readString();
		this.author1 = in.readString();
		this.body1 = in.readString();
		this.link1 = in.readString();
		this.guid1 = in.readString();
		this.category1 = in.readString();
		this.title2 = in.readString();
		this.thumbNailPath2 = in.readString();
		this.publishDate2 = in.readString();
		this.author2 = in.readString();
		this.body2 = in.readString();
		this.link2 = in.readString();
		this.guid2 = in.readString();
		this.category2 = in.readString();

	}

}
