/*
 * Drives the posting flow end to end under Robolectric. Each test opens the editor and taps its
 * Post button to reach the upload screen, types a caption, then taps Upload, which starts
 * UploadPostService. upload() builds and starts that service by hand, because Robolectric only
 * records a started service and does not run it. A running MainActivity is handed the intent the
 * upload screen starts, so its first row is the post still uploading. Tests then wait with
 * idleUntil for that row, for a broadcast sent to ProfilePictureUploadReceiver, or for the
 * notifications to settle. StandInServerRule supplies the server with its bucket and routes, and a
 * user is signed in before every test.
 */
package com.velvevex.urdu.text.photos.activities;

import static com.velvevex.urdu.text.photos.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.StandInServerRule;
import com.velvevex.urdu.text.photos.VelvevexApp.Main_Activity;
import com.velvevex.urdu.text.photos.models.Post;
import com.velvevex.urdu.text.photos.models.UserInfo;
import com.velvevex.urdu.text.photos.receiver.ProfilePictureUploadReceiver;
import com.velvevex.urdu.text.photos.service.UploadPostService;
import com.velvevex.urdu.text.photos.utils.Constants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.function.LongSupplier;

/** Posting the editor's picture: the upload screen, UploadPostService and ProfilePictureUploadReceiver. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostingTest {

    /**
     * A new rule for each test; tests read its bucket and replace its routes through
     * server.server.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();
    /**
     * Robolectric's application, used here to read recorded services, string resources and the
     * notification manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // Runs before each test, so every screen built below finds a signed-in user; a later
        // signIn in a test switches the user the app acts as.
        server.signIn("nida@example.com", "Nida");
    }

    /** The editor's Post entry: the saved picture's upload screen, with the caption typed. */
    private UploadImageActivity uploadScreen(String caption) {
        // setup() takes the editor through create, start and resume, so its Post button exists and
        // can be clicked.
        Main_Activity editor = Robolectric.buildActivity(Main_Activity.class).setup().get();
        // The click only records the activity the editor starts, so the upload screen is built
        // from that recorded intent by hand.
        editor.findViewById(R.id.btnPost).performClick();
        UploadImageActivity upload = Robolectric.buildActivity(UploadImageActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        ((EditText) upload.findViewById(R.id.edtCaption)).setText(caption);
        return upload;
    }

    /** Taps Upload and runs the service it starts, as the system would. */
    private UploadPostService upload(UploadImageActivity upload) {
        // The tap starts the service and, as the first test checks, finishes the screen; the
        // recorded service intent is taken next.
        upload.findViewById(R.id.txtUpload).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        // create() followed by startCommand(0, 1) replays what the system does on startService,
        // with flags 0 and start id 1; get() returns the instance so callers can read its
        // foreground notification.
        return Robolectric.buildService(UploadPostService.class, service).create().startCommand(0, 1).get();
    }

    @Test
    public void aPostReachesTheServerAndItsRowTurnsIntoThePostedOne() throws Exception {
        // The feed is built before the upload, so it is already running when the upload screen's
        // intent is delivered to it through newIntent.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        UploadImageActivity screen = uploadScreen("hello");
        upload(screen);
        assertTrue(screen.isFinishing());
        // Delivering the screen's next started intent to the running feed is what puts the
        // uploading row at position 0.
        home.newIntent(shadowOf(screen).getNextStartedActivity());
        Post row = (Post) home.get().allFeeds.get(0);
        assertTrue(row.isUploading());

        // Waits on the same row object, so the test expects the post to be updated in place rather
        // than replaced by a new row.
        idleUntil(() -> !row.isUploading());
        assertEquals("hello", row.getCaption());
        // The bucket is keyed by image path, so finding the row's path there proves the picture
        // bytes reached the server under that name.
        assertTrue(server.server.bucket.containsKey(row.getPostImageUrl()));
        // A refresh reloads the first page; a matching id and caption show the post was stored on
        // the server, not only shown locally.
        home.get().onRefresh();
        idleUntil(() -> !home.get().loading);
        Post fromServer = (Post) home.get().allFeeds.get(0);
        assertEquals(row.get_id(), fromServer.get_id());
        assertEquals("hello", fromServer.getCaption());
    }

    @Test
    public void aFirstPageAnsweredBeforeTheUploadsBroadcastShowsTheNewPostOnce() throws Exception {
        // Another user's earlier post, so the refreshed page holds two posts and the new one is
        // expected first.
        String older = server.post(server.signIn("omar@example.com", "Omar"), "older");
        UserInfo me = server.signIn("bilal@example.com", "Bilal");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        UploadImageActivity screen = uploadScreen("Flowers");
        // The service is not run here; the post is written to the server directly below, so the
        // first page can come back before the upload's broadcast is sent.
        screen.findViewById(R.id.txtUpload).performClick();
        home.newIntent(shadowOf(screen).getNextStartedActivity());
        String posted = server.post(me, "Flowers");
        // The refreshed page already holds the new post while the local uploading row for it is
        // still in the list.
        home.get().onRefresh();
        idleUntil(() -> !home.get().loading);

        // The success broadcast carries the server's post id and image path; the feed must match
        // it to the row it already loaded.
        app.sendBroadcast(new Intent(app, ProfilePictureUploadReceiver.class)
                .setAction("com.velvevex.urdu.text.photos.eventPostPhotoUpload").putExtra("success", true)
                .putExtra("postId", posted).putExtra("postImageURL", me.getFolderName() + "/Flowers.png"));
        idleUntil(() -> !((Post) home.get().allFeeds.get(0)).isUploading());
        // Two rows, not three: the uploading row and the fetched copy of the same post end up as
        // one, and the older post stays second.
        assertEquals(2, home.get().allFeeds.size());
        assertEquals(posted, ((Post) home.get().allFeeds.get(0)).get_id());
        assertEquals(older, ((Post) home.get().allFeeds.get(1)).get_id());
    }

    @Test
    public void aFailedUploadOffersRetryWithTheSamePictureAndCaption() throws Exception {
        UploadImageActivity screen = uploadScreen("again");
        // Kept so the retry screen can be checked to reopen the very same file.
        String picture = screen.imageFilePath;
        // Set only after the screen is built, so only the service's post request goes to the
        // address where nothing listens.
        Constants.BASE_URL = "http://127.0.0.1:1/";
        upload(screen);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String failedText = app.getString(R.string.post_picture_upload_failed);
        // Exactly one notification, carrying the failure text: the service's ongoing notification
        // is expected to be gone by then.
        idleUntil(() -> shadowOf(notifications).size() == 1 && failedText.equals(
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText()));
        Notification failed = shadowOf(notifications).getAllNotifications().get(0);
        // The failure notification's first action is Retry.
        assertEquals(app.getString(R.string.retry), failed.actions[0].title);

        // The Retry pending intent's saved intent builds a new upload screen carrying the same
        // picture path and caption.
        Intent retry = shadowOf(failed.actions[0].actionIntent).getSavedIntent();
        UploadImageActivity again = Robolectric.buildActivity(UploadImageActivity.class, retry).setup().get();
        assertEquals(picture, again.imageFilePath);
        assertEquals("again", ((EditText) again.findViewById(R.id.edtCaption)).getText().toString());
        // Opening the retry screen clears the failure notification.
        assertEquals(0, shadowOf(notifications).size());

        // Publishing from the reopened screen's menu sends MainActivity the action that shows a
        // loading row.
        shadowOf(again).clickMenuItem(R.id.action_publish);
        assertEquals(MainActivity.ACTION_SHOW_LOADING_ITEM, shadowOf(again).getNextStartedActivity().getAction());
    }

    @Test
    public void anErrorAnswerOrAnUnknownHostEndsTheUploadAsFailed() throws Exception {
        // Every addPostMulti request now throws on the server, so the app gets an error answer
        // rather than a network failure.
        server.server.route("addPostMulti", q -> {
            throw new IllegalStateException("no answer");
        });
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String failedText = app.getString(R.string.post_picture_upload_failed);
        // Counts only notifications with the failure text, so the ongoing upload notification
        // never adds to the count.
        LongSupplier failed = () -> shadowOf(notifications).getAllNotifications().stream()
                .filter(shown -> failedText.equals(shadowOf(shown).getContentText())).count();
        upload(uploadScreen("error"));
        idleUntil(() -> failed.getAsLong() == 1);
        // The second screen is built while the address still works; it is changed just before the
        // upload. The .invalid top-level domain is reserved and never resolves, so the host is
        // unknown.
        UploadImageActivity screen = uploadScreen("unknown host");
        Constants.BASE_URL = "http://upload.invalid/";
        upload(screen);
        // Two failure notifications, so the second failure does not replace the first.
        idleUntil(() -> failed.getAsLong() == 2);
    }

    @Test
    public void cancelStopsTheService() throws Exception {
        UploadPostService service = upload(uploadScreen("stop"));
        // The foreground notification posted while uploading; its first action is Cancel.
        Notification uploading = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.cancel), uploading.actions[0].title);

        // Fires the Cancel pending intent as a tap would, after which the service is expected to
        // stop.
        uploading.actions[0].actionIntent.send();
        // A one-element array lets the lambda store the stopped intent, because locals captured by
        // a lambda must be effectively final.
        Intent[] stopped = new Intent[1];
        // getNextStoppedService consumes each recorded stop, so the intent is kept the moment it
        // first appears.
        idleUntil(() -> (stopped[0] = shadowOf(app).getNextStoppedService()) != null);
        assertEquals(UploadPostService.class.getName(), stopped[0].getComponent().getClassName());
    }
}
