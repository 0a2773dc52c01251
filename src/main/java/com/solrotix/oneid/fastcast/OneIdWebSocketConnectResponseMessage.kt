/*
 * Connect reply message that adds the session id, which is null when absent.
 */
package com.solrotix.oneid.fastcast

data class OneIdWebSocketConnectResponseMessage(val sid: String? = null) : OneIdWebSocketMessage()
