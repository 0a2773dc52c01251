/*
 * Builds the airing-specific part of the video analytics metadata from an AiringMetadata and,
 * during playback, from the player's duration and position. The receiverless formatData supplies
 * fixed placeholder values. AiringMetadata.formatData adds descriptive fields, while formatSegment
 * and formatContentDuration produce the fields that change during playback. Each branch keys off
 * type and normalizedType, choosing between VOD, replay, or anything else; the last gets a fixed
 * duration and a segment measured from the airing start. Segments are five-minute buckets from
 * setSegment, and every value goes through update, so null or empty fields are left out.
 */
package com.solrotix.analytics.tracker.adobe.formatter

import com.solrotix.analytics.app.publisher.PlaybackPublisherData
import com.solrotix.analytics.event.video.AiringMetadata
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * The positional arguments produce text like "10-15" from the two bucket bounds.
 */
private const val SEGMENT_TEMPLATE = "%1\$d-%2\$d"
private const val SEGMENT_VALUE = 5.0
private const val SEGMENT_MIN_VALUE = 0.0
private const val TYPE_REPLAY = "REPLAY"
private const val LIVE_CONTENT_DURATION = "86400"

private const val VARIABLE_VALUE_STUDIO_SHOW="studio show"

internal fun formatData(): Map<String, String> {
    return buildMap {
        update(VARIABLE_NAME_IS_FULL_EPISODE, VARIABLE_VALUE_Y)
        update(VARIABLE_NAME_SHOW_CODE, VARIABLE_VALUE_NOT_APPLICABLE)
        update(VARIABLE_NAME_EXPIRATION_DATE, VARIABLE_VALUE_NOT_APPLICABLE)
        update(VARIABLE_NAME_LAST_MODIFIED_DATE, VARIABLE_VALUE_NOT_APPLICABLE)
        update(VARIABLE_NAME_PUBLISH_DATE, VARIABLE_VALUE_NOT_APPLICABLE)
        update(VARIABLE_NAME_PUBLISH_TIME, VARIABLE_VALUE_NOT_APPLICABLE)
        update(VARIABLE_NAME_CMS_ID, VARIABLE_VALUE_NOT_APPLICABLE)
        update(VARIABLE_NAME_VIDEO_TYPE_DETAIL, VARIABLE_VALUE_NOT_APPLICABLE)
    }
}

internal fun AiringMetadata.formatData(): Map<String, String> {
    return buildMap {
        // The playlist field is added only for airings that are both live and allow direct auth.
        if (canDirectAuth && live) {
            update(VARIABLE_NAME_VIDEO_PLAYLIST, VARIABLE_VALUE_NOT_APPLICABLE)
        }
        val programCode = programCode.takeUnless { it.isNullOrEmpty() } ?: VARIABLE_VALUE_NOT_APPLICABLE
        update(VARIABLE_NAME_PROGRAM_CODE, programCode)
        update(VARIABLE_NAME_IS_STUDIO,if(isStudio) VALUE_YES else VALUE_NO)
        // Studio airings report a fixed label for both sport and league, ignoring sportName and
        // leagueName.
        if(isStudio) {
            update(VARIABLE_NAME_SPORT, VARIABLE_VALUE_STUDIO_SHOW)
            update(VARIABLE_NAME_LEAGUE, VARIABLE_VALUE_STUDIO_SHOW)
        } else {
            val sportName = sportName.takeUnless { it.isNullOrEmpty() } ?: VARIABLE_VALUE_NO_SPORT
            update(VARIABLE_NAME_SPORT, sportName)

            val leagueName = leagueName.takeUnless { it.isNullOrEmpty() } ?: VARIABLE_VALUE_NO_LEAGUE
            update(VARIABLE_NAME_LEAGUE, leagueName)
        }
        update(VARIABLE_NAME_LANGUAGE, language)

        val startDate = getDateFromString(startDateTime)
        // AirDate is omitted when the start time is missing or cannot be parsed.
        startDate?.let {
            val airDate = sAirDateFormat.format(startDate)
            update(VARIABLE_NAME_AIR_DATE, airDate)
        }

        // A missing sport code stays absent; only an empty one is reported as unknown
        val sportCode = sportCode?.ifEmpty { VARIABLE_VALUE_UNKNOWN }
        update(VARIABLE_NAME_SPORT_CODE, sportCode)

        if (type == VARIABLE_VALUE_VIDEO_TYPE_VOD) {
            update(VARIABLE_NAME_VIDEO_TYPE, VARIABLE_VALUE_VIDEO_TYPE_VOD)
        } else {
            // Replay gets neither duration nor segment here; formatSegment fills them from the
            // player position. For other airings, the segment is the time from start to now. An
            // airing that started 12 minutes ago gives about 720.0 seconds, which is 12 minutes
            // and the bucket "10-15". A failed parse gives -1.0, which truncates to 0 minutes and
            // "0-5".
            if (normalizedType != TYPE_REPLAY) {
                update(VARIABLE_NAME_CONTENT_DURATION, LIVE_CONTENT_DURATION)
                startDateTime?.let {
                    val time = getTimeDifference(it, null)
                    val timeInMinutes = TimeUnit.MINUTES.convert(time.toLong(), TimeUnit.SECONDS)
                    val segmentPair = setSegment(timeInMinutes.toDouble())
                    val segment = String.format(Locale.US, SEGMENT_TEMPLATE, segmentPair.first.toLong(), segmentPair.second.toLong())
                    update(VARIABLE_NAME_SEGMENT, segment)
                }

            }
            update(VARIABLE_NAME_VIDEO_TYPE, normalizedType.lowercase(Locale.getDefault()))

            update(VARIABLE_NAME_AIRING_ID, airingId)
        }
    }
}

