/*
 * Describes a position whose coordinates may each be null when unknown.
 */
package com.jalnovo.sdk.location

interface GeoLocation {
    val latitude: Double?
    val longitude: Double?
}
