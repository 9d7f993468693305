// Stand-in for the ADTECH ad SDK, which no registry serves: an ad service is not rebuilt here.
package com.adtech.mobilesdk.publisher.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A full-screen ad placed in a layout; like the banner, load() answers that no ad is available.
 */
public class AdtechInterstitialView extends AdtechBannerView {

    public AdtechInterstitialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
