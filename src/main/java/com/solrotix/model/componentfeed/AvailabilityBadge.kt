/*
 * Wraps a single nullable icon string that Moshi reads and writes.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailabilityBadge(
    val icon: String?
)
