/*
 * Creates AdMob banner views inside a given LinearLayout and loads interstitial ads. Each request
 * is built in one of two ways: a plain request when "ADMOB" consent is held, or a request carrying
 * the non-personalised extra when it is not. ShowMobileAd builds on GetAd and adds a single
 * fallback from an adaptive full-width banner to a standard banner when there is no fill.
 */
package pelrano.drpcive;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import dae.gdprconsent.ConsentHelper;

/**
 * Builds banner and interstitial ads. Only the Activity constructor initialises MobileAds; the
 * View/Context constructor leaves activity null, and loadInterstitialAd passes that field to
 * InterstitialAd.
 */
public class AdsManager {

    View view;
    private Activity activity;
    private Context context;
    private boolean isLoadedFromFragment = false;


    AdsManager(Activity activity) {
        this.activity = activity;
        MobileAds.initialize(activity, activity.getString(R.string.mobileAdsAppId));
    }

    /**
     * Used where a View and Context are at hand. Here activity stays null, so GetAd builds the
     * AdView from the context passed in.
     */
    AdsManager(View view, Context context, boolean isLoadedFromFragment){
        this.view = view;
        this.context = context;
        this.isLoadedFromFragment = isLoadedFromFragment;
    }

    /**
     * Builds an AdView, adds it to llMobileAd before the request is sent, and starts loading. The
     * view is returned so callers can attach a listener or remove it. Loading is asynchronous, so
     * the ad may appear after this method returns.
     */
    public AdView GetAd(final LinearLayout llMobileAd, final String adsId, AdSize adSize) {


        // When built from an Activity, its application context replaces context. Either way the
        // AdView gets an application context, never the activity itself.
        if (activity != null)
            context = activity.getApplicationContext();

        final AdView adView = new AdView(context.getApplicationContext());
        adView.setAdUnitId(adsId);
        adView.setAdSize(adSize);
        llMobileAd.addView(adView);

        //check if GDPR consent was given for using AdMob
        AdRequest adRequest;
        if(!ConsentHelper.hasConsent("ADMOB")) {
            // Without consent only non-personalised ads are asked for.
            Bundle extras = new Bundle();
            // The AdMob adapter reads "npa" set to "1" from this network extras bundle.
            extras.putString("npa", "1");
            adRequest =  new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        else{ //if we already have consent
            adRequest =  new AdRequest.Builder()
                    .build();
        }
        adView.loadAd(adRequest);

        return adView;
    }

    /**
     * Tries a FULL_WIDTH by AUTO_HEIGHT banner first. On ERROR_CODE_NO_FILL that view is removed
     * and destroyed, and one AdSize.BANNER view is requested in its place. The fallback view gets
     * no listener, so a second no-fill is not retried. Other error codes leave the failed view in
     * the layout.
     */
    public void ShowMobileAd(final LinearLayout llMobileAd, final String adsId) {
        try {
            final AdView adView = GetAd(llMobileAd,adsId,new AdSize(AdSize.FULL_WIDTH, AdSize.AUTO_HEIGHT));
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdFailedToLoad(int error) {
                    if(error== AdRequest.ERROR_CODE_NO_FILL){
                        //try loading a standard banner
                        llMobileAd.removeView(adView);
                        adView.destroy();
                        GetAd(llMobileAd,adsId,AdSize.BANNER);
                    }
                }
            });


        } catch (Exception ex) {
        }

    }

    /**
     * Returns the interstitial at once while it is still loading. The caller must check isLoaded
     * before calling show, as ChestiIndicatoareMeniu does.
     */
    public InterstitialAd loadInterstitialAd(String adUnitId) {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(adUnitId);

        AdRequest adRequest;
        if(!ConsentHelper.hasConsent("ADMOB")) {
            // Without consent only non-personalised ads are asked for.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest =  new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        else{
             adRequest =  new AdRequest.Builder()
                    .build();
        }

        interstitialAd.loadAd(adRequest);
        return interstitialAd;
    }

}
