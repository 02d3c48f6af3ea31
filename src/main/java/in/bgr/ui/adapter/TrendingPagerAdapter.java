/*
 * Supplies ViewPager pages for trending stories held in an ArrayList of ItemModelStory, each page
 * built from R.layout.row_trending with a title, a coloured category label and a thumbnail.
 * instantiateItem inflates a page, adds it to the container and returns the view itself as the
 * page key. isViewFromObject compares that key by identity, and destroyItem removes it. Tapping
 * the image or the title opens StoryDetails at the page index with the topic "Trending". Tapping
 * the category opens CategoryListing when Constants maps it to a url.
 */
package in.bgr.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.bgr.R;
import in.bgr.constants.Constants;
import in.bgr.models.ItemModelStory;
import in.bgr.ui.CategoryListing;
import in.bgr.ui.StoryDetails;

import java.util.ArrayList;

public class TrendingPagerAdapter extends PagerAdapter {

	ArrayList<ItemModelStory> arLiSTB;
	Context context;
	LayoutInflater inflater;
	/**
	 * The field is public and not final, so changing it changes the topic that every later story
	 * tap sends.
	 */
	public static String URL_CATEGORIES_TRENDING = "Trending";

	public TrendingPagerAdapter(Context context, int resource,
			ArrayList<ItemModelStory> objects, String Catergory) {
		this.arLiSTB = objects;
		this.context = context;
	}

	@Override
	public int getCount() {
		return arLiSTB.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The position is copied into a final local so the click listeners can capture it.
		final int pos =position;
		ItemModelStory objSTB = arLiSTB.get(position);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater
				.inflate(R.layout.row_trending, container, false);
		final TextView tCategory = (TextView) itemView
				.findViewById(R.id.tCategoryName_RowTrending);
		TextView tStoryTitle = (TextView) itemView
				.findViewById(R.id.tStoryTitle_RowTrending);

		ImageView tImageThumbnail = (ImageView) itemView
				.findViewById(R.id.layIThumnail_RowTrending);

		tCategory.setText(objSTB.getScategory());
		tStoryTitle.setText(Html.fromHtml(objSTB.getStitle()));
		String color = Constants
				.getColorFromCat(objSTB.getScategory().trim());
		// When the colour is empty, the label keeps its layout background.
		if (!color.equals("")) {
			tCategory.setBackgroundColor(Color
					.parseColor( color ));
		}
		try {
			Picasso.with(context).load(objSTB.getSthumburl().trim())
					.placeholder(R.drawable.bgr_icon)
					.error(R.drawable.bgr_icon)
					.into(tImageThumbnail);

		} catch (Exception e) {
			tImageThumbnail.setBackgroundResource(R.drawable.launch);
		}
		tImageThumbnail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intentsend(pos );
			}
		});
		tCategory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label text is re-read and trimmed at click time before the lookup. An empty
				// url means no listing opens.
				String url = Constants.getUrlFromCat(tCategory.getText().toString().trim());
				if (!url.trim().equals("")) {
					Intent ii = new Intent(context, CategoryListing.class);
					ii.putExtra("url", url);
					ii.putExtra("category", tCategory.getText().toString().trim());
					context.startActivity(ii);
				}
			}
		});
		
		tStoryTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intentsend(pos );
			}
		});

		container.addView(itemView);

		return itemView;
	}

	/**
	 * Sends the pager index as CurrentPosition along with the Trending topic, so StoryDetails
	 * receives the same index the user tapped.
	 */
	protected void intentsend(int pos) {
		Intent ii = new Intent(context, StoryDetails.class);
		ii.putExtra("StoryTopic", URL_CATEGORIES_TRENDING);
		ii.putExtra("CurrentPosition", pos );
		context.startActivity(ii);
		
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		// The cast requires the root of row_trending to be a LinearLayout. Any other root type
		// throws ClassCastException here and in isViewFromObject.
		container.removeView((LinearLayout) object);

	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == ((LinearLayout) arg1);
	}
}
