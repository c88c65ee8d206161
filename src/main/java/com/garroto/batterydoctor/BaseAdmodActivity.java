/*
 * Gives subclassing activities a banner ad and an on-demand full-screen ad. A subclass calls
 * initAdmodBanner once its layout is set, and the pause, resume and destroy overrides then pass
 * those events to that banner. adModFullScreen builds an interstitial and loads it unless a load
 * is already running. The ad is shown from the load callback as soon as it arrives, and the
 * optional OnLoadAdFullScreenListener is then told the outcome.
 */
package com.garroto.batterydoctor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garroto.batterydoctor.utils.Constants;
import com.garroto.batterydoctor.views.item.AdModBanner;

/**
 * base class for all Admod Activity
 */
public class BaseAdmodActivity extends AppCompatActivity {
    /**
     * Created anew on each adModFullScreen call made while no load is in flight, so the listener
     * and show() act on the ad that is loading.
     */
    private InterstitialAd mInterstitialAd;
    private AdModBanner mAdModBanner;
    /**
     * Set just before loadAd and cleared in either load callback. While it is true,
     * adModFullScreen returns at once, so only one full-screen load runs at a time.
     */
    private boolean mIsLoadingAds = false;
    private OnLoadAdFullScreenListener mOnLoadAdFullScreenListener;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    public void initAdmodBanner() {
        // This only finds the banner after setContentView has run. A layout without
        // R.id.adModBanner leaves the field null, and every lifecycle forward below then skips the
        // banner.
        mAdModBanner = (AdModBanner) findViewById(R.id.adModBanner);
        if (mAdModBanner != null) {
            mAdModBanner.loadAds(this);
        }
        
    }
    
    public AdModBanner getAdModBanner() {
        return mAdModBanner;
    }
    
    public void adModFullScreen() {
        if (mIsLoadingAds) {
            return;
        }
        // Create an ad.
        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource, so it can differ per build without code
        // changes.
        mInterstitialAd.setAdUnitId(getString(R.string.ads_full_screen));
        
        AdRequest adRequest = new AdRequest.Builder().build();
        // While the static flag is off, a call only sets it and loads nothing, so the full-screen
        // ad loads from the next call onward. The flag starts on, so the first call loads.
        if (Constants.loadAdFullScreen) {
            mIsLoadingAds = true;
            mInterstitialAd.loadAd(adRequest);
        } else {
            Constants.loadAdFullScreen = true;
        }
        
        // When the flag branch above skipped loadAd, no callback ever reaches this listener, and
        // mIsLoadingAds stays false.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
            
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Clearing the guard lets the next adModFullScreen call start a fresh load after a
                // failure.
                mIsLoadingAds = false;
                if (mOnLoadAdFullScreenListener != null) {
                    mOnLoadAdFullScreenListener.LoadFail();
                }
                super.onAdFailedToLoad(errorCode);
            }
            
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
            
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
            
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mIsLoadingAds = false;
                // Showing is attempted before Loaded is reported, so a caller reacting to Loaded
                // does so after the ad was asked to show.
                showInterstitial();
                if (mOnLoadAdFullScreenListener != null) {
                    mOnLoadAdFullScreenListener.Loaded();
                }
            }
        });
    }
    
    private void showInterstitial() {
        // isLoaded keeps show from being called on an ad that has no content ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if (mAdModBanner != null) {
            mAdModBanner.onPause();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdModBanner != null) {
            mAdModBanner.onResume();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdModBanner != null) {
            mAdModBanner.onDestroy();
        }
    }
    
    /**
     * Reports how a full-screen load ended. The method names are capitalised exactly as the
     * callbacks call them.
     */
    public interface OnLoadAdFullScreenListener {
        void LoadFail();
        
        void Loaded();
    }
    
    /**
     * Returns this so the call can be chained. The new listener replaces any earlier one, and null
     * stops the reports.
     */
    public BaseAdmodActivity setOnLoadAdFullScreenListener(OnLoadAdFullScreenListener onLoadListener) {
        mOnLoadAdFullScreenListener = onLoadListener;
        return this;
    }
    
}
