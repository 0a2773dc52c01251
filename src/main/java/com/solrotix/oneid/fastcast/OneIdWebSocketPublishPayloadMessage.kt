/*
 * Publish payload holding tokens, their ttl values and swid; every field defaults to null or 0L.
 */
package com.solrotix.oneid.fastcast

data class OneIdWebSocketPublishPayloadMessage(
        val access_token: String? = null,
        val ttl: Long = 0L,
        val refresh_token: String? = null,
        val refresh_ttl: Long = 0L,
        val swid: String? = null,
        val id_token: String? = null)
