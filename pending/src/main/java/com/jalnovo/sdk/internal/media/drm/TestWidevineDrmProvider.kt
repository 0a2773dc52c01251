/*
 * Test variant of DefaultWidevineDrmProvider that hands every dependency straight to the parent.
 * Capability lookups always fail. When the "mediaTestDrmAuth" property is non-blank, the license
 * link is built from the configured Widevine certificate link with that value as the access token.
 * Otherwise resolution falls back to the parent. The properties field must be assigned before
 * getWidevineLicenseLink runs.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.configuration.NetworkConfigurationProvider
import com.jalnovo.sdk.internal.networking.ConverterProvider
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.telemetry.EventBuffer
import com.jalnovo.sdk.internal.telemetry.dust.BaseDustClientData
import com.jalnovo.sdk.internal.token.AccessTokenProvider
import com.jalnovo.sdk.media.QOSNetworkHelper
import com.jalnovo.sdk.media.adapters.QOSPlaybackEventListener
import com.jalnovo.sdk.media.drm.Capability
import com.jalnovo.sdk.plugin.ExtensionInstanceProvider
import com.jalnovo.sdk.session.RenewSessionTransformers
import com.google.common.base.Optional
import io.reactivex.Single
import com.jalvivik.core.networking.Link as NetworkLink
import java.util.Properties

class TestWidevineDrmProvider(
    provider: NetworkConfigurationProvider,
    configurationProvider: ConfigurationProvider,
    converters: ConverterProvider,
    accessTokenProvider: AccessTokenProvider,
    eventBuffer: EventBuffer,
    baseDustData: BaseDustClientData,
    qosNetworkHelper: QOSNetworkHelper,
    renewSessionTransformers: RenewSessionTransformers,
    extensionInstanceProvider: ExtensionInstanceProvider,
    drmRequestGenerator: DrmRequestGenerator,
    qosPlaybackEventListener: Optional<QOSPlaybackEventListener>
) : DefaultWidevineDrmProvider(
    provider,
    configurationProvider,
    converters,
    accessTokenProvider,
    eventBuffer,
    baseDustData,
    qosNetworkHelper,
    renewSessionTransformers,
    extensionInstanceProvider,
    drmRequestGenerator,
    qosPlaybackEventListener
) {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, so callers must
     * set it before requesting a license link.
     */
    lateinit var properties : Properties



    override fun getCapability(transaction: ServiceTransaction, accessToken: String) : Single<Capability> {
        // No capability is ever fetched. Subscribers receive NotImplementedError through the error
        // path.
        return Single.error(NotImplementedError())
    }


    override fun getWidevineLicenseLink(
        transaction: ServiceTransaction,
        url: String?,
        drmEndpoint: String?
    ): Single<NetworkLink> {
        val testDrmAuthToken = properties.getProperty("mediaTestDrmAuth")
        // getProperty returns null for a missing key, and null, empty and whitespace-only values
        // all use the parent's resolution with the original arguments.
        if (testDrmAuthToken.isNullOrBlank()) {
            return super.getWidevineLicenseLink(transaction, url, drmEndpoint)
        }

        // On this path the url and drmEndpoint arguments are ignored. The link comes from the drm
        // configuration's getWidevineCertificate entry.
        return configurationProvider.getServiceLink(transaction) {
            it.drm.getWidevineCertificate
        }.flatMap {
            // Substitutes the test token for the "{accessToken}" template, the same substitution
            // WidevineLicenseLinkAccessTokenFiller performs with a real token.
            Single.just(it.updateTemplates(mapOf("{accessToken}" to testDrmAuthToken)))
        }
    }
}
