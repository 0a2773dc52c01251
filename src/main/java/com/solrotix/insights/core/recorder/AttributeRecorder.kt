/*
 * Contract for recorders that accept session attributes and report a success flag.
 */
package com.solrotix.insights.core.recorder

interface AttributeRecorder : Recorder {
    fun setSessionAttribute(attribute: SessionAttribute): Boolean
}
