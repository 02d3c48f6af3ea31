/*
 * Shows the stored stories of one topic as swipeable pages. Each page is an inflated layout with
 * the story body in a WebView and buttons to share, save as a bookmark, change the text size and
 * open the web page. The text size is read from preferences once and kept in fontsize. The page
 * being read is tracked in pos, so zoom can rebuild every page from the same adapter and return to
 * that page. Sharing tries the named app first, then falls back to a web intent, the SDK dialog or
 * the chooser.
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import in.bgr.R;
import in.bgr.constants.AdsImplementation;
import in.bgr.constants.FacebookShare;
import in.bgr.constants.SetTracker;
import in.bgr.models.ItemModelStory;

import java.util.ArrayList;

/**
 * Pages through the stories stored under one topic ("StoryTopic"), starting at the row the list
 * was tapped on ("CurrentPosition").
 */
@SuppressLint("SetJavaScriptEnabled")
public class StoryDetails extends Activity {

	ActionBar actionBar;
	ViewPager viewPager;
	StoryDetailsAdapter adapter;
	ArrayList<ItemModelStory> arLiSTB;
	SharedPreferences customSharedPreference;
	String sTopic;
	int pos;
	/**
	 * Used both as the HTML font size attribute and as the WebView's text zoom percent. 40 applies
	 * when nothing is stored.
	 */
	int fontsize = 40;

