package com.jalnovo.sdk.internal.configuration


/**
 * The extras of a service that has none. All instances are equal.
 */
class NullServiceExtras : ServiceExtras {
    override fun equals(other: Any?): Boolean = other is NullServiceExtras
    override fun hashCode(): Int = NullServiceExtras::class.java.hashCode()
    override fun toString(): String = "NullServiceExtras()"
}
