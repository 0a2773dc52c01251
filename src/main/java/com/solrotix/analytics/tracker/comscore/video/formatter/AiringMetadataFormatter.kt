/*
 * Turns an airing's metadata and the player's duration into a Comscore ContentMetadata, covering
 * live events and replays of aired events. buildContentMetadata fills the builder from the airing
 * fields and the shared C4, C6 and clip-map helpers. It then adds airing dates parsed by this
 * package's date helpers, logs a map of the same values in loggable builds, and builds the result.
 * printMetadataAiringLogs recomputes each value with the same helpers, so the two functions must
 * change together for the log to match what is sent.
 */
package com.solrotix.analytics.tracker.comscore.video.formatter

import com.comscore.streaming.ContentMetadata
import com.solrotix.analytics.app.publisher.PlaybackPublisherData
import com.solrotix.analytics.event.video.AiringMetadata
import com.solrotix.analytics.tracker.comscore.video.configuration.ComscoreConfigurator
import com.solrotix.analytics.tracker.comscore.video.configuration.buildClipMap
import com.solrotix.analytics.tracker.comscore.video.configuration.getC4
import com.solrotix.analytics.tracker.comscore.video.configuration.getC6
import com.solrotix.logging.LogLevel
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import java.time.LocalDate
import java.time.temporal.ChronoField

private const val ZERO = 0L
/**
 * Multiplier that turns the seconds returned by getTimeDifference into milliseconds.
 */
private const val SECONDS_IN_MS = 1000.0
/**
 * Compared against playbackPublisher.duration(), so it shares that value's units.
 */
private const val LONG_REPLAY = 600000L // 10 minutes

/**
 * This overload is selected by its AiringMetadata argument, and loggingTag comes from the
 * ComscoreConfigurator receiver. The placeholders "*null" and "none" fill fields that the airing
 * does not supply.
 */
fun ComscoreConfigurator.buildContentMetadata(
    platform: String?,
    appName: String,
    comScoreId: String,
    airingMetadata: AiringMetadata,
    playbackPublisher: PlaybackPublisherData
): ContentMetadata {
    // For live airings, length comes from the scheduled start and end times; otherwise it comes
    // from the player (see getClipLength).
    val contentMetadata = ContentMetadata.Builder()
        .uniqueId(airingMetadata.airingId)
        .publisherName(getPublisherName(airingMetadata))
        .programTitle(airingMetadata.name)
        .episodeTitle("*null")
        .episodeNumber("*null")
        .episodeSeasonNumber("*null")
        .totalSegments(1)
        .length(getClipLength(airingMetadata, playbackPublisher.duration()))
        .clipUrl("none")
        .genreName("Sports")
        .stationTitle(getStationTitle(airingMetadata))
        .carryTvAdvertisementLoad(airingMetadata.hasPassThroughAds)
        .classifyAsCompleteEpisode(true)
        .dictionaryClassificationC3(if (airingMetadata.live) "live" else "replay")
        .dictionaryClassificationC4(
            getC4(
                airingMetadata.canDirectAuth,
                platform,
                appName
            )
        )
        .dictionaryClassificationC6(
            getC6(
                airingMetadata.sportName,
                airingMetadata.leagueName,
                airingMetadata.programCode
            )
        )
        .customLabels(buildClipMap(comScoreId, airingMetadata))
        .mediaType(
            if (airingMetadata.live.not() && airingMetadata.replay) {// replay of an aired event
                // Only a non-live replay is split by duration: 300000 is below LONG_REPLAY and
                // gives 111, while 600000 is not and gives 112.
                if (playbackPublisher.duration() < LONG_REPLAY) {
                    111 // short-form on demand
                } else {
                    112 // long-form on demand
                }
            } else {
                // Reached by live airings and also by airings that are neither live nor replay.
                113 // live
            }
        )

    // If startDateTime is null, or its length is neither 20 nor 24 characters, this is null and no
    // digital airing date is set.
    val airingDate = getDigitalAiringDate(airingMetadata)
    if (airingDate != null) {
        contentMetadata.dateOfDigitalAiring(
            airingDate[ChronoField.YEAR],
            airingDate[ChronoField.MONTH_OF_YEAR],
            airingDate[ChronoField.DAY_OF_MONTH]
        )
    }

    // Uses originalAiringStartDateTime, independent of the startDateTime behind the digital date;
    // this same value is the one passed to the log map.
    val tvAiringDate = getTvAiringDate(airingMetadata)
    if (tvAiringDate != null) {
        contentMetadata.dateOfTvAiring(
            tvAiringDate[ChronoField.YEAR],
            tvAiringDate[ChronoField.MONTH_OF_YEAR],
            tvAiringDate[ChronoField.DAY_OF_MONTH]
        )
    }

    // The helpers run a second time to build the log map, but only when the build type allows
    // logging.
    if (isLoggableBuildType()) {
        println(
            LogLevel.INFO,
            loggingTag,
            "Airing metadata formatted: ${
                printMetadataAiringLogs(
                    platform,
                    appName,
                    comScoreId,
                    airingMetadata,
                    playbackPublisher,
                    tvAiringDate
                )
            }")
    }
    return contentMetadata.build()
}

