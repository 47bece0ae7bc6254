// Stand-in for Firebase Auth's AuthResult (firebase-auth, not served): the user a sign-in gave; not the
// library's code.
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
