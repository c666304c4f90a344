/*
 * Opens the about screen from a signed-in user's home menu and checks its text line by line: the
 * app name, the version, the build time in the default DateFormat, and five lines in all.
 */
package com.velvevex.urdu.text.photos.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.velvevex.urdu.text.photos.BuildConfig;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;

@RunWith(RobolectricTestRunner.class)
public class AboutVelvevexTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void theHomeMenuOpensTheAboutTextWithTheVersionAndBuildTime() {
        server.signIn("sara@example.com", "Sara");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu item must start AboutVelvevex, which is then built from that same intent.
        shadowOf(home).clickMenuItem(R.id.action_about);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutVelvevex.class.getName(), opened.getComponent().getClassName());

        AboutVelvevex about = Robolectric.buildActivity(AboutVelvevex.class, opened).setup().get();
        String[] lines = ((TextView) about.findViewById(R.id.about)).getText().toString().split("\n");
        assertEquals("Urdu Text on Photos", lines[0]);
        assertEquals("V1.0", lines[1]);
        // DateFormat.getInstance() uses the default locale, so this line matches however that
        // locale formats the build time.
        assertEquals(DateFormat.getInstance().format(BuildConfig.buildTime), lines[2]);
        assertEquals(5, lines.length);
    }
}
