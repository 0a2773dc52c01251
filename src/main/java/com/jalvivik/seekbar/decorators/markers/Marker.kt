package com.jalvivik.seekbar.decorators.markers

/**
 * Defines a marker in the scrubbable range.
 */
data class Marker(
    /**
     * Marker start position.
     */
    var startPosition: Long,
    /**
     * Marker end position. Can be equal to [startPosition] to denote a point without length.
     */
    var endPosition: Long,
    /**
     * The state of the marker.
     */
    var highlight: HighlightType,
    /**
     * The Z-order of this marker, when two markers have the same [startPosition] the one with
     * a higher Z-order will be drawn on top.
     */
    var zOrder: Int
) : Comparable<Marker> {

    /**
     * Negative when endPosition precedes startPosition, so it is coerced to 0 and the marker is
     * drawn as a point.
     */
    val length
        get() = (endPosition - startPosition).coerceAtLeast(0L)

    /**
     * Orders by zOrder, then startPosition, so lower zOrder comes first. Markers that share both
     * values are further ordered by endPosition, then highlight.
     */
    override fun compareTo(other: Marker): Int {
        if (this == other) {
            return 0
        }

        return if (zOrder != other.zOrder) {
            zOrder - other.zOrder
        } else if (startPosition != other.startPosition) {
            compareLongs(startPosition, other.startPosition)
        } else if (endPosition != other.endPosition) {
            compareLongs(endPosition, other.endPosition)
        } else {
            highlight.compareTo(other.highlight)
        }
    }

    /**
     * Reduces the difference to -1, 0 or 1.
     */
    private fun compareLongs(a: Long, b: Long): Int {
        val diff = a - b
        return when {
            diff == 0L -> 0
            diff < 0L -> -1
            else -> 1
        }
    }
}
