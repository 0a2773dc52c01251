/*
 * Immutable value holding an enabled flag, app and suite identifiers, and an API host.
 */
package com.solrotix.configuration.feature

data class VisionData(
    val enabled: Boolean,
    val appId: String,
    val suiteId: String,
    val apiHost: String
) {
}
