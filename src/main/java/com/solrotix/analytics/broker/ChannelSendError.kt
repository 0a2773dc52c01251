/*
 * Represents a failed channel send as either Closed or Failure, each exposing its nullable cause
 * through throwable.
 */
package com.solrotix.analytics.broker

internal sealed class ChannelSendError(val throwable: Throwable?) {
    data class Closed(private val closedThrowable: Throwable?) : ChannelSendError(closedThrowable)
    data class Failure(private val failureThrowable: Throwable?) : ChannelSendError(failureThrowable)
}
