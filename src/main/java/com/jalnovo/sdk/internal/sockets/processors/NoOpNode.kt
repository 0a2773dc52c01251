/*
 * Catch-all node that accepts every message and does nothing, so unmatched messages end quietly.
 */
package com.jalnovo.sdk.internal.sockets.processors

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.sockets.EdgeInMessage
import javax.inject.Provider

class NoOpNode(private val transactionProvider: Provider<ServiceTransaction>) : Chain() {
    override fun canHandle(message: EdgeInMessage) = true

    override fun process(message: EdgeInMessage) {
    }
}
