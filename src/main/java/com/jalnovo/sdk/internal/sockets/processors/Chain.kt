/*
 * Base of a chain of nodes. handle walks the nodes until the first one whose canHandle accepts the
 * message, and only that node processes it.
 */
package com.jalnovo.sdk.internal.sockets.processors

import com.jalnovo.sdk.sockets.EdgeInMessage

abstract class Chain {
    private var next: Chain? = null

    /**
     * Returns the node just linked, so setNext calls can be chained to build the list.
     */
    fun setNext(node: Chain): Chain = node.also { next = it }

    fun handle(message: EdgeInMessage) {
        if (canHandle(message)) {
            process(message)
        } else {
            next?.handle(message)
        }
    }

    abstract fun canHandle(message: EdgeInMessage): Boolean
    abstract fun process(message: EdgeInMessage)
}
