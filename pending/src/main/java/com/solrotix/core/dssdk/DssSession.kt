package com.solrotix.core.dssdk

import com.jalnovo.sdk.Session
import com.jalnovo.sdk.account.AccountApi
import com.jalnovo.sdk.customerservice.CustomerServiceApi
import com.jalnovo.sdk.error.ErrorApi
import com.jalnovo.sdk.identity.IdentityToken
import com.jalnovo.sdk.media.MediaApi
import com.jalnovo.sdk.media.MediaDescriptor
import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.plugin.Plugin
import com.jalnovo.sdk.plugin.PluginApi
import com.jalnovo.sdk.plugin.PluginExtra
import com.jalnovo.sdk.service.NotFoundException
import com.jalnovo.sdk.service.UnauthorizedException
import com.jalnovo.sdk.session.SessionChangedEvent
import com.jalnovo.sdk.session.SessionState
import com.jalnovo.sdk.session.getObservable
import com.jalnovo.sdk.sockets.SocketApi
import com.jalnovo.sdk.subscription.Subscription
import com.jalnovo.sdk.subscription.SubscriptionApi
import com.jalnovo.sdk.useractivity.rx.UserActivityApi
import com.solrotix.dss.core.session.JalviVikSession
import com.solrotix.logging.Loggable
import com.solrotix.logging.debug
import com.solrotix.logging.error
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull


/**
 * These are file-private, so only code in this file can use them.
 */
private const val ACCOUNT_NOT_FOUND_CODE = "account.not.found"

private const val DSS_CONTENT_REWARD_ACTION_CLICK = "CLICK"

