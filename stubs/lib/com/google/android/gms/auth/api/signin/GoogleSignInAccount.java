// Stand-in for Google Sign-In's GoogleSignInAccount (play-services-auth, not served): the account a
// sign-in returned, with its ID token; not the library's code.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String mId;
    private final String mIdToken;

    GoogleSignInAccount(String id, String idToken) {
        mId = id;
        mIdToken = idToken;
    }

    public String getId() {
        return mId;
    }

    public String getIdToken() {
        return mIdToken;
    }
}
