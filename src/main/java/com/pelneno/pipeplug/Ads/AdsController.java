/*
 * Contract for showing an interstitial ad, then running a callback.
 */
package com.pelneno.pipeplug.Ads;

public interface AdsController {

    void showInterstitialAd(final Runnable then);
}
