/*
 * Lazily creates one FirebaseAnalytics wrapper bound to the application instance and logs events
 * through it. sendAnalytics uses the action both as the event name and as a parameter, with the id
 * stored as the content type.
 */
package com.velvevex.urdu.text.photos.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvevex.urdu.text.photos.ApplicationSingleton;

public class AnalyticsManager {
    private static AnalyticsManager manager;
    private FirebaseAnalytics firebaseAnalytics;

    private AnalyticsManager() {
       firebaseAnalytics = FirebaseAnalytics.getInstance(ApplicationSingleton.getInstance());
    }

    public static AnalyticsManager getInstance() {
        if (manager == null) {
            manager = new AnalyticsManager();
        }
        return manager;
    }

    public void sendAnalytics(String id, String action) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, id);
        // Custom key whose value is the same as the event name.
        bundle.putString("ANALYTICS_ACTION_TYPE", action);
        firebaseAnalytics.logEvent(action, bundle);

    }
}
