package com.jalnovo.sdk.internal.location

import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.location.GeoLocation
import com.jalnovo.sdk.location.GeoProvider
import com.jalnovo.sdk.location.UnavailableLocation
import io.reactivex.Single

/**
 * Asks the app's [GeoProvider] for the location only when the location configuration is enabled,
 * and keeps a found location for the configured cache duration. A failed lookup, or a disabled
 * configuration, yields [UnavailableLocation].
 */
internal class DefaultLocationResolver(
    private val configurationProvider: ConfigurationProvider,
    private val geoProvider: GeoProvider
) : LocationResolver {

    private var cachedLocation: GeoLocation? = null
    private var cachedAtMillis: Long = 0L

    override fun getLocation(transaction: ServiceTransaction): Single<out GeoLocation> =
        configurationProvider.getConfiguration(transaction)
            .map { it.location }
            .flatMap { config ->
                if (!config.enabled) {
                    Single.just<GeoLocation>(UnavailableLocation())
                } else {
                    val cached = cachedLocation
                    val now = System.currentTimeMillis()
                    if (cached != null && now - cachedAtMillis < config.cacheDurationSeconds * 1000L) {
                        Single.just(cached)
                    } else {
                        geoProvider.getLocation(LOCATION_TIMEOUT_MILLIS)
                            .map<GeoLocation> { it }
                            .doOnSuccess { location ->
                                if (location.latitude != null && location.longitude != null) {
                                    cachedLocation = location
                                    cachedAtMillis = System.currentTimeMillis()
                                }
                            }
                    }
                }
            }
            .onErrorReturn { UnavailableLocation() }

    private companion object {
        /** How long the app's provider may take to find the location, in milliseconds. */
        const val LOCATION_TIMEOUT_MILLIS = 5_000L
    }
}