internal fun AiringMetadata.formatSegment(playbackPublisher: PlaybackPublisherData): Map<String, String> {
    return buildMap {
        if (type == VARIABLE_VALUE_VIDEO_TYPE_VOD) {
            update(VARIABLE_NAME_VIDEO_TYPE, VARIABLE_VALUE_VIDEO_TYPE_VOD)
            // Duration arrives in milliseconds and is written as a whole-second Long string, e.g.
            // 90500 gives "90".
            val contentDuration = TimeUnit.SECONDS.convert(playbackPublisher.duration().toLong(), TimeUnit.MILLISECONDS)
            update(VARIABLE_NAME_CONTENT_DURATION, contentDuration.toString())
        } else {
            if (normalizedType == TYPE_REPLAY) {
                val contentDuration = TimeUnit.SECONDS.convert(playbackPublisher.duration().toLong(), TimeUnit.MILLISECONDS)
                update(VARIABLE_NAME_CONTENT_DURATION, contentDuration.toString())

                // Replay segments follow the playback position rather than wall-clock time: 754000
                // ms is 12 minutes, giving "10-15".
                val position = playbackPublisher.currentPosition().toLong()
                val positionInMinutes = TimeUnit.MINUTES.convert(position, TimeUnit.MILLISECONDS).toDouble()
                val segmentPair = setSegment(positionInMinutes)
                val segment = String.format(Locale.US, SEGMENT_TEMPLATE, segmentPair.first.toLong(), segmentPair.second.toLong())
                update(VARIABLE_NAME_SEGMENT, segment)
            } else {
                update(VARIABLE_NAME_CONTENT_DURATION, LIVE_CONTENT_DURATION)
                startDateTime?.let {
                    val time = getTimeDifference(it, null)
                    val timeInMinutes = TimeUnit.MINUTES.convert(time.toLong(), TimeUnit.SECONDS)
                    val segmentPair = setSegment(timeInMinutes.toDouble())
                    val segment = String.format(Locale.US, SEGMENT_TEMPLATE, segmentPair.first.toLong(), segmentPair.second.toLong())
                    update(VARIABLE_NAME_SEGMENT, segment)
                }
            }

            update(VARIABLE_NAME_VIDEO_TYPE, normalizedType.lowercase(Locale.getDefault()))

            update(VARIABLE_NAME_AIRING_ID, airingId)
        }
    }
}

internal fun AiringMetadata.formatContentDuration(playbackPublisher: PlaybackPublisherData): Map<String, String> {
    return buildMap {
        // Only VOD airings produce entries; for any other type the map is empty. The value comes
        // from getContentDuration, so it is written as a Double, e.g. "90.0".
        if (type == VARIABLE_VALUE_VIDEO_TYPE_VOD) {
            update(VARIABLE_NAME_VIDEO_TYPE, VARIABLE_VALUE_VIDEO_TYPE_VOD)
            val contentDuration = getContentDuration(playbackPublisher.duration().toLong())
            update(VARIABLE_NAME_CONTENT_DURATION, contentDuration.toString())
        }
    }
}

/**
 * Buckets a minute count into five-minute bounds, using the floor and ceiling of time/5. A time of
 * 12 gives 10 to 15. An exact 10 gives 10 to 10, which is widened to 10 to 15. Anything under 5,
 * including 0, becomes 0 to 5. The absolute value maps negative times to the matching positive
 * bucket, e.g. -7 gives 5 to 10.
 */
private fun setSegment(time: Double): Pair<Double, Double> {
    val intervalsDivision = time / SEGMENT_VALUE

    var minValue = abs(intervalsDivision)
    minValue = kotlin.math.floor(minValue)
    minValue *= SEGMENT_VALUE

    var maxValue = abs(intervalsDivision)
    maxValue = kotlin.math.ceil(maxValue)
    maxValue *= SEGMENT_VALUE

    if (minValue == SEGMENT_MIN_VALUE) {
        maxValue = SEGMENT_VALUE
    }

    if (minValue == maxValue) {
        maxValue += SEGMENT_VALUE
    }
    return minValue to maxValue
}
