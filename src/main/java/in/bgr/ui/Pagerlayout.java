/*
 * Draws a row of dots, one per page of the attached pager, with the current page's dot in a
 * different colour. Callers trigger a redraw through setViewPager or notifyDataSetChanged when the
 * page or the count changes.
 */
package in.bgr.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator: one dot per page of the pager it is given, the current page's dot filled in
 * red.
 */
public class Pagerlayout extends View {

	ViewPager pager;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Pagerlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		invalidate();
	}

	public void notifyDataSetChanged() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no pager or no adapter, nothing is drawn.
		if (pager == null || pager.getAdapter() == null)
			return;
		int count = pager.getAdapter().getCount();
		// The row is centred in the view. For example, a view 20 px high gives radius 5 and
		// centres 20 apart; three pages on a 100 px width put the first centre at (100 - 40) / 2 =
		// 30, so the dots sit at 30, 50 and 70.
		float radius = getHeight() / 4f;
		float step = radius * 4;
		float x = (getWidth() - step * (count - 1)) / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == pager.getCurrentItem() ? Color.parseColor("#C62828")
					: Color.parseColor("#BDBDBD"));
			canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
		}
	}
}
