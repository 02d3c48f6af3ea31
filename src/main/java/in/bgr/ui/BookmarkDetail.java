/*
 * Shows a swipeable pager of saved articles passed in through the launching intent, opening on the
 * one whose title matches the "title" extra. The inner adapter builds each page: it picks a day or
 * night layout from the "nightmode" preference, strips iframes and centered blocks from the body,
 * and wraps the body in HTML sized by the activity's fontsize. It also wires the navigation, share
 * and text-size buttons. fontsize is shared by all pages and saved to the private preferences
 * file, and a size change re-sets the adapter so every page is rebuilt. Each app-specific share
 * falls back to another route when its launch throws.
 */
package in.bgr.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.squareup.picasso.Picasso;

import in.bgr.R;
import in.bgr.constants.AdsImplementation;
import in.bgr.constants.SetTracker;
import in.bgr.models.ItemModel;

import java.util.List;

/**
 * The adapter is an inner class so it reads and writes this activity's fields directly: the
 * article list, the current page indexes, the preferences handle and fontsize.
 */
@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
@SuppressWarnings("deprecation")
public class BookmarkDetail extends Activity {

	ActionBar actionBar;

	// Kept as a field so the zoom handlers and onResume can re-set the same adapter on the pager.
	StroyDetailsAdapter adapter;
	ViewPager viewPager;
	// pos is the starting page and the page restored on resume; it is updated on both scroll and
	// select. position_n is updated only while scrolling, and the zoom handlers return to it.
	int pos, position_n;
	SharedPreferences customSharedPreference;
	List<ItemModel> itemModelList = null;
	// The default of 40 applies only when no "text_size_pref" is saved. The same number feeds both
	// the HTML font size attribute and the WebView text zoom percentage.
	int fontsize = 40;
	String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmark_detail);

		// This preferences handle is shared with the adapter, which re-reads night mode from it,
		// and with saveTextPreferences.
		customSharedPreference = getSharedPreferences("myCustomSharedPrefs",
				Context.MODE_PRIVATE);
		fontsize = customSharedPreference.getInt("text_size_pref", fontsize);

		// Ads
		try {
			// Ad setup sits in a try so that a failure there is swallowed and the rest of onCreate
			// still runs.
			RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.footerEnd);
			AdsImplementation.insidePageAds(this, adLayout);

		} catch (Exception e) {
		}

		actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(" Saved Articles");
		// The intent must carry a "title" string and a "list" of ItemModel parcelables; both are
		// dereferenced below without null checks.
		Bundle extras = getIntent().getExtras();
		title = extras.getString("title");

		itemModelList = getIntent().getParcelableArrayListExtra("list");

		// initialize
		viewPager = (ViewPager) findViewById(R.id.viewpageStoryDetails);

		viewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					// A scroll reports the leftmost visible page, so mid-swipe both indexes can
					// still hold the page being left.
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
						pos = position;
						position_n = position;

					}

					public void onPageScrollStateChanged(int state) {
					}

					public void onPageSelected(int position) {
						pos = position;
					}
				});
		// Start on the article whose title was passed in
		for (int i = 0; i < itemModelList.size(); i++) {
			// Only the list titles are trimmed, not the passed title. The last match wins: with
			// titles [A, B, A] and title A, pos ends at 2. With no match, pos stays 0, since the
			// listener cannot have fired before an adapter exists.
			if (title.equals(itemModelList.get(i).getTitle().trim())) {
				pos = i;
			}
		}

		adapter = new StroyDetailsAdapter(BookmarkDetail.this, itemModelList,
				viewPager, pos);
		viewPager.setAdapter(adapter);

		// setCurrentItem must come after setAdapter, because the pager has no pages to select
		// before that.
		viewPager.setCurrentItem(pos);

		try {
			// Any exception from the tracking call is swallowed so screen setup is not affected.
			SetTracker.setTracker("Bookmark Detail");
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-setting the adapter makes the pager instantiate its pages again, and each new page
		// re-reads the night mode preference. This happens after returning from SettingsActivity
		// too; pos then restores the page.
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(pos);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.base, menu);
		// The shared menu's refresh item is hidden here; its case below does nothing.
		menu.findItem(R.id.refresh).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection

		boolean b = true;

		switch (item.getItemId()) {

		case android.R.id.home:
			// Up navigation simply finishes this activity.
			finish();
			break;
		case R.id.refresh:
			break;
		case R.id.settings:
			Intent iSettings = new Intent(BookmarkDetail.this,
					SettingsActivity.class);
			startActivity(iSettings);
			break;

		default:
			// Items not handled here are passed to the base class, whose result is returned.
			b = super.onOptionsItemSelected(item);
			break;
		}

		return b;
	}

	// Each page's root view is returned as the page key and cast to ScrollView in isViewFromObject
	// and destroyItem, so both row layouts need a ScrollView root. The view fields are overwritten
	// on every instantiateItem call. Because the pager builds neighbouring pages ahead, those
	// fields point at the last page built, which is not necessarily the visible one.
	public class StroyDetailsAdapter extends PagerAdapter {
		// Declare Variables
		Context context;
		LayoutInflater inflater;

		List<ItemModel> arLiSTB;
		String sContent, sHTML;
		WebView wvStoryContent;
		TextView tStoryTitle, tStoryCategory, tDate, author;
		ImageView iTwitter, iFacebook, iWhatsApp, iFav, iMinus,
				iPlus,next, previous;
		ImageView iTwitterBelow, iFacebookBelow, iWhatsAppBelow, iShareBelow;
		ImageView iThumbnail;
		ViewPager pager;
		LinearLayout bReadOnWeb;

		/**
		 * Both cutters use lazy .*? without DOTALL, so each removes one element at a time, but
		 * only elements that do not span a line break. The size patterns replace "width=" or
		 * "height=" plus the next five characters. For example, width="640" becomes width=100% and
		 * height="480" becomes height="200".
		 */
		String regExpIFrameCutter = "\\<iframe.*?>.*?\\</iframe>";
		String regExpImageCutter = "\\<center>.*?\\</center>";
		String ImageCutter = "";
		String regImageWidthSize = "width=.....";
		String regImageHeightSize = "height=.....";

		int posi, pos;
		String nightMode = "";

		public StroyDetailsAdapter(Context context, List<ItemModel> arLiSTB,
				ViewPager pager, int posi) {
			this.context = context;
			this.arLiSTB = arLiSTB;
			this.pager = pager;
			this.posi = posi;
		}

		@Override
		public int getCount() {
			return arLiSTB.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((ScrollView) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			View itemView = null;
			// Records the last position instantiated; the click handlers use the captured final
			// position instead.
			pos = position;

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Night mode is read again for every page, so rebuilt pages follow the current
			// setting.
			customSharedPreference = getSharedPreferences("myCustomSharedPrefs",
					Context.MODE_PRIVATE);
			nightMode = customSharedPreference.getString("nightmode", "no");

			if (nightMode.equalsIgnoreCase("no")) {
				itemView = inflater.inflate(R.layout.row_stories_details,
						container, false);
				wvStoryContent = (WebView) itemView
						.findViewById(R.id.wvStoryContent_RowStoryDetails);

			} else {
				itemView = inflater.inflate(R.layout.row_story_details_night,
						container, false);
				wvStoryContent = (WebView) itemView
						.findViewById(R.id.wvStoryContent_RowStoryDetails);
				// The night layout also forces the WebView background to black.
				wvStoryContent.setBackgroundColor(Color.parseColor("#000000"));
			}

			previous = (ImageView)itemView.findViewById(R.id.previous_item);
			previous.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					// position is the final parameter captured by each listener, so every page's
					// arrows move relative to that page: page 3's previous arrow goes to 2.
					if(position !=0 ){
						pager.setCurrentItem(position - 1);
						}
					
				}
				
			});
			next = (ImageView)itemView.findViewById(R.id.next_item);
			next.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					if(position != (arLiSTB.size()-1)) {
						pager.setCurrentItem(position + 1);
						}
					
				}
				
			});
			
			// The arrows are hidden at the list ends; with a single article both are hidden.
			if(position == 0){
				previous.setVisibility(View.GONE);
			}else{
				previous.setVisibility(View.VISIBLE);
			}
			if(position == arLiSTB.size()-1){
				next.setVisibility(View.GONE);
			}else{
				next.setVisibility(View.VISIBLE);
			}

			// Locate the views in the item layout
			tStoryCategory = (TextView) itemView
					.findViewById(R.id.tStoryCategory_RowStoryDetails);
			author = (TextView) itemView.findViewById(R.id.author);
			iThumbnail = (ImageView) itemView
					.findViewById(R.id.iThumb_RowStoryDetails);
			tStoryTitle = (TextView) itemView
					.findViewById(R.id.tStoryTitle_RowStoryDetails);
			iTwitter = (ImageView) itemView
					.findViewById(R.id.iTwitter_RowStoryDetails);
			iFacebook = (ImageView) itemView
					.findViewById(R.id.iFacebook_RowStoryDetails);
			iWhatsApp = (ImageView) itemView
					.findViewById(R.id.iWhatsApp_RowStoryDetails);
			iMinus = (ImageView) itemView
					.findViewById(R.id.iMinus_RowStoryDetails);
			iPlus = (ImageView) itemView
					.findViewById(R.id.iPlus_RowStoryDetails);
			iFav = (ImageView) itemView.findViewById(R.id.iFav_RowStoryDetails);
			iFav.setVisibility(View.INVISIBLE);
			tDate = (TextView) itemView
					.findViewById(R.id.tDate_RowStoryDetails);
			iTwitterBelow = (ImageView) itemView
					.findViewById(R.id.iTwitterBelow_RowStoryDetails);
			iFacebookBelow = (ImageView) itemView
					.findViewById(R.id.iFacebookBelow_RowStoryDetails);
			iWhatsAppBelow = (ImageView) itemView
					.findViewById(R.id.iWhatsAppBelow_RowStoryDetails);
			iShareBelow = (ImageView) itemView
					.findViewById(R.id.iShareBelow_RowStoryDetails);
			bReadOnWeb = (LinearLayout) itemView
					.findViewById(R.id.bReadOnWeb_RowStoryDetails);

			wvStoryContent.getSettings().setPluginState(PluginState.ON_DEMAND);
			wvStoryContent.getSettings().setJavaScriptEnabled(true);
			wvStoryContent.getSettings().setAllowFileAccess(true);

			wvStoryContent.setWebChromeClient(new WebChromeClient());

			// Capture position and set results to the TextViews
			author.setText("By: "
					+ arLiSTB.get(position).getAuthor().trim());

			try {
				// Picasso loads asynchronously and shows bgr_icon while loading and on a load
				// error. The catch covers synchronous failures, such as trim() on a null thumbnail
				// path.
				Picasso.with(context)
						.load(arLiSTB.get(position).getThumbNailPath().trim())
						.placeholder(R.drawable.bgr_icon)
						.error(R.drawable.bgr_icon).into(iThumbnail);
			} catch (Exception e) {
				iThumbnail.setBackgroundResource(R.drawable.bgr_icon);
			}

			tStoryTitle.setText(Html.fromHtml(arLiSTB.get(position).getTitle()
					.trim()));

			tDate.setVisibility(View.VISIBLE);
			tDate.setText(arLiSTB.get(position).getPublishDate());
			// Cleaning order: iframes are removed, then <center> blocks, then width and height
			// attributes are rewritten on whatever remains.
			sContent = arLiSTB.get(position).getBody()
					.replaceAll(regExpIFrameCutter, "");
			sContent = sContent.replaceAll(regExpImageCutter, "");
			sContent = sContent.replaceAll(regImageWidthSize, "width=100%");
			sContent = sContent.replaceAll(regImageHeightSize,
					"height=\"200\"");

			// The night branch differs only by color="white" on the font tag, to match the black
			// WebView background.
			if (nightMode.equalsIgnoreCase("no")) {
				sHTML = "<html><head></head><body align=\"justify\"><font size= "
						+ fontsize + " face=\"verdana\" >" + sContent
						+ "</font></body></html>";
			} else {
				sHTML = "<html><head></head><body align=\"justify\"><font size= "
						+ fontsize
						+ " face=\"verdana\"  color=\"white\">"
						+ sContent + "</font></body></html>";
			}

			// Apply the saved text size as the text zoom
			WebSettings settings = wvStoryContent.getSettings();
			// setTextZoom takes a percentage of the default size, so the default fontsize of 40
			// renders text at 40%.
			settings.setTextZoom(fontsize);
			// The base URL lets relative links and resources in the body resolve against that
			// site; the empty history URL is passed as the last argument.
			wvStoryContent.loadDataWithBaseURL("http://news.example/", sHTML,
					"text/html", "UTF-8", "");

			container.addView(itemView);

			bReadOnWeb.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the article link in WebviewArticles along with its category; getLink
					// must be non-null because toString() is called on it.
					Intent i = new Intent(context, WebviewArticles.class);
					i.putExtra("url", arLiSTB.get(position).getLink()
							.toString());
					i.putExtra("Category", arLiSTB.get(position).getCategory());
					context.startActivity(i);

				}
			});

			// TWITTER SHARE BUTTON
			iTwitter.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// The send intent is bound to a single package. If that app is missing,
						// startActivity throws ActivityNotFoundException, which is caught below.
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent.putExtra(
								Intent.EXTRA_SUBJECT,
								"Read: "
										+ arLiSTB.get(position)
												.getTitle());
						sendIntent
								.putExtra(
										Intent.EXTRA_TEXT,
										arLiSTB.get(position).getTitle()
												+ "\n"
												+ arLiSTB.get(position)
														.getLink() + "\n@GadgetNews");
						sendIntent.setType("text/plain");
						sendIntent.setPackage("com.twitter.android");
						context.startActivity(sendIntent);
					} catch (Exception e) {
						// Twitter app not installed: fall back to the web intent
						Intent myIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://twitter.com/intent/tweet?url="
										+ arLiSTB.get(position)
												.getLink()
										+ "&via=GadgetNews&original_referer=http://www.news.example"));
						// Calls the activity's own startActivity, which is the same Activity the
						// adapter received as context.
						startActivity(myIntent);
					}
				}
			});

			// FACEBOOK SHARE BUTTON
			iFacebook.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent.putExtra(
								Intent.EXTRA_SUBJECT,
								"Read: "
										+ arLiSTB.get(position)
												.getTitle());
						sendIntent
								.putExtra(
										Intent.EXTRA_TEXT,
										arLiSTB.get(position)
												.getLink()
												+ " Shared by Gadget News Android App "
												+ "https://app.example/download");
						sendIntent.setType("text/plain");
						sendIntent.setPackage("com.facebook.katana");
						context.startActivity(sendIntent);
					} catch (Exception e) {

						// Without the app, sharing goes through the SDK feed dialog in
						// shareFacebook.
						shareFacebook(arLiSTB.get(position).getTitle(),
								arLiSTB.get(position).getLink());
					}
				}
			});

			// whatsapp SHARE BUTTON
			iWhatsApp.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent.putExtra(
								Intent.EXTRA_SUBJECT,
								"Read: "
										+ arLiSTB.get(position)
												.getTitle());
						sendIntent
								.putExtra(
										Intent.EXTRA_TEXT,
										arLiSTB.get(position)
												.getLink()
												+ " Shared by Gadget News Android App "
												+ "https://app.example/download");
						sendIntent.setType("text/plain");
						sendIntent.setPackage("com.whatsapp");
						context.startActivity(sendIntent);

					} catch (Exception e) {

						// Falls back to the system chooser with the same subject and text, not
						// limited to any package.
						Intent i = new Intent(Intent.ACTION_SEND);
						i.setType("text/plain");
						i.putExtra(
								Intent.EXTRA_SUBJECT,
								"Read: "
										+ arLiSTB.get(position)
												.getTitle());
						i.putExtra(Intent.EXTRA_TEXT, arLiSTB.get(position)
								.getLink()
								+ " Shared by Gadget News Android App "
								+ "https://app.example/download");
						context.startActivity(Intent.createChooser(i,
								"Share this article via"));
					}
				}
			});

			// textminus button click

			iMinus.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The buttons allow a range of 30 to 55 in steps of 5. Minus works while
					// fontsize is above 30 (40 → 35 → 30), and plus works while it is below 55 (40
					// → 45 → 50 → 55).
					if (fontsize > 30) {
						textSmaller();
					} else {
						Toast.makeText(BookmarkDetail.this,
								"Minimum zoom reached", 2000).show();
					}
				}

				// Shrinks the text by one step and rebuilds the pages
				private void textSmaller() {
					WebSettings settings = wvStoryContent.getSettings();
					// fontsize is lowered and saved before the zoom is applied, so the rebuilt
					// pages and later launches read the new size.
					fontsize = fontsize - 5;
					saveTextPreferences();

					// This sets the zoom to the current zoom minus the new fontsize, e.g. 40 - 35
					// = 5. The adapter reset below then rebuilds the pages, and each rebuilt page
					// sets its zoom straight to fontsize, 35.
					settings.setTextZoom(settings.getTextZoom() - fontsize);
					wvStoryContent.loadDataWithBaseURL(
							"http://news.example/",
							sHTML,
							"text/html", "UTF-8", "");
					// notifyDataSetChanged alone would keep the existing pages, because
					// getItemPosition is not overridden and PagerAdapter's default reports every
					// page unchanged. Re-setting the adapter is what rebuilds them with the new
					// fontsize, and setCurrentItem then returns to position_n.
					adapter.notifyDataSetChanged();
					pager.setAdapter(adapter);
					pager.setCurrentItem(position_n);

				}
			});

			iPlus.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (fontsize < 55) {
						WebSettings settings = wvStoryContent.getSettings();
						fontsize = fontsize + 5;
						saveTextPreferences();
						// Same arithmetic as minus, mirrored: from 40, fontsize becomes 45 and the
						// zoom is set to 40 + 45 = 85. The rebuild then sets each new page's zoom
						// to 45.
						settings.setTextZoom(settings.getTextZoom() + fontsize);
						adapter.notifyDataSetChanged();
						pager.setAdapter(adapter);
						pager.setCurrentItem(position_n);
						wvStoryContent.loadDataWithBaseURL("http://news.example/",
								sHTML, "text/html",
								"UTF-8", "");
					} else {
						Toast.makeText(BookmarkDetail.this,
								"Maximum zoom reached", 2000).show();
					}

				}
			});

			/***
			 * CODE to Share Twitter
			 * *******************************************************
			 **/
			iTwitterBelow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Read: "
								+ arLiSTB.get(position).getTitle());
						sendIntent.putExtra(Intent.EXTRA_TEXT, arLiSTB
										.get(position).getTitle()
										+ "\n"
										+ arLiSTB.get(position).getLink()
										+ "\n@GadgetNews");
						sendIntent.setType("text/plain");
						sendIntent.setPackage("com.twitter.android");
						context.startActivity(sendIntent);
					} catch (Exception e) {
						Intent myIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://twitter.com/intent/tweet?url="
										+ arLiSTB.get(position)
												.getLink()
										+ "&via=GadgetNews&original_referer=http://www.news.example"));
						// Falls back to the public tweet web intent with the article link when the
						// app launch throws.
						startActivity(myIntent);
					}
				}

			});

			/***
			 * CODE to Share on Facebook
			 * *******************************************************
			 **/
			iFacebookBelow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Read: "
								+ arLiSTB.get(position).getTitle());
						sendIntent
								.putExtra(
										Intent.EXTRA_TEXT,
										arLiSTB.get(position).getLink()
												+ " Shared by Gadget News Android App "
												+ "https://app.example/download");
						sendIntent.setType("text/plain");
						sendIntent.setPackage("com.facebook.katana");
						context.startActivity(sendIntent);
					} catch (Exception e) {

						// Same fallback as the upper share button: the SDK feed dialog.
						shareFacebook(arLiSTB.get(position).getTitle(),
								arLiSTB.get(position).getLink());
					}
				}

			});

			/***
			 * CODE to Share on Whatsapp
			 * *******************************************************
			 **/
			iWhatsAppBelow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Read: "
								+ arLiSTB.get(position).getTitle());
						sendIntent
								.putExtra(
										Intent.EXTRA_TEXT,
										arLiSTB.get(position).getLink()
												+ " Shared by Gadget News Android App "
												+ "https://app.example/download");
						sendIntent.setType("text/plain");
						sendIntent.setPackage("com.whatsapp");
						context.startActivity(sendIntent);
					} catch (Exception e) {
						Intent i = new Intent(Intent.ACTION_SEND);
						i.setType("text/plain");
						i.putExtra(Intent.EXTRA_SUBJECT, "Read: "
								+ arLiSTB.get(position).getTitle());
						i.putExtra(Intent.EXTRA_TEXT, arLiSTB.get(position)
								.getLink()
								+ " Shared by Gadget News Android App "
								+ "https://app.example/download");
						// Same chooser fallback as the upper share button.
						context.startActivity(Intent.createChooser(i,
								"Share this article via"));
					}
				}
			});

			/***
			 * CODE to Share other options
			 * *******************************************************
			 **/
			iShareBelow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// The generic share always goes through the system chooser, with no preferred
					// package and so no fallback.
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_SUBJECT, "Read: "
							+ arLiSTB.get(position).getTitle()
							+ " on Gadget News Android App");
					i.putExtra(Intent.EXTRA_TEXT, arLiSTB.get(position)
							.getLink() + " Shared by Gadget News Android App "
							+ "https://app.example/download");
					context.startActivity(Intent.createChooser(i,
							"Share this article via"));
				}
			});

			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the ScrollView that instantiateItem returned for this position.
			container.removeView((ScrollView) object);

		}
	}

	// Posts through the SDK's "feed" dialog with the link, a fixed name and the title as
	// description. Only onComplete shows feedback; errors and cancel end silently.
	private void shareFacebook(String title, String link) {
		// Facebook setup
		Facebook mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");
		Bundle params = new Bundle();
		params.putString("link", link);
		params.putString("name", "Gadget News");
		params.putString("description", title);

		mFacebook.dialog(BookmarkDetail.this, "feed", params,
				new DialogListener() {
					public void onFacebookError(FacebookError e) {
					}

					public void onError(DialogError e) {
					}

					public void onComplete(Bundle values) {
						Toast.makeText(BookmarkDetail.this,
								"Posted successful", Toast.LENGTH_LONG).show();

					}

					public void onCancel() {
					}
				});
	}

	private void saveTextPreferences() {
		// commit() writes synchronously, so the value is stored before the pages rebuild. onCreate
		// reads it back from "text_size_pref" on the next launch.
		Editor editor = customSharedPreference.edit();
		editor.putInt("text_size_pref", fontsize);
		editor.commit();
	}

}
