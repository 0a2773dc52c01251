package com.jalnovo.sdk.internal.configuration

/**
 * The content service has no settings of its own. All instances are equal.
 */
class ContentExtras : ServiceExtras {
    override fun equals(other: Any?): Boolean = other is ContentExtras
    override fun hashCode(): Int = ContentExtras::class.java.hashCode()
    override fun toString(): String = "ContentExtras()"
}
