/*
 * Stand-in for the DraviZa ad mediation SDK (an ad service that no registry serves): the callback
 * of a native ad load.
 */
package com.draviza.mediation.nativeads;

public interface DraviZaNativeListener {

    void onNativeAdLoaded(MediatedNativeAd ad);

    void onNativeAdLoadFailed();
}
