/*
 * Contract for recorders that accept events, including DefaultEvent subclasses.
 */
package com.solrotix.insights.core.recorder

interface EventRecorder : Recorder {
    fun recordEvent(event: Event)
}
