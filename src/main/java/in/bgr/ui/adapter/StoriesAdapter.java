/*
 * Binds story rows from a List of ItemModelStory, each showing an HTML-decoded title, a thumbnail
 * and a category label. Whether the label shows depends on the list type passed to the
 * constructor. Only a "Latest" list shows it, and tapping it looks up a category url through
 * Constants and opens CategoryListing when one is found. Rows from the fifth onward slide in, with
 * the direction chosen by comparing the position with the previously animated one.
 */
package in.bgr.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.bgr.R;
import in.bgr.constants.Constants;
import in.bgr.models.ItemModelStory;
import in.bgr.ui.CategoryListing;

import java.util.List;

public class StoriesAdapter extends BaseAdapter {
	Context context;
	String sCategoryName;
	List<ItemModelStory> arrLiStories;
	/**
	 * Holds the position of the last row that was animated. It starts at -1, so the first animated
	 * row, at position 4 or later, always slides up from the bottom.
	 */
	private int lastposition = -1;

	public StoriesAdapter(Context context, int resource,
			List<ItemModelStory> objects, String Category) {
		this.context = context;
		this.sCategoryName = Category;
		this.arrLiStories = objects;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {

		final ItemModelStory objSTB = arrLiStories.get(position);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_story_title_home, null);
			holder = new ViewHolder();
			holder.tStoryTitle = (TextView) convertView
					.findViewById(R.id.tStoryTitle_rowStoryTitle);
			holder.tStoryCategory = (TextView) convertView
					.findViewById(R.id.tStoryCategory);

			holder.iStoryThumbnail = (ImageView) convertView
					.findViewById(R.id.iStoryImage_rowStoryTitle);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tStoryTitle.setText(Html.fromHtml(objSTB.getStitle().trim()));

		// sCategoryName must not be null, because a switch on a null String throws
		// NullPointerException.
		switch (sCategoryName) {
		case "Latest":
			holder.tStoryCategory.setVisibility(View.VISIBLE);
			holder.tStoryCategory.setText(objSTB.getScategory());
			break;
		case "Reviews":
			holder.tStoryCategory.setText("");
			holder.tStoryCategory.setVisibility(View.GONE);
			break;
		case "Category":
			holder.tStoryCategory.setText("");
			holder.tStoryCategory.setVisibility(View.GONE);
			break;
		default:
			holder.tStoryCategory.setText("");
			holder.tStoryCategory.setVisibility(View.GONE);
		}
		
		// An empty string from getColorFromCat means no colour. Any other value goes to
		// Color.parseColor, which throws on a string it cannot parse.
		String color = Constants.getColorFromCat( objSTB.getScategory().trim() );
		if (!color.equals("")) {
			holder.tStoryCategory.setBackgroundColor( Color
					.parseColor(color ));
		}
		// This is read after the switch, so it holds the category name only for a "Latest" list
		// and is empty otherwise.
		final String text_cat = holder.tStoryCategory.getText().toString().trim();

		try {
			// The small thumbnail is preferred. The full-size url is used only when the small one
			// is null.
			if (objSTB.getSthumburl_small() != null) {
				Picasso.with(context)
						.load(objSTB.getSthumburl_small().trim())
						.placeholder(R.drawable.bgr_listing_icon)
						.error(R.drawable.bgr_listing_icon)
						.into(holder.iStoryThumbnail);
			} else {
				Picasso.with(context).load(objSTB.getSthumburl().trim())
						.placeholder(R.drawable.bgr_listing_icon)
						.error(R.drawable.bgr_listing_icon)
						.into(holder.iStoryThumbnail);
			}
		} catch (Exception e) {
			holder.iStoryThumbnail.setBackgroundResource(R.drawable.launch);
		}
		// A new listener is set on every bind, so it always carries this position's text_cat
		// rather than one from an earlier binding.
		holder.tStoryCategory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = Constants.getUrlFromCat(text_cat);
				if (!url.trim().equals("")) {
					Intent ii = new Intent(context, CategoryListing.class);
					ii.putExtra("url", url );
					ii.putExtra("category", text_cat);
					context.startActivity(ii);
				}
			}
		});

		// Rows 0 to 3 never animate. For example, after row 7 has animated, binding row 8 uses
		// up_from_bottom; binding row 5 next uses down_from_top and sets lastposition to 5.
		if (position > 3){
		Animation animation = AnimationUtils.loadAnimation(context, (position > lastposition) ? R.anim.up_from_bottom : R.anim.down_from_top);
		convertView.startAnimation(animation);
		lastposition = position;
		}

		return convertView;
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

	private class ViewHolder {

		TextView tStoryCategory;
		TextView tStoryTitle;
		ImageView iStoryThumbnail;

	}

}
