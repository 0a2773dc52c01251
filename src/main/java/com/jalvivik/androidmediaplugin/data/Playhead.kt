/*
 * Holds a nullable position in milliseconds and a nullable program date-time, both mutable.
 * Equality and hashing use both fields, so a Playhead kept in a hash set or map must not change
 * afterwards. A null field hashes as zero through Kotlin's nullable hashCode.
 */
package com.jalvivik.androidmediaplugin.data

import org.joda.time.DateTime

class Playhead(var positionMs: Long?, private var programDateTime: DateTime?) {

    fun setProgramDateTime(offsetDateTime: DateTime?) {
        programDateTime = offsetDateTime
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Playhead) return false

        if (positionMs != other.positionMs) return false
        if (programDateTime != other.programDateTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = positionMs.hashCode()
        result = 31 * result + programDateTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "Playhead(positionMs=$positionMs, programDateTime=$programDateTime)"
    }


}
