/*
 * Declares the lifecycle of edge socket messaging: start and stop under a transaction, send
 * envelopes of a given Type, report queued messages with an access token, and observe connection
 * state. It also emits lists of edge event envelopes through onFallbackTelemetryRequired.
 */
package com.jalnovo.sdk.internal.sockets

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.telemetry.EdgeEvent
import com.jalnovo.sdk.session.EventEmitter
import com.jalnovo.sdk.sockets.EdgeEnvelope
import com.jalnovo.sdk.sockets.QueueReadyMessage
import com.jalnovo.sdk.sockets.SocketConnectionState
import io.reactivex.Completable
import java.lang.reflect.Type

interface SocketManager {
    val onFallbackTelemetryRequired: EventEmitter<List<EdgeEnvelope<EdgeEvent>>>
    val onConnectionStateChanged: EventEmitter<SocketConnectionState>
    val connectionState: SocketConnectionState
    fun start(transaction: ServiceTransaction, encrypt: Boolean): Completable
    fun stop(): Completable
    fun sendMessage(transaction: ServiceTransaction, event: EdgeEnvelope<*>, type: Type): Completable
    fun reportEdgeMessage(queueReadyMessage: QueueReadyMessage, accessToken: String): Completable
}
