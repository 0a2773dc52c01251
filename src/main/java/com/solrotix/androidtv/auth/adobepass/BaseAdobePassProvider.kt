package com.solrotix.androidtv.auth.adobepass

import com.solrotix.account.AccountRepository
import com.solrotix.account.adobe.AdobePassProvider
import com.solrotix.alexa.AlexaUtils
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.account.AccountProviderUpdatedEvent
import com.solrotix.configuration.authorization.AuthorizationConfigRepository
import com.solrotix.configuration.startup.StartupRepository
import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.logging.LogLevel.DEBUG
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.schedulers.SchedulerProvider
import com.solrotix.watchespn.sdk.Watchespn
import com.google.common.collect.Lists
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxCompletable

abstract class BaseAdobePassProvider(
    val accountRepository: AccountRepository,
    val startupRepository: StartupRepository,
    val authorizationConfigRepository: AuthorizationConfigRepository,
    val alexaUtils: AlexaUtils,
    val schedulerProvider: SchedulerProvider,
    val watchespn: Watchespn,
    val analyticsEventTracker: AnalyticsEventTracker,
    val appCoroutineDispatchers: AppCoroutineDispatchers
) : AdobePassProvider, Loggable {
    /**
     * Fetch any new state here that may have changed since the last time the app refreshed the
     * authentication status. This may include:
     *
     * * Current Affiliate
     * * Pre-Auth Networks
     * * Upstream User ID
     * * Providers Information
     *
     * @return a RX completable indicating the if the account was refreshed successfully
     */
    override fun refresh(): Completable {
        // If the status check fails, state is cleared and the error is passed to the subscriber;
        // andThen never subscribes, so finalizeLogin is skipped.
        return checkAuthenticationStatus()
            .doOnError {
                if (isLoggableBuildType()) println(DEBUG, loggingTag, "Error Refreshing Authentication Status")
                // Disables Alexa Login
                alexaUtils.enableAlexa(false)
                // Clear the authentication response
                accountRepository.clearAuthenticationTokenResponse()
                // Clear the pre auth networks
                accountRepository.clearPreFlightAuth()
            }
            .andThen(Completable.defer { finalizeLogin(trackLoginSuccess = false) })
    }

    /**
     * Fetch all state needed for the system to function smoothly. This indicates a user has
     * successfully logged in, as such, some analytic related actions will occur here.
     *
     * @return a RX completable indicating the if the account was finalized successfully.
     */
    override fun finalizeLogin(): Completable = finalizeLogin(true)

    /**
     * Only a refreshAuthN failure fails the whole chain; the later steps log their errors and
     * complete, so one failing step never stops the steps after it.
     */
    private fun finalizeLogin(trackLoginSuccess: Boolean): Completable {
        if (isLoggableBuildType()) println(DEBUG, loggingTag, "Finalize Login [trackLoginSuccess=$trackLoginSuccess]")

        return refreshAuthN(trackLoginSuccess)
            .andThen(Completable.defer { refreshAffiliateInfo() })
            .andThen(Completable.defer { refreshPreAuthorizedNetworks() })
            .andThen(Completable.defer { refreshUpstreamUserId() })
    }

    private fun refreshAffiliateInfo(): Completable {
        if (isLoggableBuildType()) println(DEBUG, loggingTag, "Refresh Affiliate Info")
        // The provider fetch runs on the io dispatcher; the providers-updated event fires only on
        // success.
        return rxCompletable(appCoroutineDispatchers.io) {
            accountRepository.fetchProviderInformation(
                startupRepository.getAdobePassProviderListUrl(accountRepository.mvpdAbbreviation)
            )
        }.doOnComplete {
            if (isLoggableBuildType()) println(DEBUG, loggingTag, "Providers Response Received")
            analyticsEventTracker.trackEvent(AccountProviderUpdatedEvent)
        }.doOnError {
            error(
                "Error Getting Providers Response",
                it
            )
        }.onErrorComplete()
    }

    private fun refreshAuthN(trackLoginSuccess: Boolean): Completable {
        if (isLoggableBuildType()) println(DEBUG, loggingTag, "Refresh AuthN [trackLoginSuccess=$trackLoginSuccess]")
        return getCurrentAffiliate()
            .doOnSuccess { affiliate ->
                if (isLoggableBuildType()) println(DEBUG, loggingTag, "Affiliate Received [affiliate=$affiliate]")
                // Stored before the later steps run, so they run with this affiliate already
                // recorded.
                accountRepository.setLoggedInProvider(affiliate)
                if (trackLoginSuccess) {
                    watchespn.trackLoginSuccess(affiliate)
                }
                alexaUtils.enableAlexa(true)
            }.doOnError {
                if (isLoggableBuildType()) println(DEBUG, loggingTag, "Error Refreshing AuthN")
                // Same cleanup as a failed refresh: Alexa off and token and pre-flight state
                // cleared before the error reaches the subscriber.
                alexaUtils.enableAlexa(false)
                accountRepository.clearAuthenticationTokenResponse()
                accountRepository.clearPreFlightAuth()
            }.ignoreElement()
            .observeOn(schedulerProvider.mainThread())
    }

    private fun refreshPreAuthorizedNetworks(): Completable {
        if (isLoggableBuildType()) println(DEBUG, loggingTag, "Refresh Pre Authorized Networks")
        val adobePassPrequthorizeEnabled =
            authorizationConfigRepository.isAdobePassPrequthorizeEnabled()
        val adobePassPreauthorizeNetworks =
            authorizationConfigRepository.adobePassPreauthorizeNetworks

        // With pre-authorization disabled, the configured networks are stored as pre-flight auth
        // as they are, with no provider call.
        if (!adobePassPrequthorizeEnabled) {
            if (isLoggableBuildType()) println(DEBUG, loggingTag, "Pre Authorize Networks Disabled")
            // Guava's newArrayList copies the configured set into a new list.
            accountRepository.setPreFlightAuth(Lists.newArrayList(adobePassPreauthorizeNetworks))
            return Completable.complete()
        }

        // Enabled with no configured networks clears any pre-flight auth left from an earlier
        // login.
        if (adobePassPreauthorizeNetworks.isEmpty()) {
            if (isLoggableBuildType()) println(DEBUG, loggingTag, "Pre Authorized Networks Empty")
            accountRepository.clearPreFlightAuth()
            return Completable.complete()
        }

        return getPreAuthNetworks(adobePassPreauthorizeNetworks)
            .doOnSuccess {
                if (isLoggableBuildType()) println(DEBUG, loggingTag, "Received Preauthorize Response [networks=$it]")
                accountRepository.setPreFlightAuth(it)
            }
            .doOnError {
                error("Error Getting Pre Auth Networks", it)
                // On failure pre-flight auth is cleared instead of keeping earlier results, and
                // the step still completes.
                accountRepository.clearPreFlightAuth()
            }
            .ignoreElement()
            .onErrorComplete()
    }

    private fun refreshUpstreamUserId(): Completable {
        if (isLoggableBuildType()) println(DEBUG, loggingTag, "Refresh Upstream User ID")
        return getUpstreamUserId()
            .doOnSuccess {
                if (isLoggableBuildType()) println(DEBUG, loggingTag, "Received Upstream User ID")
                // On failure the stored upstream user ID is left as it was.
                accountRepository.upstreamUserId = it
            }
            .doOnError { error("Error Getting Upstream User ID", it) }
            .ignoreElement()
            .onErrorComplete()
    }

    /**
     * Checks if the current user is authenticated. If a user is not, the completable
     * terminates with an error.
     *
     * @return a RX completable indicating the if the user authentication status is good
     */
    abstract fun checkAuthenticationStatus(): Completable

    /**
     * Returns the current affiliate.
     *
     * @return a RX single indicating the current affiliate
     */
    abstract fun getCurrentAffiliate(): Single<String>

    /**
     * Check Adobe if the networks provided are allowed to be played given the users current
     * authorization context.
     *
     * @param preAuthNetworks the collection of networks to pre auth
     * @return a RX single with the networks supplied that the user can play.
     */
    abstract fun getPreAuthNetworks(preAuthNetworks: Set<String>): Single<List<String>>

    /**
     * Fetches the upstream user ID associated to the user
     *
     * @return a RX single indicating the users upstream user identifier
     */
    abstract fun getUpstreamUserId(): Single<String>
}
