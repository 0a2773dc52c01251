/*
 * A named event that hands its name, severity and attributes to DefaultEvent, with an empty map
 * and ASSERT severity by default.
 */
package com.solrotix.insights.plugin.newrelic.events

import com.solrotix.insights.core.recorder.DefaultEvent
import com.solrotix.insights.core.recorder.Severity

class BreadcrumbEvent(
    name: String,
    attributes: Map<String, Any> = mutableMapOf(),
    severity: Severity = Severity.ASSERT,
) : DefaultEvent(name, severity, attributes)
