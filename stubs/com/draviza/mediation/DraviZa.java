/*
 * Stand-in for the DraviZa ad mediation SDK, an ad service that no registry serves: only the
 * members the app calls. loadNativeAd hands the listener, on the main thread, a MediatedNativeAd
 * that shows plain stand-in texts; no ad network is asked.
 */
package com.draviza.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.nativeads.DraviZaNativeListener;
import com.draviza.mediation.nativeads.MediatedNativeAd;

public class DraviZa {

    private static DraviZa instance;

    public static synchronized DraviZa Instance() {
        if (instance == null) {
            instance = new DraviZa();
        }
        return instance;
    }

    public void loadNativeAd(final PlaceholderName placeholder, Activity activity, final DraviZaNativeListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdLoaded(new MediatedNativeAd(placeholder));
            }
        });
    }
}
