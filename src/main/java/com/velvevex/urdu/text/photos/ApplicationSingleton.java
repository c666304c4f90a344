/*
 * Serves as the app-wide Application. It publishes itself through a static instance, starts
 * Firebase Analytics and Foreground tracking, and enables MultiDex before onCreate. It also keeps
 * a FIFO queue of native ads loaded through DraviZa. Screens call loadAdmobNativeAd to fill the
 * queue, canShowNativeAd to check it, getNativeAd to take from it, and isAdPosition to pick every
 * fifth list slot.
 */
package com.velvevex.urdu.text.photos;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.nativeads.DraviZaNativeListener;
import com.draviza.mediation.nativeads.MediatedNativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvevex.urdu.text.photos.connectivity.ConnectivityReceiver;
import com.sjl.foreground.Foreground;

import java.util.LinkedList;
import java.util.Queue;

public class ApplicationSingleton extends Application {

    /**
     * Null until onCreate runs, so getInstance returns null before the Application is created.
     */
    private static ApplicationSingleton mInstance;
    FirebaseAnalytics analytics;

    /**
     * Oldest loaded ad is served first. The queue is touched from the load callback and from
     * getNativeAd with no locking.
     */
    private Queue<MediatedNativeAd> loadedNativeAds = new LinkedList<MediatedNativeAd>();


    /**
     * Called when the application is starting, before any other application objects have been created.
     * Overriding this method is totally optional!
     */
    @Override
    public void onCreate() {
        super.onCreate();

        mInstance = this;

        analytics = FirebaseAnalytics.getInstance(getApplicationContext());

        Foreground.init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so that secondary dex files are loaded before onCreate or any
        // other class loading.
        MultiDex.install(this);
    }

    public static synchronized ApplicationSingleton getInstance() {
        return mInstance;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        // Stores the listener in a static field, so the last registered listener replaces any
        // earlier one process-wide.
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }

    static {
        // Runs once at class load, before any instance exists, so vector drawables can be used
        // from resources everywhere.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public void loadAdmobNativeAdOld(){
    }

    public void loadAdmobNativeAd(Activity parentActivity){
        DraviZa.Instance().loadNativeAd(PlaceholderName.Default, parentActivity, new DraviZaNativeListener() {
            @Override
            public void onNativeAdLoaded(MediatedNativeAd ad) {
                // A null ad is ignored, so the queue holds only real ads. Failed loads add
                // nothing.
                if(ad != null){
                    loadedNativeAds.add(ad);
                }
            }

            @Override
            public void onNativeAdLoadFailed() {

            }
        });
    }

    public boolean canShowNativeAd(){
        return loadedNativeAds.size() > 0;
    }

    public MediatedNativeAd getNativeAd(){
        // Queue.remove throws NoSuchElementException when empty, so call canShowNativeAd first.
        return loadedNativeAds.remove();
    }

    public static boolean isAdPosition(int index){
        // Zero-based index: 4, 9, 14 give true (for example (4+1)%5==0), making every fifth
        // position an ad slot.
        return (index + 1) % 5 == 0;
    }
}
