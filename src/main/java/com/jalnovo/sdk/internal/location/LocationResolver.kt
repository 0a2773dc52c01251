package com.jalnovo.sdk.internal.location

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.location.GeoLocation
import io.reactivex.Single

/**
 * Gives the device location that goes with token requests, when the configuration allows it.
 */
interface LocationResolver {
    /** The device location, or a location without coordinates when none may or can be used. */
    fun getLocation(transaction: ServiceTransaction): Single<out GeoLocation>
}
