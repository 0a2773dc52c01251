/*
 * Starts the app signed out and plays the launcher's capability request through the `capabilities`
 * command. It then reads the reply from the broadcasts Robolectric recorded. The reply's extras
 * must give the app's name, a VIEW action and a package and class that resolve to the start-up
 * activity, plus a partner ID.
 */
package com.solrotix.androidtv.launcher

import android.content.Intent
import com.solrotix.androidtv.R
import com.solrotix.androidtv.Tv
import com.solrotix.startup.presentation.StartupActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher asks for the app's capabilities; the answer tells a signed-out user's launcher how to open sign-in. */
@RunWith(RobolectricTestRunner::class)
class CapabilityRequestReceiverTest {
    @Test
    fun theLauncherIsToldHowToSignIn() {
        val app = RuntimeEnvironment.getApplication()
        val tv = Tv()
        tv.start()
        tv.waitFor { "Harbour City vs. Northfield" in it }

        tv.command("capabilities")
        // `last` takes the newest broadcast addressed to the launcher's package, and throws if
        // none was sent.
        val answer = shadowOf(app).broadcastIntents.last { it.`package` == CapabilityRequestReceiver.AMAZON_LAUNCHER }
        assertEquals(app.getString(R.string.app_name), answer.getStringExtra("amazon.intent.extra.DISPLAY_NAME"))
        assertEquals(Intent.ACTION_VIEW, answer.getStringExtra("amazon.intent.extra.SIGNIN_INTENT_ACTION"))
        // An explicit intent is built from the package and class extras. The `!!` fails the test
        // if either extra is missing.
        val signIn = Intent().setClassName(answer.getStringExtra("amazon.intent.extra.SIGNIN_INTENT_PACKAGE")!!,
            answer.getStringExtra("amazon.intent.extra.SIGNIN_INTENT_CLASS")!!)
        // the class the launcher starts is the app's start screen
        assertEquals(StartupActivity::class.java.name, app.packageManager.resolveActivity(signIn, 0)?.activityInfo?.name)
        // Only the partner ID's presence is checked, not its value.
        assertNotNull(answer.getStringExtra("amazon.intent.extra.PARTNER_ID"))
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
