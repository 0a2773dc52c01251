/*
 * Holds one session's id, identity provider, subject, keyed metadata values and heartbeat delay.
 */
package com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model

internal data class ConcurrencySession(
    val id: String,
    val identityProvider: String,
    val subject: String,
    val metadata: Map<ConcurrencyMetadataKey, String>,
    val heartbeatDelay: Long,
)
