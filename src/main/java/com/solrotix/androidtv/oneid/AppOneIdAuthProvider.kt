/*
 * Implements OneIdAuthProvider by reading feature flags and the activation URL from
 * PageConfigRepository and by chaining RxJava Completables that resync account state after OneID
 * changes. Each step is wrapped in Completable.defer, so nothing runs until subscription, and
 * andThen runs the steps strictly in sequence. Most steps swallow their own errors with
 * onErrorComplete, so one failing service does not stop the rest.
 */
package com.solrotix.androidtv.oneid

import com.solrotix.auth.oneid.OneIdAuthProvider
import com.solrotix.commerce.core.PaywallSkuRepository
import com.solrotix.commerce.core.fetchSkusCompletable
import com.solrotix.configuration.authorization.AuthorizationConfigRepository
import com.solrotix.configuration.page.PageConfigRepository
import com.solrotix.core.dssdk.DssSession
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.fan.FavoritesClient
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.oneid.OneIdRepository

import io.reactivex.Completable

@Suppress("TooManyFunctions")
class AppOneIdAuthProvider(
    private val pageConfigRepository: PageConfigRepository,
    private val authorizationConfigRepository: AuthorizationConfigRepository,
    private val dssSession: DssSession,
    private val favoritesClient: FavoritesClient,
    private val oneIdRepository: OneIdRepository,
    private val entitlementManager: EntitlementManager,
    private val paywallSkuRepository: PaywallSkuRepository
) : OneIdAuthProvider, Loggable {

    override fun licensePlateFlowEnabled(): Boolean {
        return pageConfigRepository.licensePlateFlowEnabled
    }

    override fun onDeviceFlowEnabled(): Boolean {
        return pageConfigRepository.onDeviceFlowEnabled
    }

    override fun activationPageUrl(): String {
        return pageConfigRepository.activationPageUrl
    }

    /**
     * Logs out of the DSS session, then syncs DTC entitlement. Errors emitted by either step are
     * turned into completion.
     */
    override fun syncEntitlements(): Completable {
        val syncDssEntitlement =
            Completable.defer { dssSession.logoutRx().onErrorComplete() }
                .andThen(Completable.defer { entitlementManager.syncDtcEntitlement().onErrorComplete() })

        return syncDssEntitlement
    }

    /**
     * updateGuestInfo(false) must succeed before the refresh runs, and its error reaches the
     * caller. refreshUserInfo() is built here, but every step inside it is deferred, so none of
     * them starts early.
     */
    override fun setNewOneIdGuest(): Completable {
        return Completable.defer { oneIdRepository.updateGuestInfo(false) }
            .andThen(refreshUserInfo())
    }

    /**
     * Runs favorites, then DSS logout, then entitlement sync, then subscription linking, then the
     * SKU fetch. Linking comes after the sync, so its checks read the synced entitlement state.
     */
    private fun refreshUserInfo(): Completable {
        return Completable.defer { favoritesClient.refreshFavorites().onErrorComplete() }
            .andThen(Completable.defer { dssSession.logoutRx().onErrorComplete() })
            .andThen(Completable.defer { entitlementManager.syncDtcEntitlement().onErrorComplete() })
            .andThen(Completable.defer { linkSubscriptions().onErrorComplete() })
            .andThen(Completable.defer { paywallSkuRepository.fetchSkusCompletable() })
    }

    private fun linkSubscriptions(): Completable {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Link Subscriptions")
        }
        // All four checks must pass: auto-link enabled in config, DTC entitled, temp access, and
        // unlinked entitlements. Otherwise the method just completes.
        return if (authorizationConfigRepository.shouldAutoLinkIap &&
            entitlementManager.isDtcEntitled() &&
            entitlementManager.hasTempAccess &&
            entitlementManager.hasUnlinkedEntitlements
        ) {
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, loggingTag, "Need to Link Subscriptions")
            }
            Completable.defer {
                entitlementManager.linkSubscriptionsWithAccount()
                    .doOnComplete {
                        if (isLoggableBuildType()) {
                            println(LogLevel.DEBUG, loggingTag, "Successfully Linked Subscriptions to OneID Account")
                        }
                    }
                    .onErrorResumeNext {
                        error("Error Linking Subscriptions to OneID Account", it)
                        Completable.complete()
                    }
            }
        } else {
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, loggingTag, "Do Not Need to Link Subscriptions")
            }
            Completable.complete()
        }
    }
}
