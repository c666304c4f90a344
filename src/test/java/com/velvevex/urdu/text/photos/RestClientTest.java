/*
 * Calls the app's Retrofit interface from RestClient against the server that the rule starts, the
 * same way the app's screens do, and checks the JSON that comes back. The tests cover sign-up then
 * sign-in, a multipart post followed by a like and a comment, retries against an address with
 * nothing listening, and a request made with an unknown token. Each call builds a fresh RestClient
 * from Constants.BASE_URL, which the rule rewrites before every test. Answers are awaited with
 * idleUntil, because CallbackWithRetry delivers them on the main looper.
 */
package com.velvevex.urdu.text.photos;

import static com.velvevex.urdu.text.photos.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.velvevex.urdu.text.photos.models.Comment;
import com.velvevex.urdu.text.photos.models.Post;
import com.velvevex.urdu.text.photos.models.UserInfo;
import com.velvevex.urdu.text.photos.rest.CallbackWithRetry;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.GetComments;
import com.velvevex.urdu.text.photos.restmodels.PostLike;
import com.velvevex.urdu.text.photos.restmodels.SinglePostRequest;
import com.velvevex.urdu.text.photos.restmodels.UpdateDisplayPicture;
import com.velvevex.urdu.text.photos.restmodels.UserSignIn;
import com.velvevex.urdu.text.photos.restmodels.UserSignUpInfo;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

/** The REST client and the stand-in server together, called as the app's screens call them. */
@RunWith(RobolectricTestRunner.class)
public class RestClientTest {

