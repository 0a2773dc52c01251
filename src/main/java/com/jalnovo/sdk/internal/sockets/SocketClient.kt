package com.jalnovo.sdk.internal.sockets

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.session.EventEmitter
import com.jalnovo.sdk.sockets.EdgeInMessage
import com.jalnovo.sdk.sockets.SocketConnectionState
import io.reactivex.Completable

interface SocketClient {
    val onConnectionStateChanged: EventEmitter<SocketConnectionState>
    val state: SocketsClientState
    val connectionState: SocketConnectionState
    val connectionJWT: String?

    interface EdgeMessageListener {
        fun onMessage(message: EdgeInMessage)
    }

    fun shutdown()

    /**
     * force defaults to true but encrypt has no default, so callers that omit force must pass
     * encrypt by name.
     */
    fun connect(transaction: ServiceTransaction, force: Boolean = true, encrypt: Boolean): Completable

    fun sendMessage(message: String): Completable

    fun addListener(listener: EdgeMessageListener)
}
