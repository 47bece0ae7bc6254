// Stand-in for Firebase Auth's UserInfo (firebase-auth, not served): a user's profile at one provider;
// not the library's code.
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo {

    String getUid();

    String getProviderId();

    String getEmail();

    String getDisplayName();

    Uri getPhotoUrl();
}
