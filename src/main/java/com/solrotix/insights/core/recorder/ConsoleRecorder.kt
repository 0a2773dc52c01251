/*
 * Writes messages, events, signposts and session attributes to standard output. Each line starts
 * with the Insights tag and a bracketed kind label. An event prints one or two header lines
 * depending on its runtime type, then a shared severity-and-name line. Attribute maps are turned
 * into text by two private formatters: a single-line one for events and a multi-line, dash-framed
 * one for signposts.
 */
package com.solrotix.insights.core.recorder

import com.solrotix.insights.core.signpost.Signpost

private const val INSIGHTS = "Insights"

private const val MESSAGE = "[Message]"
private const val DEFAULT_EVENT = "[Default Event]"
private const val EVENT = "[Event]"
private const val SIGNPOST = "[Signpost]"
private const val SIGNPOST_ID = "SIGNPOST ID:"
private const val SIGNPOST_EVENT_ID = "SIGNPOST EVENT ID:"
private const val CUSTOM_ATTRIBUTES = "CUSTOM_ATTRIBUTES:"
private const val SESSION_ATTRIBUTE = "[Session Attribute]"

class ConsoleRecorder : MessageRecorder, EventRecorder, SignpostRecorder, AttributeRecorder {
    override fun recordMessage(message: Message) {
        println("$INSIGHTS $MESSAGE ${message.outputString}")
    }

    override fun recordEvent(event: Event) {
        // Both branches fall through to the final println, so a DefaultEvent named login prints
        // three lines ending in "ASSERT: login", while a plain Event prints two.
        if (event is DefaultEvent) {
            // A DefaultEvent is logged with the signpost tag and its custom attributes
            println("$INSIGHTS $SIGNPOST $EVENT ${event.name}")
            println("$INSIGHTS $DEFAULT_EVENT $CUSTOM_ATTRIBUTES ${event.attributes.prettyPrint()}")
        } else {
            println("$INSIGHTS $EVENT")
        }
        println("$INSIGHTS $EVENT ${event.outputString}")
    }

    override fun recordSignpost(signpost: Signpost) {
        println("$INSIGHTS $SIGNPOST")
        println("$INSIGHTS $SIGNPOST $SIGNPOST_ID ${signpost.signpostId}")
        println("$INSIGHTS $SIGNPOST $SIGNPOST_EVENT_ID ${signpost.signpostEventId}")
        println("$INSIGHTS $SIGNPOST $CUSTOM_ATTRIBUTES ${signpost.customAttributes.attributesPrettyPrint()}")
    }

    /**
     * Printing is the only effect, and the result is always true.
     */
    override fun setSessionAttribute(attribute: SessionAttribute): Boolean {
        println("$INSIGHTS $SESSION_ATTRIBUTE ${attribute.key} : ${attribute.value}")
        return true
    }

    /**
     * For {a=1, b=2} this yields "(a, 1)  (b, 2)  " in the map's iteration order, with two
     * trailing spaces after each entry; an empty map yields an empty string.
     */
    private fun Map<String, Any>.prettyPrint(): String {
        val output = StringBuilder()
        forEach { key, value ->
            output.append("($key, $value)  ")
        }
        return output.toString()
    }

    /**
     * Each entry starts on a new line. A non-empty map is framed by dashed lines above and below,
     * while an empty map yields an empty string.
     */
    private fun Map<String, Any>.attributesPrettyPrint(): String {
        val output = StringBuilder()
        var count = 0
        forEach { key, value ->
            // Separator line before the first entry only
            if (count == 0) {
                output.append("\n$INSIGHTS $SIGNPOST---------------------------")
                count++
            }
            output.append("\n$INSIGHTS $SIGNPOST ($key, $value)  ")
        }
        if (this.isNotEmpty()) {
            output.append("\n$INSIGHTS $SIGNPOST---------------------------")
        }
        return output.toString()
    }
}
