// Stand-in for Firebase Auth's FirebaseUser (firebase-auth, not served): a user signed in with Google;
// delete signs them out, reauthenticate checks a Google credential is theirs. Not the library's code.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.List;

public class FirebaseUser implements UserInfo {

    private final FirebaseAuth mAuth;
    private final String mUid;
    private final String mGoogleId;
    private final String mEmail;
    private final String mDisplayName;

    FirebaseUser(FirebaseAuth auth, String uid, String googleId, String email, String displayName) {
        mAuth = auth;
        mUid = uid;
        mGoogleId = googleId;
        mEmail = email;
        mDisplayName = displayName;
    }

    @Override
    public String getUid() {
        return mUid;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    @Override
    public String getEmail() {
        return mEmail;
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    @Override
    public Uri getPhotoUrl() {
        return null;
    }

    /** The Firebase profile first, then the Google profile it was made from. */
    public List<? extends UserInfo> getProviderData() {
        UserInfo google = new UserInfo() {
            @Override
            public String getUid() {
                return mGoogleId;
            }

            @Override
            public String getProviderId() {
                return GoogleAuthProvider.PROVIDER_ID;
            }

            @Override
            public String getEmail() {
                return mEmail;
            }

            @Override
            public String getDisplayName() {
                return mDisplayName;
            }

            @Override
            public Uri getPhotoUrl() {
                return null;
            }
        };
        return Arrays.asList(this, google);
    }

    /** Deletes the account: the user is signed out. */
    public Task<Void> delete() {
        mAuth.signOutUser(this);
        return Tasks.forResult(null);
    }

    /** Succeeds when the credential is a valid Google token of this same Google account. */
    public Task<Void> reauthenticate(AuthCredential credential) {
        String[] claims = FirebaseAuth.readGoogleCredential(credential);
        if (claims == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired."));
        }
        if (!claims[0].equals(mGoogleId)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_MISMATCH",
                    "The supplied credentials do not correspond to the previously signed in user."));
        }
        return Tasks.forResult(null);
    }
}