class DssSession(
    val session: Session,
    private val oneIdProvider: DsSdkOneIdProvider,
    private val accountApi: AccountApi,
    private val userActivityApi: UserActivityApi,
    private val subscriptionApi: SubscriptionApi
) : Loggable, JalviVikSession {
    override val onSessionChangedObservable: Observable<SessionChangedEvent> =
        session.onSessionChanged.getObservable()

    override val watchSessionState: Flow<SessionState> = session.watchSessionState().asFlow()

    override fun platformHeaderValue(): String = session.platformHeaderValue

    override val currentSessionState: SessionState
        get() = session.currentSessionState

    override val mediaApi: MediaApi
        get() = session.mediaApi
    override val socketApi: SocketApi
        get() = session.socketApi

    override val customerServiceApi: CustomerServiceApi
        get() = session.customerServiceApi
    override val errorApi: ErrorApi
        get() = session.errorApi

    override val onSessionChanged: Flow<SessionChangedEvent> =
        session.onSessionChanged.getObservable().asFlow()

    override fun watchSessionStateRx(): Observable<SessionState> = session.watchSessionState()

    /**
     * These direct suspend and Rx accessors do not use the unauthorized-retry wrapper.
     */
    override suspend fun getSession(): com.jalnovo.sdk.orchestration.common.Session = session.session.await()

    override fun getSession(preferLocal: Boolean): Single<com.jalnovo.sdk.orchestration.common.Session> =
        session.getSession(preferLocal)

    override fun getSessionRx(): Single<com.jalnovo.sdk.orchestration.common.Session> =
        session.getSession()

    fun getSessionInfo(preferLocal: Boolean = false): Single<com.jalnovo.sdk.orchestration.common.Session> {
        debug("getSessionInfo")
        return accessDssSdkSingle {
            session.getSession(preferLocal)
        }
    }

    override fun getSubscribed(preferLocal: Boolean): Single<Boolean> = getSessionInfo(
        preferLocal
    ).map { it.isSubscriber }

    /**
     * Unlike the Rx variants, the suspend logout and reauthorize have no error handling here.
     */
    override suspend fun logout() = session.logout().await()

    override fun logoutRx(): Completable {
        debug("logout")
        return accessDssSdkCompletable(handleUnauthorizedException = false) {
            session.logout()
        }
    }

    override fun logoutRx(soft: Boolean): Completable = accessDssSdkCompletable (handleUnauthorizedException = false){
        session.logout(soft)
    }

    override suspend fun reauthorize() = session.reauthorize().await()


    override fun reauthorizeRx(): Completable = session.reauthorize()

    override suspend fun getSessionToken(): String = session.getSessionToken().await()


    override fun getSessionTokenRx(): Single<String> {
        debug("getSessionToken")
        return accessDssSdkSingle {
            session.getSessionToken()
        }
    }

    override val accessState: String
        get() = session.accessState

    override fun initializePlugin(plugin: Class<out Plugin>, extra: PluginExtra?) = session.initializePlugin(plugin, extra)

    override fun initializePlugin(plugin: Class<out Plugin>) = session.initializePlugin(plugin)

    override fun getPluginApi(pluginApiClazz: Class<out PluginApi>) = session.getPluginApi(pluginApiClazz)

    /**
     * Wraps an SDK call so an UnauthorizedException triggers one reauthorization and one retry.
     * All other errors pass through unchanged.
     */
    private fun <T> accessDssSdkSingle(original: () -> Single<T>): Single<T> {
        debug("accessDssSdkSingle")
        return original.invoke()
            .onErrorResumeNext { throwable: Throwable ->
                debug("Error Accessing DSS SDK", thr = throwable)
                if (throwable is UnauthorizedException) {
                    debug("Handling UnauthorizedException")
                    // Reauthorize through OneID, then run the original call once more. The
                    // deferred call builds a fresh source, and a second UnauthorizedException is
                    // not caught again, so there is at most one retry.
                    Completable.defer { reAuthorizeWithOneIdToken() }
                        .andThen(Single.defer { original.invoke() })
                } else {
                    debug("accessDssSdkSingle: Not Handling Exception")
                    Single.error(throwable)
                }
            }
    }

    private fun authorizeWithOneIdToken(identityToken: IdentityToken): Completable {
        debug("authorizeWithOneIdToken")
        // If authorizing fails because the account does not exist, create it and authorize again
        // with the same token.
        return accountApi.authorize(identityToken)
            .onErrorResumeNext { throwable: Throwable ->
                debug("authorizeWithOneIdToken", throwable)
                (throwable as? NotFoundException)?.let { exception ->
                    if (exception.errors.any { it.code.trim().equals(AUTHORIZE_ERROR_CODE_ACCOUNT_NOT_FOUND, ignoreCase = true) }) {
                        debug("authorizeWithOneIdToken: Account Not Found")
                        Completable.defer {
                            debug("authorizeWithOneIdToken: Creating Account")
                            accountApi.createAccount(identityToken)
                        }
                            .andThen(Completable.defer {
                                debug("authorizeWithOneIdToken: Authorizing New Account")
                                accountApi.authorize(identityToken)
                            })
                    } else {
                        // Null falls through to the elvis branch, so other NotFoundException codes
                        // fail with the original error.
                        null
                    }
                } ?: Completable.error(throwable).also {
                    error("authorizeWithOneIdToken: Unknown Error")
                }
            }
    }

    /**
     * Same retry rule as accessDssSdkSingle, but it can be switched off. Logout calls switch it
     * off because the reauthorization path itself logs out first.
     */
    private fun accessDssSdkCompletable(
        handleUnauthorizedException: Boolean = true,
        original: () -> Completable
    ): Completable {
        debug("accessDssSdkCompletable")
        return original.invoke()
            .onErrorResumeNext { throwable: Throwable ->
                debug("Error Accessing DSS SDK", thr = throwable)
                if (handleUnauthorizedException && throwable is UnauthorizedException) {
                    debug("Handling UnauthorizedException")
                    Completable.defer { reAuthorizeWithOneIdToken() }
                        .andThen(Completable.defer {
                            original.invoke()
                        })
                } else {
                    debug("accessDssSdkCompletable: Not Handling Exception")
                    Completable.error(throwable)
                }
            }
    }

    private fun reAuthorizeWithOneIdToken(): Completable {
        debug("reAuthorizeWithOneIdToken")
        // The session is always logged out first. Only a OneID-logged-in user then gets new tokens
        // and is authorized again. Otherwise the session stays logged out, and any retry runs
        // against it.
        return if (oneIdProvider.isOneIdLoggedIn) {
            debug("User is OneID Logged In")
            session.logout()
                .andThen(Completable.defer {
                    debug("reAuthorizeWithOneIdToken: Refreshing Tokens")
                    // Deferred so the refresh starts only after logout completes.
                    oneIdProvider.refreshTokens(false)
                })
                .andThen(Completable.defer {
                    debug("reAuthorizeWithOneIdToken: Authorizing w/ New Token")
                    // Deferred so oneIdToken is read after the refresh, not when this chain is
                    // built.
                    authorizeWithOneIdToken(
                        identityToken = IdentityToken.Default.create(
                            idToken = oneIdProvider.oneIdToken
                        )
                    )
                })
        } else {
            debug("User is NOT OneID Logged In")
            session.logout()
        }
    }

    /**
     * Despite the name, this also logs out first (see reAuthorizeWithOneIdToken).
     */
    fun authorize(): Completable {
        debug("authorize")
        return reAuthorizeWithOneIdToken()
    }

    override suspend fun  getDeviceId(): String = session.session.await().device.id

    override suspend fun  getFeatureFlags(): Map<String, Any>? = session.getFeatureFlags().awaitSingleOrNull()

    override suspend fun  getSessionEntitlements(): List<String> = getSessionEntitlementsRx().await()

    fun getSessionEntitlementsRx(): Single<List<String>> {
        debug("getSessionEntitlements")
        // Reauthorize first, letting an UnauthorizedException go through the OneID path. Then read
        // entitlements, which may also retry once on its own.
        return reauthorize(handleUnauthorizedException = true).andThen(
            Single.defer {
                accessDssSdkSingle {
                    session.session.map {
                        it.entitlements
                    }
                }
            }
        )
    }

    fun createSupportCode(): Single<String> {
        debug("createSupportCode")
        return accessDssSdkSingle {
            session.customerServiceApi.createSupportCode()
        }
    }

    fun getSubscriptions(): Single<List<Subscription>> {
        debug("getSubscriptions")
        return accessDssSdkSingle {
            subscriptionApi.subscriptions
        }
    }

    fun linkSubscriptionsFromDeviceToAccount(): Completable {
        debug("linkSubscriptionsFromDeviceToAccount")
        return accessDssSdkCompletable {
            subscriptionApi.linkSubscriptionsFromDeviceToAccount()
        }
    }

    /**
     * With the default false, an UnauthorizedException from session.reauthorize() is passed to the
     * caller.
     */
    fun reauthorize(handleUnauthorizedException: Boolean = false): Completable {
        debug("reauthorize [handleUnauthorizedException=$handleUnauthorizedException]")
        return accessDssSdkCompletable(
            handleUnauthorizedException = handleUnauthorizedException,
            original = {
                session.reauthorize()
            }
        )
    }

    /**
     * Goes through the logout-and-reauthorize path only when OneID is logged in but the SDK
     * session is not LoggedIn. Every other case completes at once.
     */
    fun reauthorizeIfNecessary(): Completable {
        return if (oneIdProvider.isOneIdLoggedIn) {
            debug("reauthorizeIfNecessary: OneID Logged In")
            if (session.currentSessionState is SessionState.LoggedIn) {
                Completable.complete()
            } else {
                reAuthorizeWithOneIdToken()
            }
        } else {
            debug("reauthorizeIfNecessary: OneID Not Logged In")
            Completable.complete()
        }
    }

    fun fetchMediaItem(mediaDescriptor: MediaDescriptor): Single<MediaItem> {
        debug("fetchMediaItem")
        return session.mediaApi.fetch(mediaDescriptor).map { it }
    }

    fun sendContentReward(
        contentId: String?,
        rewardToken: String?,
        recommendationContentIds: List<String>?,
    ) {
        debug("sendContentReward")
        debug("Content Reward Values [rewardToken=$rewardToken, contentId=$contentId, recommendationContentIds=$recommendationContentIds]")
        // All three values must be present. If any one is null, nothing is sent and only a debug
        // line is logged.
        if (
            contentId != null &&
            rewardToken != null &&
            recommendationContentIds != null
        ) {
            debug("Sending Content Reward")
            // Sent as fire-and-forget on the computation scheduler. The subscription is not kept,
            // and failures are only logged, never reported to the caller.
            userActivityApi.sendContentReward(
                rewardToken = rewardToken,
                contentId = contentId,
                sourceContentId = "CLICK",
                recommendationContentIds = recommendationContentIds,
            ).subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation()).subscribeBy(
                    onError = {
                        error("Error Sending Content Reward", thr = it)
                    },
                    onComplete = {
                        debug("Successfully Sent Content Reward")
                    }
                )
        } else {
            debug("NOT Sending Content Reward")
        }
    }

    companion object {
        private const val AUTHORIZE_ERROR_CODE_ACCOUNT_NOT_FOUND = "account.not.found"
    }
}
