/*
 * Builds the app's whole startup as one cold RxJava Completable and records each step's Started,
 * Completed or Error state in StartupInsights. The chain fetches the remote configuration first.
 * It then runs packages, translations, the force-update check, DSS session reauthorization and the
 * watch SDK init strictly one after another. Adobe Pass refresh, OneID auth and IP lookup then run
 * together, followed by location and paywall SKUs together, and finally the startup time is
 * stored. Some steps swallow their own errors with onErrorComplete, while the others end the whole
 * chain. In that case the final bookkeeping never runs.
 */
package com.solrotix.androidtv.startup

import com.solrotix.account.AccountRepository
import com.solrotix.account.IpInfo
import com.solrotix.account.adobe.AdobePassProvider
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.account.AccountLoginStatusChangedEvent
import com.solrotix.analytics.event.account.AccountProviderUpdatedEvent
import com.solrotix.androidtv.analytics.ApplicationTracker
import com.solrotix.commerce.core.PaywallSkuRepository
import com.solrotix.commerce.core.fetchSkusCompletable
import com.solrotix.configuration.analytics.LocationRepository
import com.solrotix.configuration.authorization.AuthorizationConfigRepository
import com.solrotix.configuration.page.PageConfigRepository
import com.solrotix.configuration.paywall.PaywallConfigRepository
import com.solrotix.configuration.startup.StartupRepository
import com.solrotix.core.dssdk.DssSession
import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.data.packages.PackagesProvider
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.fan.FavoritesClient
import com.solrotix.insights.startup.StartupInsights
import com.solrotix.insights.startup.StartupInsights.State
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.debug
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.oneid.OneIdRepository
import com.solrotix.schedulers.SchedulerProvider
import com.solrotix.translations.TranslationsRepository
import com.solrotix.update.ForceUpdateException
import com.solrotix.update.ForceUpdateManager
import com.solrotix.watchespn.sdk.InitializeCallback
import com.solrotix.watchespn.sdk.Watchespn

import dagger.Lazy

import io.reactivex.Completable

import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

/**
 * Holds no mutable state of its own, only injected collaborators; ForceUpdateManager arrives as a
 * dagger Lazy, so it is only created when forceUpdateCheck runs.
 */
