/*
 * Declares the contract for a socket connection: starting and stopping it, sending typed
 * envelopes, and reading or observing its connection state.
 */
package com.jalnovo.sdk.sockets

import com.jalnovo.sdk.session.EventEmitter
import io.reactivex.Completable
import java.lang.reflect.Type

interface SocketApi {
    fun start(encrypt: Boolean): Completable

    fun stop(): Completable

    fun sendMessage(event: EdgeEnvelope<*>, type: Type): Completable

    fun getConnectionState(): SocketConnectionState

    fun getOnConnectionStateChanged(): EventEmitter<SocketConnectionState>
}
