// Stand-in for the mobile ads SDK's interstitial: it has no ads to give, so it never becomes
// loaded and a load answers "no fill" later, on the main looper, as a banner's does.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private final AdView adView;

    public InterstitialAd(Context context) {
        adView = new AdView(context);
    }

    public void setAdUnitId(String adUnitId) {
        adView.setAdUnitId(adUnitId);
    }

    public void setAdListener(AdListener adListener) {
        adView.setAdListener(adListener);
    }

    public void loadAd(AdRequest request) {
        adView.loadAd(request);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
