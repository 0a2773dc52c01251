package com.jalnovo.sdk.internal.configuration


/**
 * The extras of a service client that has none. All instances are equal.
 */
class NullClientExtras : ClientExtras {
    override fun equals(other: Any?): Boolean = other is NullClientExtras
    override fun hashCode(): Int = NullClientExtras::class.java.hashCode()
    override fun toString(): String = "NullClientExtras()"
}
