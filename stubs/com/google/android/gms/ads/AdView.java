// Stand-in for Google Mobile Ads' AdView: an ad service is not rebuilt. A banner view that a layout
// can hold; loadAd shows a plain "Ad" placeholder instead of fetching an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView here, whereas the library's AdView is a ViewGroup.
 */
public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
