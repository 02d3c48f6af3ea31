/*
 * Stand-in for the ads SDK's PublisherAdView, which no registry here serves. Ad services are not
 * rebuilt: this is a blank banner of the requested size that stays empty.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends View {

    private String adUnitId;
    private AdSize adSize;

    public PublisherAdView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#EEEEEE"));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSize = adSizes[0];
    }

    public void loadAd(PublisherAdRequest request) {
        Log.i("PublisherAdView", "blank banner for " + adUnitId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = adSize == null ? 0
                : (int) (adSize.getHeight() * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
