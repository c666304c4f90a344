/*
 * Checks where SplashActivity sends each kind of start. opened() builds the splash from a given
 * intent and returns the activity intent it started, which a test either inspects or uses to build
 * the next screen. The launcher case turns on sign-in state set through StandInServerRule. The
 * share case follows DirectUploadActivity on to the upload screen, and the notification case
 * follows MainActivity on to DetailPostActivity.
 */
package com.velvevex.urdu.text.photos.activities;

import static com.velvevex.urdu.text.photos.StandInServerRule.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.velvevex.urdu.text.photos.StandInServerRule;
import com.velvevex.urdu.text.photos.VelvevexApp.Main_Activity;
import com.velvevex.urdu.text.photos.googleSignIn.GooglePlusSignIn;
import com.velvevex.urdu.text.photos.models.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Where the start goes: the launcher, a picture shared into the app, a notification's post. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Each test begins with no user signed in, which the first launcher check relies on.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Starts the splash with this intent; returns the activity it opened. */
    private static Intent opened(Intent start) {
        // setup() runs the splash through create, start and resume, during which it starts its
        // next screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launcherOpensSignInWhenSignedOutAndTheFeedWhenSignedIn() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        assertEquals(GooglePlusSignIn.class.getName(), opened(launcher).getComponent().getClassName());
        // After sign-in the same launcher intent goes to the feed instead.
        server.signIn("sara@example.com", "Sara");
        assertEquals(MainActivity.class.getName(), opened(launcher).getComponent().getClassName());
    }

    @Test
    public void anImageShareGoesToTheUploadScreenAndOtherSharesToTheEditor() throws Exception {
        server.signIn("sara@example.com", "Sara");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = File.createTempFile("shared", ".png");
        // Three known bytes, compared later with the copy the upload screen receives.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        Intent direct = opened(new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture)));
        assertEquals(DirectUploadActivity.class.getName(), direct.getComponent().getClassName());

        DirectUploadActivity upload = Robolectric.buildActivity(DirectUploadActivity.class, direct).setup().get();
        Intent post = shadowOf(upload).getNextStartedActivity();
        assertEquals(UploadImageActivity.class.getName(), post.getComponent().getClassName());
        // The upload screen gets a file path whose contents equal the shared bytes, along with the
        // signed-in user's email.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(post.getStringExtra("imageFile")).toPath()));
        assertEquals("sara@example.com", post.getStringExtra("email"));

        // A text share is not an image, so the splash sends it to the editor instead.
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain");
        assertEquals(Main_Activity.class.getName(), opened(text).getComponent().getClassName());
    }

    @Test
    public void aNotificationStartOpensThePost() throws Exception {
        UserInfo me = server.signIn("sara@example.com", "Sara");
        String postId = server.post(me, "hello");
        // A start carrying postId and notifyId goes to the feed, which in turn opens the post.
        Intent feed = opened(new Intent().putExtra("postId", postId).putExtra("notifyId", "123"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, feed).setup().get();

        Intent detail = shadowOf(main).getNextStartedActivity();
        DetailPostActivity post = Robolectric.buildActivity(DetailPostActivity.class, detail).setup().get();
        // The detail screen fetches the post from the server; the caption is read only once it has
        // arrived.
        idleUntil(() -> post.post != null);
        assertEquals("hello", post.post.getCaption());
    }
}
