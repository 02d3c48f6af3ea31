/*
 * Binds ItemModelStory items into R.layout.row_trending rows showing an HTML-decoded title, the
 * plain category name and a thumbnail loaded through Picasso. Rows are recycled through a
 * ViewHolder stored in the view's tag. No click handling or category colouring happens here.
 */
package in.bgr.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.bgr.R;
import in.bgr.models.ItemModelStory;

import java.util.List;

public class TrandingAdapter extends BaseAdapter {
	Context context;
	List<ItemModelStory> arrLiCat;

	/**
	 * Both the resource and Catergory arguments are ignored.
	 */
	public TrandingAdapter(Context context, int resource,
			List<ItemModelStory> objects , String Catergory) {
		this.context = context;
		this.arrLiCat = objects;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {

		ItemModelStory objSTB = arrLiCat.get(position);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_trending, null);
			holder = new ViewHolder();
			holder.tStoryTitle = (TextView) convertView
					.findViewById(R.id.tStoryTitle_RowTrending);
			holder.tStoryCategory = (TextView) convertView
					.findViewById(R.id.tCategoryName_RowTrending);
			
			holder.layIStoryThumbnail = (ImageView) convertView
					.findViewById(R.id.layIThumnail_RowTrending);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getStitle and getSthumburl are both trimmed. A null title throws out of getView, while a
		// null thumbnail url is caught below.
		holder.tStoryTitle.setText(Html.fromHtml(objSTB.getStitle().trim()));
		holder.tStoryCategory.setText(objSTB.getScategory());
		try {
			// bgr_icon serves as the placeholder, the error image and the background used when the
			// load throws.
			Picasso.with(context).load(objSTB.getSthumburl().trim()).placeholder(R.drawable.bgr_icon)
			.error(R.drawable.bgr_icon)
			.into(holder.layIStoryThumbnail);
		} catch (Exception e) {
			holder.layIStoryThumbnail.setBackgroundResource(R.drawable.bgr_icon);
		}
		return convertView;

	}

	public int getCount() {
		return arrLiCat.size();
	}

	public Object getItem(int position) {
		return arrLiCat.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {

		TextView tStoryTitle;
		TextView tStoryCategory;
		ImageView layIStoryThumbnail;

	}

}
