/*
 * A thread-safe FIFO queue capped at a maximum size, 100 unless a non-null size is given. Offering
 * drops the oldest elements to make room. Offer, predicate removal and Flowable creation all hold
 * the instance lock.
 */
package com.jalnovo.sdk.internal.sockets

import io.reactivex.Flowable
import java.util.concurrent.ConcurrentLinkedQueue

internal class MessageQueue<T> : ConcurrentLinkedQueue<T> {
    private var maxSize = MAX_ELEMENTS
    override val size: Int
        get() = super.size

    constructor() : super()
    constructor(maxSize: Int?) : super() {
        this.maxSize = maxSize ?: MAX_ELEMENTS
    }

    @Synchronized
    override fun offer(e: T): Boolean {
        // With the cap at 2 and A, B queued, offering C removes A first.
        while (size >= maxSize) {
            remove(elementAt(0))
        }
        return super.offer(e)
    }

    @Synchronized
    inline fun removeAll(block: (T) -> Boolean) {
        this.forEach {
            if(block(it)) {
                this.remove(it)
            }
        }
    }

    /**
     * fromIterable reads the queue on subscription, not when this is called.
     */
    @Synchronized
    fun asFlowable(): Flowable<T> = Flowable.fromIterable(this)

    companion object {
        private const val MAX_ELEMENTS = 100
    }
}
