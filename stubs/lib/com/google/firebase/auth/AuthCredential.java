// Stand-in for Firebase Auth's AuthCredential (firebase-auth, not served): a provider's sign-in token;
// not the library's code.
package com.google.firebase.auth;

public abstract class AuthCredential {

    private final String mProvider;
    private final String mIdToken;

    AuthCredential(String provider, String idToken) {
        mProvider = provider;
        mIdToken = idToken;
    }

    public String getProvider() {
        return mProvider;
    }

    String getIdToken() {
        return mIdToken;
    }
}
