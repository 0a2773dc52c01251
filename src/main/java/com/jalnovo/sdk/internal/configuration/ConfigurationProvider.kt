package com.jalnovo.sdk.internal.configuration

import com.jalvivik.core.networking.Link
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.plugin.Extension
import io.reactivex.Single

/**
 * Gives access to the SDK's configuration: the settings the host app bootstrapped the SDK with
 * ([bootstrapConfiguration]) and the service configuration fetched for it ([Configuration]).
 *
 * The service lookups take a selector over [Services]: the one service (or link, or extras) the
 * caller needs. The "Blocking" variants wait for the configuration on the calling thread; the
 * "NoDust" variants fetch it without logging a Dust event (used by telemetry itself, so that
 * sending telemetry does not produce telemetry).
 */
interface ConfigurationProvider : Extension {

    val bootstrapConfiguration: BootstrapConfiguration

    fun getConfiguration(transaction: ServiceTransaction): Single<Configuration>

    fun getConfigurationBlocking(transaction: ServiceTransaction): Configuration

    fun <T> getServiceConfiguration(
        transaction: ServiceTransaction,
        serviceBlock: (Services) -> T
    ): Single<T>

    fun <T> getServiceBlocking(
        transaction: ServiceTransaction,
        serviceBlock: (Services) -> T
    ): T

    fun <T> getServiceConfigurationBlockingNoDust(
        transaction: ServiceTransaction,
        serviceBlock: (Services) -> T
    ): T

    fun <T : ServiceExtras> getServiceConfigurationExtras(
        transaction: ServiceTransaction,
        extrasBlock: (Services) -> T
    ): Single<T>

    fun getServiceLink(
        transaction: ServiceTransaction,
        serviceBlock: (Services) -> Link
    ): Single<Link>

    fun getServiceLinkNoDust(
        transaction: ServiceTransaction,
        serviceBlock: (Services) -> Link
    ): Single<Link>

    fun getServiceLinkBlocking(
        transaction: ServiceTransaction,
        serviceBlock: (Services) -> Link
    ): Link

    /**
     * The link of a service whose endpoint depends on the [region]: [mappingBlock] maps regions to
     * endpoint names of the service picked by [serviceBlock]. A region that is null or not in the
     * mapping fails with the error [errorCode].
     */
    fun getDynamicServiceLink(
        transaction: ServiceTransaction,
        errorCode: String,
        region: String?,
        serviceBlock: (Services) -> ServiceConfiguration,
        mappingBlock: (Services) -> Map<String, String>?
    ): Single<Link>
}
