/*
 * Routes the app at launch. When a saved token, email and folder name are all non-empty, it
 * forwards by the incoming intent: a shared image goes to DirectUploadActivity in a fresh task,
 * other send, view, edit or pick intents go to Main_Activity, and notification extras or other
 * launches go to MainActivity. Otherwise it opens sign-in. In each branch where it reaches finish,
 * the splash closes itself. It registers as connectivity listener in onResume; when the network
 * returns while it is visible, it signs in again with the stored email and saves the returned
 * profile.
 */
package com.velvevex.urdu.text.photos.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.velvevex.urdu.text.photos.ApplicationSingleton;
import com.velvevex.urdu.text.photos.VelvevexApp.Main_Activity;
import com.velvevex.urdu.text.photos.connectivity.ConnectivityReceiver;
import com.velvevex.urdu.text.photos.googleSignIn.GooglePlusSignIn;
import com.velvevex.urdu.text.photos.models.UserInfo;
import com.velvevex.urdu.text.photos.rest.CallbackWithRetry;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.restmodels.UserSignIn;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * True only between onResume and onPause. It gates the connectivity-triggered sign-in.
     */
    private boolean isActivityShowing = false;
    /**
     * Holds the last launch intent that had an action. It is static, so other classes can read it.
     */
    public static Intent receivedIntent;
    String receivedActions;
    String receivedTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Token and email must be non-null and non-empty; the folder name must not equal "".
        if (SettingManager.getServerToken(this) != null && !SettingManager.getServerToken(this).equals("")
                && SettingManager.getUserEmail(this) != null && !SettingManager.getUserEmail(this).equals("")
                && !SettingManager.getUserFolderName(this).equals("")) {

            Intent intent = getIntent();
            receivedActions = intent.getAction();
            receivedTypes = intent.getType();

            if (receivedActions != null){
                receivedIntent = intent;

                String action = receivedIntent.getAction();
                // action equals receivedActions, because it is read from the same intent.
                if (action.equals(Intent.ACTION_SEND) ||
                        action.equals(Intent.ACTION_VIEW) ||
                        action.equals(Intent.ACTION_EDIT) ||
                        action.equals(Intent.ACTION_PICK)) {

                    // Only types starting with "image/" go to direct upload. A missing or other
                    // type goes to Main_Activity.
                    if (receivedTypes != null && receivedTypes.startsWith("image/")) {
                        Uri photoURI = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                        // With no EXTRA_STREAM nothing is started, yet the splash still finishes
                        // below.
                        if(photoURI != null) {

                            Intent launchIntent = new Intent(getApplicationContext(), DirectUploadActivity.class);
                            ComponentName cn = launchIntent.getComponent();
                            // makeRestartActivityTask starts DirectUploadActivity as the root of a
                            // cleared task. The image URI is passed as a string under
                            // "fromSplashUri".
                            Intent mainIntent = Intent.makeRestartActivityTask(cn);
                            mainIntent.putExtra("fromSplashUri", photoURI.toString());
                            startActivity(mainIntent);
                            finish();
                        }
                    } else {
                        Intent mainIntent = new Intent(this, Main_Activity.class);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mainIntent);
                    }
                } else {
                    // Any other action, such as ACTION_MAIN from the launcher, opens MainActivity
                    // without flags.
                    startActivity(new Intent(this, MainActivity.class));
                }
            } else {
                // The notification route needs both extras to be non-null. If they are present but
                // null, nothing is started and the splash still finishes.
                if (getIntent().hasExtra("postId") && getIntent().hasExtra("notifyId")) {
                    if (getIntent().getStringExtra("postId") != null && getIntent().getStringExtra("notifyId") != null) {
                        String postId = getIntent().getStringExtra("postId");
                        String notifyid = getIntent().getStringExtra("notifyId");

                        Intent switchActivityIntent = new Intent(this, MainActivity.class);
                        switchActivityIntent.putExtra("postId", postId);
                        switchActivityIntent.putExtra("notifyId", notifyid);
                        switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(switchActivityIntent);
                    }
                } else {
                    Intent mainIntent = new Intent(this, MainActivity.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mainIntent);
                }

            }
            finish();
        } else {
            // Start login activity
            startActivity(new Intent(this, GooglePlusSignIn.class));
            finish();
        }

    }

    /**
     * Logs the Base64 of the "SHA" (SHA-1) digest of each signing certificate. Base64.DEFAULT
     * appends a line break.
     */
    public static void printHashKey(Context pContext) {
        try {
            PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                final String hashKey = Base64.encodeToString(md.digest(), Base64.DEFAULT);

                Log.d(pContext.getPackageName(), "keyHash: " + hashKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the email and reads "success" and "user". Success with a non-empty _id stores the
     * profile and opens MainActivity. Failure without an id opens sign-in with the email. A null
     * body opens sign-in without finishing.
     */
    private void userSignIn(final String emailid) {
        UserSignIn body = new UserSignIn();
        body.setEmailId(emailid);

        RestClient restClient = new RestClient(Constants.BASE_URL, this);

        Call call = restClient.get().userSignIn(body);
        call.enqueue(new CallbackWithRetry<String>(call) {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                Log.i("testing", "testing " + response.body());
                UserInfo userInfo = new UserInfo();
                boolean status = false;
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        status = jsonObject.getBoolean("success");
                        // getString throws when "user" is missing. That is caught, and userInfo
                        // stays the blank instance created above.
                        if (jsonObject.getString("user") != null) {
                            userInfo = new Gson().fromJson(jsonObject.getString("user"), UserInfo.class);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!status) {
                        // When success is false but the user has an id, nothing is started.
                        if (userInfo == null || userInfo.get_id() == null) {
                            Intent intent = new Intent(SplashActivity.this, GooglePlusSignIn.class);
                            intent.putExtra("userEmail", emailid);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        if (status && userInfo != null && userInfo.get_id() != null && !userInfo.get_id().isEmpty()) {
                            SettingManager.setUserId(SplashActivity.this, userInfo.get_id());
                            SettingManager.setUserEmail(SplashActivity.this, userInfo.getEmailId());
                            SettingManager.setUserName(SplashActivity.this, userInfo.getUserName());
                            SettingManager.setUserFolderName(SplashActivity.this,userInfo.getFolderName());
                            SettingManager.setUserFullName(SplashActivity.this, userInfo.getFullName());
                            // The picture URL is saved only when present; otherwise the previously
                            // stored value stays.
                            if (userInfo.getDisplayPicture() != null) {
                                SettingManager.setUserPictureURL(SplashActivity.this, userInfo.getDisplayPicture());
                            }

                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    Intent intent = new Intent(SplashActivity.this, GooglePlusSignIn.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.i("testing", "testing " + t.toString());
                // On a network failure the splash closes without opening any other screen.
                finish();
            }

            @Override
            public void onFinallyFail() {

            }
        });
    }

    /**
     * On reconnect while visible, it signs in again if an email is stored and otherwise opens
     * sign-in. On disconnect it only shows a toast.
     */
    private void showToast(boolean isConnected) {
        if (isConnected) {
            if (isActivityShowing) {
                if (SettingManager.getUserEmail(this) != null && !SettingManager.getUserEmail(this).equals("")) {
                    userSignIn(SettingManager.getUserEmail(this));
                } else {
                    startActivity(new Intent(this, GooglePlusSignIn.class));
                    finish();
                }
            }
        } else {
            Toast.makeText(this, "Internet Disconnected", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityShowing = true;
        // The listener is set on each resume, so callbacks reach this instance while it is in
        // front.
        ApplicationSingleton.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityShowing = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivityShowing = false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showToast(isConnected);
    }
}
