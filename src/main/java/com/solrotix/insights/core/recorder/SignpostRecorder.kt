/*
 * Contract for recorders that accept Signpost values for output.
 */
package com.solrotix.insights.core.recorder

import com.solrotix.insights.core.signpost.Signpost

interface SignpostRecorder : Recorder {
    fun recordSignpost(signpost: Signpost)
}
