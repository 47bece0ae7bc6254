package app.calendar2

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.di2.AppGlobals
import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.solderex.common.R.drawable as AppDrawables
import com.solderex.common.R.string as StringRes

/**
 * Google sign-in for the account features: the sign-in options, the credential a sensitive action
 * re-authenticates with, the provider of the current user, the account avatar and sign-out.
 */
object AuthHelper {

    fun getGoogleSignInOptions(context: Context): GoogleSignInOptions =
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context.getString(StringRes.default_web_client_id))
            .requestEmail()
            .build()

    /** A credential from the last Google sign-in; null when there was none since sign-out. */
    fun getFirebaseCredential(): AuthCredential? =
        GoogleSignIn.getLastSignedInAccount(AppGlobals.context)?.idToken
            ?.let { GoogleAuthProvider.getCredential(it, null) }

    /** The sign-in provider of the current user (e.g. "google.com"); null when signed out. */
    fun getSignInProvider(): String? =
        FirebaseAuth.getInstance().currentUser?.providerData
            ?.firstOrNull { it.providerId != "firebase" }?.providerId

    /**
     * Shows the user's photo (or the plain account icon) and, while someone is signed in, the
     * badge of the provider they signed in with.
     */
    fun bindUserAvatar(accountIcon: ImageView, providerIcon: ImageView, user: FirebaseUser?) {
        val photoUrl = user?.photoUrl
        if (photoUrl != null) {
            Glide.with(accountIcon).load(photoUrl).circleCrop()
                .placeholder(AppDrawables.ic_account).into(accountIcon)
        } else {
            Glide.with(accountIcon).clear(accountIcon)
            accountIcon.setImageResource(AppDrawables.ic_account)
        }
        val provider = user?.providerData?.firstOrNull { it.providerId != "firebase" }?.providerId
        if (provider == GoogleAuthProvider.PROVIDER_ID) {
            providerIcon.setImageResource(AppDrawables.ic_provider_google)
            providerIcon.visibility = View.VISIBLE
        } else {
            providerIcon.visibility = View.GONE
        }
    }

    /** Signs out of Firebase and of the Google account used to sign in. */
    fun signOut(context: Context) {
        FirebaseAuth.getInstance().signOut()
        GoogleSignIn.getClient(context, getGoogleSignInOptions(context)).signOut()
    }
}
