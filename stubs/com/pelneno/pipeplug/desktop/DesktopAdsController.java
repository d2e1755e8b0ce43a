/*
 * Stand-in for the phone's ad network (AdMob), which can't be had on the desktop: it shows no ad,
 * it only logs each request and then runs the callback.
 */
package com.pelneno.pipeplug.desktop;

import com.badlogic.gdx.Gdx;
import com.pelneno.pipeplug.Ads.AdsController;

public class DesktopAdsController implements AdsController {
    @Override
    public void showInterstitialAd(Runnable then) {
        Gdx.app.log("Ads", "interstitial ad requested");
        then.run();
    }
}
