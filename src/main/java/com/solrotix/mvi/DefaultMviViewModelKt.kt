@file:JvmName("DefaultMviViewModelKt")

package com.solrotix.mvi

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * While true, every intent, side effect and state change is printed to standard output.
 */
internal const val DEBUG = true

/** Wraps this flow so that [onSubscribe] runs each time a collector subscribes. */
internal fun <T> StateFlow<T>.onSubscribe(onSubscribe: () -> Unit): StateFlow<T> {
    val thisOnSubscribe = this
    return object : StateFlow<T> {
        override val replayCache: List<T>
            get() = thisOnSubscribe.replayCache

        override val value: T
            get() = thisOnSubscribe.value

        override suspend fun collect(collector: FlowCollector<T>): Nothing {
            // Runs before the collector receives its first value, on every collect call.
            onSubscribe.invoke()
            thisOnSubscribe.collect(collector)
        }
    }
}
