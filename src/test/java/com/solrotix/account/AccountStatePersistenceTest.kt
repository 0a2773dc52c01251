package com.solrotix.account

import android.app.Application
import com.solrotix.androidtv.Tv
import java.time.Clock
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** What the account repository learns from the back end is still there after a restart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountStatePersistenceTest {

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = Tv.startBackend()
        @AfterClass @JvmStatic fun stopBackend() = Tv.stopBackend()
    }

    /**
     * Each call builds a new repository over the same application, which is how this test models a
     * restart.
     */
    private fun repository() = PersistedAccountRepository(RuntimeEnvironment.getApplication(), OkHttpClient(), Clock.systemUTC())

    @Test
    fun theConnectionsLocationIsReadAndItsIpCheckKept() {
        val info = runBlocking { repository().fetchIpInformation("http://127.0.0.1:8765/user/location") }

        assertEquals(Triple("10001", "501", false), Triple(info.zipcode, info.dma, info.isIpAuthenticated))
        val restarted = repository()
        assertFalse(restarted.isIpAuthenticated)
        // Only the length of the kept value is checked, not its content.
        assertEquals(64, restarted.hashedIpAddress.length)
    }
}
