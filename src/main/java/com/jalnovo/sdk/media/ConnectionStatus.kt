/*
 * Lists three connection states: connected, disconnected and unknown.
 */
package com.jalnovo.sdk.media

enum class ConnectionStatus {
    connected,
    disconnected,
    unknown
}
