/*
 * Models the result of edge message validation. Correct is one shared object. Incorrect carries
 * the combined error text and equals any other Incorrect with the same reason.
 */
package com.jalnovo.sdk.internal.sockets

internal sealed class EventValidation {
    object Correct : EventValidation()
    class Incorrect(private val reason: String) : EventValidation() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Incorrect) return false
            if (reason != other.reason) return false
            return true
        }

        override fun hashCode(): Int {
            return reason.hashCode()
        }

        override fun toString(): String {
            return "Incorrect(reason=$reason)"
        }
    }
}
