package com.solrotix.auth.oneid.dualauth

import android.os.Looper
import com.google.gson.Gson
import com.solrotix.analytics.event.account.AccountLoginStatusChangedEvent
import com.solrotix.analytics.event.core.AnalyticsEventData
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.androidtv.Tv
import com.solrotix.auth.oneid.OneIdAuthProvider
import com.solrotix.oneid.AccountProvider
import com.solrotix.oneid.OneIdRepository
import com.solrotix.schedulers.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.time.Clock
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The sign-in by code's states, against the account service's stand-in: the code is shown (with
 * its QR image) and the sign-in completes once it is entered on another device; a code that lapses
 * ends as expired; an unreachable service ends as an error, with no code.
 */
@RunWith(RobolectricTestRunner::class)
class DualAuthQrFlowViewModelTest {

    /**
     * Read from a system property; the tests derive the account service base by dropping its
     * trailing /signin.
     */
    private val signInUrl: String get() = System.getProperty("stub.signin.url")!!

    /** The analytics events the model tracked. */
    private val tracked = java.util.concurrent.CopyOnWriteArrayList<AnalyticsEventData>()

    /**
     * Builds the model from fixed collaborators: the account and auth providers return constants,
     * the license-plate flow is on and the on-device flow is off, and analytics events land in
     * tracked. The repository is returned too, so tests can read its sign-in state.
     */
    private fun viewModel(baseUrl: String): Pair<DualAuthQrFlowViewModel, OneIdRepository> {
        val context = RuntimeEnvironment.getApplication()
        val account = object : AccountProvider {
            override val advertisingId: String? = null
            override val deviceId = "desk-device"
            override val deviceType = "FIRETV"
            override val oneIdBaseUrl = baseUrl
            override val oneIdRecoveryDeviceName = "Desk TV"
            override fun clearFavorites() {}
            override fun setOneIdAuthState(isAuthenticated: Boolean) {}
            override fun updateGuestSwid(swid: String) {}
        }
        val auth = object : OneIdAuthProvider {
            override fun syncEntitlements() = Completable.complete()
            override fun activationPageUrl() = "http://127.0.0.1/activate?regCode="
            override fun licensePlateFlowEnabled() = true
            override fun onDeviceFlowEnabled() = false
            override fun setNewOneIdGuest() = Completable.complete()
        }
        val schedulers = object : SchedulerProvider {
            override fun io() = Schedulers.io()
            override fun computation() = Schedulers.computation()
            override fun mainThread() = AndroidSchedulers.mainThread()
        }
        val repository = OneIdRepository(context, OkHttpClient(), account, Gson(), Clock.systemUTC())
        val analytics = object : AnalyticsEventTracker {
            override fun trackEvent(analyticsEventData: AnalyticsEventData) { tracked += analyticsEventData }
        }
        return DualAuthQrFlowViewModel(auth, repository, analytics, schedulers, context.resources) to repository
    }

    /** Runs the main looper until a state passes [done] (or 15 s pass); that state. */
    private fun DualAuthQrFlowViewModel.await(done: (DualAuthQrUiState) -> Boolean): DualAuthQrUiState? {
        var found: DualAuthQrUiState? = null
        // The observer keeps only the first state that passes done; later states do not replace
        // it.
        state.observeForever { if (found == null && done(it)) found = it }
        // 150 rounds of idling the main looper and sleeping 100 ms give the 15-second limit.
        // Idling runs the work posted to the main looper, which is where results scheduled on the
        // mainThread scheduler arrive.
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (found != null) return found
            Thread.sleep(100)
        }
        return found
    }

    /**
     * Sends a POST with an empty body, since the output stream is closed without writing, and
     * returns the HTTP status code.
     */
    private fun post(url: String) =
        (java.net.URL(url).openConnection() as java.net.HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true; outputStream.close(); responseCode
        }

    @Test
    fun theShownCodeSignsInOnceEnteredOnAnotherDevice() {
        val (model, repository) = viewModel(signInUrl.removeSuffix("/signin") + "/oneid/TV-DESK/")
        model.start()
        val shown = model.await { it.licensePlateCode.isNotEmpty() && it.qrDrawableState is DualAuthQrDrawableState.QrDrawableSuccess }
        assertTrue("$shown", shown != null && shown.licensePlateCode.matches(Regex("[A-Z0-9]{6}")) && !shown.loading)

        assertEquals(200, post("$signInUrl?code=${shown!!.licensePlateCode}"))
        assertTrue(model.await { it.loggedIn } != null)
        assertTrue(repository.isOneIdLoggedIn)
        // the login status changed: analytics re-read it
        assertTrue("$tracked", AccountLoginStatusChangedEvent in tracked)
    }

    @Test
    fun aCodeThatLapsesEndsExpired() {
        val (model, _) = viewModel(signInUrl.removeSuffix("/signin") + "/oneid/TV-DESK/")
        model.start()
        val code = model.await { it.qrDrawableState is DualAuthQrDrawableState.QrDrawableSuccess }!!.licensePlateCode
        assertEquals(200, post("$signInUrl/expire?code=$code"))
        val expired = model.await { it.expired }
        assertTrue("$expired", expired != null && !expired.loggedIn && !expired.error)
    }

    @Test
    fun anUnreachableServiceEndsInAnErrorWithoutACode() {
        // The base URL points at a local port the test counts on being unreachable; the state must
        // end in error with no code, no loading and no expiry.
        val (model, repository) = viewModel("http://127.0.0.1:9/oneid/TV-DESK/")
        model.start()
        val failed = model.await { it.error }
        assertTrue("$failed", failed != null && failed.licensePlateCode.isEmpty() && !failed.loading && !failed.expired)
        assertTrue(!repository.isOneIdLoggedIn)
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