	/**
	 * Patterns that remove iframe blocks and centre blocks from the article HTML before it is
	 * shown; the lazy .*? stops at the first closing tag.
	 */
	String regExpIFrameCutter = "\\<iframe.*?>.*?\\</iframe>";
	String regExpImageCutter = "\\<center>.*?\\</center>";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmark_detail);

		customSharedPreference = getSharedPreferences("myCustomSharedPrefs",
				Context.MODE_PRIVATE);
		// The size persists across launches; saveTextPreferences writes it back after each zoom.
		fontsize = customSharedPreference.getInt("text_size_pref", fontsize);

		// Errors while placing ads are ignored, so the story still opens.
		try {
			RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.footerEnd);
			AdsImplementation.insidePageAds(this, adLayout);
		} catch (Exception e) {
		}

		sTopic = getIntent().getStringExtra("StoryTopic");
		// A missing position defaults to 0, the first story.
		pos = getIntent().getIntExtra("CurrentPosition", 0);

		actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(" " + sTopic);

		// The topic's stories are loaded once. The adapter's count and every page index into this
		// list, so CurrentPosition must fall inside it.
		arLiSTB = BGRApplication.db.retriveAll(sTopic);
		viewPager = (ViewPager) findViewById(R.id.viewpageStoryDetails);
		adapter = new StoryDetailsAdapter();
		viewPager.setAdapter(adapter);
		// Set after the adapter is attached, so the page to show exists.
		viewPager.setCurrentItem(pos);
		// Keeps pos on the page shown after each swipe, so zoom can come back to it.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				pos = position;
			}
		});

		try {
			SetTracker.setTracker("Story Details");
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.base, menu);
		// The shared menu's refresh item has no use on this screen, so it is hidden.
		menu.findItem(R.id.refresh).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The up button simply closes this screen.
			finish();
			break;
		case R.id.settings:
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Shares through the app of the given package; without it, Twitter falls back to its web
	 * intent, Facebook to the SDK's feed dialog and any other to the chooser.
	 */
	void share(String sPackage, ItemModelStory story) {
		// The default text is the link followed by an app line. Twitter gets the title, the link
		// and a handle on separate lines instead.
		String sText = story.getSlink() + " Shared by Gadget News Android App "
				+ "https://app.example/download";
		if (sPackage.equals("com.twitter.android"))
			sText = story.getStitle() + "\n" + story.getSlink() + "\n@GadgetNews";
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Read: " + story.getStitle());
		sendIntent.putExtra(Intent.EXTRA_TEXT, sText);
		sendIntent.setType("text/plain");
		try {
			// An empty package goes straight to the chooser. A named one is started directly; if
			// no installed app takes it, startActivity throws and the catch picks a fallback.
			if (sPackage.length() > 0) {
				sendIntent.setPackage(sPackage);
				startActivity(sendIntent);
				return;
			}
		} catch (Exception e) {
			if (sPackage.equals("com.twitter.android")) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://twitter.com/intent/tweet?url=" + story.getSlink()
								+ "&via=GadgetNews&original_referer=http://www.news.example")));
				return;
			}
			if (sPackage.equals("com.facebook.katana")) {
				FacebookShare.shareFacebook(this, story.getStitle(), story.getSlink());
				return;
			}
			// Any other package loses its target, so the chooser below lists every app that takes
			// text/plain.
			sendIntent.setPackage(null);
		}
		startActivity(Intent.createChooser(sendIntent, "Share this article via"));
	}

	void saveStory(ImageView iFav, ItemModelStory story) {
		// insertRow_BOOKMARK returns false when the article is already stored. Only a fresh save
		// marks the favourite icon selected.
		boolean saved = BGRApplication.db.insertRow_BOOKMARK(story.getStitle(),
				story.getSdate(), story.getScontent(), story.getSthumburl(),
				story.getSlink(), story.getSauthor(), story.getSguid(),
				story.getScategory());
		if (saved) {
			iFav.setSelected(true);
			Toast.makeText(this, "Article saved successfully", Toast.LENGTH_SHORT).show();
		} else
			Toast.makeText(this, "Article already saved", Toast.LENGTH_SHORT).show();
	}

	private void saveTextPreferences() {
		Editor editor = customSharedPreference.edit();
		editor.putInt("text_size_pref", fontsize);
		editor.commit();
	}

	/**
	 * Changes the text size by step, between 30 and 55, and rebuilds the pages on the current
	 * story.
	 */
	void zoom(int step) {
		// The limit is checked on the size before the step. Going down, 35 becomes 30 and the next
		// press is refused; going up, 50 becomes 55 and the next press is refused.
		if (step < 0 ? fontsize <= 30 : fontsize >= 55) {
			Toast.makeText(this, step < 0 ? "Minimum zoom reached" : "Maximum zoom reached",
					Toast.LENGTH_SHORT).show();
			return;
		}
		fontsize = fontsize + step;
		saveTextPreferences();
		// Setting the same adapter again drops every page and rebuilds it at the new size.
		// setAdapter also returns the pager to the first page, so the current item is set back to
		// pos afterwards.
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(pos);
	}

	public class StoryDetailsAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// An empty topic gives no pages.
			return arLiSTB.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The cast requires the root of each page layout to be a ScrollView. destroyItem casts
			// the same way.
			return view == ((ScrollView) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final ItemModelStory story = arLiSTB.get(position);
			LayoutInflater inflater = getLayoutInflater();
			// Night mode is read on every page build, so a change shows once pages are rebuilt.
			// Only the stored value "yes", in any letter case, turns it on.
			boolean night = customSharedPreference.getString("nightmode", "no")
					.equalsIgnoreCase("yes");
			View itemView = inflater.inflate(night ? R.layout.row_story_details_night
					: R.layout.row_stories_details, container, false);
			WebView wvStoryContent = (WebView) itemView
					.findViewById(R.id.wvStoryContent_RowStoryDetails);

			ImageView previous = (ImageView) itemView.findViewById(R.id.previous_item);
			ImageView next = (ImageView) itemView.findViewById(R.id.next_item);
			// The first page hides previous and the last hides next, so the buttons never ask for
			// a page outside 0 to size - 1. A single story hides both.
			previous.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
			next.setVisibility(position == arLiSTB.size() - 1 ? View.GONE : View.VISIBLE);
			previous.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position - 1);
				}
			});
			next.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position + 1);
				}
			});

			((TextView) itemView.findViewById(R.id.tStoryCategory_RowStoryDetails))
					.setText(story.getScategory());
			((TextView) itemView.findViewById(R.id.author)).setText("By: "
					+ story.getSauthor().trim());
			((TextView) itemView.findViewById(R.id.tStoryTitle_RowStoryDetails))
					.setText(Html.fromHtml(story.getStitle().trim()));
			((TextView) itemView.findViewById(R.id.tDate_RowStoryDetails))
					.setText(story.getSdate());

			ImageView iThumbnail = (ImageView) itemView.findViewById(R.id.iThumb_RowStoryDetails);
			try {
				// The URL is trimmed before loading. The placeholder and error images keep the
				// icon shown while loading or on failure. The catch covers a call that throws,
				// such as a missing URL.
				Picasso.with(StoryDetails.this).load(story.getSthumburl().trim())
						.placeholder(R.drawable.bgr_icon)
						.error(R.drawable.bgr_icon).into(iThumbnail);
			} catch (Exception e) {
				iThumbnail.setBackgroundResource(R.drawable.bgr_icon);
			}

			// Strips iframe and centre blocks, then replaces any width= or height= together with
			// its next five characters. For example, width="640" becomes width=100% and
			// height="360" becomes height="200".
			String sContent = story.getScontent().replaceAll(regExpIFrameCutter, "");
			sContent = sContent.replaceAll(regExpImageCutter, "");
			sContent = sContent.replaceAll("width=.....", "width=100%");
			sContent = sContent.replaceAll("height=.....", "height=\"200\"");
			// Wraps the body in a justified font element carrying the size, with white text in
			// night mode.
			String sHTML = "<html><head></head><body align=\"justify\"><font size= "
					+ fontsize + " face=\"verdana\"" + (night ? "  color=\"white\">" : " >")
					+ sContent + "</font></body></html>";
			if (night)
				wvStoryContent.setBackgroundColor(Color.parseColor("#000000"));
			wvStoryContent.getSettings().setJavaScriptEnabled(true);
			wvStoryContent.setWebChromeClient(new WebChromeClient());
			wvStoryContent.getSettings().setTextZoom(fontsize);
			// The base URL lets relative links and images in the body resolve against the site.
			wvStoryContent.loadDataWithBaseURL("http://news.example/", sHTML,
					"text/html", "UTF-8", "");

			// Each service has two buttons. i / 2 maps ids 0-1, 2-3 and 4-5 to the three packages
			// in order, so the two arrays must keep that pairing.
			int[] shareIds = { R.id.iTwitter_RowStoryDetails, R.id.iTwitterBelow_RowStoryDetails,
					R.id.iFacebook_RowStoryDetails, R.id.iFacebookBelow_RowStoryDetails,
					R.id.iWhatsApp_RowStoryDetails, R.id.iWhatsAppBelow_RowStoryDetails };
			final String[] sharePackages = { "com.twitter.android", "com.facebook.katana",
					"com.whatsapp" };
			for (int i = 0; i < shareIds.length; i++) {
				final String sPackage = sharePackages[i / 2];
				itemView.findViewById(shareIds[i]).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						share(sPackage, story);
					}
				});
			}
			// The plain share button passes no package, which goes straight to the chooser.
			itemView.findViewById(R.id.iShareBelow_RowStoryDetails).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							share("", story);
						}
					});

			final ImageView iFav = (ImageView) itemView.findViewById(R.id.iFav_RowStoryDetails);
			// The icon starts selected when a bookmark with the same title exists; the lookup uses
			// the title only.
			iFav.setSelected(BGRApplication.db.isAvailable_BOOKMARK(story.getStitle()) > 0);
			iFav.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					saveStory(iFav, story);
				}
			});

			// Both size buttons on every page change the one fontsize, so all pages grow or shrink
			// together.
			itemView.findViewById(R.id.iMinus_RowStoryDetails).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							zoom(-5);
						}
					});
			itemView.findViewById(R.id.iPlus_RowStoryDetails).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							zoom(5);
						}
					});

			// Opens the story's link, with its category, in WebviewArticles.
			itemView.findViewById(R.id.bReadOnWeb_RowStoryDetails).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent(StoryDetails.this, WebviewArticles.class);
							i.putExtra("url", story.getSlink());
							i.putExtra("Category", story.getScategory());
							startActivity(i);
						}
					});

			// The page must be added to the container before it is returned, as ViewPager expects
			// of instantiateItem.
			container.addView(itemView);
			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((ScrollView) object);
		}
	}
}
