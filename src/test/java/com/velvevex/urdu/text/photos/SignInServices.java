package com.velvevex.urdu.text.photos;

import android.content.Intent;
import android.os.Parcelable;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Answers for the sign-in services that the host runs, as a person choosing an account would: the
 * activity result that Google's account picker or Facebook's login hands the app, for an account with
 * this email and name. The ID token and the access token carry the account as the claims of an
 * unsigned JWT, which the Firebase stand-in reads.
 */
public class SignInServices {

    /** The result of the Google sign-in intent: the chosen account, with its ID token. */
    public static Intent googleAccount(String email, String name) throws Exception {
        JSONObject account = new JSONObject().put("id", id(email)).put("tokenId", token(email, name))
                .put("email", email).put("displayName", name).put("expirationTime", "0")
                .put("obfuscatedIdentifier", id(email)).put("grantedScopes", new JSONArray());
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(account.toString()));
    }

    /** The result of FacebookActivity, started with loginIntent: an access token for the account. */
    public static Intent facebookLogin(Intent loginIntent, String email, String name) throws Exception {
        Parcelable request = loginIntent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken(token(email, name), FacebookSdk.getApplicationId(), id(email),
                Arrays.asList("email", "public_profile"), null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        return new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token));
    }

    private static String id(String email) {
        return String.valueOf(Math.abs(email.hashCode()));
    }

    private static String token(String email, String name) throws Exception {
        JSONObject claims = new JSONObject().put("sub", id(email)).put("email", email).put("name", name);
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return Base64.encodeToString("{\"alg\":\"none\"}".getBytes("UTF-8"), flags) + "."
                + Base64.encodeToString(claims.toString().getBytes("UTF-8"), flags) + ".";
    }
}
