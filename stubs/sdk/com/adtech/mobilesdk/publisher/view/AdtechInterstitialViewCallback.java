// Stand-in for the ADTECH ad SDK, which no registry serves: an ad service is not rebuilt here.
package com.adtech.mobilesdk.publisher.view;

/**
 * Told by an AdtechInterstitialView how its ad request ended; the same events as a banner's.
 */
public class AdtechInterstitialViewCallback extends AdtechBannerViewCallback {
}
