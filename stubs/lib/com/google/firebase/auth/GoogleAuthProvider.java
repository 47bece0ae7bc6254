// Stand-in for Firebase Auth's GoogleAuthProvider (firebase-auth, not served): makes a credential from a
// Google ID token; not the library's code.
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID, idToken) {
        };
    }
}
