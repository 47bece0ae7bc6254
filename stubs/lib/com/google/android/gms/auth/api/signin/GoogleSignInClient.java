// Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth, not served): the sign-in screen's
// intent (no app here answers it; tests supply the answer with GoogleSignIn.signInResultForTest) and
// sign-out. Not the library's code.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).setPackage("com.google.android.gms");
    }

    public Task<Void> signOut() {
        GoogleSignIn.sLastSignedInAccount = null;
        return Tasks.forResult(null);
    }
}
