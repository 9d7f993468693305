// Stand-in for the ADTECH ad SDK, which no registry serves: an ad service is not rebuilt here.
package com.adtech.mobilesdk.publisher.view;

import com.adtech.mobilesdk.publisher.ErrorCause;

/**
 * Told by an AdtechBannerView how its ad request ended. The app overrides what it needs.
 */
public class AdtechBannerViewCallback {

    public void onAdSuccess() {
    }

    public void onAdSuccessWithSignal(int... signalIDs) {
    }

    public void onAdFailure(ErrorCause errorCause) {
    }

    public void onAdFailureWithSignal(ErrorCause errorCause, int... signalIDs) {
    }
}
