/*
 * Checks the device-update screen shown when the companion version is too old for sign-on, with
 * 5509 as the tested value. It checks the screen's text, that OK closes the app, and that the page
 * survives activity recreation. A separate case checks that the device check completes when no
 * companion app is installed. The backend is started once for the class and stopped after all its
 * tests.
 */
package com.solrotix.update

import com.solrotix.androidtv.Tv
import com.solrotix.androidtv.update.AdobeCompanionLibraryForceUpdater
import org.junit.AfterClass
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ForceUpdateActivityTest {

    @Test
    fun aCompanionAppTooOldForSignOnForcesTheDeviceUpdateAndOkClosesTheApp() {
        val tv = Tv()
        tv.start(companionVersion = 5509)

        val screen = tv.waitFor(30) { "ForceUpdateActivity" in it }
        assertTrue(screen, tv.activity is ForceUpdateActivity)
        // the device's page: how to update the TV edition or the stick and cube, and only OK
        assertTrue(screen, "On a TV" in screen && "On a streaming stick or box" in screen)
        assertTrue(screen, "* OK" in screen && "Cancel" !in screen)

        tv.command("center")
        // The screen text serves as the failure message; after OK, no activity remains.
        assertNull(tv.screen(), tv.activity)
    }

    @Test
    fun theDeviceUpdatePageStaysWhenTheActivityIsRecreated() {
        val tv = Tv()
        tv.start(companionVersion = 5509)
        tv.waitFor(30) { "ForceUpdateActivity" in it }

        // a configuration change: the new activity's fragment manager restores the page's fragment
        val first = tv.activity
        first!!.recreate()
        // The pause gives the recreated activity time to restore its fragment before the screen is
        // read.
        tv.command("wait 1")
        val screen = tv.screen()
        assertTrue(screen, tv.activity is ForceUpdateActivity && tv.activity !== first && "On a TV" in screen && "OK" in screen)
    }

    @Test
    fun aDeviceWithoutTheCompanionAppPassesTheDeviceCheck() {
        // blockingAwait rethrows an error from the Completable, so the test passes only if the
        // check completes.
        AdobeCompanionLibraryForceUpdater(RuntimeEnvironment.getApplication()).checkForForceUpdate().blockingAwait()
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
