/*
 * Implements the SerializeNull annotation as a plain object so it can be passed where an
 * annotation instance is needed; it equals any other SerializeNull.
 */
package com.fentatia.player.subtitle

import com.fentatia.player.subtitle.mappers.adapter.SerializeNull

internal class SerializeNullImpl : SerializeNull {
    override fun annotationType(): Class<out Annotation> = SerializeNull::class.java

    override fun equals(other: Any?): Boolean = other is SerializeNull

    override fun hashCode(): Int = 0

    override fun toString(): String = "@com.fentatia.player.subtitle.mappers.adapter.SerializeNull()"
}
