/*
 * Lists five lowercase states a sockets client can be in.
 */
package com.jalnovo.sdk.internal.sockets

enum class SocketsClientState {
    active,
    disabled,
    failed,
    transitioning,
    idle
}
