/*
 * Supplies a location asynchronously, bounded by a timeout the caller gives.
 */
package com.jalnovo.sdk.location

import io.reactivex.Single

interface GeoProvider {
    fun getLocation(timeout: Long): Single<out GeoLocation>
}
