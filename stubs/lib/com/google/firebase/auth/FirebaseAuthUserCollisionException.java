// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException (firebase-auth, not served): the account
// exists with another provider. The stand-in has one provider, so it never raises it. Not the library's
// code.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {

    private final String mEmail;
    private final AuthCredential mUpdatedCredential;

    public FirebaseAuthUserCollisionException(String errorCode, String detailMessage, String email,
                                              AuthCredential updatedCredential) {
        super(errorCode, detailMessage);
        mEmail = email;
        mUpdatedCredential = updatedCredential;
    }

    public String getEmail() {
        return mEmail;
    }

    public AuthCredential getUpdatedCredential() {
        return mUpdatedCredential;
    }
}
