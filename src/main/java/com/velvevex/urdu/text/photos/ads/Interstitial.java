/*
 * Keeps one process-wide interstitial ad, built from the first Context passed to getInstance, and
 * a flag recording whether the last show attempt found a loaded ad. Each show attempt, whether or
 * not it shows anything, also asks for the next ad, and loadAd only sends a request when no ad is
 * loading or loaded.
 */
package com.velvevex.urdu.text.photos.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Interstitial {

    private static Interstitial interstitial;
    public InterstitialAd interstitialAd;
    /**
     * Set only by showInterstitial, never by load progress.
     */
    boolean isAvailable = false;

    private Interstitial(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
    }

    public static Interstitial getInstance(Context context) {
        if (interstitial == null) {
            interstitial = new Interstitial(context);
        }
        return interstitial;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            setAvailable(true);
            loadAd();
        } else {
            setAvailable(false);
            loadAd();
        }
    }


    public void loadAd() {
        if (interstitialAd != null && !interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest ad = new AdRequest.Builder().build();
            interstitialAd.loadAd(ad);
        }
    }

}
