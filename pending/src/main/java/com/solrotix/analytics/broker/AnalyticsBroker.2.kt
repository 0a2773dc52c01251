package com.solrotix.analytics.broker

import com.solrotix.analytics.broker.observer.AnalyticsBrokerObserver
import com.solrotix.analytics.broker.observer.AnalyticsBrokerObserverEvent
import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher
import com.solrotix.analytics.core.publisher.AnalyticsPublisherData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch

/**
 * With this capacity a full buffer makes trySend fail instead of suspending, so messages past 1000
 * pending are reported as Failure.
 */
private const val ACTOR_BUFFER_SIZE = 1000

/**
 * Offers [element] to every [SendChannel] in this set without suspending.
 *
 * @param element The value to send to each channel.
 * @param observerError Called with a [ChannelSendError] for each channel that is closed or failed to accept [element].
 */
internal fun <T> Set<SendChannel<in T>>.send(element: T, observerError: (ChannelSendError) -> Unit) {
    forEach { channel ->
        channel.trySend(element).run {
            // A closed result also counts as a failure, so a closed channel triggers both Closed
            // and Failure callbacks.
            if (isClosed) {
                observerError(ChannelSendError.Closed(exceptionOrNull()))
            }
            if (isFailure) {
                observerError(ChannelSendError.Failure(exceptionOrNull()))
            }
        }
    }
}

/**
 * A publisher whose build throws is left out, so the set may be smaller or empty; equal results
 * collapse into one.
 */
internal suspend fun Set<AnalyticsDataPublisher>.buildAnalyticsPublisherDataSet(errorLogger: (throwable: Throwable) -> Unit): Set<AnalyticsPublisherData> =
    buildSet {
        forEach {
            try {
                add(it.buildAnalyticsData())
            } catch (e: Throwable) {
                errorLogger(e)
            }
        }
    }

/**
 * Creates a lazily started actor with a buffer of [ACTOR_BUFFER_SIZE] that processes incoming
 * messages of type [E] one at a time, in the order received.
 *
 * @param context The [CoroutineContext] in which this actor will be launched.
 * @param track The [suspend] method that handles each received message of type [E].
 * @param observerThrowable Called with the message and the throwable when [track] throws.
 *
 * @return A SendChannel of parameter type [E]
 */
internal fun <E> CoroutineScope.analyticsActor(
    context: CoroutineContext,
    track: suspend (E) -> Unit,
    observerThrowable: (E, Throwable) -> Unit
) = actor<E>(
    context,
    ACTOR_BUFFER_SIZE,
    CoroutineStart.LAZY
) {
    for (message in channel) {
        try {
            track(message)
        } catch (e: Throwable) {
            // The loop goes on to the next message after a failed track; the error is reported in
            // its own coroutine.
            launch {
                observerThrowable(message, e)
            }
        }
    }
}

/**
 * Exceptions from the observer are swallowed so they never reach the caller.
 */
internal fun AnalyticsBrokerObserver.safeEventOccurred(analyticsBrokerObserverEvent: AnalyticsBrokerObserverEvent) {
    try {
        eventOccurred(analyticsBrokerObserverEvent)
    } catch (_: Throwable) {
        //do nothing
    }
}
