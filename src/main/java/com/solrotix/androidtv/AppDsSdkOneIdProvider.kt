/*
 * Adapts OneIdRepository to the DsSdkOneIdProvider interface by forwarding token refresh and
 * reading login state and token from the repository on every access, with no caching.
 */
package com.solrotix.androidtv

import com.solrotix.core.dssdk.DsSdkOneIdProvider
import com.solrotix.oneid.OneIdRepository

class AppDsSdkOneIdProvider(private val oneIdRepository: OneIdRepository) : DsSdkOneIdProvider {
    override fun refreshTokens(forceRefresh: Boolean) = oneIdRepository.refreshTokens(forceRefresh)
    override val isOneIdLoggedIn get() = oneIdRepository.isOneIdLoggedIn
    override val oneIdToken: String get() = oneIdRepository.oneIdToken
}
