// Stand-in for Firebase Auth's FirebaseAuth (firebase-auth, not served): no user is signed in until a
// Google credential is signed in (its ID token is read, not checked with a server) or a test calls
// signInForTest. Auth-state listeners hear the state on the main looper when added and on each sign-in
// or sign-out. One instance per FirebaseApp. Not the library's code.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static FirebaseAuth sInstance;

    private final FirebaseApp mApp;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<AuthStateListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser mCurrentUser;

    private FirebaseAuth(FirebaseApp app) {
        mApp = app;
    }

    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        if (sInstance == null || sInstance.mApp != app) sInstance = new FirebaseAuth(app);
        return sInstance;
    }

    public FirebaseUser getCurrentUser() {
        return mCurrentUser;
    }

    public void addAuthStateListener(final AuthStateListener listener) {
        mListeners.add(listener);
        mMainHandler.post(() -> {
            if (mListeners.contains(listener)) listener.onAuthStateChanged(this);
        });
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        mListeners.remove(listener);
    }

    /** Signs in the Google account whose ID token the credential holds. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String[] claims = readGoogleCredential(credential);
        if (claims == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired."));
        }
        final FirebaseUser user = newGoogleUser(claims[0], claims[1], claims[2]);
        setCurrentUser(user);
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        setCurrentUser(null);
    }

    /**
     * Test hook: signs in the user that a Google sign-in of this account would give, as if the whole
     * sign-in flow had run, and returns it.
     */
    public static FirebaseUser signInForTest(String googleId, String email, String displayName) {
        FirebaseAuth auth = getInstance();
        FirebaseUser user = auth.newGoogleUser(googleId, email, displayName);
        auth.setCurrentUser(user);
        return user;
    }

    void signOutUser(FirebaseUser user) {
        if (mCurrentUser == user) setCurrentUser(null);
    }

    private void setCurrentUser(FirebaseUser user) {
        mCurrentUser = user;
        for (final AuthStateListener listener : mListeners) {
            mMainHandler.post(() -> {
                if (mListeners.contains(listener)) listener.onAuthStateChanged(this);
            });
        }
    }

    /** The same Google account always gets the same Firebase uid (28 characters). */
    private FirebaseUser newGoogleUser(String googleId, String email, String displayName) {
        String uid;
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest((GoogleAuthProvider.PROVIDER_ID + ":" + googleId).getBytes(StandardCharsets.UTF_8));
            uid = Base64.encodeToString(hash, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP).substring(0, 28);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return new FirebaseUser(this, uid, googleId, email, displayName);
    }

    /**
     * Reads a Google credential's ID token (a JWT): its issuer must be Google and it must name the
     * account. Returns {account id, email, name}, or null for anything else.
     */
    static String[] readGoogleCredential(AuthCredential credential) {
        if (credential == null || !GoogleAuthProvider.PROVIDER_ID.equals(credential.getProvider())) return null;
        String token = credential.getIdToken();
        if (token == null) return null;
        String[] parts = token.split("\\.", -1);
        if (parts.length != 3) return null;
        try {
            JSONObject claims = new JSONObject(new String(
                    Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), StandardCharsets.UTF_8));
            String issuer = claims.optString("iss");
            String subject = claims.optString("sub");
            if (!(issuer.equals("https://accounts.google.com") || issuer.equals("accounts.google.com"))
                    || subject.isEmpty()) {
                return null;
            }
            return new String[]{subject, claims.optString("email", null), claims.optString("name", null)};
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}
