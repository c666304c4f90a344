/*
 * Stand-in for the DraviZa ad mediation SDK (an ad service that no registry serves): a native ad
 * that fills the views it is given with plain stand-in texts.
 */
package com.draviza.mediation.nativeads;

import android.app.Activity;
import android.widget.TextView;

import com.draviza.mediation.constants.PlaceholderName;

public class MediatedNativeAd {

    private final PlaceholderName placeholder;

    public MediatedNativeAd(PlaceholderName placeholder) {
        this.placeholder = placeholder;
    }

    public void setSponsered(TextView view) {
        view.setText("Sponsored");
    }

    public void setAdTitle(TextView view) {
        view.setText("Stand-in ad (" + placeholder + ")");
    }

    public void setAdSubTitle(TextView view) {
        view.setText("Ad service stand-in");
    }

    public void setAdBody(TextView view) {
        view.setText("No ad network is reached: this text stands in for an ad.");
    }

    public void registerViewForInteraction(Activity activity, CAAppIconView appIconView, CAMediaView mediaView,
                                           CACallToActionView actionView, CANativeAdView adView,
                                           CAAdChoicesView adChoicesView, CACustomView customView) {
        actionView.setText("Learn more");
    }
}
