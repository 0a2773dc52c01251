/*
 * Holds settings for concurrency monitoring: an on/off switch, a service address, identifiers and
 * user messages; every field has a default, so partial JSON still decodes.
 */
package com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrimetimeConcurrencyConfig(
    val enabled: Boolean = false,
    val serviceUrl: String? = null,
    val applicationId: String? = null,
    val programmer: String? = null,
    val streamLimitReachedMessage: String? = null,
    val errorLimitReachedMessage: String? = null,
    val loggedOutMessage: String? = null
)
