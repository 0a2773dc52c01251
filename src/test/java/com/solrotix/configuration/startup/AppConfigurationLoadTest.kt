/*
 * Checks that a fetched app configuration is written to SharedPreferences and can be read back by
 * a second PersistedStartupRepository built on the same preferences, as after a restart. It also
 * checks that a failed fetch leaves the stored values as they were. Both tests share the one
 * "startup" preferences file and the local back end started once for the class at BASE. The second
 * test writes its own marker value before fetching, so the later read can tell a kept value from a
 * fetched one.
 */
package com.solrotix.configuration.startup

import android.app.Application
import android.content.Context
import com.solrotix.androidtv.Tv
import java.time.Clock
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app configuration loads from the back end's stand-in and stays for the next start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppConfigurationLoadTest {

    companion object {
        const val BASE = "http://127.0.0.1:8765"
        @BeforeClass @JvmStatic fun startBackend() = Tv.startBackend()
        @AfterClass @JvmStatic fun stopBackend() = Tv.stopBackend()
    }

    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("startup", Context.MODE_PRIVATE)

    @Test
    fun theConfigurationIsFetchedFlattenedAndReadBackAfterARestart() {
        // runBlocking waits for the suspending fetch to finish, so the preferences are written
        // before the second repository reads them.
        runBlocking {
            PersistedStartupRepository(Clock.systemUTC(), preferences, OkHttpClient())
                .fetchConfiguration("$BASE/config/1.0/tv.json")
        }

        // This fresh instance over the same preferences plays the app after a restart: it fetched
        // nothing itself, so its values can only come from storage.
        val restarted = PersistedStartupRepository(Clock.systemUTC(), preferences, OkHttpClient())
        assertTrue(restarted.translationsUrl.startsWith("$BASE/translations"))
        assertEquals("$BASE/user/location", restarted.userDataUrl)
        // The page service URL is read straight from the preferences under its key, which shows
        // each configuration value is stored as its own entry.
        assertEquals("$BASE/pages", preferences.getString("key_page_service_url", null))
        assertTrue(restarted.getAdobePassProviderListUrl("desk").endsWith("/desk"))
    }

    @Test
    fun aFailedFetchKeepsTheStoredConfiguration() {
        // commit() writes synchronously, so the marker is in place before the fetch to a path
        // under config/absent runs.
        preferences.edit().putString("key_user_data_url", "kept").commit()
        // runCatching turns the exception the failed fetch throws into a value, so the test can
        // assert on it and then read the preferences.
        val failure = runCatching {
            runBlocking {
                PersistedStartupRepository(Clock.systemUTC(), preferences, OkHttpClient())
                    .fetchConfiguration("$BASE/config/absent/other.json")
            }
        }.exceptionOrNull()
        assertTrue(failure != null)
        assertEquals("kept", PersistedStartupRepository(Clock.systemUTC(), preferences, OkHttpClient()).userDataUrl)
    }
}
