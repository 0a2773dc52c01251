/*
 * Event that also carries an attribute map, which is empty unless one is given.
 */
package com.solrotix.insights.core.recorder

open class DefaultEvent(
    name: String,
    severity: Severity = Severity.ASSERT,
    val attributes: Map<String, Any> = mutableMapOf()
) :
    Event(name, severity)
