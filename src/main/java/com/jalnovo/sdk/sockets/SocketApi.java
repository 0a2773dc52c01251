package com.jalnovo.sdk.sockets;

import com.jalnovo.sdk.session.EventEmitter;

import io.reactivex.Completable;

import java.lang.reflect.Type;

/**
 * Starts, stops and sends on the edge socket, and reports its connection state.
 * Declared with getters so that Kotlin callers read connectionState / onConnectionStateChanged
 * as properties while implementations override getConnectionState() / getOnConnectionStateChanged().
 */
public interface SocketApi {
    Completable start(boolean encrypt);

    Completable stop();

    /**
     * type gives the full generic type, which EdgeEnvelope<*> cannot carry by itself.
     */
    Completable sendMessage(EdgeEnvelope<?> event, Type type);

    /** The current state of the socket connection. */
    SocketConnectionState getConnectionState();

    /** Emits every change of the socket connection state. */
    EventEmitter<SocketConnectionState> getOnConnectionStateChanged();
}
