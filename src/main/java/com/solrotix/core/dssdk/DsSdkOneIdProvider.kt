/*
 * Supplies the OneID token, the OneID login status and a token refresh as a Completable.
 */
package com.solrotix.core.dssdk

import io.reactivex.Completable

interface DsSdkOneIdProvider {
    val oneIdToken: String
    val isOneIdLoggedIn: Boolean
    fun refreshTokens(forceRefresh: Boolean): Completable
}
