/*
 * Drives the whole app end to end under Robolectric with native graphics. Each test signs a user
 * into the server that the rule starts, gives AppLauncher.run a semicolon-separated script of
 * steps such as menu, click, pick, type, tap, share and push, then checks what the server or the
 * app's static state holds afterwards. Server state is read back through PostScreensTest's helpers
 * answer, api, post, postOnServer and commentsOnServer. until and idleUntil repeat a check while
 * the main looper runs, because Retrofit answers arrive later. The rule resets the server before
 * each test, so every post, like and comment seen here was made by that same test.
 */
package com.velvevex.urdu.text.photos;

import static com.velvevex.urdu.text.photos.activities.PostScreensTest.answer;
import static com.velvevex.urdu.text.photos.activities.PostScreensTest.api;
import static com.velvevex.urdu.text.photos.activities.PostScreensTest.commentsOnServer;
import static com.velvevex.urdu.text.photos.activities.PostScreensTest.post;
import static com.velvevex.urdu.text.photos.activities.PostScreensTest.postOnServer;
import static com.velvevex.urdu.text.photos.activities.PostScreensTest.until;
import static com.velvevex.urdu.text.photos.VelvevexApp.BackgroundsTest.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvevex.urdu.text.photos.VelvevexApp.Main_Activity;
import com.velvevex.urdu.text.photos.VelvevexApp.imgtool.ImageClipArt;
import com.velvevex.urdu.text.photos.VelvevexApp.util.Util;
import com.velvevex.urdu.text.photos.activities.DetailPostActivity;
import com.velvevex.urdu.text.photos.models.UserInfo;
import com.velvevex.urdu.text.photos.restmodels.GetFeeds;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start command carries a person through the jobs: services, pickers, dialogs, popups, lists, bars, drawing, pushes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncherTest {

    /**
     * Before each test the rule points the app's base URLs at a freshly reset server, and it
     * restores them afterwards.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();
    /**
     * This path is relative, so it resolves against the working directory. It is used both as the
     * file the picker returns and, through BitmapFactory.decodeFile, as the source of the expected
     * colour.
     */
    private static final String PHOTO = "src/main/res/drawable/bb_1.png";

    @Test
    public void aPictureOnAGalleryPhotoWithTypedTextIsPostedByTheUploadService() throws Exception {
        server.signIn("asma@example.com", "Asma Khan");
        // Steps run in the order given, and each one needs the screen that the step before it
        // opened, so reordering or dropping a step breaks the steps that follow.
        new AppLauncher().run("menu:action_new_post;click:btnBgPhoto;click:layoutItem5;pick:" + PHOTO
                + ";click:btnAddText;type:editTextView1=سلام;click:dialogEditButtonOK;click:btnPost;"
                + "type:edtCaption=First;click:txtUpload");
        assertNewestPostIsThePhoto("First");
    }

    @Test
    public void aPictureSharedByAnotherAppWhileTheAppIsInTheBackgroundIsPosted() throws Exception {
        server.signIn("asma@example.com", "Asma Khan");
        // The "home" step sends the app to the background first, so the share step arrives from
        // outside the app, as another app's share would.
        new AppLauncher().run("home;share:" + PHOTO + ";type:edtCaption=Shared;click:txtUpload");
        assertNewestPostIsThePhoto("Shared");
    }

    /** The server's newest post, once it is there, has this caption and PHOTO's picture. */
    private void assertNewestPostIsThePhoto(String caption) throws Exception {
        GetFeeds feeds = new GetFeeds();
        // A lastId of "0" asks for the feed from its start, and entry 0 of "posts" is read as the
        // newest post.
        feeds.setLastId("0");
        // A one-element array lets the lambda, which can capture only effectively final locals,
        // hand the found post out to the code below.
        JSONObject[] posted = new JSONObject[1];
        // The check is repeated because the upload service posts in the background, so the post
        // may not be on the server at the first try.
        until(() -> (posted[0] = answer(api().getFeeds(feeds)).getJSONArray("posts").getJSONObject(0)) != null);
        assertEquals(caption, posted[0].getString("caption"));
        // The stored picture is looked up in the server's bucket under the post's postImageUrl,
        // which is the path the app uploaded it to.
        byte[] stored = server.server.bucket.get(posted[0].getString("postImageUrl"));
        Bitmap picture = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // the photo's colour, as JPEG keeps it
        near(BitmapFactory.decodeFile(PHOTO).getPixel(0, 0), picture.getPixel(1, 1), 8);
    }

    @Test
    public void quickActionsBarsGridsAndAFingerEditThePicture() throws Exception {
        server.signIn("asma@example.com", "Asma Khan");
        // The script flips the gallery picture, crops a face, cuts a part by drawing with a
        // finger, and adds a sticker from row 1. It then adds two texts, sets the first text to
        // size 60 and deletes the second.
        new AppLauncher().run("menu:action_new_post;click:btnAddImage;pick:" + PHOTO
                + ";click:imgcadel;tap:H Flip;click:btnFaceCrop;click:next;draw:handCropArea;click:handCropDone;click:btnStickers;row:gridSticker=1;"
                + "click:sticker_done;click:btnAddText;type:editTextView1=ایک;click:dialogEditButtonOK;click:btnAddText;"
                + "type:editTextView1=دو;click:dialogEditButtonOK;click:sacleMCA#0;tap:Size;seek:seekFonts=60;"
                + "click:sacleMCA#1;tap:Delete");
        // Two texts were added and one was deleted, so the test expects one entry left in
        // Util.mList, carrying the value 60 from the seekFonts bar.
        assertEquals(1, Util.mList.size());
        assertEquals(60, Util.mList.get(0).getmFontSize());
        // layBg is a static, so the picture is read after the script has run, without needing a
        // reference to the activity.
        ViewGroup picture = Main_Activity.layBg;
        int clips = 0;
        int mirrored = 0;
        for (int i = 0; i < picture.getChildCount(); i++) {
            if (picture.getChildAt(i) instanceof ImageClipArt) {
                clips++;
                // A rotationY of 180 is how a horizontally mirrored clip is recognised here.
                mirrored += ((ImageClipArt) picture.getChildAt(i)).image.getRotationY() == 180 ? 1 : 0;
            }
        }
        // the gallery picture, the part cut round by the finger, the sticker
        assertEquals(3, clips);
        // H Flip mirrored the gallery picture alone
        assertEquals(1, mirrored);
    }

    @Test
    public void theSecondRowsLikeAndReplyAndTheFirstRowsMoreMenu() throws Exception {
        UserInfo me = server.signIn("asma@example.com", "Asma Khan");
        // "Old" is posted before "New". The assertions below show that row 0 holds New and row 1
        // holds Old.
        String old = server.post(me, "Old");
        String latest = server.post(me, "New");
        // a comment's Reply takes it from the server: the comments are opened again
        new AppLauncher().run("click:btnLike#1;click:btnComments#1;type:etComment=Nice;click:btnSendComment;back;"
                + "click:btnComments#1;click:txtReply#0;type:etComment=Thanks;click:btnSendComment;back;back;"
                + "click:btnMore#0;tap:Delete");
        // The like given from row 1 landed on Old.
        assertEquals(1, post(old).getLikes());
        // The reply made from Old's first comment is counted by the server in that comment's
        // numOfCommentReplies.
        assertEquals(1, commentsOnServer(old).getJSONObject(0).getInt("numOfCommentReplies"));
        // Delete, chosen from row 0's More menu, removed New from the server.
        assertNull(postOnServer(latest));
    }

    @Test
    public void aSearchThenALikePushedInTheBackgroundOpensItsPostFromTheNotification() throws Exception {
        UserInfo ali = server.signIn("ali@example.com", "Ali Raza");
        server.post(ali, "Hills");
        // signIn stores the settings of whichever user signed in last, so the app runs as this
        // second user. The first user's post exists only so that search has something to find.
        UserInfo me = server.signIn("asma@example.com", "Asma Khan");
        String mine = server.post(me, "Sunset");
        AppLauncher launcher = new AppLauncher();
        // run returns the activity on screen once its script ends, here the search screen holding
        // the rvFollow list.
        RecyclerView found = launcher.run("menu:action_search;search:Raza").findViewById(R.id.rvFollow);
        // Only the first user has this surname, so exactly one result is expected once the search
        // answer has arrived.
        StandInServerRule.idleUntil(() -> found.getAdapter().getItemCount() == 1);
        // The push step carries comma-separated key=value data naming a like on this user's post.
        // The notification step then opens that notification, and run returns the screen it leads
        // to.
        Activity detail = launcher.run("home;push:your_custom_data_key=like,postId=" + mine
                + ",fullName=Ali Raza,userId=" + ali.get_id() + ",profilePicture=;notification");
        assertTrue(detail instanceof DetailPostActivity);
        // The caption is filled in only after the single post arrives from the server, so the
        // check waits for it.
        StandInServerRule.idleUntil(() -> "Sunset".equals(((TextView) detail.findViewById(R.id.caption)).getText().toString()));
    }
}
