/*
 * Runs the sign-in screen, where a user signs in with Google or Facebook. The provider credential
 * is turned into a Firebase user, and then the app's own REST backend signs that user in or
 * registers them before MainActivity opens. Google goes signIn, then onActivityResult(RC_SIGN_IN),
 * then firebaseAuthWithGoogle. Facebook's result reaches handleFacebookAccessToken through
 * mCallbackManager, which onActivityResult feeds. Both paths call afterFireBaseAuth with a freshly
 * fetched Firebase ID token. That method keeps the built user in appUserMain and opens the policy
 * screen; accepting it leads to userSignIn, which may fall back to signUpUser and then
 * userDisplayPicture. SettingManager stores the resulting identity, and one shared progress dialog
 * is shown and hidden along the way.
 */
package com.velvevex.urdu.text.photos.googleSignIn;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.gson.Gson;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.activities.GDPRAcceptActivity;
import com.velvevex.urdu.text.photos.activities.MainActivity;
import com.velvevex.urdu.text.photos.cache.CacheControl;
import com.velvevex.urdu.text.photos.models.UserInfo;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.UpdateDisplayPicture;
import com.velvevex.urdu.text.photos.restmodels.UserSignIn;
import com.velvevex.urdu.text.photos.restmodels.UserSignUpInfo;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GooglePlusSignIn extends AppCompatActivity implements
        GoogleApiClient.OnConnectionFailedListener,  AdapterView.OnItemSelectedListener {
    /**
     * Used as the log tag for both the Google and the Facebook paths, despite its value.
     */
    public static final String TAG = "FacebookLogin";
    @BindView(R.id.sign_in_button)
    Button sign_in_button;
    /**
     * This code and RC_ACCEPT_USER_POLICY are the only request codes onActivityResult handles
     * itself; every other result goes only to mCallbackManager.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_ACCEPT_USER_POLICY = 9002;
    private GoogleSignInClient mGoogleSignInClient;
    private FirebaseAuth mAuth;
    private ProgressDialog mProgressDialog;
    /**
     * Carries the user built in afterFireBaseAuth across the round trip to the policy screen,
     * where onActivityResult reads it back. It is a plain field, so it lives only as long as this
     * activity instance.
     */
    AppUser appUserMain;
    Button btn_facebook_login;

    /**
     * The Facebook callback registered in onCreate fires only when onActivityResult forwards
     * results into this manager.
     */
    private CallbackManager mCallbackManager;
    private static final String EMAIL = "email";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
   // A failure here is only printed, so the layout and both sign-in buttons are still set up.
   try {
       FacebookSdk.sdkInitialize(getApplicationContext());
   }catch (Exception e){
       e.printStackTrace();
   }
        setContentView(R.layout.activity_sign_in);
        // Fills sign_in_button, so it must run after setContentView and before the listener is
        // attached at the end of onCreate.
        ButterKnife.bind(this);
        // The feed cache is deleted only when its key is present.
        if (CacheControl.hasKey("photexwithstoreFeedCache")) {
            CacheControl.deleteFeedsCache();
        }
        // The client comes from a shared helper; signIn uses it to build the Google sign-in
        // intent.
        mGoogleSignInClient = GoogleSignOptionHelper.getInstance(this).getmGoogleSignInClient();
        mAuth = FirebaseAuth.getInstance();
        mCallbackManager = CallbackManager.Factory.create();
        btn_facebook_login = findViewById(R.id.btn_facebook_login);
        // The email permission matters because afterFireBaseAuth signs out any account whose
        // Firebase user has no email.
        btn_facebook_login.setOnClickListener(v ->
                LoginManager.getInstance().logInWithReadPermissions(GooglePlusSignIn.this, Arrays.asList(EMAIL, "public_profile"))
        );
        // This callback runs from mCallbackManager.onActivityResult; a success hands the Facebook
        // access token on to Firebase.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d(TAG, "facebook:onSuccess:" + loginResult);
                handleFacebookAccessToken(loginResult.getAccessToken());

            }

            @Override
            public void onCancel() {
                Log.d(TAG, "facebook:onCancel");
                Snackbar.make(findViewById(R.id.rootLay), "Try again or Sign in with Google", Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onError(FacebookException e) {
                Log.d(TAG, "facebook:onError", e);
                Toast.makeText(GooglePlusSignIn.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // Clicks are routed to onClick, which acts only on the sign_in_button id.
        sign_in_button.setOnClickListener(this::onClick);
    }

    /**
     * Turns the Facebook token into a Firebase credential and signs in. On success it forces a
     * fresh ID token and passes the user and token to afterFireBaseAuth. The dialog is hidden once
     * the Firebase sign-in task completes, before the token fetch returns.
     */
    private void handleFacebookAccessToken(AccessToken token) {
        Log.d(TAG, "handleFacebookAccessToken:" + token);
        showProgressDialog();
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d(TAG, "signInWithCredential:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            if (user != null) {
                                // Passing true makes Firebase fetch a new token rather than reuse
                                // a cached one; if the fetch fails, nothing further happens.
                                user.getIdToken(true)
                                        .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                                            public void onComplete(@NonNull Task<GetTokenResult> task) {
                                                if (task.isSuccessful()) {
                                                    String idToken = task.getResult().getToken();
                                                    afterFireBaseAuth(user, idToken);
                                                }
                                            }
                                        });
                            }
                        } else {
                            try {
                                // The null and empty checks come first, so the comparison below
                                // runs only on a real message.
                                if (task.getException() != null && task.getException().getMessage() != null && !task.getException().getMessage().isEmpty()) {
                                    // Only this specific error signs the user out of both Facebook
                                    // and Firebase; any other failure is just logged.
                                    if (task.getException().getMessage().equals(getString(R.string.error_message_account_already))) {
                                        Snackbar.make(findViewById(R.id.rootLay), "Try again or Sign in with Google", Snackbar.LENGTH_SHORT).show();
                                        LoginManager.getInstance().logOut();
                                        FirebaseAuth.getInstance().signOut();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.d(TAG, "signInWithCredential:failure" + task.getException().getMessage());
                        }
                        hideProgressDialog();
                    }
                }).addOnFailureListener(new OnFailureListener() {
            // This listener runs in addition to the complete listener, so a failed sign-in also
            // shows the raw exception message as a toast.
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(GooglePlusSignIn.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Google Play services cannot connect, so the screen tells the user and closes itself.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Toast.makeText(this, "Your Internet is not working properly, please check your internet and retry", Toast.LENGTH_LONG).show();
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
        hideProgressDialog();
        finish();
    }

    /**
     * Only the Google button is handled; clicks from any other view id fall through the switch and
     * do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in_button:
                signIn();
                break;
        }
    }

    @Override
    protected void onStop() {
        // hideProgressDialog copes with a null or already hidden dialog, so calling it from
        // several lifecycle hooks is harmless.
        hideProgressDialog();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing on destroy keeps the dialog from outliving its activity window.
        hideProgressDialog();
    }

    @Override
    public void onBackPressed() {
        hideProgressDialog();
        super.onBackPressed();
    }

    /**
     * The result returns through onActivityResult under RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Builds an AppUser from the Firebase profile and stores the username, ID token and email in
     * SettingManager. It then continues to the policy screen only if the user has a non-empty
     * email.
     */
    final void afterFireBaseAuth(FirebaseUser resultUser, String idToken) {

        if (resultUser != null) {
            Log.d(TAG,"User Phone Number "+resultUser.getPhoneNumber());

            String username;
            AppUser appUser = new AppUser();

            // The 'T' and 'Z' are quoted literals, so the trailing Z is plain text; it matches UTC
            // only because the zone is set to GMT on the next line.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

            Date date = new Date();
            String timeDate = simpleDateFormat.format(date);

            appUser.setUUID(resultUser.getUid());
            // A missing photo URL is stored as an empty string rather than null.
            appUser.setPicture_url(resultUser.getPhotoUrl() != null ? resultUser.getPhotoUrl().toString() : "");
            appUser.setUser_email_address(resultUser.getEmail());

            appUser.setTime_and_date(timeDate);

            if (resultUser.getDisplayName() != null) {
                // A display name holding an @ keeps only the text before the first @, so
                // "abc@host" becomes "abc"; a name like "@host" gives an empty username.
                if (resultUser.getDisplayName().contains("@")) {
                    String[] nameArray = resultUser.getDisplayName().split("@");
                    username = nameArray[0];
                    SettingManager.setUserName(this, username);
                    appUser.setUser_name(username);
                } else {
                    username = resultUser.getDisplayName();
                    appUser.setUser_name(username);
                    SettingManager.setUserName(this, username);
                }
            } else if (resultUser.getEmail() != null) {
                String[] nameArray = resultUser.getEmail().split("@");
                username = nameArray[0];
                appUser.setUser_name(username);

                SettingManager.setUserName(this, username);
            }
            // The Firebase ID token is stored through this setter whichever provider was used.
            SettingManager.setGoogleToken(this, idToken);
            SettingManager.setUserEmail(this, resultUser.getEmail());
            appUserMain = appUser;
            // An account without an email is signed out of both Facebook and Firebase here and
            // never reaches the backend.
            if (appUserMain!=null && appUserMain.getUser_email_address()!=null
            && !appUserMain.getUser_email_address().isEmpty()) {
                // The policy screen's answer comes back in onActivityResult under
                // RC_ACCEPT_USER_POLICY.
                startActivityForResult(new Intent(GooglePlusSignIn.this, GDPRAcceptActivity.class), RC_ACCEPT_USER_POLICY);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }else {
                LoginManager.getInstance().logOut();
                FirebaseAuth.getInstance().signOut();
                Snackbar.make(findViewById(R.id.rootLay), "Your facebook account does not have email address, please update email on facebook or Sign in with Google", Snackbar.LENGTH_LONG).show();

            }
        } else {
            Snackbar.make(findViewById(R.id.rootLay), "Try again or Sign in with Google", Snackbar.LENGTH_LONG).show();
            hideProgressDialog();
        }

    }

    /**
     * Posts the email to the backend, which answers with JSON holding "token", "success" and an
     * optional "user". Success with a non-empty user id saves the profile and opens MainActivity.
     * No success and no user id leads to signUpUser when a username exists. Every other answer
     * hides the dialog and shows a toast.
     */
    private void userSignIn(final AppUser appUser) {
        showProgressDialog();
        UserSignIn userSignIn = new UserSignIn();
        userSignIn.setEmailId(appUser.getUser_email_address());
        final RestClient restClient = new RestClient(Constants.BASE_URL, this);

        Call<String> call = restClient.get().userSignIn(userSignIn);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The body carries the server token, so only the status code is logged
                Log.d("testing", "testing " + response.code());
                if (response.body() != null) {
                    UserInfo userInfo = new UserInfo();
                    boolean success = false;
                    String responseStr = response.body();
                    // If parsing throws, for example on a missing "token", success stays false, so
                    // the answer is judged by the sign-up branch.
                    try {
                        JSONObject json = new JSONObject(responseStr);
                        String token = json.getString("token");
                        success = json.getBoolean("success");
                        // isNull is true both for a JSON null and for an absent key, so a missing
                        // "user" leaves the default UserInfo in place.
                        if (!json.isNull("user")) {
                            userInfo = new Gson().fromJson(json.getString("user"), UserInfo.class);
                        }
                        userInfo.setToken(token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (!success) {
                        if (userInfo.get_id() == null) {
                            Log.d("notnull", "email " + appUser.getUser_email_address() + " username " + appUser.getUser_name());
                            if (appUser.getUser_name() != null) {
                                Log.d("name", appUser.getUser_name());
                                // The username fills both the full name and the username; the
                                // phone and picture are empty and the gender is "Not Specified".
                                // Returning here keeps the dialog up while sign-up runs.
                                signUpUser(appUser.getUser_email_address(), appUser.getUser_name(), "", "Not Specified", "");
                                return;
                            }
                        }
                    } else {
                        // A successful answer without a user id falls through to the error toast
                        // below.
                        if (userInfo.get_id() != null && !userInfo.get_id().isEmpty()) {
                            SettingManager.setUserId(GooglePlusSignIn.this, userInfo.get_id());
                            SettingManager.setUserEmail(GooglePlusSignIn.this, appUser.getUser_email_address());
                            SettingManager.setUserName(GooglePlusSignIn.this, userInfo.getUserName());
                            SettingManager.setUserFolderName(GooglePlusSignIn.this, userInfo.getFolderName());
                            SettingManager.setUserFullName(GooglePlusSignIn.this, userInfo.getFullName());
                            SettingManager.setServerToken(GooglePlusSignIn.this, userInfo.getToken());
                            if (userInfo.getDisplayPicture() != null) {
                                SettingManager.setUserPictureURL(GooglePlusSignIn.this, userInfo.getDisplayPicture());
                            }
                            Intent mainIntent = new Intent(GooglePlusSignIn.this, MainActivity.class);
                            startActivity(mainIntent);
                            hideProgressDialog();
                            finish();
                            return;
                        }
                    }
                }
                // An error answer, or one that neither signs in nor signs up, takes the dialog down.
                hideProgressDialog();
                Toast.makeText(GooglePlusSignIn.this, "Try again or Sign in with Google", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure closes the screen without showing any message.
                Log.i("testing", "testing " + t.toString());
                hideProgressDialog();
                finish();
            }
        });

    }

    /**
     * Registers the user, expecting a response with a "user_id" object and a "token". On success
     * it stores the profile and calls userDisplayPicture, which opens MainActivity in every
     * outcome. An empty email shows a message and starts a new copy of this screen without
     * finishing the current one.
     */
    private void signUpUser(String email, String emailUserName, String phoneNumber, String gender, String displayPicture) {
        if (email != null && !email.isEmpty()) {
            UserSignUpInfo signUpInfo = new UserSignUpInfo();
            signUpInfo.setFullName(emailUserName);
            signUpInfo.setUserName(emailUserName);
            signUpInfo.setBio("");
            signUpInfo.setEmailId(email);
            signUpInfo.setPhoneNo(phoneNumber);
            signUpInfo.setDisplayPicture(displayPicture);
            signUpInfo.setGender(gender);
            final RestClient restClient = new RestClient(Constants.BASE_URL, this);
            Call<String> call = restClient.get().userSignUp(signUpInfo);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    String responseStr = response.body();
                    UserInfo userInfo_ = null;
                    Gson gson = new Gson();
                    JSONObject json = new JSONObject();
                    try {
                        // A null body or a missing "user_id" or "token" throws before userInfo_ is
                        // set, so the else branch below handles it.
                        JSONObject json_ = new JSONObject(response.body());
                        json = json_.getJSONObject("user_id");
                        String token = json_.getString("token");
                        userInfo_ = gson.fromJson(json.toString(), UserInfo.class);
                        userInfo_.setToken(token);

                    } catch (JSONException | NullPointerException e) {
                        e.printStackTrace();
                    }
                    if (userInfo_ != null && userInfo_.get_id() != null) {
                        SettingManager.setUserEmail(GooglePlusSignIn.this, email);
                        SettingManager.setUserId(GooglePlusSignIn.this, userInfo_.get_id());
                        SettingManager.setUserFolderName(GooglePlusSignIn.this, userInfo_.getFolderName());
                        SettingManager.setUserFullName(GooglePlusSignIn.this, userInfo_.getFullName());
                        SettingManager.setUserPictureVersion(GooglePlusSignIn.this, userInfo_.getDisplayPictureLastModified());
                        SettingManager.setServerToken(GooglePlusSignIn.this, userInfo_.getToken());
                        // The dialog stays up here; userDisplayPicture hides it once its own
                        // request returns.
                        userDisplayPicture(email);
                    } else {
                        hideProgressDialog();
                        Snackbar.make(findViewById(R.id.rootLay), "Try again or Sign in with Google", Snackbar.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.i("testing", "testing " + t.toString());
                    Snackbar.make(findViewById(R.id.rootLay), "Try again or Sign in with Google", Snackbar.LENGTH_LONG).show();
                    hideProgressDialog();
                }
            });

        } else {
            Snackbar.make(findViewById(R.id.rootLay), "Try again or Sign in with Google", Snackbar.LENGTH_LONG).show();
            startActivity(new Intent(GooglePlusSignIn.this, GooglePlusSignIn.class));
        }
    }

    /**
     * Derives the picture path as folder name, slash, email local part and ".jpeg"; folder "u1"
     * with "abc@host" gives "u1/abc.jpeg". The path is saved locally before the server is asked to
     * record it.
     */
    private void userDisplayPicture(final String email) {
        // The email here is never empty, because signUpUser checks it before any request.
        String[] nameArray = email.split("@");
        SettingManager.setUserPictureURL(this, SettingManager.getUserFolderName(this) + "/" + nameArray[0] + ".jpeg");
        UpdateDisplayPicture updateDisplayPicture = new UpdateDisplayPicture();
        updateDisplayPicture.setUserId(SettingManager.getUserId(GooglePlusSignIn.this));
        updateDisplayPicture.setDisplayPicture(SettingManager.getUserFolderName(this) + "/" + nameArray[0] + ".jpeg");
        RestClient restClient = new RestClient(Constants.BASE_URL, this);
        Call<String> call = restClient.get().updateDisplayPicture(updateDisplayPicture);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Any parsing error is handed to onFailure, so a success, a failure and an
                // unreadable answer all end in MainActivity.
                try {
                    JSONObject json = new JSONObject(response.body());
                    hideProgressDialog();
                    boolean success = json.getBoolean("success");
                    if (success    ) {
                        Intent mainIntent = new Intent(GooglePlusSignIn.this, MainActivity.class);
                        startActivity(mainIntent);
                        finish();
                    } else {
                        Log.i("edit", "picture updated failed");
                        Intent mainIntent = new Intent(GooglePlusSignIn.this, MainActivity.class);
                        startActivity(mainIntent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An empty or unreadable answer goes on to the feed as a failed update does.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.i("testing", "testing " + t.toString());
                hideProgressDialog();
                Intent mainIntent = new Intent(GooglePlusSignIn.this, MainActivity.class);
                startActivity(mainIntent);
                finish();

            }
        });


    }
    /**
     * Calls its own fixed base URL rather than Constants.BASE_URL and only logs whether the call
     * returned.
     */
    private void sendUserRegisterStats() {
        final RestClient restClient = new RestClient("http://203.0.113.10/", this);

        Call<String> call = restClient.get().user_registered();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.i("user_registered", "success");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.i("user_registered", "failed");
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent()
        if (requestCode == RC_SIGN_IN) {
            showProgressDialog();
            // getResult throws ApiException when the Google sign-in was cancelled or failed, and
            // that branch hides the dialog.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                // Google Sign In failed
                Log.w(TAG, "Google sign in failed", e);
                hideProgressDialog();
            }
        } else if (requestCode == RC_ACCEPT_USER_POLICY) {
            // Backend sign-in starts only when the policy was accepted and a user with a UUID was
            // kept; a refusal only shows a message and leaves the screen open.
            if (resultCode ==RESULT_OK) {
                if (appUserMain!=null && appUserMain.getUUID()!=null){
                    userSignIn(appUserMain);
                }
            }else {
                Toast.makeText(this, R.string.msg_accept_privacy_policy, Toast.LENGTH_LONG).show();
            }
        }
        // Every result is forwarded so the Facebook callback can fire, since Facebook's own
        // request code is matched by neither branch above.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Follows the same path as the Facebook flow, using the Google ID token. A null refreshed
     * token shows a message instead of continuing. On success the dialog is left showing for the
     * steps that follow.
     */
    private void firebaseAuthWithGoogle(final GoogleSignInAccount account) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + account.getId());
        showProgressDialog();
        // Only the ID token is passed; the access token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        // Sign in success, update UI with the signed-in user's information
                        FirebaseUser user = mAuth.getCurrentUser();
                        if (user != null) {
                            user.getIdToken(true)
                                    .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                                        public void onComplete(@NonNull Task<GetTokenResult> task) {
                                            if (task.isSuccessful()) {
                                                if (task.getResult().getToken() != null) {
                                                    String idToken = task.getResult().getToken();
                                                    afterFireBaseAuth(user, idToken);
                                                } else {
                                                    Snackbar.make(findViewById(R.id.rootLay), "Try again or Sign in with Google", Snackbar.LENGTH_SHORT).show();

                                                }
                                            }
                                        }
                                    });
                        }
                    } else {
                        try {
                            if (task.getException() != null && task.getException().getMessage() != null
                                    && !task.getException().getMessage().isEmpty()) {
                                // Unlike the Facebook path, this error only shows a toast and does
                                // not sign the user out.
                                if (task.getException().getMessage().equals(getString(R.string.error_message_account_already))) {
                                    Toast.makeText(GooglePlusSignIn.this, "" + task.getException().getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        hideProgressDialog();
                    }
                });
    }

    /**
     * Creates one dialog on first use and reuses it, so the back-to-back calls from
     * onActivityResult and firebaseAuthWithGoogle show the same dialog.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.setIndeterminate(true);
        }

        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both selection callbacks are empty.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
