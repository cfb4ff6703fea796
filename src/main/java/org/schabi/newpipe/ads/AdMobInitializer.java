/*
 * Holds static helpers for the Google Mobile Ads banner: initializeAds starts the SDK from a
 * context, and bannerAds finds the banner in a given view tree and either hides it or requests an
 * ad, depending on the global MainActivity.isAdsOn flag.
 */
package org.schabi.newpipe.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ucmate.vushare.R;

import org.schabi.newpipe.MainActivity;

public abstract class AdMobInitializer {
    /**
     * Overwritten on every bannerAds call, so it refers only to the banner of the most recently
     * passed view tree.
     */
    public static AdView mAdView;

    public static void bannerAds(View rootView) {

        mAdView = rootView.findViewById(R.id.adView);

        // With ads off the banner is set to GONE, so it takes no layout space and no ad request is
        // made.
        if (!MainActivity.isAdsOn) {
            mAdView.setVisibility(View.GONE);
        } else {
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = new AdRequest(builder);

            mAdView.loadAd(adRequest);
        }
    }
    public static void initializeAds(Context context) {
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

}
