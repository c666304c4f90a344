package com.velvevex.urdu.text.photos.googleSignIn;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.velvevex.urdu.text.photos.R;

/**
 * Holds the Google sign-in client of the application: it asks for the account's email and for an
 * ID token for the app's web client, which Firebase takes as the credential.
 */
public class GoogleSignOptionHelper {
    private static GoogleSignOptionHelper instance;
    private final Context context;
    private final GoogleSignInClient mGoogleSignInClient;

    private GoogleSignOptionHelper(Context context) {
        this.context = context;
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
    }

    public static GoogleSignOptionHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GoogleSignOptionHelper(context.getApplicationContext());
        }
        return instance;
    }

    public GoogleSignInClient getmGoogleSignInClient() {
        return mGoogleSignInClient;
    }
}
