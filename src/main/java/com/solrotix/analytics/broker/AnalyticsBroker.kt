/*
 * Accepts analytics and lifecycle events, queues them on one message actor, and fans each one out
 * to a separate actor per tracker, so every tracker sees events in the order they were sent. For
 * an analytics event, the message actor first collects data from every publisher and bundles it
 * with the event. All actors share one supervisor job under the scope's job, and each actor is
 * created and started only when first used. A Shutdown message closes the tracker actors, then the
 * message actor, and waits for the other actors to finish. Failures are reported to the observer,
 * and anything the observer throws is ignored.
 */
package com.solrotix.analytics.broker

import com.solrotix.analytics.broker.observer.AnalyticsBrokerObserver
import com.solrotix.analytics.broker.observer.AnalyticsBrokerObserverEvent
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.core.AnalyticsTracker
import com.solrotix.analytics.core.AnalyticsTrackingData
import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher
import com.solrotix.analytics.event.core.AnalyticsEventData
import com.solrotix.analytics.lifecycle.ActivityLifecycleEvent
import com.solrotix.analytics.lifecycle.LifecycleAnalyticsTracker
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.job
import kotlinx.coroutines.newCoroutineContext
import com.solrotix.analytics.core.publisher.AnalyticsPublisherData
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch

class AnalyticsBroker(
    private val analyticsTrackers: Set<AnalyticsTracker> = emptySet(),
    private val lifecycleAnalyticsTrackers: Set<LifecycleAnalyticsTracker> = emptySet(),
    internal val analyticsDataPublishers: Set<AnalyticsDataPublisher> = emptySet(),
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    internal val observer: AnalyticsBrokerObserver = AnalyticsBrokerObserver { }
) : AnalyticsEventTracker, LifecycleAnalyticsTracker, Loggable {

    // A supervisor job means one failing actor does not cancel the others, and cancelling the
    // scope's job still cancels every actor.
    private val actorJob by lazy { SupervisorJob(scope.coroutineContext.job) }

    private val actorContext by lazy {
        val context = CoroutineName("Analytics Broker Coroutine") + actorJob
        // newCoroutineContext merges the scope's context with these elements; the name, job,
        // dispatcher and handler given here replace any the scope already has.
        scope.newCoroutineContext(
            context = context + dispatcher + CoroutineExceptionHandler { coroutineContext, throwable ->
                error("Handled Exception [coroutineContext=$coroutineContext]", throwable)
            }
        )
    }

    // Each tracker gets its own actor, so a slow tracker delays only its own queue. The set is
    // built on first access, which normally happens inside the message actor.
    private val analyticsActors by lazy {
        analyticsTrackers.map { tracker ->
            analyticsActor<AnalyticsTrackingData>(
                scope = scope,
                context = actorContext,
                block = tracker::handleEvent,
                onError = { data, throwable ->
                    observer.safeEventOccurred(
                        AnalyticsBrokerObserverEvent.EventTrackingFailed(data, throwable)
                    )
                }
            )
        }.toSet()
    }

    private val analyticsLifecycleActors by lazy {
        lifecycleAnalyticsTrackers.map { tracker ->
            analyticsActor<ActivityLifecycleEvent>(
                scope = scope,
                context = actorContext,
                block = tracker::trackActivityLifecycleEvent,
                onError = { event, throwable ->
                    observer.safeEventOccurred(
                        AnalyticsBrokerObserverEvent.LifecycleEventTrackingFailed(event, throwable)
                    )
                }
            )
        }.toSet()
    }

    // Single actor that serializes incoming messages before fanning them out to the tracker actors.
    private val messageActor: SendChannel<Message> by lazy {
        // The message actor is also a child of actorJob, which is why internalShutdown must leave
        // its own job out of the join.
        val context = CoroutineName("Analytics Message Coroutine") + actorJob
        analyticsActor<Message>(
            scope = scope,
            context = scope.newCoroutineContext(
                context = context + dispatcher + CoroutineExceptionHandler { coroutineContext, throwable ->
                    error("Handled Exception [coroutineContext=$coroutineContext]", throwable)
                }
            ),
            block = { message ->
                when (message) {
                    is Message.AnalyticsMessage -> {
                        // If publishBuilder throws for a publisher, that publisher is skipped and
                        // the event is still tracked. For example, with 3 publishers where 1
                        // throws, the data set holds 2 items and one GenericFailure is reported.
                        val data = message.analyticsEventData
                        val publisherData = analyticsDataPublishers
                            .buildAnalyticsPublisherDataSet { throwable ->
                                error("Error Building Publisher Data", throwable)
                                observer.safeEventOccurred(AnalyticsBrokerObserverEvent.EventSendFailed.GenericFailure(message.analyticsEventData, throwable))
                            }

                        // Calling this from inside the message actor keeps the order of events the
                        // same for every tracker actor.
                        internalTrackEvent(
                            AnalyticsTrackingData(
                                data,
                                publisherData
                            )
                        )
                    }
                    is Message.LifecycleMessage -> {
                        internalTrackActivityLifecycleEvent(message.lifecycleEvent)
                    }
                    // Shutdown runs in turn with other messages, so everything queued before it is
                    // forwarded first. Messages still buffered behind it are drained afterwards,
                    // and their sends to the closed tracker actors are reported as failures.
                    Message.Shutdown -> internalShutdown()
                }
            },
            onError = { message, throwable ->
                val event =  when (message) {
                    is Message.AnalyticsMessage -> AnalyticsBrokerObserverEvent.MessageSendFailed.EventMessage(message.analyticsEventData, throwable)
                    is Message.LifecycleMessage -> AnalyticsBrokerObserverEvent.MessageSendFailed.LifecycleMessage(message.lifecycleEvent, throwable)
                    // This runs only when the block throws for a message; ordinary send failures
                    // are reported inside the internal methods.
                    Message.Shutdown -> AnalyticsBrokerObserverEvent.MessageSendFailed.ShutdownMessage(throwable)
                }
                observer.safeEventOccurred(event)
            }
        )
    }

    override fun trackEvent(analyticsEventData: AnalyticsEventData) {
        // trySend never suspends the caller, and its result is not inspected here, even when the
        // buffer of 1000 is full.
        messageActor.trySend(Message.AnalyticsMessage(analyticsEventData))
    }

    override fun trackActivityLifecycleEvent(activityLifecycleEvent: ActivityLifecycleEvent) {
        messageActor.trySend(Message.LifecycleMessage(activityLifecycleEvent))
    }

    internal fun internalTrackEvent(analyticsTrackingData: AnalyticsTrackingData) {
        // Catches anything thrown while offering the data to the tracker actors and reports it as
        // a GenericFailure for this event.
        runCatching {
            // Every tracker actor receives the same AnalyticsTrackingData instance.
            analyticsActors.send(analyticsTrackingData) { response ->
                val event = when(response) {
                    is ChannelSendError.Closed -> AnalyticsBrokerObserverEvent.EventSendFailed.ClosedChannel(analyticsTrackingData.eventData, response.throwable)
                    is ChannelSendError.Failure -> AnalyticsBrokerObserverEvent.EventSendFailed.ChannelFailure(analyticsTrackingData.eventData, response.throwable)
                }
                observer.safeEventOccurred(event)
            }
        }.onFailure {
            observer.safeEventOccurred(AnalyticsBrokerObserverEvent.EventSendFailed.GenericFailure(analyticsTrackingData.eventData, it))
        }
    }

    internal fun internalTrackActivityLifecycleEvent(activityLifecycleEvent: ActivityLifecycleEvent) {
        // Closed and Failure results are reported alike, as a LifecycleEventSendFailed carrying
        // the result's throwable.
        analyticsLifecycleActors.send(activityLifecycleEvent) { response ->
            val event = AnalyticsBrokerObserverEvent.LifecycleEventSendFailed(activityLifecycleEvent, response.throwable)
            observer.safeEventOccurred(event)
        }
    }

    // Must run on the message actor's coroutine: the job read from coroutineContext below is
    // excluded from the join on that assumption.
    internal suspend fun internalShutdown() {
        // Closing lets each tracker actor finish the messages already in its buffer before its
        // loop ends.
        analyticsActors.forEach { it.close() }
        analyticsLifecycleActors.forEach { it.close() }
        messageActor.close()
        val currentJob = coroutineContext.job
        // Joining its own job would make the message actor wait for itself forever, so only the
        // other children are awaited.
        actorJob.children.filter { it != currentJob }.forEach { it.join() }
        // Completing the supervisor finishes actorJob once all its children are done.
        actorJob.complete()
    }

    fun shutdown() {
        // Returns at once; shutdown happens only after every message queued before it has been
        // handled.
        messageActor.trySend(Message.Shutdown)
    }
}

