package com.velvevex.urdu.text.photos.activities;

import static com.velvevex.urdu.text.photos.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.StandInServerRule;
import com.velvevex.urdu.text.photos.googleSignIn.GooglePlusSignIn;
import com.velvevex.urdu.text.photos.models.Comment;
import com.velvevex.urdu.text.photos.models.Post;
import com.velvevex.urdu.text.photos.models.UserInfo;
import com.velvevex.urdu.text.photos.rest.ApiService;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.GetComments;
import com.velvevex.urdu.text.photos.restmodels.GetMyFollowList;
import com.velvevex.urdu.text.photos.restmodels.PostLike;
import com.velvevex.urdu.text.photos.restmodels.SinglePostRequest;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;

/** The post detail, full photo, comments, replies and likers screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PostScreensTest {

    /**
     * Supplies the signed-in users, the posts, and the `route` overrides used to make server
     * handlers throw or refuse.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Reads `Constants.BASE_URL` at each call, so once a test reassigns it, every later client,
     * including these checks, uses the new address.
     */
    public static ApiService api() {
        return new RestClient(Constants.BASE_URL, RuntimeEnvironment.getApplication()).get();
    }

    /**
     * Runs the request on the test thread and parses the response body as one JSON object.
     */
    public static JSONObject answer(Call<String> call) throws Exception {
        return new JSONObject(call.execute().body());
    }

    public static JSONObject postOnServer(String postId) throws Exception {
        SinglePostRequest request = new SinglePostRequest();
        request.setPostId(postId);
        JSONArray found = answer(api().getSinglePost(request)).getJSONArray("post");
        // Returns null when the `"post"` array is empty; tests detect a deleted post this way.
        return found.length() == 0 ? null : found.getJSONObject(0);
    }

    public static JSONArray commentsOnServer(String postId) throws Exception {
        GetComments request = new GetComments();
        request.setPostId(postId);
        request.setLastId("0");
        // The tests read this array as every comment of the post, indexing the first comment at 0
        // and reading its reply count.
        return answer(api().getComments(request)).getJSONArray("comments");
    }

    /**
     * Lets server checks throw, so lambdas can call `postOnServer` or `commentsOnServer` directly.
     */
    public interface Check {
        boolean holds() throws Exception;
    }

    /** Idles the main looper until the server shows what check asks. */
    public static void until(Check check) throws Exception {
        // Any exception counts as "not yet". For example, `getJSONObject(0)` on a still-empty
        // comments array throws, and polling simply goes on.
        idleUntil(() -> {
            try {
                return check.holds();
            } catch (Exception e) {
                return false;
            }
        });
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // `setClass` replaces whatever component the intent named. Both intents captured from
        // `getNextStartedActivity` and bare new intents therefore open the requested screen.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Chooses the item with this title in the popup menu shown last. */
    static void choose(String title) {
        // The popup's content is a `ListView` of `MenuItem`s; every item whose title matches is
        // clicked.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getCount(); i++) {
            if (((MenuItem) list.getItemAtPosition(i)).getTitle().toString().equals(title)) {
                list.performItemClick(null, i, 0);
            }
        }
        // Idles so the click handler and any dialog it opens have run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the positive button of the dialog shown last. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(RecyclerView list, int position) throws Exception {
        // Unlike the feed helper, this one does not scroll, so it only suits rows already laid out
        // near the top.
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static Post post(String postId) throws Exception {
        // Turns the server's JSON for a post into a `Post` with Gson, ready to be passed as the
        // `"post"` extra.
        return new Gson().fromJson(postOnServer(postId).toString(), Post.class);
    }

    @Test
    public void aPostOpensFromTheFeedByExtraAndFromANotificationById() throws Exception {
        UserInfo me = server.signIn("sara@example.com", "Sara");
        String postId = server.post(me, "Sunset");
        MainActivity feed = open(MainActivity.class, new Intent());
        idleUntil(() -> !feed.loading);
        // A caption tap in the feed starts the detail screen with the post itself in its intent. A
        // second path follows: the feed opened with `postId` and `notifyId` extras starts the
        // detail, which fetches the post by id.
        row(feed.rvFeed, 0).findViewById(R.id.caption).performClick();
        DetailPostActivity byExtra = open(DetailPostActivity.class, shadowOf(feed).getNextStartedActivity());
        assertEquals("Sunset", text(byExtra.findViewById(R.id.caption)));
        assertEquals("Sara", text(byExtra.findViewById(R.id.txtName)));

        open(MainActivity.class, new Intent().putExtra("postId", postId).putExtra("notifyId", "n1"));
        DetailPostActivity byId = open(DetailPostActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The detail opened by id loads its post asynchronously, so the caption is read only once
        // `post` is set.
        idleUntil(() -> byId.post != null);
        assertEquals("Sunset", text(byId.findViewById(R.id.caption)));
        // A post dated in the other half of the year shows its own wall time where clocks change.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // Picks a date in whichever half of the year is not current. In New York, 10:00 UTC is
            // 05:00 on 15 January (UTC−5) but 06:00 on 15 July (UTC−4), matching the two expected
            // strings.
            boolean summer = TimeZone.getDefault().inDaylightTime(new Date());
            Post dated = post(postId);
            dated.setDate(summer ? "2024-01-15T10:00:00.000Z" : "2024-07-15T10:00:00.000Z");
            DetailPostActivity detail = open(DetailPostActivity.class, new Intent().putExtra("post", dated));
            assertEquals(summer ? "15 Jan 2024 at 05:00 AM" : "15 Jul 2024 at 06:00 AM", text(detail.findViewById(R.id.txtTime)));
        } finally {
            // The default zone is shared by the whole JVM, so it is restored even when the
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    static String link(TextView caption) {
        return ((Spanned) caption.getText()).getSpans(0, caption.length(), URLSpan.class)[0].getURL();
    }

    @Test
    public void aCaptionsWwwLinkOpensItsSiteFromTheFeedAndTheDetail() throws Exception {
        UserInfo me = server.signIn("sara@example.com", "Sara");
        server.post(me, "see www.example.com");
        MainActivity feed = open(MainActivity.class, new Intent());
        idleUntil(() -> !feed.loading);
        TextView inFeed = row(feed.rvFeed, 0).findViewById(R.id.caption);
        assertEquals("http://www.example.com", link(inFeed));
        inFeed.performClick();
        TextView inDetail = open(DetailPostActivity.class, shadowOf(feed).getNextStartedActivity()).findViewById(R.id.caption);
        assertEquals("http://www.example.com", link(inDetail));
    }

    @Test
    public void anUnknownPostIdShowsTheDeletedDialog() throws Exception {
        server.signIn("sara@example.com", "Sara");
        // An id the server does not know must lead to a dialog, and confirming it finishes the
        // detail screen.
        DetailPostActivity detail = open(DetailPostActivity.class, new Intent().putExtra("postId", "none").putExtra("notifyId", "n1"));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        confirm();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void likeThenUnlikeOnTheDetailScreenAndItsMenuDeletesTheOwnPost() throws Exception {
        UserInfo me = server.signIn("sara@example.com", "Sara");
        String postId = server.post(me, "Sunset");
        // The detail is opened from a `Post` fetched from the server, not by id.
        DetailPostActivity detail = open(DetailPostActivity.class, new Intent().putExtra("post", post(postId)));
        View like = detail.findViewById(R.id.btnLike);
        like.performClick();
        idleUntil(like::isEnabled);
        assertEquals(1, postOnServer(postId).getInt("likes"));
        like.performClick();
        idleUntil(like::isEnabled);
        assertEquals(0, postOnServer(postId).getInt("likes"));

        // Tapping the likes counter starts the likers screen with this post's id. Choosing Delete
        // in the more popup must then remove the post from the server.
        detail.findViewById(R.id.tsLikesCounter).performClick();
        assertEquals(postId, shadowOf(detail).getNextStartedActivity().getStringExtra("postId"));
        detail.findViewById(R.id.btnMore).performClick();
        choose("Delete");
        until(() -> postOnServer(postId) == null);
    }

    @Test
    public void theLikersListShowsWhoLikedAndFollowsFromARow() throws Exception {
        // Ali posts, and both Ali and Sara like the post through the API. Sara signs in second,
        // and the assertions treat her as the viewer.
        UserInfo ali = server.signIn("ali@example.com", "Ali");
        String postId = server.post(ali, "Sunset");
        PostLike like = new PostLike();
        like.setPostId(postId);
        like.setUserId(ali.get_id());
        answer(api().postLike(like));
        UserInfo me = server.signIn("sara@example.com", "Sara");
        like.setUserId(me.get_id());
        answer(api().postLike(like));

        LikeActivity likers = open(LikeActivity.class, new Intent().putExtra("postId", postId));
        idleUntil(() -> likers.likers.size() == 2);
        View mine = row(likers.rvLikes, 0);
        assertEquals("Sara", text(mine.findViewById(R.id.tvUserName)));
        // Sara's own row comes first and hides its follow button; following from Ali's row must
        // give Sara exactly one followed user.
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.btnFollow).getVisibility());
        row(likers.rvLikes, 1).findViewById(R.id.btnFollow).performClick();
        GetMyFollowList following = new GetMyFollowList();
        following.setMyId(me.get_id());
        following.setLastId("0");
        until(() -> answer(api().getMyFollowingList(following)).getJSONArray("followings").length() == 1);
    }

    @Test
    public void aPictureTapOpensTheFullPhotoWhereALikeIsRolledBackWhenTheServerFails() throws Exception {
        UserInfo me = server.signIn("sara@example.com", "Sara");
        String postId = server.post(me, "Sunset");
        DetailPostActivity detail = open(DetailPostActivity.class, new Intent().putExtra("post", post(postId)));
        // Tapping the picture starts the full photo screen, which is opened from the captured
        // intent.
        detail.findViewById(R.id.ivFeedCenter).performClick();
        FullPhotoPostActivity full = open(FullPhotoPostActivity.class, shadowOf(detail).getNextStartedActivity());
        View like = full.findViewById(R.id.txtLike);
        like.performClick();
        idleUntil(like::isEnabled);
        assertEquals(1, postOnServer(postId).getInt("likes"));

        // Port 9 on the local host gives no answer, so the next like request fails. The count
        // shows at once as not liked, then rolls back to liked, with one like, once the request
        // ends.
        Constants.BASE_URL = "http://127.0.0.1:9/";
        like.performClick();
        assertFalse(full.post.isLiked());
        idleUntil(like::isEnabled);
        assertTrue(full.post.isLiked());
        assertEquals(1, full.post.getLikes());
    }

    static Intent commentsOf(String postId, String ownerId) {
        // The comments screen receives the post id, a starting comment count of 0, and the post
        // owner's id.
        return new Intent().putExtra("postId", postId).putExtra("commentCount", 0).putExtra("commentPostById", ownerId);
    }

    static void send(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.etComment)).setText(text);
        screen.findViewById(R.id.btnSendComment).performClick();
    }

    @Test
    public void aCommentIsAddedFromTheFeedThenEditedAndDeleted() throws Exception {
        UserInfo me = server.signIn("sara@example.com", "Sara");
        String postId = server.post(me, "Sunset");
        MainActivity feed = open(MainActivity.class, new Intent());
        idleUntil(() -> !feed.loading);
        row(feed.rvFeed, 0).findViewById(R.id.btnComments).performClick();
        Intent opened = shadowOf(feed).getNextStartedActivity();
        CommentActivity comments = open(CommentActivity.class, opened);
        // The progress bar becoming hidden marks the end of the first comment load; sending before
        // it could race with that load.
        idleUntil(() -> comments.progressBar.getVisibility() == View.GONE);
        send(comments, "Nice");
        // The new comment is listed at once, before the server has stored it; the server is
        // checked separately right after.
        assertEquals(1, comments.rvComments.getAdapter().getItemCount());
        until(() -> commentsOnServer(postId).length() == 1);
        comments.onBackPressed();
        // Hands the comments screen's result back to the feed. The feed's first post must then
        // show one comment, with "Nice" as its latest.
        shadowOf(feed).receiveResult(opened, Activity.RESULT_OK, shadowOf(comments).getResultIntent());
        assertEquals(1, ((Post) feed.allFeeds.get(0)).getComments());
        assertEquals("Nice", ((Post) feed.allFeeds.get(0)).getLatestComments()[0].getComment());

        CommentActivity again = open(CommentActivity.class, commentsOf(postId, me.get_id()));
        // A comment made three hours ago (the server's time is UTC) says so, in any device zone.
        row(again.rvComments, 0);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Sets the date to three hours before now, formatted as UTC ISO text; `notifyItemChanged`
        // rebinds the row so the relative time is shown again.
        again.allComments.get(0).setDate(iso.format(new Date(System.currentTimeMillis() - 3 * 3600000)));
        again.rvComments.getAdapter().notifyItemChanged(0);
        until(() -> text(row(again.rvComments, 0).findViewById(R.id.txtTime)).equals("3 hours ago"));
        row(again.rvComments, 0).findViewById(R.id.btnCommentMore).performClick();
        choose("Edit");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtEditComment)).setText("Nicer");
        confirm();
        until(() -> commentsOnServer(postId).getJSONObject(0).getString("comment").equals("Nicer"));
        row(again.rvComments, 0).findViewById(R.id.btnCommentMore).performClick();
        choose("Delete comment");
        confirm();
        until(() -> commentsOnServer(postId).length() == 0);
        again.onBackPressed();
        // The default -1 tells a missing extra apart from a real count of zero after deletion.
        assertEquals(0, shadowOf(again).getResultIntent().getIntExtra("commentCount", -1));
    }

    @Test
    public void aReplyIsAddedThenDeleted() throws Exception {
        UserInfo me = server.signIn("sara@example.com", "Sara");
        String postId = server.post(me, "Sunset");
        Comment comment = new Comment();
        comment.setPostId(postId);
        comment.setUserId(me.get_id());
        comment.setFullName("Sara");
        comment.setComment("Nice");
        answer(api().addComment(comment));
        CommentActivity comments = open(CommentActivity.class, commentsOf(postId, me.get_id()));
        // The comment is added through the API, and its reply link starts the replies screen.
        // After a reply is sent and the result is returned, the comment row must show "Thanks" as
        // its reply.
        row(comments.rvComments, 0).findViewById(R.id.txtReply).performClick();
        Intent opened = shadowOf(comments).getNextStartedActivity();
        CommentReplyActivity replies = open(CommentReplyActivity.class, opened);
        idleUntil(() -> replies.progressBar.getVisibility() == View.GONE);
        send(replies, "Thanks");
        until(() -> commentsOnServer(postId).getJSONObject(0).getInt("numOfCommentReplies") == 1);
        replies.onBackPressed();
        shadowOf(comments).receiveResult(opened, Activity.RESULT_OK, shadowOf(replies).getResultIntent());
        assertEquals("Thanks", text(row(comments.rvComments, 0).findViewById(R.id.txtCommentReply)));

        // Reopens the replies screen with the same intent to delete the reply and check the
        // reported count of zero.
        CommentReplyActivity again = open(CommentReplyActivity.class, opened);
        row(again.rvComments, 0).findViewById(R.id.btnCommentMore).performClick();
        choose("Delete comment");
        confirm();
        until(() -> commentsOnServer(postId).getJSONObject(0).getInt("numOfCommentReplies") == 0);
        again.onBackPressed();
        assertEquals(0, shadowOf(again).getResultIntent().getIntExtra("commentCount", -1));
    }

    @Test
    public void aCommentSentHereIsEditedHereAndFailedRequestsEnd() throws Exception {
        UserInfo me = server.signIn("sara@example.com", "Sara");
        String postId = server.post(me, "Sunset");
        CommentActivity comments = open(CommentActivity.class, commentsOf(postId, me.get_id()));
        idleUntil(() -> comments.progressBar.getVisibility() == View.GONE);
        send(comments, "Nice");
        // Waits for the sent comment to carry an `_id` before opening its menu.
        idleUntil(() -> comments.allComments.get(0).get_id() != null);
        row(comments.rvComments, 0).findViewById(R.id.btnCommentMore).performClick();
        choose("Edit");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtEditComment)).setText("Nicer");
        confirm();
        until(() -> commentsOnServer(postId).getJSONObject(0).getString("comment").equals("Nicer"));

        Constants.BASE_URL = "http://127.0.0.1:9/";
        send(comments, "Lost");
        // With the server unreachable, the "Lost" comment does not stay, and the list returns to
        // its one comment. The result therefore reports a count of 1.
        idleUntil(() -> comments.allComments.size() == 1);
        comments.onBackPressed();
        assertEquals(1, shadowOf(comments).getResultIntent().getIntExtra("commentCount", -1));
        row(comments.rvComments, 0).findViewById(R.id.btnCommentMore).performClick();
        choose("Edit");
        confirm();
        // The edit is confirmed while `BASE_URL` still points at the unreachable port; the dialog
        // must still close.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anErrorOrARefusalAnswerToTheCommentsEndsTheirLoading() throws Exception {
        server.signIn("sara@example.com", "Sara");
        // The `getComments` handler is made to throw, and later to answer with `success` false. In
        // both cases the comments screen must still hide its progress bar.
        server.server.route("getComments", q -> {
            throw new IllegalStateException("no answer");
        });
        CommentActivity failed = open(CommentActivity.class, commentsOf("p1", "u1"));
        idleUntil(() -> failed.progressBar.getVisibility() == View.GONE);
        server.server.route("getComments", q -> new Gson().fromJson("{\"success\":false,\"message\":\"no post\"}", JsonObject.class));
        CommentActivity refused = open(CommentActivity.class, commentsOf("p1", "u1"));
        idleUntil(() -> refused.progressBar.getVisibility() == View.GONE);
    }

    @Test
    public void aReplySentHereIsDeletedHereAFailedOneLeavesAndAnErrorAnswerIsReported() throws Exception {
        UserInfo me = server.signIn("sara@example.com", "Sara");
        String postId = server.post(me, "Sunset");
        Comment comment = new Comment();
        comment.setPostId(postId);
        comment.setUserId(me.get_id());
        // The comment's id, taken from the `"lastId"` field of the add answer, is what the replies
        // screen is opened for.
        Intent opened = new Intent().putExtra("commentId", answer(api().addComment(comment)).getString("lastId"))
                .putExtra("postId", postId).putExtra("postByUserId", me.get_id());
        CommentReplyActivity replies = open(CommentReplyActivity.class, opened);
        idleUntil(() -> replies.progressBar.getVisibility() == View.GONE);
        send(replies, "Thanks");
        idleUntil(() -> replies.allComments.get(0).get_id() != null);
        row(replies.rvComments, 0).findViewById(R.id.btnCommentMore).performClick();
        choose("Delete comment");
        confirm();
        until(() -> commentsOnServer(postId).getJSONObject(0).getInt("numOfCommentReplies") == 0);

        Constants.BASE_URL = "http://127.0.0.1:9/";
        send(replies, "Lost");
        // A reply that fails leaves the reply list empty again.
        idleUntil(replies.allComments::isEmpty);
        // Restores the real server before the `getCommentReplies` handler is made to throw. The
        // failure then comes from that handler, and the screen reports it as a toast.
        Constants.BASE_URL = server.server.baseUrl();
        server.server.route("getCommentReplies", q -> {
            throw new IllegalStateException("server down");
        });
        open(CommentReplyActivity.class, opened);
        idleUntil(() -> "Please check your Internet".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anExpiredSessionGoesBackToSignIn() throws Exception {
        // With an expired token, the comments screen must finish itself and start
        // `GooglePlusSignIn`.
        SettingManager.setServerToken(RuntimeEnvironment.getApplication(), "expired");
        CommentActivity comments = open(CommentActivity.class, commentsOf("p1", "u1"));
        idleUntil(comments::isFinishing);
        assertEquals(GooglePlusSignIn.class.getName(), shadowOf(comments).getNextStartedActivity().getComponent().getClassName());
    }
}
