/*
 * Backs a list of bookmarked articles with a checkbox on each row, binding the title, the
 * thumbnail and hidden time and category views from a List of ItemModel. Ticking or unticking a
 * box sets that item's selected flag and writes "y" or "n" for its title through
 * BGRApplication.db.updateValue_BOOKMARK. The list is kept by reference, so the adapter and its
 * caller share one list.
 */
package in.bgr.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.bgr.R;
import in.bgr.models.ItemModel;
import in.bgr.ui.BGRApplication;

import java.util.List;

@SuppressLint("InflateParams")
public class BookmarkAdapter extends BaseAdapter {
	Context context;
	String sCategoryName;
	List<ItemModel> arrLiStories;

	/**
	 * The resource argument is ignored, and rows always come from R.layout.bookmark_item.
	 */
	public BookmarkAdapter(Context context, int resource,
			List<ItemModel> objects) {
		this.context = context;
		this.arrLiStories = objects;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		final ItemModel objSTB = arrLiStories.get(position);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bookmark_item, null);
			holder = new ViewHolder();
			holder.tStoryTitle = (TextView) convertView
					.findViewById(R.id.tStoryTitle_rowStoryTitle);
			holder.category = (TextView) convertView
					.findViewById(R.id.tStoryCategory);
			holder.tStoryTime = (TextView) convertView
					.findViewById(R.id.tTimeSincePublished);
			holder.iStoryThumbnail = (ImageView) convertView
					.findViewById(R.id.iStoryImage_rowStoryTitle);
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.check);
			// The listener is attached once per inflated row and finds its item through the
			// checkbox tag. One listener therefore serves whatever position the row is bound to
			// later.
			holder.checkbox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							int getPosition = (Integer) buttonView.getTag();
							arrLiStories.get(getPosition).setSelected(
									buttonView.isChecked());
							if (isChecked)
								updateY(arrLiStories.get(getPosition)
										.getTitle().toString());
							else
								updateN(arrLiStories.get(getPosition).getTitle());
						}
					});

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The tag must be set before setChecked. setChecked notifies the listener only when the
		// state changes, and the listener reads this tag, so the reverse order would update the
		// row's previous item.
		holder.checkbox.setTag(position);
		holder.checkbox.setChecked(objSTB.isSelected());
		holder.tStoryTitle.setText(Html.fromHtml(objSTB.getTitle().trim()));
		holder.tStoryTime.setText(objSTB.getPublishDate());
		holder.tStoryTime.setVisibility(View.GONE);
		holder.category.setVisibility(View.GONE);
		try {

			// A null thumbnail path makes trim throw. Control then lands in the catch, which sets
			// the launch drawable as the image's background.
			Picasso.with(context).load(objSTB.getThumbNailPath().trim())
					.placeholder(R.drawable.bgr_listing_icon)
					.error(R.drawable.bgr_listing_icon)
					.into(holder.iStoryThumbnail);

		} catch (Exception e) {
			holder.iStoryThumbnail.setBackgroundResource(R.drawable.launch);
		}

		// A ticked article keeps its mark when its row is bound again.
		if (!objSTB.isSelected())
			updateN(objSTB.getTitle().trim());

		return convertView;
	}

	/**
	 * Any exception from the database write is printed and not rethrown, so the caller and the
	 * list carry on as if the write had succeeded.
	 */
	void updateN(String s) {
		try {
			BGRApplication.db.updateValue_BOOKMARK("n", s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void updateY(String s) {
		try {
			BGRApplication.db.updateValue_BOOKMARK("y", s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static class ViewHolder {

		CheckBox checkbox;
		TextView category;
		TextView tStoryTitle;
		TextView tStoryTime;
		ImageView iStoryThumbnail;
	}

	public int getCount() {
		return arrLiStories.size();
	}

	public Object getItem(int position) {
		return arrLiStories.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

}
