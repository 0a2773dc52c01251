/*
 * Holds a pipeline's recorders and severity thresholds. A flow-specific severity overrides the
 * default for the flow with that name.
 */
package com.solrotix.insights.core.pipeline

import com.solrotix.insights.core.recorder.Recorder
import com.solrotix.insights.core.recorder.Severity
import java.util.Collections

data class Configuration(
    val recorders: List<Recorder>,
    val defaultSeverity: Severity = Severity.VERBOSE,
    val flowSeverities: Map<String, Severity> = Collections.emptyMap()
)
