/*
 * Lists the five connection states that SocketApi reports and emits.
 */
package com.jalnovo.sdk.sockets

enum class SocketConnectionState {
    closed,
    connecting,
    connnected,
    disconnected,
    disabled
}
