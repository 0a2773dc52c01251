package com.solrotix.account.adobe

import androidx.fragment.app.Fragment
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Provides access to the AdobePass functions used in this application.
 */
interface AdobePassProvider {

    /**
     * Returns a Completable, so callers learn only whether the refresh completed or failed.
     */
    fun refresh(): Completable

    /**
     * Launches the AdobePass login UI.
     *
     * @param fragment The calling fragment
     * @param navMethod what nav method to use for login
     */
    fun startLogin(fragment: Fragment, navMethod: String)

    /**
     * Finalizes the login once the AdobePass login UI returns.
     */
    fun finalizeLogin(): Completable

    /**
     * Logout of AdobePass
     */
    fun logout(): Completable

    /**
     * @return single emitting the authorization token from AdobePass
     */
    fun getAuthorizationToken(adobeRSS: String): Single<String>
}
