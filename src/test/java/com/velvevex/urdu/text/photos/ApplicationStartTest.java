/*
 * Checks the app's startup wiring under Robolectric, without any server. The first test confirms
 * that the application built from the manifest is ApplicationSingleton and is the instance that
 * getInstance returns. It also checks that Foreground follows whether an activity is resumed. The
 * second test checks that each connectivity broadcast reaches the listener set on the singleton,
 * with the connection state at that moment.
 */
package com.velvevex.urdu.text.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;


import com.sjl.foreground.Foreground;
import com.velvevex.urdu.text.photos.connectivity.ConnectivityReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void applicationStartsFromTheManifestAndTracksTheResumedActivity() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ApplicationSingleton);
        assertSame(app, ApplicationSingleton.getInstance());

        // setup() takes the activity through create, start and resume, so Foreground sees a
        // resumed activity; calling pause and then stop moves it back to the background.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(Foreground.get().isForeground());
        controller.pause().stop();
        assertFalse(Foreground.get().isForeground());
    }

    @Test
    public void connectivityReceiverTellsTheListenerOfAChange() {
        Context app = RuntimeEnvironment.getApplication();
        // The anonymous listener records each call into this final list, keeping their order.
        final List<Boolean> seen = new ArrayList<>();
        ApplicationSingleton.getInstance().setConnectivityListener(new ConnectivityReceiver.ConnectivityReceiverListener() {
            @Override
            public void onNetworkConnectionChanged(boolean isConnected) {
                seen.add(isConnected);
            }
        });
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The first broadcast goes out with Robolectric's default active network, which the test
        // expects to be read as connected.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast to the receiver before the network is
        // changed below.
        shadowOf(Looper.getMainLooper()).idle();
        // The active network is replaced with a disconnected Wi-Fi network before the second
        // broadcast is sent.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one call is expected per broadcast: true for the first, then false for the
        // second.
        assertEquals(2, seen.size());
        assertTrue(seen.get(0));
        assertFalse(seen.get(1));
    }
}
