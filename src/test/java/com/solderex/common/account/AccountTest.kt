package com.solderex.common.account

import android.app.Activity
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.FirebaseAuth
import com.solderex.common.R
import com.solderex.common.ui.main.BaseMainActivity
import com.solderex.cryptocurrency.AppTestRunner
import com.solderex.cryptocurrency.StandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class AccountTest {

    @Test
    fun accountIconSignsInWithGoogle() {
        StandIn.server
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        val activity = Robolectric.buildActivity(BaseMainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.accountIcon).performClick()
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.action)
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
            GoogleSignIn.signInResultForTest("1001", "ann@example.com", "Ann"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ann", FirebaseAuth.getInstance().currentUser?.displayName)
        assertEquals("Welcome, Ann", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.providerIcon).visibility)
    }
}