/**
 * The per-actor channel capacity; with the non-suspending trySend calls used here, an offer to a
 * full buffer fails instead of waiting.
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
            // A closed result also counts as a failure, so a closed channel is reported only as
            // Closed.
            if (isClosed) {
                // exceptionOrNull gives the close cause, which is null when the channel was closed
                // normally.
                observerError(ChannelSendError.Closed(exceptionOrNull()))
            } else if (isFailure) {
                observerError(ChannelSendError.Failure(exceptionOrNull()))
            }
        }
    }
}

/**
 * Calls each publisher in the set's iteration order and collects the results. Publishers that
 * throw are passed to errorLogger and left out, and an empty set yields an empty result.
 */
internal suspend fun Set<AnalyticsDataPublisher>.buildAnalyticsPublisherDataSet(errorLogger: (throwable: Throwable) -> Unit): Set<AnalyticsPublisherData> =
    buildSet {
        this@buildAnalyticsPublisherDataSet.forEach {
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
 * @param scope The [CoroutineScope] that launches this actor.
 * @param context The [CoroutineContext] in which this actor will be launched.
 * @param block The [suspend] method that handles each received message of type [E].
 * @param onError Called with the message and the throwable when [block] throws.
 *
 * @return A SendChannel of parameter type [E]
 */
internal fun <E> analyticsActor(
    scope: CoroutineScope,
    context: CoroutineContext,
    block: suspend (E) -> Unit,
    onError: (E, Throwable) -> Unit
) = scope.actor<E>(
    context,
    ACTOR_BUFFER_SIZE,
    CoroutineStart.LAZY
) {
    // The loop ends once the channel is closed and its buffer is drained, which ends the actor.
    for (message in channel) {
        try {
            block(message)
        } catch (e: Throwable) {
            // The loop goes on to the next message after a failed block; the error is reported in
            // its own coroutine.
            launch {
                // This coroutine is a child of the actor, so the actor does not complete until the
                // error report has run.
                onError(message, e)
            }
        }
    }
}

/**
 * Swallows anything the observer throws, so a failing observer cannot stop an actor loop or break
 * a caller of trackEvent.
 */
internal fun AnalyticsBrokerObserver.safeEventOccurred(analyticsBrokerObserverEvent: AnalyticsBrokerObserverEvent) {
    try {
        eventOccurred(analyticsBrokerObserverEvent)
    } catch (_: Throwable) {
        //do nothing
    }
}
