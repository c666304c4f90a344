/*
 * Checks UpdateAppActivity's two modes, chosen by the priority extra. With High it hides Not now,
 * ignores Back and sends Update to the given app URL as an ACTION_VIEW intent; with Low, Not now
 * finishes the screen. open() builds the activity with the same message and URL every time and
 * changes only the priority.
 */
package com.velvevex.urdu.text.photos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.velvevex.urdu.text.photos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateAppActivityTest {

    private UpdateAppActivity open(String priority) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateAppActivity.class)
                .putExtra("priority", priority)
                .putExtra("message", "<b>A new version</b> is out")
                .putExtra("appUrl", "market://details?id=com.velvevex.urdu.text.photos");
        return Robolectric.buildActivity(UpdateAppActivity.class, intent).setup().get();
    }

    @Test
    public void highPriorityIgnoresBackAndUpdateOpensTheAppUrl() {
        UpdateAppActivity activity = open("High");
        assertEquals(View.GONE, activity.findViewById(R.id.btn_notnow).getVisibility());

        // Back is ignored, and the activity stays open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_update).performClick();
        // The app URL extra is passed through unchanged as the view intent's data.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.velvevex.urdu.text.photos", view.getDataString());
    }

    @Test
    public void lowerPriorityCanBeDismissed() {
        UpdateAppActivity activity = open("Low");
        // Not now shows for Low and finishes the screen when tapped.
        activity.findViewById(R.id.btn_notnow).performClick();
        assertTrue(activity.isFinishing());
    }
}
