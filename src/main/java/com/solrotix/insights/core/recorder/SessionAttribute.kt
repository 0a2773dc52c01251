package com.solrotix.insights.core.recorder

/**
 * A key/value pair that stays attached to the session; recorders decide which kinds they keep.
 */
open class SessionAttribute(val key: String, val value: Any) {
    override fun toString(): String = "$key : $value"
}
