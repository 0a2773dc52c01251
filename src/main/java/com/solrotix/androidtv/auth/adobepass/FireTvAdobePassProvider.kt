/*
 * Supplies the Fire TV sign-in operations to the base provider, mostly by passing each call to an
 * AdobeAccessEnabler and returning its Rx result unchanged. Login opens the MVPD picker activity
 * from the fragment's host activity with a scene-transition animation. An authorization request
 * turns the enabler's token response into either the media token string or an
 * AdobePassAuthorizationException. Failures in reading the upstream user ID are logged and
 * replaced by a random ID, so callers of that method never see an error.
 */
package com.solrotix.androidtv.auth.adobepass

import android.app.ActivityOptions
import androidx.fragment.app.Fragment
import com.solrotix.account.AccountRepository
import com.solrotix.account.adobe.AdobePassAuthorizationException
import com.solrotix.alexa.AlexaUtils
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.androidtv.ui.MvpdPickerActivity
import com.solrotix.configuration.authorization.AuthorizationConfigRepository
import com.solrotix.configuration.startup.StartupRepository
import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.logging.LogLevel
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.schedulers.SchedulerProvider
import com.solrotix.watchespn.sdk.Watchespn
import io.reactivex.Completable
import io.reactivex.Single
import java.util.UUID

class FireTvAdobePassProvider(
    accountRepository: AccountRepository,
    private val adobeAccessEnabler: AdobeAccessEnabler,
    startupRepository: StartupRepository,
    authorizationConfigRepository: AuthorizationConfigRepository,
    alexaUtils: AlexaUtils,
    schedulerProvider: SchedulerProvider,
    watchespn: Watchespn,
    analyticsEventTracker: AnalyticsEventTracker,
    appCoroutineDispatchers: AppCoroutineDispatchers
) : BaseAdobePassProvider(
    accountRepository,
    startupRepository,
    authorizationConfigRepository,
    alexaUtils,
    schedulerProvider,
    watchespn,
    analyticsEventTracker,
    appCoroutineDispatchers
) {

    /**
     * Makes the same enabler call as checkAuthenticationStatus, so both complete or fail together.
     */
    fun isUserLoggedIn(): Completable = adobeAccessEnabler.checkAuthentication()

    /**
     * The elvis branch runs only when the fragment has no host activity; in that case nothing is
     * launched and a warning is logged.
     */
    override fun startLogin(fragment: Fragment, navMethod: String): Unit = fragment.activity?.run {
        fragment.startActivity(
            MvpdPickerActivity.buildIntent(this, navMethod),
            ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
        )
    } ?: println(LogLevel.WARN, loggingTag, "Unable to Start Login as Activity is Null")

    override fun getAuthorizationToken(adobeRSS: String): Single<String> =
        adobeAccessEnabler.getAuthToken(adobeRSS).flatMap { authorizationToken ->
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, loggingTag, "Authorize: Received Authorization Token")
            }
            val mediaToken = authorizationToken.token()
            // Both conditions are needed, so a response flagged successful but carrying a null
            // token still ends in the failure branch.
            if (authorizationToken.successful() && mediaToken != null) {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "Authorize: Successful")
                }
                Single.just(mediaToken)
            } else {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "Authorize: Failed")
                }
                // The enabler's message is passed on only when the configuration repository
                // accepts it; otherwise the exception carries an empty message.
                val adobeAuthMessage = if (authorizationConfigRepository.isAdobeAuthMessageValid(authorizationToken.errorMessage())) {
                    authorizationToken.errorMessage()
                } else {
                    ""
                }
                Single.error(AdobePassAuthorizationException(adobeAuthMessage))
            }
        }.subscribeOn(schedulerProvider.io())

    override fun logout(): Completable = adobeAccessEnabler.logout()

    override fun checkAuthenticationStatus(): Completable = adobeAccessEnabler.checkAuthentication()

    override fun getCurrentAffiliate(): Single<String> = adobeAccessEnabler.selectedProvider

    /**
     * The fallback UUID is created once, when this Single is built, so each call yields a new
     * random ID, while resubscribing to the same Single returns that same one.
     */
    override fun getUpstreamUserId(): Single<String> = adobeAccessEnabler.getUpstreamUserId()
        .doOnError { throwable -> error("Error Getting Upstream User ID", throwable) }
        .onErrorReturnItem(UUID.randomUUID().toString())

    /**
     * The set of networks is passed through unchanged, and the enabler's list of pre-authorized
     * ones is returned.
     */
    override fun getPreAuthNetworks(preAuthNetworks: Set<String>): Single<List<String>> = adobeAccessEnabler
        .getPreAuthorizedNetworks(preAuthNetworks)
}
