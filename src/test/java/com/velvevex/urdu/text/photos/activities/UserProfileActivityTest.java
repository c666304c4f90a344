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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.StandInServerRule;
import com.velvevex.urdu.text.photos.models.UserInfo;
import com.velvevex.urdu.text.photos.models.UserProfileInfo;
import com.velvevex.urdu.text.photos.rest.RestClient;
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
import org.robolectric.shadows.ShadowActivity;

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

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Posts a picture as the signed-in user, as UploadPostService does. */
    static void post(UserInfo me, String caption) throws Exception {
        Map<String, RequestBody> fields = new HashMap<>();
        String[][] texts = {{"postImageUrl", me.getFolderName() + "/" + caption + ".png"}, {"userId", me.get_id()},
                {"userName", me.getUserName()}, {"fullName", me.getFullName()}, {"userDisplayPicture", "null"},
                {"caption", caption}, {"height", "2"}, {"width", "3"}};
        for (String[] text : texts) {
            fields.put(text[0], RequestBody.create(MultipartBody.FORM, text[1]));
        }
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", caption + ".png",
                RequestBody.create(MediaType.parse("image"), new byte[]{1, 2, 3}));
        new RestClient(Constants.BASE_URL, RuntimeEnvironment.getApplication()).get().addPostMulti(fields, image).execute();
    }

    static UserProfileActivity open(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class);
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
        return ((RecyclerView) activity.findViewById(R.id.rvUserProfile)).getLayoutManager().findViewByPosition(0);
    }

    String otherUser(String email, String name) {
        return otherUser(email, name, new JsonObject());
    }

    String otherUser(String email, String name, JsonObject fields) {
        synchronized (server.server) {
            return server.server.social.signUp(email, name, fields).getAsJsonObject("user_id").get("_id").getAsString();
        }
    }

    @Test
    public void ownProfileThenSomeoneElsesShowTheirHeaderAndPosts() throws Exception {
        UserInfo me = server.signIn("ali@example.com", "Ali");
        post(me, "first");
        post(me, "second");
        UserProfileActivity own = open(null);
        idleUntil(() -> own.allFeeds.size() == 3 && header(own) != null && text(header(own), R.id.txtCountPost).equals("2"));
        View header = header(own);
        assertEquals("Ali", text(header, R.id.txtName));
        assertEquals(View.VISIBLE, header.findViewById(R.id.btnEditProfileInfo).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.txtFollow).getVisibility());

        UserProfileActivity other = open(otherUser("sara@example.com", "Sara"));
        idleUntil(() -> header(other) != null && text(header(other), R.id.txtName).equals("Sara"));
        assertEquals(1, other.allFeeds.size());
        assertEquals(View.GONE, header(other).findViewById(R.id.btnEditProfileInfo).getVisibility());
        assertEquals("Follow", text(header(other), R.id.txtFollow));
    }

    @Test
    public void aPickedProfilePictureIsStoredAndBecomesTheUsersPicture() throws Exception {
        UserInfo me = server.signIn("ali@example.com", "Ali");
        UserProfileActivity own = open(null);
        Robolectric.buildService(UploadProfilePictureService.class, pickPicture(own)).create().startCommand(0, 1);
        String path = me.getFolderName() + "/ali.jpeg";
        idleUntil(() -> path.equals(SettingManager.getUserPictureURL(own)));
        synchronized (server.server) {
            assertArrayEquals(new byte[]{9, 8, 7}, server.server.bucket.get(path));
        }
        UserProfileActivity again = open(null);
        idleUntil(() -> again.user != null);
        assertEquals(path, again.user.getDisplayPicture());
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.velvevex.urdu.text.textonphotos.UploadProfilePicture", report.getAction());
        assertTrue(report.getBooleanExtra("success", false));
    }

    /** Picks a new profile picture on the own profile; returns the upload it starts. */
    static Intent pickPicture(UserProfileActivity own) throws Exception {
        idleUntil(() -> own.user != null && header(own) != null);
        header(own).findViewById(R.id.btnEditProfilePhoto).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(own).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picked = new File(own.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), new byte[]{9, 8, 7});
        shadowOf(own).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void aFailedUploadIsNotifiedAndItsNotificationReopensTheProfile() throws Exception {
        server.signIn("ali@example.com", "Ali");
        Intent upload = pickPicture(open(null));
        Constants.BUCKET_BASE_URL = "http://127.0.0.1:1/bucket/";
        Robolectric.buildService(UploadProfilePictureService.class, upload).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // the receiver's failure notification takes the place of the service's ongoing one
        String failedText = RuntimeEnvironment.getApplication().getString(R.string.profile_picture_upload_failed);
        idleUntil(() -> shadowOf(notifications).size() == 1 && failedText.equals(
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText()));
        Notification failed = shadowOf(notifications).getAllNotifications().get(0);
        List<Intent> stack = Arrays.asList(shadowOf(failed.contentIntent).getSavedIntents());
        Intent reopen = stack.get(stack.size() - 1);
        assertEquals(UserProfileActivity.class.getName(), reopen.getComponent().getClassName());
        Robolectric.buildActivity(UserProfileActivity.class, reopen).setup();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void thePictureOpensFullSize() throws Exception {
        UserInfo me = server.signIn("ali@example.com", "Ali");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        synchronized (server.server) {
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
        assertEquals("ali/ali.jpeg", full.getStringExtra("fullPicture"));
        FullPhotoActivity photo = Robolectric.buildActivity(FullPhotoActivity.class, full).setup().get();
        ImageView shown = photo.findViewById(R.id.ivUserProfilePhoto);
        idleUntil(() -> shown.getDrawable() != null && photo.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    @Test
    public void someoneElsesAboutPageAndContactAreReadOnly() throws Exception {
        server.signIn("ali@example.com", "Ali");
        JsonObject fields = new JsonObject();
        fields.addProperty("bio", "Poet");
        fields.addProperty("phoneNo", "0300 1234567");
        UserProfileActivity sara = open(otherUser("sara@example.com", "Sara", fields));
        idleUntil(() -> sara.user != null && header(sara) != null);
        header(sara).findViewById(R.id.txtAbout).performClick();
        AboutUserProfileActivity about = Robolectric.buildActivity(AboutUserProfileActivity.class,
                shadowOf(sara).getNextStartedActivity()).setup().get();
        assertEquals("Poet", ((TextView) about.findViewById(R.id.txtBio)).getText().toString());
        assertFalse(about.findViewById(R.id.txtBasicInfo).isEnabled());
        assertEquals(View.GONE, about.findViewById(R.id.workSection).getVisibility());

        header(sara).findViewById(R.id.txtContactInfo).performClick();
        AboutUserProfileActivity contact = Robolectric.buildActivity(AboutUserProfileActivity.class,
                shadowOf(sara).getNextStartedActivity()).setup().get();
        assertEquals("0300 1234567", ((TextView) contact.findViewById(R.id.txtMobile)).getText().toString());
        assertEquals(View.GONE, contact.findViewById(R.id.cvBasicInfo).getVisibility());
    }

    @Test
    public void followThenUnfollowChangesTheCountsOnTheServer() throws Exception {
        server.signIn("ali@example.com", "Ali");
        UserProfileActivity sara = open(otherUser("sara@example.com", "Sara"));
        idleUntil(() -> header(sara) != null && text(header(sara), R.id.txtName).equals("Sara"));
        header(sara).findViewById(R.id.txtFollow).performClick();
        idleUntil(() -> text(header(sara), R.id.txtFollow).equals("Followed"));
        assertEquals("1", text(header(sara), R.id.txtCountFollowers));
        header(sara).findViewById(R.id.txtFollow).performClick();
        idleUntil(() -> text(header(sara), R.id.txtFollow).equals("Follow"));
        assertEquals("0", text(header(sara), R.id.txtCountFollowers));
    }
}
