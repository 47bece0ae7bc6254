// Stand-in for Google Sign-In's GoogleSignIn (play-services-auth, not served): reads the account from the
// sign-in screen's result. There is no sign-in screen here: a test makes its result with
// signInResultForTest; any other result counts as cancelled. Not the library's code.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class GoogleSignIn {

    /** Google Sign-In's status code for a sign-in the user left. */
    private static final int SIGN_IN_CANCELLED = 12501;
    private static final String EXTRA_ID = "googleSignInAccount.id";
    private static final String EXTRA_ID_TOKEN = "googleSignInAccount.idToken";
    static volatile GoogleSignInAccount sLastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ID);
        String idToken = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        if (id == null || idToken == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        sLastSignedInAccount = new GoogleSignInAccount(id, idToken);
        return Tasks.forResult(sLastSignedInAccount);
    }

    /** The account of the last successful sign-in, until the client signs out; null before. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return sLastSignedInAccount;
    }

    /**
     * Test hook: the result the sign-in screen sends back when this Google account is chosen. Its ID
     * token is a JWT naming the account, which the Firebase Auth stand-in reads.
     */
    public static Intent signInResultForTest(String id, String email, String displayName) {
        String idToken;
        try {
            JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
            JSONObject claims = new JSONObject()
                    .put("iss", "https://accounts.google.com")
                    .put("sub", id)
                    .put("email", email)
                    .put("name", displayName);
            idToken = encode(header) + "." + encode(claims) + ".";
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return new Intent().putExtra(EXTRA_ID, id).putExtra(EXTRA_ID_TOKEN, idToken);
    }

    private static String encode(JSONObject json) {
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
