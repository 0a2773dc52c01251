/*
 * Declares the websocket client contract: connecting under a service transaction, sending text,
 * registering listeners for incoming edge messages and observing connection state. It also defines
 * telemetry event names for edge auth failure and reconnect, plus a helper that pulls a session id
 * from a comma-separated string.
 */
package com.jalnovo.sdk.internal.sockets

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.telemetry.dust.Dust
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
     * force defaults to true, but encrypt has no default and must always be passed.
     */
    fun connect(transaction: ServiceTransaction, force: Boolean = true, encrypt: Boolean): Completable

    fun sendMessage(message: String): Completable

    fun addListener(listener: EdgeMessageListener)
}

internal val Dust.Events.ATEDGE_AUTH_FAIL: String
    get() = "urn:fentatia:dust:bamsdk:edge:auth:fail"

internal val Dust.Events.ATEDGE_RECONNECTRECEIVED: String
    get() = "urn:fentatia:dust:bamsdk:edge:reconnect"

/**
 * Extracts the value following `sessionId=`, up to the next comma or the end of the string.
 */
internal fun String?.extractSessionId(): String? =
    if (this == null) {
        null
    } else {
        var fromIndex = indexOf("sessionId=", 0)
        // Searched from the match position, so only a comma after the key counts. The value is -1
        // when no comma follows.
        val commaIndex = indexOf(",", fromIndex)

        @Suppress("KotlinConstantConditions")
        when {
            fromIndex > -1 -> {
                // True only when commaIndex is -1: "a=1,sessionId=abc" yields "abc", while
                // "sessionId=abc,b=2" cuts at the comma to "abc".
                if (fromIndex > commaIndex) {
                    fromIndex += "sessionId=".length
                    substring(fromIndex, length)
                } else {
                    fromIndex += "sessionId=".length
                    substring(fromIndex, commaIndex)
                }
            }
            else -> {
                null
            }
        }
    }
