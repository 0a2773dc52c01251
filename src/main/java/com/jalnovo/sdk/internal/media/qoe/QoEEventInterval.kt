package com.jalnovo.sdk.internal.media.qoe

/**
 * QoE event interval timing
 */
data class QoEEventInterval(var eventStartTime: Long? = null, var eventEndTime: Long? = null) {

    /**
     * End minus start as an Int; 0 unless both are set, e.g. start 1000 and end 1250 give 250.
     */
    val eventDuration: Int
        get() {
            val start = eventStartTime
            val end = eventEndTime
            if (start != null) {
                return (end?.minus(start))?.toInt() ?: 0
            }
            return 0
        }

    val eventStart get() = eventStartTime ?: 0L
}
