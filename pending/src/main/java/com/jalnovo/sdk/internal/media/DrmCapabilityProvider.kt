/*
 * Serves a DRM capability as a Single, fetching it from the Widevine provider only until one fetch
 * succeeds. After that, the stored value is returned directly.
 */
package com.jalnovo.sdk.internal.media

import com.jalnovo.sdk.internal.media.drm.DefaultWidevineDrmProvider
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.media.drm.Capability
import io.reactivex.Single

class DrmCapabilityProvider (private val drmProvider: DefaultWidevineDrmProvider) {
    private var storedCapability: Capability? = null
    fun getCapability(transaction: ServiceTransaction, accessToken: String): Single<Capability> {
        return storedCapability?.let {
            Single.just(it)
        } ?: kotlin.run {
            // A failed fetch yields Capability.uhd, which is not stored, so the next call fetches
            // again.
            drmProvider.getCapability(transaction, accessToken)
                    .doOnSuccess { storedCapability = it }
                    .onErrorResumeNext { Single.just(Capability.uhd) }
        }
    }
}
