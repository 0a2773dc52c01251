/*
 * Describes a point or span on the playback timeline by start position, an optional end and an id,
 * optionally tied to an InterstitialSession. Equality compares all four fields, with the session
 * compared through its own equals. The hash code is built from the same fields, so a null end or
 * session contributes zero and equal markers always hash alike.
 */
package com.jalvivik.androidmediaplugin.data

import com.jalvivik.androidmediaplugin.InterstitialSession

class TimelineMarker(
    val startPositionMs: Long,
    val endPositionMs: Long?,
    val id: String,
    val interstitial: InterstitialSession?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimelineMarker) return false

        if (startPositionMs != other.startPositionMs) return false
        if (endPositionMs != other.endPositionMs) return false
        if (id != other.id) return false
        if (interstitial != other.interstitial) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startPositionMs.hashCode()
        result = 31 * result + endPositionMs.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (interstitial?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TimelineMarker(startPositionMs=$startPositionMs, endPositionMs=$endPositionMs, id=$id, interstitial=$interstitial)"
    }

}
