/*
 * Pairs an envelope of any payload type with a session identifier.
 */
package com.jalnovo.sdk.sockets

data class QueueReadyMessage(
    val envelope: EdgeEnvelope<*>,
    val sessionId: String
)
