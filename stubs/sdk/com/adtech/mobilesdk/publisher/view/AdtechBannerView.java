// Stand-in for the ADTECH ad SDK, which no registry serves: an ad service is not rebuilt here.
package com.adtech.mobilesdk.publisher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.adtech.mobilesdk.publisher.ErrorCause;
import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;

/**
 * A banner placed in a layout. With no ad service behind it, every load() answers, through the
 * callback, that no ad is available, and the view stays empty.
 */
public class AdtechBannerView extends View {

    private AdtechAdConfiguration configuration;
    private AdtechBannerViewCallback callback;

    public AdtechBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdConfiguration(AdtechAdConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setViewCallback(AdtechBannerViewCallback callback) {
        this.callback = callback;
    }

    public void load() {
        Log.i("AdtechBannerView", "no ad for " + configuration);
        if (callback != null) {
            callback.onAdFailure(ErrorCause.NO_AD);
        }
    }
}
