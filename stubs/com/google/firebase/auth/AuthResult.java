/*
 * Stand-in for Firebase Authentication's AuthResult (com.google.firebase.auth, which no registry
 * serves): the outcome of a sign-in; the app reads none of its members.
 */
package com.google.firebase.auth;

public interface AuthResult {
}
