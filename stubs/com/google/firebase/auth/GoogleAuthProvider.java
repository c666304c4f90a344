/*
 * Stand-in for Firebase Authentication's GoogleAuthProvider (com.google.firebase.auth, which no
 * registry serves): a credential from the ID token of a Google account.
 */
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google.com", idToken);
    }
}
