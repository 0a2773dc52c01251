/*
 * Forwards signposts, logs, exceptions, breadcrumbs and app events to the New Relic Android agent.
 * Each recording method wraps its agent call in a lambda handed to one EventQueue, which decides
 * when that call runs. Session attributes set through setSessionAttribute sit in a concurrent map
 * that signpost and DefaultEvent attribute building read, while defaultAttributes are fixed at
 * construction.
 */
package com.solrotix.insights.plugin.newrelic

import com.solrotix.insights.core.recorder.AttributeRecorder
import com.solrotix.insights.core.recorder.DefaultEvent
import com.solrotix.insights.core.recorder.Event
import com.solrotix.insights.core.recorder.EventQueue
import com.solrotix.insights.core.recorder.EventRecorder
import com.solrotix.insights.core.recorder.LogRecorder
import com.solrotix.insights.core.recorder.SessionAttribute
import com.solrotix.insights.core.recorder.SignpostRecorder
import com.solrotix.insights.core.signpost.Signpost
import com.solrotix.insights.plugin.newrelic.events.BreadcrumbEvent
import com.newrelic.agent.android.NewRelic
import java.util.concurrent.ConcurrentHashMap

class NewRelicRecorder(private val defaultAttributes: Map<String, String> = emptyMap()) : SignpostRecorder, EventRecorder,
                                                                                          AttributeRecorder, LogRecorder {

    private val eventQueue = EventQueue()

    /**
     * Shared with the queued lambdas; a repeated key overwrites the earlier value.
     */
    private val sessionAttributes = ConcurrentHashMap<String, Any>()

    override fun recordSignpost(signpost: Signpost) {
        with(signpost) {
            // Signpost start events are not sent to New Relic
            if ("start" != signpostEventId.name) {
                eventQueue.processEvent {
                    // The signpost id name becomes the New Relic event type and the signpost event
                    // id name becomes the event name.
                    NewRelic.recordCustomEvent(signpostId.name, signpostEventId.name, eventAttributes(signpost))
                }
            }
        }
    }

    override fun recordLog(msg: String) {
        eventQueue.processEvent {
            // The message itself is the event name; only defaultAttributes are attached, not
            // session attributes.
            NewRelic.recordCustomEvent(LOG_EVENT, msg, defaultAttributes)
        }
    }

    override fun recordLog(eventName: String, msg: String) {
        eventQueue.processEvent {
            // Only the Message attribute is sent here, with no default or session attributes.
            val attributes = HashMap<String, Any>()
            attributes[MESSAGE] = msg
            NewRelic.recordCustomEvent(LOG_EVENT, eventName, attributes)
        }
    }

    override fun recordLog(tag: String, attributes: Map<String, Any?>) {
        eventQueue.processEvent {
            NewRelic.recordCustomEvent(LOG_EVENT, tag, attributes)
        }
    }

    override fun recordThrowable(throwable: Throwable) {
        eventQueue.processEvent {
            // The throwable becomes the cause of a new Exception, so the reported type is
            // Exception.
            NewRelic.recordHandledException(Exception(throwable))
        }
    }

    override fun recordException(exception: Exception) {
        eventQueue.processEvent {
            NewRelic.recordHandledException(exception)
        }
    }

    override fun recordBreadcrumb(message: String, attributesMap: Map<String, Any?>) {
        eventQueue.processEvent {
            NewRelic.recordBreadcrumb(message, attributesMap)
        }
    }

    override fun recordEvent(event: Event) {
        // The when has no else branch, so any other Event type is dropped without a call.
        when (event) {
            is BreadcrumbEvent -> {
                eventQueue.processEvent {
                    NewRelic.recordBreadcrumb(event.name, event.attributes)
                }
            }

            is DefaultEvent -> {
                eventQueue.processEvent {
                    val eventAttributes = mutableMapOf<String, Any>()
                    eventAttributes.putAll(event.attributes)
                    eventAttributes.putAll(sessionAttributes)
                    // Later putAll wins: if the event has screen=A and defaults have screen=B, B
                    // is sent.
                    eventAttributes.putAll(defaultAttributes)
                    NewRelic.recordCustomEvent(APP_EVENT, event.name, eventAttributes)
                }
            }
        }
    }

    /**
     * Precedence is the reverse of recordEvent: signpost custom attributes override session ones,
     * which override defaults.
     */
    private fun eventAttributes(signpost: Signpost): Map<String, Any> {
        val attributes = HashMap<String, Any>()
        attributes.putAll(defaultAttributes)
        attributes.putAll(sessionAttributes)
        attributes.putAll(signpost.customAttributes)
        return attributes
    }

    override fun setSessionAttribute(attribute: SessionAttribute): Boolean {
        // Other attribute types are refused and reported through the false result.
        return if (attribute is NewRelicSessionAttribute) {
            sessionAttributes[attribute.key] = attribute.value
            true
        } else {
            false
        }
    }
}

/**
 * Event type shared by all three recordLog overloads.
 */
const val LOG_EVENT = "LogEvent"

const val APP_EVENT = "AppEvent"

const val MESSAGE = "Message"
