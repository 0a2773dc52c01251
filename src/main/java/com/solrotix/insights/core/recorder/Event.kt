/*
 * Named event with a severity, rendered as text like "ASSERT: name".
 */
package com.solrotix.insights.core.recorder

open class Event(
    val name: String,
    val severity: Severity = Severity.ASSERT
) {

    open val outputString
        get() = "${severity.name}: $name"
}
