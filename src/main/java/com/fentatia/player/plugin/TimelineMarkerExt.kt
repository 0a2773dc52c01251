package com.fentatia.player.plugin

import com.jalvivik.androidmediaplugin.data.TimelineMarker
import com.jalvivik.seekbar.decorators.markers.HighlightType
import com.jalvivik.seekbar.decorators.markers.Marker

/**
 * mapping [TimelineMarker] => [Marker]
 */
internal fun TimelineMarker.toSeekBarMarker() =
    Marker(
        startPosition = startPositionMs,
        endPosition = (endPositionMs?.toLong()?.takeIf { it >= startPositionMs } ?: startPositionMs),
        highlight = HighlightType.None,
        zOrder = 0
    )
