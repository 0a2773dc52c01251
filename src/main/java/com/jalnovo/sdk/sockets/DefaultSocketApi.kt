/*
 * Implements SocketApi by forwarding every call to SocketManager and asking the provider for a
 * ServiceTransaction on each start and send. start and stop are synchronized on this instance, so
 * they cannot run at the same time, while sendMessage and the state getters take no lock.
 */
package com.jalnovo.sdk.sockets

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.sockets.SocketManager

import io.reactivex.Completable

import java.lang.reflect.Type

import javax.inject.Provider

/**
 * The default SocketApi implementation for start, stop, send.
 *
 * @property transactionProvider the provider for [ServiceTransaction]
 * @property socketManager Manages socket connections
 *
 */
class DefaultSocketApi(
        private val transactionProvider: Provider<ServiceTransaction>,
        private val socketManager: SocketManager
) : SocketApi {
    @Synchronized
    override fun start(encrypt: Boolean): Completable {
        return socketManager.start(transactionProvider.get(), encrypt)
    }

    @Synchronized
    override fun stop(): Completable {
        return socketManager.stop()
    }

    /**
     * This is not synchronized, so it can run while start or stop is executing on another thread.
     */
    override fun sendMessage(event: EdgeEnvelope<*>, type: Type): Completable {
        return socketManager.sendMessage(transactionProvider.get(), event, type)
    }

    override fun getConnectionState() = socketManager.connectionState

    override fun getOnConnectionStateChanged() = socketManager.onConnectionStateChanged
}
