/*
 * Contract for recorders that accept Message values for output.
 */
package com.solrotix.insights.core.recorder

interface MessageRecorder : Recorder {
    fun recordMessage(message: Message)
}
