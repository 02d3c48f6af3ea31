/*
 * Shows the help pages in a ViewPager with a page indicator and an OK button. The int extra "type"
 * selects the mode. With 0, the default, the action bar shows Up and OK just closes the screen.
 * With 1, the action bar is hidden and OK opens Home with CLEAR_TOP before finishing. On the third
 * page the indicator and the OK button give way to a separate OK text.
 */
package in.bgr.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import in.bgr.R;
import in.bgr.ui.adapter.CustomPagerAdapter;

public class HelpActivity extends FragmentActivity {

	ActionBar actionBar;
	CustomPagerAdapter mCustomPagerAdapter;
	ViewPager mViewPager;
	Pagerlayout pageIndicator;
	TextView ok, okText;
	int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		actionBar = getActionBar();
		type=getIntent().getIntExtra("type", 0);
		if(type==0)
		{
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayUseLogoEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle(" Help");
		}
		else
		{
			actionBar.hide();
		}
		
		ok=(TextView) findViewById(R.id.ok_btn);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both OK views behave the same; only which one is visible depends on the page.
				if(type==1)
				{
					Intent ii = new Intent(getApplicationContext(),Home.class);
					ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(ii);
					finish();
				}
				else
					finish();
			}
		});
		
		okText=(TextView) findViewById(R.id.ok_text);
		okText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(type==1)
				{
					Intent ii = new Intent(getApplicationContext(),Home.class);
					ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(ii);
					finish();
				}
				else
					finish();
			}
		});

		mCustomPagerAdapter = new CustomPagerAdapter(HelpActivity.this);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mCustomPagerAdapter);
		mViewPager.setCurrentItem(0);

		pageIndicator = (Pagerlayout) findViewById(R.id.indicator_latest);
		pageIndicator.setViewPager(mViewPager);
		pageIndicator.notifyDataSetChanged();
		// Keeps up to three pages on each side of the current one alive, so they are not rebuilt
		// while swiping.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int arg0) {
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			public void onPageSelected(int position) {
				pageIndicator.notifyDataSetChanged();
				// Position 2 is the third page, counting from zero; leaving it restores the button
				// and the indicator.
				if(position==2)
				{
					okText.setVisibility(View.VISIBLE);
					ok.setVisibility(View.GONE);
					pageIndicator.setVisibility(View.GONE);
				}
				else
				{
					okText.setVisibility(View.GONE);
					ok.setVisibility(View.VISIBLE);
					pageIndicator.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up just finishes, whatever the type.
		switch(item.getItemId())
		{
		case android.R.id.home:
			finish();
			break;
		default:
			return super.onOptionsItemSelected(item);

		}
		return true;
	}
}