class DefaultStartupProvider(
    private val translationsRepository: TranslationsRepository,
    private val startupRepository: StartupRepository,
    private val locationRepository: LocationRepository,
    private val authorizationConfigRepository: AuthorizationConfigRepository,
    private val pageConfigRepository: PageConfigRepository,
    private val accountRepository: AccountRepository,
    private val oneIdRepository: OneIdRepository,
    private val entitlementManager: EntitlementManager,
    private val favoritesClient: FavoritesClient,
    private val dssSession: DssSession,
    private val watchespn: Watchespn,
    private val applicationTracker: ApplicationTracker,
    private val analyticsEventTracker: AnalyticsEventTracker,
    private val adobePassProvider: AdobePassProvider,
    private val packagesProvider: PackagesProvider,
    private val forceUpdateManager: Lazy<ForceUpdateManager>,
    private val schedulerProvider: SchedulerProvider,
    private val startupInsights: StartupInsights,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val paywallSkuRepository: PaywallSkuRepository,
    private val paywallConfigRepository: PaywallConfigRepository
) : StartupProvider, Loggable {

    /**
     * Only startupBegin runs at call time; every network step is cold and starts when the returned
     * Completable is subscribed, so the caller controls when startup actually happens.
     */
    override fun startup(configUrl: String): Completable {
        startupInsights.startupBegin()

        // Not wrapped in defer, but rxCompletable is cold too, so the fetch still starts only when
        // concat subscribes to it as the first element.
        val appConfigurationCompletable = initializeConfig(configUrl)

        // once the config request is completed fetch the packages if not enabled for flagship
        val fetchPackagesCompletable = if (paywallConfigRepository.flagshipEnabled) {
            Completable.complete()
        } else {
            // defer delays building the request until concat reaches this step, so
            // packageServiceUrl is read after the configuration has been fetched.
            Completable.defer { initializePackagesConfig() }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.computation())
        }

        // initializeTranslations already applies its own io scheduler and swallows errors, so this
        // step never fails the chain.
        val translationCompletable = Completable.defer { initializeTranslations() }

        // fetch force update config
        val forceUpdateCompletable = Completable.defer { forceUpdateCheck() }
            .subscribeOn(schedulerProvider.computation())

        // reauthorize the BAM SDK session
        val paywallSdkCompletable = Completable.defer { reAuthorizeBamSession() }
            .subscribeOn(schedulerProvider.io())

        // Errors from the SKU fetch are not swallowed; a failure fails the second merge below and
        // with it the whole startup.
        val paywallSkusCompletable = Completable.defer { initializePaywallSkus() }

        // after the config request is completed, initialize the AdobePass Sdk
        val adobePassInitCompletable = Completable.defer { initializeAdobeAuth() }
            .subscribeOn(schedulerProvider.computation())

        // authorize OneID session when config request completed
        val oneIdAuthorizationCompletable = Completable.defer { initializeOneIdAuth() }
            .subscribeOn(schedulerProvider.computation())

        // initialize Location once config request is complete
        val locationCompletable = Completable.defer { initializeLocation() }
            .subscribeOn(schedulerProvider.computation())

        // get ISP info once initialize config is complete
        val ispInfoCompletable = Completable.defer { initializeIp() }
            .subscribeOn(schedulerProvider.computation())

        // watch sdk
        val watchSdkCompletable = Completable.defer { initializeWatchSdk() }
            .subscribeOn(schedulerProvider.computation())

        // Reached only through andThen, so the timestamp and startupComplete are recorded only
        // when every earlier step has completed.
        val finalOperations = Completable.defer {
            Completable.fromAction {
                startupRepository.updateLastTimeStartupOccurred()
                startupInsights.startupComplete()
            }
        }
        // concat subscribes to each element only after the previous one completes, while each
        // merge subscribes to all its members at once and completes when all of them have. For
        // example, Adobe, OneID and IP start together only after the watch SDK step finishes. A
        // merge fails as soon as any member errors; the first merge's members all swallow their
        // errors, but location and SKUs do not.
        return Completable.concat(
            listOf(
                // First get the app configuration
                appConfigurationCompletable,
                // After config get the packages
                fetchPackagesCompletable,
                // Translations after packages
                translationCompletable,
                // force update
                forceUpdateCompletable,
                // BAM SDK session refresh
                paywallSdkCompletable,
                // fetch watch sdk
                watchSdkCompletable,
                // Perform Account API calls after initial pillars are set
                Completable.merge(
                    listOf(
                        // init AdobePass SDK after config has been fetched
                        adobePassInitCompletable,
                        // authorize OneID session after config has been fetched
                        oneIdAuthorizationCompletable,
                        // request ISP info after config has been fetched
                        ispInfoCompletable
                    )
                ),
                // Perform the remaining requests in parallel
                Completable.merge(
                    listOf(
                        // Location config
                        locationCompletable,
                        // Paywall SKUs
                        paywallSkusCompletable
                    )
                )
            )
        ).andThen(finalOperations)
    }

    /**
     * Refreshes OneID tokens and then fans out into entitlement sync, favorites refresh and SWID
     * update. If any of that fails, it logs out of the DSS session instead. Afterwards it may link
     * IAP subscriptions to the account. Every failure ends up swallowed, so this step never fails
     * startup.
     */
    private fun initializeOneIdAuth(): Completable {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Initializing OneID")
        }
        // Started is recorded on subscription of the refresh; the three follow-up tasks run only
        // if the refresh completes.
        return oneIdRepository.refreshTokens(true)
            .doOnSubscribe { startupInsights.setOneIdAuthState(State.Started) }
            .andThen(
                Completable.merge(
                    listOf(
                        Completable.defer {
                            // Each follow-up is deferred so its call happens at merge
                            // subscription, and its own failure is swallowed so it cannot trigger
                            // the logout path below.
                            entitlementManager.syncDtcEntitlement()
                                .onErrorComplete()
                        },
                        Completable.defer {
                            favoritesClient.refreshFavorites()
                                .onErrorComplete()
                        },
                        Completable.defer {
                            // Login status is checked after the token refresh, so the SWID passed
                            // to the watch SDK reflects the refreshed session.
                            if (oneIdRepository.isOneIdLoggedIn()) {
                                watchespn.updateSwid(oneIdRepository.oneIdSwid)
                            } else {
                                // When not logged in, an empty string is passed to the watch SDK
                                // instead of a SWID.
                                watchespn.updateSwid("")
                            }
                            // The login-status event is tracked on every successful refresh,
                            // whether or not the user is logged in.
                            analyticsEventTracker.trackEvent(AccountLoginStatusChangedEvent)
                            Completable.complete()
                        }
                    )
                )
            )
            .onErrorResumeNext { error: Throwable ->
                debug("Error Refreshing OneID Tokens", error)

                // Runs when the token refresh or the merged follow-ups error. It logs out of the
                // DSS session and then re-syncs entitlements. If the logout itself fails, that
                // error reaches doOnError below and the step is recorded as Error.
                dssSession.logoutRx()
                    .doOnComplete {
                        if (isLoggableBuildType()) {
                            println(LogLevel.DEBUG, loggingTag, "Logged Out of BAM SDK")
                        }
                    }
                    .andThen(
                        Completable.defer {
                            entitlementManager.syncDtcEntitlement()
                                .onErrorComplete()
                        }
                    )
            }
            .toSingle {
                // Evaluated when the upstream completes, after entitlement sync. It yields true
                // only when all five conditions hold, e.g. logged in and DTC-entitled but with
                // temp access gives false.
                authorizationConfigRepository.shouldAutoLinkIap &&
                        oneIdRepository.isOneIdLoggedIn() &&
                        entitlementManager.isDtcEntitled() &&
                        !entitlementManager.hasTempAccess &&
                        entitlementManager.hasUnlinkedEntitlements
            }
            .flatMapCompletable { shouldLinkIap: Boolean ->
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "Does IAP Need to Be Linked [link=$shouldLinkIap]")
                }
                if (shouldLinkIap) {
                    // A linking failure is tracked and converted to completion, so it never marks
                    // the OneID step as Error.
                    entitlementManager.linkSubscriptionsWithAccount()
                        .doOnComplete {
                            if (isLoggableBuildType()) {
                                println(
                                    LogLevel.DEBUG,
                                    loggingTag,
                                    "Successfully Linked Subscriptions to OneID Account"
                                )
                            }
                            // NAV_METHOD_STARTUP tells the tracker that the link happened during
                            // startup.
                            applicationTracker.trackAccountLinkComplete(NAV_METHOD_STARTUP)
                        }
                        .onErrorResumeNext { error: Throwable ->
                            error("Error Linking Subscriptions to OneID Account", error)
                            applicationTracker.trackAccountLinkError(NAV_METHOD_STARTUP)
                            Completable.complete()
                        }
                } else {
                    Completable.complete()
                }
            }
            .doOnError { error: Throwable ->
                startupInsights.setOneIdAuthState(State.Error(error))
            }
            .doOnComplete {
                // Completed is also recorded when the refresh failed but the logout recovery
                // completed.
                startupInsights.setOneIdAuthState(State.Completed)
            }
            .onErrorComplete()
    }

    /**
     * Refreshes Adobe Pass and swallows any error after recording it. The inner subscribeOn(io) is
     * closest to the source, so the refresh runs on io regardless of the computation scheduler
     * applied in startup. The completion is delivered on the main thread.
     */
    private fun initializeAdobeAuth(): Completable {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Initializing Adobe Auth")
        }
        return adobePassProvider.refresh().doOnSubscribe { startupInsights.setAdobeAuthState(State.Started) }
            .doOnComplete { startupInsights.setAdobeAuthState(State.Completed) }
            .doOnError { error -> startupInsights.setAdobeAuthState(State.Error(error)) }
            .onErrorComplete()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
    }

    /**
     * The configuration fetch is the only coroutine step here whose error is not swallowed; a
     * failure records Error and stops the entire concat before any other step runs.
     */
    private fun initializeConfig(url: String): Completable {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Initializing Configuration")
        }
        return rxCompletable(context = appCoroutineDispatchers.io) {
            startupRepository.fetchConfiguration(url = url)
        }
            .doOnSubscribe { startupInsights.setAppConfigInitState(State.Started) }
            .doOnComplete {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "Received Config Response")
                }
                startupInsights.setAppConfigInitState(State.Completed)
            }
            .doOnError { startupInsights.setAppConfigInitState(State.Error(it)) }
    }

    /**
     * fetchSkusCompletable is an extension bridging the SKU repository to Rx; this wrapper only
     * adds the insights state transitions.
     */
    private fun initializePaywallSkus(): Completable {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Fetching Paywall SKUs")
        }

        return paywallSkuRepository.fetchSkusCompletable()
            .doOnSubscribe { startupInsights.setPaywallSkuState(state = State.Started) }
            .doOnComplete { startupInsights.setPaywallSkuState(state = State.Completed) }
            .doOnError { throwable -> startupInsights.setPaywallSkuState(state = State.Error(throwable)) }
    }

    /**
     * Any error from the location refresh propagates into the second merge and fails startup.
     */
    private fun initializeLocation(): Completable {
        return locationRepository.refreshLocation()
    }

    /**
     * requestPackages yields a Single; on success the packages are stored in pageConfigRepository
     * before completion is signalled, so later steps see them.
     */
    private fun initializePackagesConfig(): Completable {
        return packagesProvider.requestPackages(pageConfigRepository.packageServiceUrl)
            .doOnSubscribe { startupInsights.setPackageConfigInitState(State.Started) }
            .doOnSuccess { packages ->
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "Received Packages Response")
                }
                // update package availability in the repo
                pageConfigRepository.setPackages(packages)
                startupInsights.setPackageConfigInitState(State.Completed)
            }
            .ignoreElement()
            .onErrorComplete {
                // The predicate decides the outcome: it returns arePackagesAvailable, so with
                // earlier packages present the error is swallowed, and with none the error fails
                // startup. Error state is recorded in both cases.
                error("Error Getting Packages", it)
                startupInsights.setPackageConfigInitState(State.Error(it))
                // the error is swallowed only when packages are already available
                pageConfigRepository.arePackagesAvailable
            }
    }

    /**
     * Fetches IP information from the user-data URL. It always updates the backup location, and
     * for IP-authenticated responses it also fetches the provider list for the affiliate. Any
     * failure clears IP authentication and is swallowed.
     */
    private fun initializeIp(): Completable {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Initializing IP")
        }
        return rxSingle(context = appCoroutineDispatchers.io) {
            accountRepository.fetchIpInformation(url = startupRepository.userDataUrl)
        }.doOnSubscribe {
            startupInsights.setIpState(State.Started)
            // The provider-updated analytics event is sent when the lookup starts, not when it
            // succeeds.
            analyticsEventTracker.trackEvent(AccountProviderUpdatedEvent)
        }
            .flatMapCompletable { ipInfo: IpInfo ->
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "Received Ip Info Response: ${ipInfo.isIpAuthenticated}")
                }
                // Country and zipcode are stored from every successful response, authenticated or
                // not.
                locationRepository.updateBackupLocation(country = ipInfo.country, zipcode = ipInfo.zipcode)
                if (ipInfo.isIpAuthenticated) {
                    if (isLoggableBuildType()) {
                        println(LogLevel.DEBUG, loggingTag, "ISP Response is IP Authenticated")
                    }
                    rxCompletable(context = appCoroutineDispatchers.io) {
                        // The provider list URL depends on the affiliate from this response, so
                        // this request can only start after the IP info arrives.
                        accountRepository.fetchIpProviderInformation(url = startupRepository.getAdobePassProviderListUrl(affiliate = ipInfo.affiliate))
                    }
                } else {
                    Completable.complete()
                }
            }
            .doOnError { error: Throwable ->
                debug("Error Getting ISP Information", error)
                // This handler sees failures of both the IP fetch and the provider-list fetch, so
                // either one clears IP authentication.
                startupInsights.setIpState(State.Error(error))
                accountRepository.clearIpAuthentication()
            }
            .doOnComplete { startupInsights.setIpState(State.Completed) }
            .onErrorComplete()
    }

    /**
     * Translations are fetched from a URL that comes from the configuration. A failure is logged
     * and recorded, then converted to completion, so startup continues without them.
     */
    private fun initializeTranslations(): Completable {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Initializing translations")
        }
        return rxCompletable(context = appCoroutineDispatchers.io) {
            translationsRepository.fetchTranslations(startupRepository.translationsUrl)
        }
            .doOnSubscribe { startupInsights.setTranslationsState(State.Started) }
            .doOnComplete {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "Received Translations")
                }
                startupInsights.setTranslationsState(State.Completed)
            }
            .doOnError { throwable: Throwable ->
                error("Error Getting Translations", throwable)
                startupInsights.setTranslationsState(State.Error(throwable))
            }
            .subscribeOn(schedulerProvider.io())
            .onErrorComplete()
    }

    /**
     * Wraps the watch SDK's callback-based initialize in a Completable; each callback emits once,
     * and a failure is turned into a Throwable that fails startup because it is not swallowed.
     */
    fun initializeWatchSdk(): Completable {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Initializing Watch SDK")
        }
        return Completable.create { emitter ->
            watchespn.initialize(object : InitializeCallback {
                override fun onSuccess() {
                    if (isLoggableBuildType()) {
                        println(LogLevel.DEBUG, loggingTag, "Successfully Initialized Watch SDK")
                    }
                    // The disposal check keeps a late callback from emitting into a subscription
                    // the chain has already cancelled.
                    if (!emitter.isDisposed) {
                        emitter.onComplete()
                    }
                }

                override fun onFailure() {
                    println(LogLevel.ERROR, loggingTag, "Failed to Initialize Watch SDK")
                    if (!emitter.isDisposed) {
                        emitter.onError(Throwable("Failed to Initialize Watch SDK"))
                    }
                }
            })
        }.doOnSubscribe { startupInsights.setWatchSdkState(State.Started) }
            .doOnComplete { startupInsights.setWatchSdkState(State.Completed) }
            .doOnError { throwable: Throwable ->
                startupInsights.setWatchSdkState(State.Error(throwable))
            }
    }

    /**
     * Reauthorizes the DSS session and falls back to logging out on failure. Both paths are made
     * non-fatal.
     */
    private fun reAuthorizeBamSession(): Completable {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Reauthorizing BAM Session")
        }
        return dssSession.reauthorizeRx()
            .doOnSubscribe { startupInsights.setReauthBamState(State.Started) }
            .onErrorResumeNext { error ->
                error(
                    "Error Reauthorizing BAM Session",
                    error
                )
                // Error is recorded before the logout; if the logout then completes, doOnComplete
                // below overwrites it with Completed.
                startupInsights.setReauthBamState(State.Error(error))
                // A logout failure passes through doOnComplete unrecorded and is swallowed by
                // onErrorComplete.
                dssSession.logoutRx()
            }
            .doOnComplete {
                startupInsights.setReauthBamState(State.Completed)
            }
            .onErrorComplete()
    }

    /**
     * fetch force update configuration
     */
    @Throws(ForceUpdateException.DeviceForceUpdateException::class)
    private fun forceUpdateCheck(): Completable {
        // get() creates or returns the lazily injected manager; any error from the check, such as
        // a force-update exception, is recorded and then ends the startup chain.
        return forceUpdateManager.get().checkForceUpdate()
            .doOnSubscribe { startupInsights.setForceUpdateState(State.Started) }
            .doOnComplete { startupInsights.setForceUpdateState(State.Completed) }
            .doOnError { throwable ->
                startupInsights.setForceUpdateState(State.Error(throwable))
            }
    }

    companion object {
        /**
         * Navigation-method label sent with the account-link success and error events from
         * initializeOneIdAuth.
         */
        val NAV_METHOD_STARTUP = "startup"
    }
}
