/*
 * Models a missing location: all instances are equal, and with both coordinates null the hash is
 * always 0.
 */
package com.jalnovo.sdk.location

class UnavailableLocation : GeoLocation {
    override val latitude: Double? = null
    override val longitude: Double? = null

    override fun equals(other: Any?): Boolean {
        return other != null && other is UnavailableLocation
    }

    override fun hashCode(): Int {
        var result = latitude?.hashCode() ?: 0
        result = 31 * result + (longitude?.hashCode() ?: 0)
        return result
    }
}