    /**
     * Before each test the rule resets the server and points Constants at it, and it restores the
     * old addresses afterwards.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * The application context is passed to each RestClient, and SettingManager stores the server
     * token in it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Sends call through a CallbackWithRetry and returns the answer's JSON, which came on the main thread. */
    private static JSONObject answer(Call<String> call) throws Exception {
        // The callback is an anonymous class, so it can write its results only into final
        // one-element arrays like these.
        final String[] body = new String[1];
        final boolean[] done = new boolean[1];
        final boolean[] onMainThread = new boolean[1];
        call.enqueue(new CallbackWithRetry<String>(call) {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // super.onResponse is called first, so CallbackWithRetry's own handling of the
                // answer runs just as it does in the app.
                super.onResponse(call, response);
                body[0] = response.body();
                onMainThread[0] = Looper.getMainLooper().isCurrentThread();
                done[0] = true;
            }

            @Override
            public void onFinallyFail() {
                // A final failure also ends the wait. onMainThread then stays false, so the assert
                // below fails instead of hanging.
                done[0] = true;
            }
        });
        // idleUntil fails after 10 seconds if neither callback has come by then.
        idleUntil(() -> done[0]);
        assertTrue(onMainThread[0]);
        return new JSONObject(body[0]);
    }

    @Test
    public void aNewEmailSignsUpThenSignsIn() throws Exception {
        UserSignIn signIn = new UserSignIn();
        signIn.setEmailId("sara@example.com");
        // An email the server does not know is answered with success false and no "user" entry.
        JSONObject unknown = answer(new RestClient(Constants.BASE_URL, app).get().userSignIn(signIn));
        assertFalse(unknown.getBoolean("success"));
        assertFalse(unknown.has("user"));

        UserSignUpInfo info = new UserSignUpInfo();
        info.setFullName("Sara");
        info.setUserName("Sara");
        info.setEmailId("sara@example.com");
        JSONObject signedUp = answer(new RestClient(Constants.BASE_URL, app).get().userSignUp(info));
        // The user created by sign-up is found under "user_id" in the answer.
        UserInfo user = new Gson().fromJson(signedUp.getJSONObject("user_id").toString(), UserInfo.class);
        assertFalse(user.getFolderName().isEmpty());
        // The token is stored the same way sign-in stores it, before the calls that follow.
        SettingManager.setServerToken(app, signedUp.getString("token"));

        UpdateDisplayPicture picture = new UpdateDisplayPicture();
        picture.setUserId(user.get_id());
        // The picture path lies under the user's folder, and the later sign-in is expected to
        // return it unchanged.
        picture.setDisplayPicture(user.getFolderName() + "/sara.jpeg");
        assertTrue(answer(new RestClient(Constants.BASE_URL, app).get().updateDisplayPicture(picture)).getBoolean("success"));

        JSONObject known = answer(new RestClient(Constants.BASE_URL, app).get().userSignIn(signIn));
        assertTrue(known.getBoolean("success"));
        UserInfo again = new Gson().fromJson(known.getString("user"), UserInfo.class);
        assertEquals(user.get_id(), again.get_id());
        assertEquals(user.getFolderName() + "/sara.jpeg", again.getDisplayPicture());
        assertFalse(known.getString("token").isEmpty());
    }

    @Test
    public void aPostALikeAndACommentComeBack() throws Exception {
        UserInfo me = server.signIn("ali@example.com", "Ali");
        Map<String, RequestBody> fields = new HashMap<>();
        // Each text field is sent as a plain form part; the picture is given height 2 and width 3.
        String[][] texts = {{"postImageUrl", me.getFolderName() + "/1p.png"}, {"userId", me.get_id()},
                {"userName", "Ali"}, {"fullName", "Ali"}, {"caption", "First"}, {"height", "2"}, {"width", "3"}};
        for (String[] text : texts) {
            fields.put(text[0], RequestBody.create(MultipartBody.FORM, text[1]));
        }
        byte[] picture = {1, 2, 3, 4};
        // The image part, named "image", carries four bytes, and the bucket read at the end
        // expects to get exactly those bytes back.
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", "1p.png",
                RequestBody.create(MediaType.parse("image"), picture));
        // The "lastId" in the add answer is the new post's id, and it is used by every call below.
        String postId = answer(new RestClient(Constants.BASE_URL, app).get().addPostMulti(fields, image)).getString("lastId");

        PostLike like = new PostLike();
        like.setPostId(postId);
        like.setUserId(me.get_id());
        answer(new RestClient(Constants.BASE_URL, app).get().postLike(like));
        Comment comment = new Comment();
        comment.setPostId(postId);
        comment.setUserId(me.get_id());
        comment.setFullName("Ali");
        comment.setComment("Nice");
        answer(new RestClient(Constants.BASE_URL, app).get().addComment(comment));

        SinglePostRequest single = new SinglePostRequest();
        single.setPostId(postId);
        JSONObject answer = answer(new RestClient(Constants.BASE_URL, app).get().getSinglePost(single));
        // getSinglePost answers with an array under "post", and its first entry is the post.
        Post post = new Gson().fromJson(answer.getJSONArray("post").toString(), Post[].class)[0];
        assertEquals("First", post.getCaption());
        assertEquals(3, post.getWidth());
        assertEquals(1, post.getLikes());
        // isLiked reflects the like that this same user made above.
        assertTrue(post.isLiked());
        assertEquals(1, post.getComments());
        assertEquals("Nice", post.getLatestComments()[0].getComment());

        GetComments get = new GetComments();
        get.setPostId(postId);
        // A lastId of "0" asks for the comments from the start.
        get.setLastId("0");
        Comment[] comments = new Gson().fromJson(answer(new RestClient(Constants.BASE_URL, app).get().getComments(get))
                .getJSONArray("comments").toString(), Comment[].class);
        assertEquals("Ali", comments[0].getFullName());
        // The picture's address is BUCKET_BASE_URL followed by the stored postImageUrl. A single
        // read into an 8-byte buffer returns 4, matching the four bytes that were uploaded.
        try (InputStream in = new URL(Constants.BUCKET_BASE_URL + post.getPostImageUrl()).openStream()) {
            assertEquals(4, in.read(new byte[8]));
        }
    }

    @Test
    public void aCallToAServerThatIsDownIsTriedAgainThenFinallyFails() throws Exception {
        // Port 9 on loopback is an address where nothing is expected to listen, so every attempt
        // fails; the rule restores BASE_URL after the test.
        Constants.BASE_URL = "http://127.0.0.1:9/";
        final AtomicInteger failures = new AtomicInteger();
        final boolean[] finallyFailed = new boolean[1];
        Call<String> call = new RestClient(Constants.BASE_URL, app).get().userSignIn(new UserSignIn());
        call.enqueue(new CallbackWithRetry<String>(call) {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Each failure is counted before super.onFailure runs, because that call decides
                // whether to try again or to give up.
                failures.incrementAndGet();
                super.onFailure(call, t);
            }

            @Override
            public void onFinallyFail() {
                finallyFailed[0] = true;
            }
        });
        idleUntil(() -> finallyFailed[0]);
        // The count of four is the first attempt plus the retries CallbackWithRetry makes before
        // it calls onFinallyFail.
        assertEquals(4, failures.get());
    }

    @Test
    public void anUnknownTokenIsAnsweredWithTheExpiredMessage() throws Exception {
        // The server never issued this token.
        SettingManager.setServerToken(app, "not-a-token");
        GetComments get = new GetComments();
        get.setPostId("1");
        get.setLastId("0");
        JSONObject answer = answer(new RestClient(Constants.BASE_URL, app).get().getComments(get));
        assertFalse(answer.has("comments"));
        // The server's reply to an unknown token uses the same text as the app's jwt_expired
        // string, and it returns no comments.
        assertEquals(app.getString(R.string.jwt_expired), answer.getString("message"));
    }
}
