/*
 * Drives the profile screens under Robolectric, with StandInServerRule as the server: own and
 * other users' profiles, post actions from the profile list, the profile picture upload, the
 * followers and following lists, and group creation. Helpers write to the server directly: post
 * and follow through RestClient, and otherUser by signing a user up without signing them in. open
 * builds UserProfileActivity for the signed-in user or a given id, and header reads the list row
 * at position 0, which holds the header. Each test waits with idleUntil for the server's answers
 * to reach the screen before checking them.
 */
package com.velvevex.urdu.text.photos.activities;

import static com.velvevex.urdu.text.photos.StandInServerRule.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.StandInServerRule;
import com.velvevex.urdu.text.photos.models.User;
import com.velvevex.urdu.text.photos.models.UserInfo;
import com.velvevex.urdu.text.photos.models.UserProfileInfo;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.models.Comment;
import com.velvevex.urdu.text.photos.models.Group;
import com.velvevex.urdu.text.photos.models.Post;
import com.velvevex.urdu.text.photos.restmodels.Follow;
import com.velvevex.urdu.text.photos.restmodels.SinglePostRequest;
import com.velvevex.urdu.text.photos.restmodels.UpdateDisplayPicture;
import com.velvevex.urdu.text.photos.service.UploadProfilePictureService;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.json.JSONObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    /**
     * A new rule for each test; the sign-up and bucket accesses below hold server.server's lock
     * while touching it.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Posts a picture as the signed-in user, as UploadPostService does. */
    static void post(UserInfo me, String caption) throws Exception {
        // Form fields for addPostMulti, each sent as a text part; the image path is
        // folder/caption.png, so a caption must be usable as a file name.
        Map<String, RequestBody> fields = new HashMap<>();
        String[][] texts = {{"postImageUrl", me.getFolderName() + "/" + caption + ".png"}, {"userId", me.get_id()},
                {"userName", me.getUserName()}, {"fullName", me.getFullName()}, {"userDisplayPicture", "null"},
                {"caption", caption}, {"height", "2"}, {"width", "3"}};
        for (String[] text : texts) {
            // MultipartBody.FORM serves as the media type of each text part.
            fields.put(text[0], RequestBody.create(MultipartBody.FORM, text[1]));
        }
        // Three fixed bytes sent as the part named image.
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", caption + ".png",
                RequestBody.create(MediaType.parse("image"), new byte[]{1, 2, 3}));
        // execute() runs the call synchronously, so the post exists on the server before the test
        // continues; the reply is not checked.
        new RestClient(Constants.BASE_URL, RuntimeEnvironment.getApplication()).get().addPostMulti(fields, image).execute();
    }

    static UserProfileActivity open(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class);
        // With a null id no info extra is set, and the tests use that to open the signed-in user's
        // own profile.
        if (userId != null) {
            UserProfileInfo info = new UserProfileInfo();
            info.setUserId(userId);
            intent.putExtra("info", info);
        }
        return Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
    }

    static String text(View header, int id) {
        return ((TextView) header.findViewById(id)).getText().toString();
    }

    static View header(UserProfileActivity activity) {
        // The header is the list's row at position 0; findViewByPosition returns null until it is
        // laid out, so callers wait for it to be non-null.
        return ((RecyclerView) activity.findViewById(R.id.rvUserProfile)).getLayoutManager().findViewByPosition(0);
    }

    String otherUser(String email, String name) {
        return otherUser(email, name, new JsonObject());
    }

    String otherUser(String email, String name, JsonObject fields) {
        // Holds the server's lock while signing up, as the bucket reads and writes do.
        synchronized (server.server) {
            // The new user's id is read from user_id._id in the sign-up reply.
            return server.server.social.signUp(email, name, fields).getAsJsonObject("user_id").get("_id").getAsString();
        }
    }

    @Test
    public void ownProfileThenSomeoneElsesShowTheirHeaderAndPosts() throws Exception {
        UserInfo me = server.signIn("ali@example.com", "Ali");
        post(me, "first");
        post(me, "second");
        UserProfileActivity own = open(null);
        // Three entries, the header row plus two posts; it also waits until the header's post
        // count shows 2.
        idleUntil(() -> own.allFeeds.size() == 3 && header(own) != null && text(header(own), R.id.txtCountPost).equals("2"));
        View header = header(own);
        assertEquals("Ali", text(header, R.id.txtName));
        // Own profile: the edit button shows and the follow button is hidden.
        assertEquals(View.VISIBLE, header.findViewById(R.id.btnEditProfileInfo).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.txtFollow).getVisibility());

        UserProfileActivity other = open(otherUser("sara@example.com", "Sara"));
        idleUntil(() -> header(other) != null && text(header(other), R.id.txtName).equals("Sara"));
        // Only the header row, since the other user has no posts.
        assertEquals(1, other.allFeeds.size());
        assertEquals(View.GONE, header(other).findViewById(R.id.btnEditProfileInfo).getVisibility());
        assertEquals("Follow", text(header(other), R.id.txtFollow));
    }

    @Test
    public void aPostOnTheProfileIsLikedCommentedAndDeleted() throws Exception {
        UserInfo me = server.signIn("ali@example.com", "Ali");
        post(me, "first");
        UserProfileActivity own = open(null);
        RecyclerView list = own.findViewById(R.id.rvUserProfile);
        // The header plus the one post.
        idleUntil(() -> own.allFeeds.size() == 2);
        // Scrolls the post row into view so that its buttons exist.
        list.scrollToPosition(1);
        idleUntil(() -> list.getLayoutManager().findViewByPosition(1) != null);
        Post post = (Post) own.allFeeds.get(1);
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.btnLike).performClick();
        SinglePostRequest single = new SinglePostRequest();
        single.setPostId(post.get_id());
        // The like is confirmed on the server through likedOnServer, not through the button's
        // state.
        idleUntil(() -> likedOnServer(single));

        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.btnComments).performClick();
        Intent comments = shadowOf(own).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        Comment comment = new Comment();
        comment.setFullName("Sara");
        comment.setComment("Nice");
        // The comment screen's result carries the post id, the new comment count and one comment
        // under c1; the row's comment preview must then show it.
        shadowOf(own).receiveResult(comments, Activity.RESULT_OK, new Intent().putExtra("postId", post.get_id())
                .putExtra("commentCount", 1).putExtra("c1", comment));
        idleUntil(() -> "Nice".equals(text(list.getLayoutManager().findViewByPosition(1), R.id.fpComment)));

        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.btnMore).performClick();
        // Runs the main looper so the popup menu opened by the tap is attached to the window
        // manager.
        shadowOf(Looper.getMainLooper()).idle();
        // The popup's list is the last view added to the activity's window manager.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(own.getWindowManager())).getViews();
        ListView menu = EditProfileTest.findList(windows.get(windows.size() - 1));
        // Picks the third item, position 2, and accepts the confirmation dialog that follows; the
        // test expects this to remove the post.
        menu.performItemClick(null, 2, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the header row remains.
        idleUntil(() -> own.allFeeds.size() == 1);
        String answer = new RestClient(Constants.BASE_URL, RuntimeEnvironment.getApplication()).get().getSinglePost(single).execute().body();
        // The server's single-post reply has an empty post array, so the post is gone there as
        // well.
        assertEquals(0, new JSONObject(answer).getJSONArray("post").length());
    }

    static boolean likedOnServer(SinglePostRequest single) {
        try {
            String answer = new RestClient(Constants.BASE_URL, RuntimeEnvironment.getApplication()).get().getSinglePost(single).execute().body();
            // Reads the likes of the first post in the reply, and counts exactly one like as
            // liked.
            return new JSONObject(answer).getJSONArray("post").getJSONObject(0).getInt("likes") == 1;
        } catch (Exception e) {
            // Wraps checked exceptions so the method can serve as an idleUntil condition.
            throw new AssertionError(e);
        }
    }

    @Test
    public void aPickedProfilePictureIsStoredAndBecomesTheUsersPicture() throws Exception {
        UserInfo me = server.signIn("ali@example.com", "Ali");
        UserProfileActivity own = open(null);
        // The recorded upload intent is replayed into the service.
        Robolectric.buildService(UploadProfilePictureService.class, pickPicture(own)).create().startCommand(0, 1);
        // The key the test expects: the user's folder plus a fixed jpeg name, even though the
        // picked file is a png.
        String path = me.getFolderName() + "/ali.jpeg";
        // The picture URL saved in settings changes only once the upload has finished.
        idleUntil(() -> path.equals(SettingManager.getUserPictureURL(own)));
        synchronized (server.server) {
            // The bucket holds exactly the bytes that were picked, under that key.
            assertArrayEquals(new byte[]{9, 8, 7}, server.server.bucket.get(path));
        }
        // A fresh profile loads the user from the server, whose display picture is now that key.
        UserProfileActivity again = open(null);
        idleUntil(() -> again.user != null);
        assertEquals(path, again.user.getDisplayPicture());
        // The first broadcast sent is the upload's report, with success set to true.
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.velvevex.urdu.text.textonphotos.UploadProfilePicture", report.getAction());
        assertTrue(report.getBooleanExtra("success", false));
    }

    /** Picks a new profile picture on the own profile; returns the upload it starts. */
    static Intent pickPicture(UserProfileActivity own) throws Exception {
        // The edit button lives in the header, and the user must be loaded first.
        idleUntil(() -> own.user != null && header(own) != null);
        header(own).findViewById(R.id.btnEditProfilePhoto).performClick();
        // The pick is recorded rather than launched, so its result is delivered back by hand.
        ShadowActivity.IntentForResult pick = shadowOf(own).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picked file goes in the cache directory with three known bytes.
        File picked = new File(own.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), new byte[]{9, 8, 7});
        shadowOf(own).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Handling the result starts the upload service, whose intent is returned without being
        // run.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void aFailedUploadIsNotifiedAndItsNotificationReopensTheProfile() throws Exception {
        server.signIn("ali@example.com", "Ali");
        Intent upload = pickPicture(open(null));
        // Changing the bucket address after the pick makes only the upload itself fail.
        Constants.BUCKET_BASE_URL = "http://127.0.0.1:1/bucket/";
        Robolectric.buildService(UploadProfilePictureService.class, upload).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // the receiver's failure notification takes the place of the service's ongoing one
        String failedText = RuntimeEnvironment.getApplication().getString(R.string.profile_picture_upload_failed);
        idleUntil(() -> shadowOf(notifications).size() == 1 && failedText.equals(
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText()));
        Notification failed = shadowOf(notifications).getAllNotifications().get(0);
        // The content intent carries a stack of intents, and the last one is the screen to open.
        List<Intent> stack = Arrays.asList(shadowOf(failed.contentIntent).getSavedIntents());
        Intent reopen = stack.get(stack.size() - 1);
        assertEquals(UserProfileActivity.class.getName(), reopen.getComponent().getClassName());
        Robolectric.buildActivity(UserProfileActivity.class, reopen).setup();
        // Opening the profile clears the failure notification.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void thePictureOpensFullSize() throws Exception {
        UserInfo me = server.signIn("ali@example.com", "Ali");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 4x4 PNG, so the image loader has something it can decode.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        synchronized (server.server) {
            // Stored under the key the user's display picture is set to next.
            server.server.bucket.put("ali/ali.jpeg", png.toByteArray());
        }
        UpdateDisplayPicture picture = new UpdateDisplayPicture();
        picture.setUserId(me.get_id());
        picture.setDisplayPicture("ali/ali.jpeg");
        new RestClient(Constants.BASE_URL, RuntimeEnvironment.getApplication()).get().updateDisplayPicture(picture).execute();
        UserProfileActivity own = open(null);
        idleUntil(() -> own.user != null && header(own) != null);
        header(own).findViewById(R.id.ivUserProfilePhoto).performClick();
        Intent full = shadowOf(own).getNextStartedActivity();
        // The full-size screen receives the bucket key itself.
        assertEquals("ali/ali.jpeg", full.getStringExtra("fullPicture"));
        FullPhotoActivity photo = Robolectric.buildActivity(FullPhotoActivity.class, full).setup().get();
        ImageView shown = photo.findViewById(R.id.ivUserProfilePhoto);
        // Waits until the image has loaded and the progress bar is hidden.
        idleUntil(() -> shown.getDrawable() != null && photo.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    @Test
    public void someoneElsesAboutPageAndContactAreReadOnly() throws Exception {
        server.signIn("ali@example.com", "Ali");
        // Extra profile fields set at sign-up, read back on the about and contact pages.
        JsonObject fields = new JsonObject();
        fields.addProperty("bio", "Poet");
        fields.addProperty("phoneNo", "0300 1234567");
        UserProfileActivity sara = open(otherUser("sara@example.com", "Sara", fields));
        idleUntil(() -> sara.user != null && header(sara) != null);
        header(sara).findViewById(R.id.txtAbout).performClick();
        AboutUserProfileActivity about = Robolectric.buildActivity(AboutUserProfileActivity.class,
                shadowOf(sara).getNextStartedActivity()).setup().get();
        assertEquals("Poet", ((TextView) about.findViewById(R.id.txtBio)).getText().toString());
        // Someone else's about page cannot be edited and hides the work section.
        assertFalse(about.findViewById(R.id.txtBasicInfo).isEnabled());
        assertEquals(View.GONE, about.findViewById(R.id.workSection).getVisibility());

        header(sara).findViewById(R.id.txtContactInfo).performClick();
        AboutUserProfileActivity contact = Robolectric.buildActivity(AboutUserProfileActivity.class,
                shadowOf(sara).getNextStartedActivity()).setup().get();
        assertEquals("0300 1234567", ((TextView) contact.findViewById(R.id.txtMobile)).getText().toString());
        // The contact page shows the phone and hides the basic info card.
        assertEquals(View.GONE, contact.findViewById(R.id.cvBasicInfo).getVisibility());
    }

    @Test
    public void aPublicPhoneShowsOnSomeoneElsesAboutPageWithoutAnEmail() {
        User user = new User();
        user.setPhoneNo("0300 1234567");
        // An about page built straight from a User with only a phone set and More true; the mobile
        // card shows even though no email is set.
        AboutUserProfileActivity about = Robolectric.buildActivity(AboutUserProfileActivity.class,
                new Intent().putExtra("info", user).putExtra("More", true)).setup().get();
        assertEquals(View.VISIBLE, about.findViewById(R.id.cvContactMobile).getVisibility());
        assertEquals("0300 1234567", ((TextView) about.findViewById(R.id.txtMobile)).getText().toString());
    }

    /**
     * Records on the server that userId follows followId.
     */
    static void follow(String userId, String followId) throws Exception {
        Follow follow = new Follow();
        follow.setUserId(userId);
        follow.setFollowId(followId);
        new RestClient(Constants.BASE_URL, RuntimeEnvironment.getApplication()).get().follow(follow).execute();
    }

    /** The list's rows, laid out. */
    static RecyclerView rows(Activity list, int count) throws Exception {
        RecyclerView rows = list.findViewById(R.id.rvFollow);
        // Waits for both the adapter's item count and the laid-out children, since rows are then
        // read by child index.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count
                && rows.getChildCount() == count);
        return rows;
    }

    @Test
    public void followersAndFollowingListsFollowFromARowAndOpenAProfile() throws Exception {
        UserInfo me = server.signIn("ali@example.com", "Ali");
        String sara = otherUser("sara@example.com", "Sara");
        JsonObject bobsName = new JsonObject();
        bobsName.addProperty("userName", "bob_k");
        String bob = otherUser("bob@example.com", "Bob", bobsName);
        // The signed-in user follows one user and is followed by another, so each count starts at
        // 1.
        follow(me.get_id(), sara);
        follow(bob, me.get_id());
        UserProfileActivity own = open(null);
        // Waits until the followers count has loaded.
        idleUntil(() -> header(own) != null && text(header(own), R.id.txtCountFollowers).equals("1"));

        header(own).findViewById(R.id.txtFollowers).performClick();
        FollowersActivity followers = Robolectric.buildActivity(FollowersActivity.class,
                shadowOf(own).getNextStartedActivity()).setup().get();
        RecyclerView followerRows = rows(followers, 1);
        assertEquals("Bob", ((TextView) followerRows.getChildAt(0).findViewById(R.id.tvUserName)).getText().toString());
        // With the server out of reach the follow is not recorded, and the button shows again.
        Constants.BASE_URL = "http://127.0.0.1:9/";
        followerRows.getChildAt(0).findViewById(R.id.btnFollow).performClick();
        // The button shows again once the follow has failed.
        idleUntil(() -> followerRows.getChildAt(0).findViewById(R.id.btnFollow).getVisibility() == View.VISIBLE);
        // Points requests back at the server so the next tap succeeds.
        Constants.BASE_URL = server.server.baseUrl();
        View bobRow = followerRows.getChildAt(0);
        bobRow.findViewById(R.id.btnFollow).performClick();
        // A successful tap hides the button at once; INVISIBLE keeps the row's layout unchanged.
        assertEquals(View.INVISIBLE, bobRow.findViewById(R.id.btnFollow).getVisibility());
        followers.onBackPressed();
        // The followers screen's result is handed back to the profile by hand, after which its
        // following count refreshes to 2.
        shadowOf(own).receiveResult(followers.getIntent(), shadowOf(followers).getResultCode(), shadowOf(followers).getResultIntent());
        idleUntil(() -> text(header(own), R.id.txtCountFollowing).equals("2"));

        header(own).findViewById(R.id.txtFollowing).performClick();
        FollowingActivity following = Robolectric.buildActivity(FollowingActivity.class,
                shadowOf(own).getNextStartedActivity()).setup().get();
        // Two followings now; the first row is the follower just followed back, so its button is
        // invisible.
        View first = rows(following, 2).getChildAt(0);
        assertEquals(View.INVISIBLE, first.findViewById(R.id.btnFollow).getVisibility());
        first.performClick();
        // Tapping the row opens that profile with its id and userName.
        UserProfileInfo opened = (UserProfileInfo) shadowOf(following).getNextStartedActivity().getSerializableExtra("info");
        assertEquals(bob, opened.getUserId());
        assertEquals("bob_k", opened.getUserName());
    }

    @Test
    public void anErrorAnswerToOwnOrSomeoneElsesFollowersEndsTheirLoading() throws Exception {
        UserInfo me = server.signIn("ali@example.com", "Ali");
        // Both followers routes, for the own list and for another user's list, throw.
        for (String route : new String[]{"getMyFollwersList", "getUserFollowersList"}) {
            server.server.route(route, q -> {
                throw new IllegalStateException("no answer");
            });
        }
        for (String userId : new String[]{me.get_id(), otherUser("sara@example.com", "Sara")}) {
            // currentUserId chooses between the own list and another user's list.
            FollowersActivity followers = Robolectric.buildActivity(FollowersActivity.class, new Intent(
                    RuntimeEnvironment.getApplication(), FollowersActivity.class).putExtra("currentUserId", userId)).setup().get();
            // An error answer must still hide the main progress bar.
            idleUntil(() -> followers.pbMain.getVisibility() == View.GONE);
        }
    }

    @Test
    public void aGroupIsCreatedFromTheProfile() throws Exception {
        UserInfo me = server.signIn("ali@example.com", "Ali");
        UserProfileActivity own = open(null);
        idleUntil(() -> header(own) != null);
        header(own).findViewById(R.id.btnCreateGroup).performClick();
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class,
                shadowOf(own).getNextStartedActivity()).setup().get();
        ((TextView) create.findViewById(R.id.edtGroupName)).setText("Poets");
        ((TextView) create.findViewById(R.id.edtGroupDescription)).setText("Urdu poetry");
        create.findViewById(R.id.btnCreateGroup).performClick();
        idleUntil(create::isFinishing);
        // Result code 200, with the new group under newGroup.
        assertEquals(200, shadowOf(create).getResultCode());
        Group group = (Group) shadowOf(create).getResultIntent().getSerializableExtra("newGroup");
        assertEquals("Poets", group.getGroupName());
        assertEquals(me.get_id(), group.getCreatedBy());
    }

    @Test
    public void aGroupAnsweredAfterTheScreenIsGoneOrWithAnErrorDoesNotCrash() throws Exception {
        server.signIn("ali@example.com", "Ali");
        // The screen is destroyed while its request is still out, and the late answer must not
        // crash it.
        ActivityController<CreateGroupActivity> gone = Robolectric.buildActivity(CreateGroupActivity.class).setup();
        gone.get().findViewById(R.id.btnCreateGroup).performClick();
        gone.pause().stop().destroy();
        // Waits on the finishing flag of the destroyed screen.
        idleUntil(gone.get()::isFinishing);

        // From here the group creation route throws.
        server.server.route("creatGroup", q -> {
            throw new IllegalStateException("server down");
        });
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        create.findViewById(R.id.btnCreateGroup).performClick();
        // The progress dialog closes on the error, and the screen stays open.
        idleUntil(() -> !create.pd.isShowing());
        assertFalse(create.isFinishing());
    }

    @Test
    public void followThenUnfollowChangesTheCountsOnTheServer() throws Exception {
        server.signIn("ali@example.com", "Ali");
        UserProfileActivity sara = open(otherUser("sara@example.com", "Sara"));
        idleUntil(() -> header(sara) != null && text(header(sara), R.id.txtName).equals("Sara"));
        // Follow then unfollow, waiting for the button label each time; the followers count
        // follows each change.
        header(sara).findViewById(R.id.txtFollow).performClick();
        idleUntil(() -> text(header(sara), R.id.txtFollow).equals("Followed"));
        assertEquals("1", text(header(sara), R.id.txtCountFollowers));
        header(sara).findViewById(R.id.txtFollow).performClick();
        idleUntil(() -> text(header(sara), R.id.txtFollow).equals("Follow"));
        assertEquals("0", text(header(sara), R.id.txtCountFollowers));
    }
}
