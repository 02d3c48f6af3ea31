/*
 * Builds a smart-banner PublisherAdView for either the home page or an inside page, appends it to
 * the given container and starts loading it with a default ad request. The two methods run the
 * same steps and differ only in the ad unit id.
 */
package in.bgr.constants;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class AdsImplementation {
    public static void homePageAds(Activity ctx, ViewGroup ll)
    {
        String AD_UNIT_STANDARD_BANNER = "/YOUR_NETWORK_CODE/YOUR_HOME_AD_UNIT";
        PublisherAdView adView = new PublisherAdView(ctx);
        adView.setAdUnitId(AD_UNIT_STANDARD_BANNER);
        // SMART_BANNER lets the banner take the screen width instead of one fixed size.
        adView.setAdSizes(AdSize.SMART_BANNER);


        ll.addView(adView);

        // Initiate a generic request to load it with an ad.
        PublisherAdRequest request = new PublisherAdRequest.Builder().build();
        adView.loadAd(request);
    }

    /**
     * Same steps as homePageAds with a different ad unit id, so a change to one usually belongs in
     * both.
     */
    public static void insidePageAds(Activity ctx, ViewGroup ll)
    {
        String AD_UNIT_STANDARD_BANNER = "/YOUR_NETWORK_CODE/YOUR_INSIDE_AD_UNIT";
        PublisherAdView adView = new PublisherAdView(ctx);
        adView.setAdUnitId(AD_UNIT_STANDARD_BANNER);
        adView.setAdSizes(AdSize.SMART_BANNER);


        ll.addView(adView);

        // Initiate a generic request to load it with an ad.
        PublisherAdRequest request = new PublisherAdRequest.Builder().build();
        adView.loadAd(request);
    }
}