/**
 * Falls back to "*null" when the network name is null or empty.
 */
private fun getPublisherName(airing: AiringMetadata): String {
    val networkName = airing.networkName
    return if (networkName.isNullOrEmpty()) "*null" else networkName
}

/**
 * Same rule and same source as the publisher name, so both fields always carry equal values.
 */
private fun getStationTitle(airing: AiringMetadata): String {
    val networkName = airing.networkName
    return if (networkName.isNullOrEmpty()) "*null" else networkName
}

/**
 * Keys mirror the builder calls in buildContentMetadata. mediaType and the digital airing date are
 * not recorded, and localDate holds the TV airing date.
 */
fun printMetadataAiringLogs(
    platform: String?,
    appName: String,
    comScoreId: String,
    airingMetadata: AiringMetadata,
    playbackPublisher: PlaybackPublisherData,
    localDate: LocalDate?
) =
    buildMap<String, Any?> {
        put("uniqueId", airingMetadata.airingId)
        put("publisherName", getPublisherName(airingMetadata))
        put("programTitle", airingMetadata.name)
        put("episodeTitle", "*null")
        put("episodeNumber", "*null")
        put("episodeSeasonNumber", "*null")
        put("totalSegments", 1)
        put("length", getClipLength(airingMetadata, playbackPublisher.duration()))
        put("clipUrl", "none")
        put("genreName", "Sports")
        put("stationTitle", getStationTitle(airingMetadata))
        put("carryTvAdvertisementLoad", airingMetadata.hasPassThroughAds)
        put("classifyAsCompleteEpisode", true)
        put("dictionaryClassificationC3", if (airingMetadata.live) "live" else "replay")
        put(
            "dictionaryClassificationC4",
            getC4(
                airingMetadata.canDirectAuth,
                platform,
                appName
            )
        )
        put(
            "dictionaryClassificationC6",
            getC6(airingMetadata.sportName, airingMetadata.leagueName, airingMetadata.programCode)
        )
        put("customLabels", buildClipMap(comScoreId, airingMetadata))
        put("localDate", localDate)
    }

/**
 * For a live airing, length is end minus start in seconds, converted to milliseconds: 9000.0
 * seconds gives 9000000. An end before the start, or an end that fails to parse (-1.0), is clamped
 * to ZERO. A missing start falls back to the current time inside getTimeDifference.
 */
private fun getClipLength(airing: AiringMetadata, duration: Long) =
    if (airing.live) {
        val seconds =
            getTimeDifference(airing.startDateTime.orEmpty(), airing.endDateTime.orEmpty())
        if (seconds < ZERO) {
            ZERO
        } else {
            (seconds * SECONDS_IN_MS).toLong()
        }
    } else {
        duration
    }

/**
 * The start time feeds the digital airing date; a null start skips parsing.
 */
private fun getDigitalAiringDate(airing: AiringMetadata) =
    airing.startDateTime?.let { getCalendarFromString(it) }

private fun getTvAiringDate(airing: AiringMetadata) =
    airing.originalAiringStartDateTime?.let { getCalendarFromString(it) }
