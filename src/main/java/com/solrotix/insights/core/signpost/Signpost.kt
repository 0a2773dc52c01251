/*
 * Tracks one workflow through a forward-only lifecycle, INITIALIZED to OPEN to CLOSED, and posts
 * itself to the pipeline at begin, at each breadcrumb while open, and at end. Before every post
 * the signpostEventId is overwritten, so the pipeline sees the event that just happened. End also
 * writes the outcome into the shared customAttributes map. Calls made out of order are ignored
 * without error: a breadcrumb before begin or after end posts nothing, and a repeated begin or end
 * has no effect.
 */
package com.solrotix.insights.core.signpost

import com.solrotix.insights.core.pipeline.Pipeline
import com.solrotix.insights.core.recorder.Severity
import java.util.concurrent.ConcurrentHashMap

class Signpost(
    val signpostId: SignpostId,
    private val pipeline: Pipeline,
    var signpostEventId: SignpostEventId = SignpostEventId("initialized"),
    val customAttributes: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
) {
    /**
     * Moves only forward; once CLOSED, no method changes it again.
     */
    private var currentState: State = State.INITIALIZED

    /**
     * Starts the Signpost.
     * Post a [Signpost] with EventId "start"
     */
    fun begin(): Signpost {
        if (currentState.canTransitionTo(State.OPEN)) {
            transitionTo(State.OPEN)
            this.signpostEventId = SignpostEventId(EVENT_ID_START)
            post()
        }
        return this
    }

    /**
     * When a [Signpost] is already started, [breadcrumb] can be used to report intermediate events with [eventId]
     * [severity] is the severity level to be set to this breadcrumb.
     */
    fun breadcrumb(eventId: SignpostEventId, severity: Severity = Severity.ASSERT): Signpost {
        // Checks the state directly instead of going through a transition, so breadcrumbs never
        // change the state.
        if (currentState == State.OPEN) {
            this.signpostEventId = eventId
            post(severity = severity)
        }
        return this
    }

    /**
     * Ends the [Signpost] with the given [result]
     * [result] could be one of Success, Failed, Cancelled or Unexpected
     */
    fun end(result: Result): Signpost {
        if (currentState.canTransitionTo(State.CLOSED)) {
            this.signpostEventId = SignpostEventId(EVENT_ID_END)
            // Stores the outcome code under KEY_RESULT, and Failed and Cancelled also store their
            // text under KEY_REASON. For example, Failed("timeout") yields result=fail and
            // reason=timeout.
            customAttributes.apply {
                put(
                    KEY_RESULT,
                    when (result) {
                        is Result.Success -> SUCCESS
                        is Result.Failed -> {
                            put(KEY_REASON, result.error)
                            FAIL
                        }

                        is Result.Unexpected -> UNEXPECTED
                        is Result.Cancelled -> {
                            put(KEY_REASON, result.message)
                            CANCEL
                        }
                    }
                )
            }
            // The state is closed before posting, so any later begin, breadcrumb or end call is
            // ignored.
            transitionTo(State.CLOSED)
            post()
        }

        return this
    }

    private fun transitionTo(nextState: State) {
        if (currentState.canTransitionTo(nextState)) currentState = nextState
    }

    /**
     * Each state allows exactly one successor, except CLOSED, which allows none.
     */
    private enum class State {
        INITIALIZED {
            override fun canTransitionTo(nextState: State): Boolean {
                return nextState == OPEN
            }
        },
        OPEN {
            override fun canTransitionTo(nextState: State): Boolean {
                return nextState == CLOSED
            }
        },
        CLOSED {
            override fun canTransitionTo(nextState: State): Boolean {
                return false
            }
        };

        abstract fun canTransitionTo(nextState: State): Boolean
    }

    /**
     * These is the sealed class which captures the termination of the [Signpost]
     */
    sealed class Result {
        object Success : Result()
        class Failed(val error: String) : Result()
        class Cancelled(val message: String) : Result()
        object Unexpected : Result()
    }

    /**
     * Hands this instance to the pipeline with the given severity and returns it so calls can be
     * chained.
     */
    internal fun post(severity: Severity = Severity.ASSERT): Signpost = apply {
        pipeline.signpost(this, severity)
    }
}

private const val EVENT_ID_INITIALIZED: String = "initialized"

const val EVENT_ID_START: String = "start"

const val EVENT_ID_END: String = "end"

const val KEY_RESULT: String = "result"

const val KEY_REASON: String = "reason"

const val SUCCESS: String = "success"

const val FAIL: String = "fail"

const val UNEXPECTED: String = "unexpected"

const val CANCEL: String = "cancel"
