/*
 * Binds category names from a List of ItemModelCategories into rows of R.layout.row_topic, each
 * holding a single TextView. Rows are recycled through a ViewHolder stored in the view's tag. Rows
 * from the fifth onward get a slide animation, whose direction comes from comparing the position
 * with the last animated one.
 */
package in.bgr.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.bgr.R;
import in.bgr.models.ItemModelCategories;

import java.util.List;

public class TopicAdapter extends BaseAdapter {
	Context context;
	List<ItemModelCategories> arrLiCat;
	List<String> liCategoryUnselected;
	private int lastposition = -1;

	/**
	 * The resource argument is ignored, because the layout is fixed in getView.
	 */
	public TopicAdapter(Context context, int resource,
			List<ItemModelCategories> objects) {
		this.context = context;
		this.arrLiCat = objects;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {

		final ItemModelCategories objCat = arrLiCat.get(position);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_topic, null);
			holder = new ViewHolder();
			holder.swCategory = (TextView) convertView
					.findViewById(R.id.swCategory_RowTopic);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.swCategory.setText(objCat.getsCategory());

		// lastposition changes only here. Positions 0 to 3 therefore neither animate nor affect
		// the direction chosen for later rows.
		if (position > 3) {
			Animation animation = AnimationUtils.loadAnimation(
					context,
					(position > lastposition) ? R.anim.up_from_bottom
							: R.anim.down_from_top);
			convertView.startAnimation(animation);
			lastposition = position;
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

		TextView swCategory;

	}

}
