package com.velvevex.urdu.text.photos.activities;

import static com.velvevex.urdu.text.photos.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.draviza.mediation.nativeads.MediatedNativeAd;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.StandInServerRule;
import com.velvevex.urdu.text.photos.VelvevexApp.Main_Activity;
import com.velvevex.urdu.text.photos.googleSignIn.GooglePlusSignIn;
import com.velvevex.urdu.text.photos.models.Post;
import com.velvevex.urdu.text.photos.models.UserInfo;
import com.velvevex.urdu.text.photos.models.UserProfileInfo;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.SinglePostRequest;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

/** The home feed as a signed-in person uses it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();
    /**
     * The signed-in user, set in `signIn` before every test; posts the tests create belong to this
     * user, so they count as "own" posts.
     */
    private UserInfo me;

    @Before
    public void signIn() {
        me = server.signIn("sara@example.com", "Sara");
    }

    private static MainActivity open(Intent intent) throws Exception {
        MainActivity feed = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // `setup()` runs the activity through create, start and resume, but the first page arrives
        // asynchronously. Without this wait, `allFeeds` could still be empty when a test reads it.
        idleUntil(() -> !feed.loading);
        return feed;
    }

    private static List<Post> posts(MainActivity feed) {
        List<Post> posts = new ArrayList<>();
        // `allFeeds` mixes posts with other rows, such as the `MediatedNativeAd` checked at index
        // 4 below, so post counts and indexes must skip those rows.
        for (Object row : feed.allFeeds) {
            if (row instanceof Post) {
                posts.add((Post) row);
            }
        }
        return posts;
    }

    /** The row shown at position, scrolled into view. */
    private static View row(MainActivity feed, int position) throws Exception {
        // A view holder exists only for rows that have been laid out. The test scrolls first, then
        // idles until the layout pass has created the holder for this position.
        feed.rvFeed.scrollToPosition(position);
        idleUntil(() -> feed.rvFeed.findViewHolderForAdapterPosition(position) != null);
        return feed.rvFeed.findViewHolderForAdapterPosition(position).itemView;
    }

    private int likesOnServer(String postId) throws Exception {
        SinglePostRequest request = new SinglePostRequest();
        request.setPostId(postId);
        String answer = new RestClient(Constants.BASE_URL, RuntimeEnvironment.getApplication()).get()
                .getSinglePost(request).execute().body();
        // The single-post answer wraps the post in a `"post"` array; the like count is the
        // `"likes"` field of its first element.
        return new JSONObject(answer).getJSONArray("post").getJSONObject(0).getInt("likes");
    }

    @Test
    public void theFeedLoadsTwoPagesNewestFirst() throws Exception {
        // Twelve posts, of which the first page holds ten (asserted next). Since the feed is
        // newest first, row 0 shows p12.
        for (int i = 1; i <= 12; i++) {
            server.post(me, "p" + i);
        }
        MainActivity feed = open(null);
        assertEquals(10, posts(feed).size());
        assertEquals("p12", ((TextView) row(feed, 0).findViewById(R.id.caption)).getText().toString());

        // Scrolling to the last row asks for the next page. The test waits until all 12 posts are
        // present, and the oldest, p1, ends up at index 11.
        row(feed, feed.allFeeds.size() - 1);
        idleUntil(() -> posts(feed).size() == 12);
        assertEquals("p1", posts(feed).get(11).getCaption());
    }

    @Test
    public void likeThenUnlikeReachesTheServer() throws Exception {
        String postId = server.post(me, "mine");
        MainActivity feed = open(null);
        View like = row(feed, 0).findViewById(R.id.btnLike);

        like.performClick();
        // The test treats the like button becoming enabled again as the end of the request; only
        // then is the server's count read.
        idleUntil(like::isEnabled);
        assertEquals(1, likesOnServer(postId));
        assertEquals("1 like", ((TextView) row(feed, 0).findViewById(R.id.txtLike)).getText().toString());

        like.performClick();
        idleUntil(like::isEnabled);
        assertEquals(0, likesOnServer(postId));
        // The row is fetched again to read its current views. With zero likes, both the like text
        // and the switcher's visible counter are empty rather than showing a number.
        View row = row(feed, 0);
        assertEquals("", ((TextView) row.findViewById(R.id.txtLike)).getText().toString());
        TextSwitcher counter = row.findViewById(R.id.tsLikesCounter);
        assertEquals("", ((TextView) counter.getCurrentView()).getText().toString());
    }

    @Test
    public void ownPostIsDeletedFromTheMorePopup() throws Exception {
        server.post(me, "kept");
        String postId = server.post(me, "gone");
        MainActivity feed = open(null);

        // The more button opens a popup; choosing the delete item is done through the shadow's
        // latest popup menu.
        row(feed, 0).findViewById(R.id.btnMore).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(R.id.popDelete, 0);
        // Waits until only "kept" is left on screen. The server is then asked for the deleted id,
        // and an empty `"post"` array confirms it is gone there too.
        idleUntil(() -> posts(feed).size() == 1);
        assertEquals("kept", posts(feed).get(0).getCaption());
        String answer = new RestClient(Constants.BASE_URL, feed).get().getSinglePost(request(postId)).execute().body();
        assertEquals(0, new JSONObject(answer).getJSONArray("post").length());
    }

    private static SinglePostRequest request(String postId) {
        SinglePostRequest request = new SinglePostRequest();
        request.setPostId(postId);
        return request;
    }

    @Test
    public void aMediatedNativeAdFillsTheFifthRow() throws Exception {
        // With six posts, index 4 of `allFeeds` holds the ad, so all six posts still appear and
        // the list has seven rows.
        for (int i = 1; i <= 6; i++) {
            server.post(me, "p" + i);
        }
        MainActivity feed = open(null);
        assertTrue(feed.allFeeds.get(4) instanceof MediatedNativeAd);
        assertEquals("Stand-in ad (Default)",
                ((TextView) row(feed, 4).findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(6, posts(feed).size());
    }

    @Test
    public void theHomeOpensTheEditorTheOwnProfileAndAPostersProfile() throws Exception {
        server.post(me, "mine");
        MainActivity feed = open(null);
        ShadowActivity shadow = shadowOf(feed);
        // The new-post menu item opens `Main_Activity`. The profile item opens
        // `UserProfileActivity` with no `"info"` extra, while tapping a poster's picture passes
        // that poster's `UserProfileInfo`.
        shadow.clickMenuItem(R.id.action_new_post);
        assertEquals(Main_Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.action_profile);
        Intent own = shadow.getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), own.getComponent().getClassName());
        assertFalse(own.hasExtra("info"));

        row(feed, 0).findViewById(R.id.ivUserProfile).performClick();
        Intent poster = shadow.getNextStartedActivity();
        assertEquals(me.get_id(), ((UserProfileInfo) poster.getSerializableExtra("info")).getUserId());
    }

    @Test
    public void anExpiredSessionGoesBackToSignIn() throws Exception {
        // With the stored server token set to "expired", opening the feed must start
        // `GooglePlusSignIn` and finish the feed itself.
        SettingManager.setServerToken(RuntimeEnvironment.getApplication(), "expired");
        MainActivity feed = open(null);
        assertEquals(GooglePlusSignIn.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(feed.isFinishing());
    }

    /**
     * Builds the intent that puts an uploading post at the top of the feed; its image is a file
     * URL, and the post is flagged as uploading.
     */
    private Intent uploading(String caption) {
        Post post = new Post();
        post.setUserId(me.get_id());
        post.setFullName("Sara");
        post.setUserDisplayPicture("");
        post.setCaption(caption);
        post.setPostImageUrl("file:///nowhere.jpg");
        post.setUploading(true);
        return new Intent(MainActivity.ACTION_POST_UPLOADING).putExtra("postUpload", post);
    }

    @Test
    public void theUploadBroadcastTurnsTheUploadingRowIntoThePostOrDropsIt() throws Exception {
        // The controller is kept so that a second uploading intent can later be delivered to this
        // same activity through `newIntent`.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, uploading("fresh")).setup();
        MainActivity feed = controller.get();
        idleUntil(() -> !feed.loading);
        // An uploading row is recognised by its progress bar, in place of the normal post
        // controls.
        assertNotNull(row(feed, 0).findViewById(R.id.progressBarLoad));

        // A successful upload broadcast carries the new post id and image URL. The uploading row
        // must become the real post `p1`, now with a like button.
        LocalBroadcastManager.getInstance(feed).sendBroadcast(new Intent(MainActivity.ACTION_POST_UPLOADED)
                .putExtra("success", true).putExtra("postId", "p1").putExtra("postImageURL", "f/p1.jpg"));
        // Local broadcasts are delivered on the main looper, so it must idle before the feed is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("p1", posts(feed).get(0).get_id());
        assertNotNull(row(feed, 0).findViewById(R.id.btnLike));

        // A second uploading row followed by a failed broadcast must be dropped, leaving only the
        // earlier "fresh" post.
        controller.newIntent(uploading("failed"));
        LocalBroadcastManager.getInstance(feed).sendBroadcast(new Intent(MainActivity.ACTION_POST_UPLOADED)
                .putExtra("success", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, posts(feed).size());
        assertEquals("fresh", posts(feed).get(0).getCaption());
    }
}
