package com.velvevex.urdu.text.photos.googleSignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.SignInServices;
import com.velvevex.urdu.text.photos.StandInServerRule;
import com.velvevex.urdu.text.photos.activities.GDPRAcceptActivity;
import com.velvevex.urdu.text.photos.activities.MainActivity;
import com.velvevex.urdu.text.photos.models.UserInfo;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.UserProfile;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GooglePlusSignInTest {

    /**
     * The rule's server answers the app's REST calls, and tests replace its routes before building
     * the activity so the new answers apply to that sign-in.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();
    /**
     * The application context, through which SettingManager reads back what sign-in stored.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void googleSignInOfANewEmailSignsUpAndOpensTheFeed() throws Exception {
        GooglePlusSignIn signIn = signIn(R.id.sign_in_button, true);
        // The activity finishes once it opens the feed, so waiting on isFinishing lets the
        // server's answers arrive before any assertion runs.
        StandInServerRule.idleUntil(signIn::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        // The stored picture path is the user's folder name plus the file name, so a folder "f1"
        // gives "f1/asma.jpeg".
        String picture = SettingManager.getUserFolderName(app) + "/asma.jpeg";
        assertEquals("Asma Khan", SettingManager.getUserFullName(app));
        assertEquals(picture, SettingManager.getUserPictureURL(app));
        UserProfile me = new UserProfile();
        me.setId(SettingManager.getUserId(app));
        // Reads the profile back from the server by the stored id, proving that sign-up saved the
        // email and picture on the server and not only in local preferences.
        JSONObject user = new JSONObject(new RestClient(Constants.BASE_URL, app).get().getUserProfile(me).execute().body())
                .getJSONObject("user");
        assertEquals("asma@example.com", user.getString("emailId"));
        assertEquals(picture, user.getString("displayPicture"));
    }

    @Test
    public void theSameEmailAgainSignsIn() throws Exception {
        UserInfo user = server.signIn("asma@example.com", "Asma Khan");
        // Clearing preferences after creating the account leaves the app no local record, so any
        // matching id and folder must come from the existing server account.
        app.getSharedPreferences(SettingManager.VELVEVEX_SHARPREFS, Context.MODE_PRIVATE).edit().clear().commit();
        GooglePlusSignIn signIn = signIn(R.id.sign_in_button, true);
        StandInServerRule.idleUntil(signIn::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user.get_id(), SettingManager.getUserId(app));
        assertEquals(user.getFolderName(), SettingManager.getUserFolderName(app));
    }

    @Test
    public void facebookSignInTakesTheSamePath() throws Exception {
        // For this button the helper answers with facebookLogin, built from the intent that the
        // click launched.
        GooglePlusSignIn signIn = signIn(R.id.btn_facebook_login, true);
        StandInServerRule.idleUntil(signIn::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        assertEquals("asma@example.com", SettingManager.getUserEmail(app));
        assertFalse(SettingManager.getServerToken(app).isEmpty());
    }

    @Test
    public void decliningThePrivacyPolicyStopsSignIn() throws Exception {
        GooglePlusSignIn signIn = signIn(R.id.sign_in_button, false);
        // A declined policy finishes nothing, so the test cannot wait on isFinishing; it sleeps
        // briefly, then flushes posted main-thread work before checking that nothing went on.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(signIn.isFinishing());
        assertNull(shadowOf(signIn).getNextStartedActivity());
        // An empty token shows that no sign-in result was stored.
        assertEquals("", SettingManager.getServerToken(app));
        assertEquals(app.getString(R.string.msg_accept_privacy_policy), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAccountWithANullUserSignsUpAndAnUnreadablePictureAnswerStillOpensTheFeed() throws Exception {
        // A failed sign-in with a null user should lead on to sign-up. The picture update then
        // throws instead of answering, yet the test still expects the feed to open with the name
        // saved.
        server.server.openRoute("userSignIn", q -> json("{\"success\":false,\"token\":\"\",\"user\":null}"));
        server.server.route("updateDisplayPicture", q -> {
            throw new IllegalStateException("no answer");
        });
        GooglePlusSignIn signIn = signIn(R.id.sign_in_button, true);
        StandInServerRule.idleUntil(signIn::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Asma Khan", SettingManager.getUserFullName(app));
    }

    @Test
    public void anErrorAnswerTakesTheProgressDialogDown() throws Exception {
        // The first round makes sign-up fail. Because the activity should stay open, the wait is
        // on the progress dialog hiding rather than on finishing.
        server.server.openRoute("userSignUp", q -> {
            throw new IllegalStateException("no answer");
        });
        GooglePlusSignIn signIn = signIn(R.id.sign_in_button, true);
        StandInServerRule.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(signIn.isFinishing());

        // The second round makes sign-in fail too, and the user should get the retry toast.
        server.server.openRoute("userSignIn", q -> {
            throw new IllegalStateException("no answer");
        });
        signIn = signIn(R.id.sign_in_button, true);
        StandInServerRule.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(signIn.isFinishing());
        assertEquals("Try again or Sign in with Google", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Turns literal JSON into the JsonObject that a route returns; text that is not a JSON object
     * throws.
     */
    static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /**
     * Taps the button, answers for the service with the account asma@example.com (as a person
     * choosing it would), then accepts or declines the privacy policy on its screen.
     */
    private GooglePlusSignIn signIn(int button, boolean accept) throws Exception {
        GooglePlusSignIn signIn = Robolectric.buildActivity(GooglePlusSignIn.class).setup().get();
        signIn.findViewById(button).performClick();
        // Runs the click's posted work so that the provider screen has been started for a result.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(signIn).getNextStartedActivityForResult().intent;
        shadowOf(signIn).receiveResult(service, Activity.RESULT_OK, button == R.id.sign_in_button
                ? SignInServices.googleAccount("asma@example.com", "Asma Khan")
                : SignInServices.facebookLogin(service, "asma@example.com", "Asma Khan"));
        shadowOf(Looper.getMainLooper()).idle();
        // After the provider result, the activity starts the policy screen. Building
        // GDPRAcceptActivity from that same intent gives it the extras the app sent.
        Intent policy = shadowOf(signIn).getNextStartedActivityForResult().intent;
        GDPRAcceptActivity gdpr = Robolectric.buildActivity(GDPRAcceptActivity.class, policy).setup().get();
        if (accept) {
            gdpr.findViewById(R.id.btnAccept).performClick();
        } else {
            gdpr.onBackPressed();
        }
        // Hands back the policy screen's own result code and intent, just as the framework would
        // on return.
        shadowOf(signIn).receiveResult(policy, shadowOf(gdpr).getResultCode(), shadowOf(gdpr).getResultIntent());
        // Each call removes one started activity, so draining them here means a test's next call
        // sees only what sign-in opens afterwards.
        while (shadowOf(signIn).getNextStartedActivity() != null) {
            // the service and the policy screen were opened: not what the test looks at
        }
        return signIn;
    }
}
