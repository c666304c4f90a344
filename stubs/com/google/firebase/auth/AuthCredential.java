/*
 * Stand-in for Firebase Authentication's AuthCredential (com.google.firebase.auth, which no registry
 * serves): the token that a sign-in provider (Google, Facebook) handed the app.
 */
package com.google.firebase.auth;

public class AuthCredential {

    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
