/*
 * Facade that hands OneId account operations to an OneIdClient and exposes stored session values
 * from OneIdPreferences. Both are created lazily on first use, and the client receives the same
 * preferences instance, so the tokens it saves are what the getters here read. Network calls
 * return the client's Completable or Single unchanged; only the login check, clearOneIdValues and
 * the stored-value getters work locally.
 */
package com.solrotix.oneid

import android.content.Context

import com.solrotix.logging.Loggable
import com.solrotix.oneid.data.GuestFlow
import com.solrotix.oneid.data.LicensePlate
import com.solrotix.oneid.data.OneIdPolicy
import com.solrotix.oneid.fastcast.OneIdFastCastUtils
import com.solrotix.oneid.model.OneIdResponse
import com.google.gson.Gson

import io.reactivex.Completable
import io.reactivex.Single

import java.time.Clock

import okhttp3.OkHttpClient

class OneIdRepository(
    context: Context,
    okHttpClient: OkHttpClient,
    accountProvider: AccountProvider,
    gson: Gson,
    clock: Clock
): Loggable {

    internal val preferences: OneIdPreferences by lazy {
        OneIdPreferences(context, clock)
    }

    /**
     * Building the client touches preferences, so the first client use also creates the
     * preferences store.
     */
    private val client: OneIdClient by lazy {
        OneIdClient(okHttpClient, accountProvider, preferences, OneIdFastCastUtils(gson))
    }

    /**
     * Logged in needs a swid and an unexpired refresh token; the access token may already be
     * expired.
     */
    val isOneIdLoggedIn: Boolean
        get() = preferences.oneIdSwid.isNotEmpty() && preferences.isOneIdRefreshTokenValid

    /**
     * The JVM name avoids a clash with the property getter, which Kotlin also compiles to
     * isOneIdLoggedIn().
     */
    @JvmName("isOneIdLoggedInCall")
    fun isOneIdLoggedIn(): Boolean = isOneIdLoggedIn

    val oneIdToken: String
        get() = preferences.oneIdIdToken

    val oneIdSwid: String
        get() = preferences.oneIdSwid

    val oneIdEmail: String
        get() = preferences.oneIdEmail

    val oneIdS2Cookie: String
        get() = preferences.oneIdS2Cookie

    val isInsider: Boolean
        get() = preferences.isInsider

    fun clearOneIdValues() = preferences.clearOneIdValues()

    fun createNewAccount(email: String, password: String, marketingOptIn: Boolean): Completable =
        client.createNewAccount(email, password, marketingOptIn)

    fun updateGuest(legalAssertions: List<String>): Completable =
        client.updateGuest(legalAssertions)

    fun createWebSocket(licensePlate: LicensePlate): Completable = client.setupWebSocket(licensePlate)

    /**
     * A null url is passed through to the client as is.
     */
    fun fetchLicensePlate(url: String? = null): Single<LicensePlate> = client.getLicensePlate(url)

    fun getGuestFlow(email: String): Single<GuestFlow> = client.getGuestFlow(email)

    fun getPolicy(policyType: OneIdPolicy): Single<String> =
        client.getPolicy(policyType)

    fun listenForMagicEmailRecovery(email: String): Completable = client.listenForMagicEmailRecovery(email)

    fun login(email: String, password: String): Single<OneIdResponse> =
        client.login(email, password)

    fun logout(): Completable = client.logout()

    fun refreshTokens(forceRefresh: Boolean): Completable = client.refreshTokens(forceRefresh)

    fun updateGuestInfo(skipTokenCheck: Boolean): Completable = client.updateGuestInfo(skipTokenCheck)
}
