/*
 * Stand-in for Firebase Authentication's FirebaseUser (com.google.firebase.auth, which no registry
 * serves): the signed-in account, as read from its sign-in token by FirebaseAuth.
 */
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;

public class FirebaseUser {

    private final String uid;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;
    private final String token;

    FirebaseUser(String uid, String email, String displayName, Uri photoUrl, String token) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.token = token;
    }

    /** The token the account signed in with. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(token, new HashMap<>()));
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /** Neither provider hands over a phone number. */
    public String getPhoneNumber() {
        return null;
    }
}
