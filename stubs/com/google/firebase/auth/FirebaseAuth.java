/*
 * Stand-in for Firebase Authentication (com.google.firebase.auth, which no registry serves), a
 * sign-in service: signInWithCredential takes the account's id ("sub"), email, name and picture from
 * the claims of the provider's token (a JWT: header.payload.signature, each part base64url) and makes
 * it the current user. It checks the token against no one; a token whose claims can't be read fails.
 */
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            String payload = credential.token.split("\\.")[1];
            JSONObject claims = new JSONObject(new String(Base64.decode(payload, Base64.URL_SAFE), "UTF-8"));
            String picture = claims.optString("picture", null);
            currentUser = new FirebaseUser(claims.getString("sub"), claims.optString("email", null),
                    claims.optString("name", null), picture == null ? null : Uri.parse(picture), credential.token);
        } catch (Exception e) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired."));
        }
        AuthResult result = new AuthResult() {
        };
        return Tasks.forResult(result);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
