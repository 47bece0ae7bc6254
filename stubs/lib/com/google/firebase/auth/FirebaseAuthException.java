// Stand-in for Firebase Auth's FirebaseAuthException (firebase-auth, not served): an auth failure with its
// error code; not the library's code.
package com.google.firebase.auth;

public class FirebaseAuthException extends Exception {

    private final String mErrorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        mErrorCode = errorCode;
    }

    public String getErrorCode() {
        return mErrorCode;
    }
}
