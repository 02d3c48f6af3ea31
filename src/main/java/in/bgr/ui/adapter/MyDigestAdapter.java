/*
 * Binds digest rows from a List of ItemModelDigest. Each row shows a category name, a first story,
 * an optional second story and a show-all link, with thumbnails loaded through Picasso. Click
 * listeners are attached once, when a row is inflated, and read the category from the row's own
 * TextView at click time. After a row is recycled, they act on whatever category was bound to it
 * last. The second story's area is hidden whenever getTitle2 is null.
 */
package in.bgr.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.bgr.R;
import in.bgr.models.ItemModelDigest;
import in.bgr.ui.CategoryListing;
import in.bgr.ui.StoryDetails;

import java.util.List;

/**
 * Each row shows one category with up to two stories. A story tap opens StoryDetails for that
 * category at index 0 or 1. "Show all" opens CategoryListing with url "Digest".
 */
public class MyDigestAdapter extends BaseAdapter {

	private Context context;
	private List<ItemModelDigest> menuList;
	public static final String LOG_TAG = "ListAdapter";

	public MyDigestAdapter(Context context, int rowResID,
			List<ItemModelDigest> menuList) {
		this.context = context;
		this.menuList = menuList;

	}

	public int getCount() {
		return menuList.size();
	}

	public Object getItem(int position) {
		return menuList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolderItem viewHolder;
		// A recycled view whose tag is not a ViewHolderItem is re-inflated just like a null one,
		// so the cast in the else branch cannot fail.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolderItem)) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mydigest_row, null);

			viewHolder = new ViewHolderItem();
			viewHolder.tStoryTitle = (TextView) convertView
					.findViewById(R.id.StoryTitle_digest1);
			viewHolder.tStoryTitle2 = (TextView) convertView
					.findViewById(R.id.StoryTitle_digest2);
			viewHolder.category = (TextView) convertView
					.findViewById(R.id.category_name);
			viewHolder.iStoryThumbnail = (ImageView) convertView
					.findViewById(R.id.image_digest1);
			viewHolder.iStoryThumbnail2 = (ImageView) convertView
					.findViewById(R.id.image_digest2);
			viewHolder.item1 = (RelativeLayout) convertView
					.findViewById(R.id.item1);
			viewHolder.item2 = (RelativeLayout) convertView
					.findViewById(R.id.item2);
			viewHolder.showAll = (TextView) convertView
					.findViewById(R.id.show_all);

			// The anonymous listeners below need a final reference to the holder.
			final ViewHolderItem temp = viewHolder;

			viewHolder.item1.setTag(position);
			viewHolder.item2.setTag(position);

			viewHolder.item1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(context, StoryDetails.class);
					// The category text is read when the click happens, not when the listener is
					// made, so it matches the row's current binding.
					i.putExtra("StoryTopic", temp.category.getText().toString() );
					i.putExtra("CurrentPosition", 0);
					context.startActivity(i);
				}
			});

			viewHolder.item2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(context, StoryDetails.class);
					i.putExtra("StoryTopic", temp.category.getText().toString());
					i.putExtra("CurrentPosition", 1);
					context.startActivity(i);
				}
			});

			viewHolder.showAll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent ii = new Intent(context, CategoryListing.class);
					ii.putExtra("url", "Digest");
					ii.putExtra("category", temp.category.getText().toString());
					context.startActivity(ii);
				}
			});

			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolderItem) convertView.getTag();
			// Clears the first thumbnail left over from the row's previous binding before the new
			// load starts.
			viewHolder.iStoryThumbnail.setImageBitmap(null);
			}

		ItemModelDigest itemModel = menuList.get(position);

		// getCategory1 and getTitle1 are trimmed without a null check, so both must be non-null.
		viewHolder.category.setText(Html.fromHtml(itemModel.getCategory1()
				.trim()));
		viewHolder.tStoryTitle.setText(Html.fromHtml(itemModel.getTitle1()
				.trim()));
		// A category with one story has no second one to show.
		viewHolder.item2.setVisibility(itemModel.getTitle2() == null ? View.GONE : View.VISIBLE);
		// This guard keeps trim off a null second title. While item2 is hidden, it keeps whatever
		// text it had before.
		if (itemModel.getTitle2() != null)
			viewHolder.tStoryTitle2.setText(Html.fromHtml(itemModel.getTitle2()
					.trim()));
		// Each load has its own try, so a failed first load still starts the second.
		try {

			Picasso.with(context).load(itemModel.getThumbNailPath1().trim())
					.placeholder(R.drawable.bgr_listing_icon)
					.error(R.drawable.bgr_listing_icon)
					.into(viewHolder.iStoryThumbnail);
		} catch (Exception e) {
			viewHolder.iStoryThumbnail.setBackgroundResource(R.drawable.launch);
		}
		try {
			// The second thumbnail is loaded even when item2 is hidden. A null path throws inside
			// trim, and the catch then sets the launch drawable as the background.
			Picasso.with(context).load(itemModel.getThumbNailPath2().trim())
			.placeholder(R.drawable.bgr_listing_icon)
			.error(R.drawable.bgr_listing_icon)
			.into(viewHolder.iStoryThumbnail2);

		} catch (Exception e) {
			viewHolder.iStoryThumbnail2.setBackgroundResource(R.drawable.launch);
		}

		return convertView;
	}

	/**
	 * The class is static, so holders keep no reference to the adapter.
	 */
	static class ViewHolderItem {
		ImageView iStoryThumbnail;
		ImageView iStoryThumbnail2;
		TextView tStoryTitle, tStoryTitle2;
		TextView category;
		RelativeLayout item1;
		RelativeLayout item2;
		TextView showAll;

	}

}
