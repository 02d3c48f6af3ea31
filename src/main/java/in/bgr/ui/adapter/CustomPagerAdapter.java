/*
 * Feeds a pager one ImageView per drawable in pages. Each view is built when the pager asks for
 * that position and removed when the pager drops it. The page count is the array's length.
 */
package in.bgr.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import in.bgr.R;

/**
 * The three help pages, one picture each.
 */
public class CustomPagerAdapter extends PagerAdapter {

	Context context;
	int[] pages = { R.drawable.help_page1, R.drawable.help_page2,
			R.drawable.help_page3 };

	public CustomPagerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The object handed back for each page is the view itself, so comparing identity is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView page = new ImageView(context);
		page.setImageResource(pages[position]);
		// Scales each picture to fit whole inside the page, keeping its proportions.
		page.setScaleType(ImageView.ScaleType.FIT_CENTER);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
