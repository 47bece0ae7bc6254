/*
 * Abstract base activity that signs users in with Google through Firebase and passes every
 * auth-state change to subclasses through onAuthUserChanged. startGoogleSignIn launches Google's
 * sign-in screen, onActivityResult takes the account's ID token from the result, and
 * signInWithIdToken exchanges it for a Firebase credential, showing a welcome toast or an error
 * toast. When Firebase reports the account already exists under a different credential, a warning
 * dialog tells the user which provider to use. The auth-state listener is registered in onStart
 * and removed in onStop, so subclasses are notified only while the activity is started.
 */
package com.solderex.common.ui.auth

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding
import app.base.BaseViewBindingActivity
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.solderex.common.R
import com.solderex.common.model.preferences.Theme
import app.di2.AppGlobals
import app.dialog.MessageDialogHelper
import app.logging.Logger2
import app.calendar2.AuthHelper
import app.calendar2.DeviceUtils
import app.calendar2.SpanUtils

abstract class AuthActivity<VB : ViewBinding> : BaseViewBindingActivity<VB>(),
    FirebaseAuth.AuthStateListener {

    /**
     * Receives the current Firebase user, or null when signed out, and is called only while the
     * listener registered in onStart is active.
     */
    abstract fun onAuthUserChanged(user: FirebaseUser?)

    /**
     * Created in onCreate and given every activity result before the request code is checked.
     */
    private var callbackManager: CallbackManager? = null

    private fun signInWithIdToken(idToken: String) {
        // Builds a credential from the Google ID token alone, with no access token.
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        Firebase.auth
            .signInWithCredential(credential)
            .addOnCompleteListener(this) {
                if (it.isSuccessful) {
                    Logger2.trees.debug("signInWithCredential:success")
                    val user = Firebase.auth.currentUser
                    Toast.makeText(
                        this,
                        getString(R.string.welcome, (user?.displayName ?: user?.email)),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    Logger2.trees.error(it.exception, "signInWithCredential:failure")
                    Toast.makeText(this, getString(R.string.error_occurred), Toast.LENGTH_LONG)
                        .show()
                    (it.exception as? FirebaseAuthUserCollisionException)?.let { e ->
                        if (e.errorCode == "ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL") {
                            showAccountExistsDialog(
                                e.email,
                                e.updatedCredential?.provider
                            )
                        }
                    }
                }
            }
    }

    private fun showAccountExistsDialog(email: String?, provider: String?) {
        // Only the DARK preference picks the dark dialog style; any other theme value uses the
        // light one.
        val theme = if (AppGlobals.appComponent.appPreferences.theme == Theme.DARK) {
            R.style.AlertDialogTheme_Dark
        } else {
            R.style.AlertDialogTheme_Light
        }
        AlertDialog.Builder(this, theme)
            .setTitle(getString(R.string.common_alert_title_warning))
            .setMessage(
                SpanUtils.styleText(
                    this, getString(
                        R.string.common_auth_account_exists_with_different_credential,
                        email,
                        // The existing account was registered with the other provider
                        if (provider == GoogleAuthProvider.PROVIDER_ID) {
                            "Facebook"
                        } else {
                            "Google"
                        }
                    )
                )
            )
            .setPositiveButton(R.string.common_button_ok) { dialog, which ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Firebase calls this once right after registration and again on each sign-in or sign-out.
     */
    override fun onAuthStateChanged(firebaseAuth: FirebaseAuth) {
        val user = firebaseAuth.currentUser
        onAuthUserChanged(user)
    }

    protected fun startGoogleSignIn() {
        // Without Play Services an alert is shown and no sign-in intent is started.
        if (!DeviceUtils.isPlayServicesAvailable(this)) {
            MessageDialogHelper().showAlert(this)
        } else {
            val client = GoogleSignIn.getClient(
                this,
                AuthHelper.getGoogleSignInOptions(this)
            )
            // The result comes back to onActivityResult under REQUEST_GOOGLE_SIGN_IN.
            startActivityForResult(client.signInIntent, REQUEST_GOOGLE_SIGN_IN)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        // A Google sign-in result is handled here and is not passed to super.
        if (requestCode == REQUEST_GOOGLE_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // Google Sign In was successful, authenticate with Firebase
                val account = task.getResult(ApiException::class.java)!!
                Logger2.trees.debug("firebaseAuthWithGoogle:" + account.id)
                // A null ID token makes !! throw, which the catch below turns into a log entry and
                // an error toast.
                signInWithIdToken(account.idToken!!)
            } catch (e: Exception) {
                Logger2.trees.error(e, "Google sign in failed")
                Toast.makeText(this, getString(R.string.error_occurred), Toast.LENGTH_LONG)
                    .show()
            }

        } else {
            // Results for any other request code go to the base class.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callbackManager = CallbackManager.Factory.create()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so the listener is never registered twice.
        Firebase.auth.addAuthStateListener(this)
    }

    override fun onStop() {
        Firebase.auth.removeAuthStateListener(this)
        super.onStop()
    }

    companion object {
        /**
         * Private request code used only to recognise the Google sign-in result in
         * onActivityResult.
         */
        private const val REQUEST_GOOGLE_SIGN_IN = 777
    }
}
