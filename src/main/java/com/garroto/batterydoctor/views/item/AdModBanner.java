/*
 * Creates the ad view only when loadAds is called, so inflating the layout alone leaves an empty
 * frame. The banner is standard size, and its unit id comes from the app's string resources.
 */
package com.garroto.batterydoctor.views.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garroto.batterydoctor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Banner slot for layouts: loadAds puts a Google AdView into it, and the lifecycle calls are handed
 * on to that AdView.
 */
public class AdModBanner extends FrameLayout {
    /**
     * Null until loadAds runs, which is why pause, resume and destroy each check it first.
     */
    private AdView mAdView;

    public AdModBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAds(Context context) {
        mAdView = new AdView(context);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(context.getString(R.string.ads_banner));
        addView(mAdView);
        // An empty request with no extras set.
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    public void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
    }
}
