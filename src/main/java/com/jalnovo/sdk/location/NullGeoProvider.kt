/*
 * Ignores the timeout and emits at once a location without coordinates.
 */
package com.jalnovo.sdk.location

import io.reactivex.Single

object NullGeoProvider : GeoProvider {
    override fun getLocation(timeout: Long): Single<out GeoLocation> = Single.just(UnavailableLocation())
}
