package com.solrotix.insights.core.pipeline

import com.solrotix.insights.core.recorder.AttributeRecorder
import com.solrotix.insights.core.recorder.Event
import com.solrotix.insights.core.recorder.EventRecorder
import com.solrotix.insights.core.recorder.Message
import com.solrotix.insights.core.recorder.MessageRecorder
import com.solrotix.insights.core.recorder.SessionAttribute
import com.solrotix.insights.core.recorder.Severity
import com.solrotix.insights.core.recorder.SignpostRecorder
import com.solrotix.insights.core.signpost.Signpost

/**
 * A pipeline is a data stream composed of one or more recorders in an order defined by the order in their collection.
 * Each pipeline sends Insights information (i.e. messages and events) to each recorder.
 * Recording of data can be prevented by having a particular severity or higher set in the [Configuration] while recording a message of lower severity.
 **/
class Pipeline {

    internal var messageRecorders: List<MessageRecorder> = listOf()
    internal var eventRecorders: List<EventRecorder> = listOf()
    internal var signpostRecorders: List<SignpostRecorder> = listOf()
    internal var sessionAttributeRecorders: List<AttributeRecorder> = listOf()

    private var configuration: Configuration = Configuration(recorders = listOf())

    /**
     * A recorder implementing several recorder interfaces lands in each matching list; collection
     * order is kept.
     */
    fun configuration(newConfiguration: Configuration) {
        configuration = newConfiguration
        messageRecorders = configuration.recorders.filterIsInstance<MessageRecorder>()
        eventRecorders = configuration.recorders.filterIsInstance<EventRecorder>()
        signpostRecorders = configuration.recorders.filterIsInstance<SignpostRecorder>()
        sessionAttributeRecorders = configuration.recorders.filterIsInstance<AttributeRecorder>()
    }

    /**
     * Sends a [Message] through the pipeline
     * @param messageDetail the message to be sent
     */
    fun log(messageDetail: Message): Pipeline {
        // The filter ignores the recorder, so either every message recorder gets the message or
        // none does; no flow id is passed.
        messageRecorders
            .filter { shouldRecord(messageDetail.severity) }
            .forEach { messageRecorder ->
                messageRecorder.recordMessage(messageDetail)
            }

        return this
    }

    /**
     * Sends an [Event] through the pipeline
     * @param eventDetail the event to be sent
     */
    fun event(eventDetail: Event): Pipeline {
        // Same all-or-none filtering as log.
        eventRecorders
            .filter { shouldRecord(eventDetail.severity) }
            .forEach { eventRecorder ->
                eventRecorder.recordEvent(eventDetail)
            }

        return this
    }

    /**
     * Sends a [SessionAttribute] through the pipeline
     * @param attribute the Session Attribute to be sent
     */
    fun updateSession(attribute: SessionAttribute) {
        // Session attributes skip severity filtering and reach every attribute recorder.
        sessionAttributeRecorders.forEach { attributeRecorder ->
            attributeRecorder.setSessionAttribute(attribute)
        }
    }

    /**
     * Sends a Signpost through the pipeline
     * @param signpost the signpost to be sent
     * @param severity the severity of the recording
     */
    internal fun signpost(
        signpost: Signpost,
        severity: Severity = Severity.ASSERT
    ): Pipeline {
        // The threshold is looked up by the signpost's id name, so flowSeverities can silence or
        // enable individual signposts.
        signpostRecorders
            .filter { shouldRecord(severity, signpost.signpostId.name) }
            .forEach { signpostRecorder ->
                signpostRecorder.recordSignpost(signpost)
            }

        return this
    }

    private fun shouldRecord(
        severity: Severity,
        flowId: String = ""
    ): Boolean {
        // A flow entry wins over defaultSeverity even when it is lower.
        val flowSeverity = configuration.flowSeverities.getOrElse(flowId) {
            configuration.defaultSeverity
        }

        // Inclusive: equal priority records. For example, threshold priority 3 drops priority 2
        // and keeps 3 and 4.
        return severity.priority >= flowSeverity.priority
    }

}
