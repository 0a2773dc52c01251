/*
 * Holds the optional details of one stream; every field defaults to null, so fromJson accepts any
 * subset of keys.
 */
package com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionStream(
    val terminationCode: String? = null,
    val channel: String? = null,
    val startedAt: String? = null,
    val deviceName: String? = null,
    val applicationName: String? = null
)
