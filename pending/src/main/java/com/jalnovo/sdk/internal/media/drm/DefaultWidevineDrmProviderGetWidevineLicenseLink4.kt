/*
 * Picks the Widevine license link from a link and configuration pair, given an optional DRM
 * endpoint name. The name is first mapped through the client's Widevine license endpoint table.
 * The passed link is used when no mapping applies. Otherwise the client's "drm" link for the
 * mapped name is used when the client has that key, or the provider's configuration service is
 * queried as a last resort.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.Link
import com.jalnovo.sdk.internal.configuration.DrmServiceConfiguration
import com.jalnovo.sdk.internal.service.ServiceTransaction

/**
 * Resolves the Widevine license link, preferring a client link mapped from the given DRM endpoint.
 */
internal class DefaultWidevineDrmProviderGetWidevineLicenseLink4 (private val drmEndpoint:String?, private val provider: DefaultWidevineDrmProvider, private val transaction: ServiceTransaction) :
    kotlin.Function1<kotlin.Pair<com.jalvivik.core.networking.Link, com.jalnovo.sdk.internal.configuration.DrmServiceConfiguration>, com.jalvivik.core.networking.Link> {
    override operator fun invoke(configTemplatePair: Pair<Link, DrmServiceConfiguration>): Link {
        val (link, config) = configTemplatePair

        fun toSupportedName(qosData: String?): String? {
            // A null name skips the lookup. A missing "WIDEVINE" table or missing entry also
            // yields null.
            return qosData?.let { config.client.extras.licenseEndpoints["WIDEVINE"]?.get(it)
            }
        }

        val mappedEndpoint =  toSupportedName(drmEndpoint)

        val newLink =  when {
            // An absent or empty name, or an unmapped or empty result, keeps the configuration's
            // own link.
            drmEndpoint.isNullOrEmpty() || mappedEndpoint.isNullOrEmpty() -> link
            config.client.containsKey(mappedEndpoint) ->
                config.client.getLink(mappedEndpoint, "drm")
            else -> {
                // This is a blocking lookup, so the calling thread waits for the configuration
                // service.
                provider.configurationProvider.getServiceLinkBlocking(transaction, DefaultWidevineDrmProviderGetWidevineLicenseLink41())
            }
        }
        return newLink
    }
}
