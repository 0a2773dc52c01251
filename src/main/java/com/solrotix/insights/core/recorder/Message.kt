/*
 * Text message with a severity, rendered by default like "ASSERT: hello".
 */
package com.solrotix.insights.core.recorder

data class Message(val message: String, val severity: Severity = Severity.ASSERT) {

    val outputString
        get() = "${severity.name}: $message"
}
