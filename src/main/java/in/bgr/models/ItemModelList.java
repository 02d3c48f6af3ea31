/*
 * Is a list of ItemModel that can be sent through a Parcel. writeToParcel writes the item count
 * followed by eight strings per item. The Parcel constructor clears the list, reads the count and
 * builds that many items from the same Parcel.
 */
package in.bgr.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ItemModelList extends ArrayList<ItemModel> implements Parcelable {

	private static final long serialVersionUID = 663585476779879096L;

	public ItemModelList() {
       
    }

    public ItemModelList(Parcel in) {
        readFromParcel(in);
    }

    /**
	 * Reads the item count from the Parcel, then each item as writeToParcel wrote it.
	 */
	private void readFromParcel(Parcel in) {
	     this.clear();
	     int size = in.readInt();
	     
	     for(int i=0;i<size;i++) {
	    	 this.add(new ItemModel(in));
	     
	     }
	}

	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	
    	int size = this.size();
    	// The count goes first so readFromParcel knows how many items to read; an empty list
    	// writes just 0 and reads back as empty.
    	dest.writeInt(size);
    	
    	for(int i=0;i<size; i++) {
    		ItemModel itemModel = this.get(i);
    		
    		// Each item is written as title, thumbnail path, author, body, category, publish date,
    		// link and guid. readFromParcel relies on ItemModel(Parcel) consuming exactly these
    		// eight strings per item.
    		dest.writeString(itemModel.getTitle());
    		dest.writeString(itemModel.getThumbNailPath());
    		dest.writeString(itemModel.getAuthor());
    		dest.writeString(itemModel.getBody());
    		dest.writeString(itemModel.getCategory());
    		dest.writeString(itemModel.getPublishDate());
    		dest.writeString(itemModel.getLink());
    		dest.writeString(itemModel.getGuid());
    	}
    }
    
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public ItemModelList createFromParcel(Parcel in) {
            return new ItemModelList(in);
        }

        public Object[] newArray(int size) {
            return null;
        }
    };

}
