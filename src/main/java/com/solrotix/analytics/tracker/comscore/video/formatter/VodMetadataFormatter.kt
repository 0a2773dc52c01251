/*
 * Builds the Comscore ContentMetadata for on-demand clips from VodMetadata and the player's
 * duration, mostly with fixed values. These include a constant publisher, program and station
 * name, a C3 of "vod", no pass-through ads, and media type 111 whatever the duration. When the
 * clip's original publish date is present, it serves as both the digital and the TV airing date.
 * printMetadataVodLogs repeats the same values in a map that is logged only in loggable builds, so
 * any edit to one must be copied to the other.
 */
package com.solrotix.analytics.tracker.comscore.video.formatter

import com.comscore.streaming.ContentMetadata
import com.solrotix.analytics.app.publisher.PlaybackPublisherData
import com.solrotix.analytics.event.video.VodMetadata
import com.solrotix.analytics.tracker.comscore.video.configuration.ComscoreConfigurator
import com.solrotix.analytics.tracker.comscore.video.configuration.buildClipMap
import com.solrotix.analytics.tracker.comscore.video.configuration.getC4
import com.solrotix.analytics.tracker.comscore.video.configuration.getC6
import com.solrotix.analytics.tracker.comscore.video.configuration.getOriginalPublishDate
import com.solrotix.logging.LogLevel
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import java.time.LocalDate
import java.time.temporal.ChronoField

/**
 * This overload is selected by its VodMetadata argument. Unlike the airing version, the clip name
 * goes into episodeTitle rather than programTitle, and length is always the player duration with
 * no live calculation.
 */
fun ComscoreConfigurator.buildContentMetadata(
    platform: String?,
    appName: String,
    comScoreId: String,
    vodMetadata: VodMetadata,
    playbackPublisher: PlaybackPublisherData
): ContentMetadata {
    // getC4 is given false where the airing version passes canDirectAuth, and getC6 and
    // buildClipMap receive fewer arguments than in the airing case.
    val contentMetadata = ContentMetadata.Builder()
        .uniqueId(vodMetadata.id)
        .publisherName("ESPN")
        .programTitle("ESPN VOD")
        .episodeTitle(vodMetadata.name)
        .episodeNumber("*null")
        .episodeSeasonNumber("*null")
        .totalSegments(1)
        .length(playbackPublisher.duration())
        .clipUrl("none")
        .genreName("Sports")
        .stationTitle("ESPN")
        .carryTvAdvertisementLoad(false)
        .classifyAsCompleteEpisode(false)
        .dictionaryClassificationC3("vod")
        .dictionaryClassificationC4(getC4(false, platform, appName))
        .dictionaryClassificationC6(
            getC6(vodMetadata.sportName, vodMetadata.leagueName)
        )
        .customLabels(buildClipMap(comScoreId))
        .mediaType(111) // short-form on demand

    // When getOriginalPublishDate yields null, neither airing date is set on the builder.
    val tvAiringDate = getOriginalPublishDate(vodMetadata)
    if (tvAiringDate != null) {
        contentMetadata.dateOfDigitalAiring(
            tvAiringDate[ChronoField.YEAR],
            tvAiringDate[ChronoField.MONTH_OF_YEAR],
            tvAiringDate[ChronoField.DAY_OF_MONTH]
        ).dateOfTvAiring(
            tvAiringDate[ChronoField.YEAR],
            tvAiringDate[ChronoField.MONTH_OF_YEAR],
            tvAiringDate[ChronoField.DAY_OF_MONTH]
        )
    }

    contentMetadata.toString()

    // Building and logging the map happens only in loggable builds, and the result is the same
    // either way.
    if (isLoggableBuildType()) {
        println(
            LogLevel.INFO,
            loggingTag,
            "VOD metadata formatted: ${
                printMetadataVodLogs(
                    platform,
                    appName,
                    comScoreId,
                    vodMetadata,
                    playbackPublisher,
                    tvAiringDate
                )
            }"
        )
    }
    return contentMetadata.build()
}

/**
 * Unlike the airing version, localDate is stored as a string, so a missing date is logged as the
 * text "null".
 */
fun printMetadataVodLogs(
    platform: String?,
    appName: String,
    comScoreId: String,
    vodMetadata: VodMetadata,
    playbackPublisher: PlaybackPublisherData,
    localDate: LocalDate?
) =
    buildMap<String, Any?> {
        put("uniqueId", vodMetadata.id)
        put("publisherName", "ESPN")
        put("programTitle", "ESPN VOD")
        put("episodeTitle", vodMetadata.name)
        put("episodeNumber", "*null")
        put("episodeSeasonNumber", "*null")
        put("totalSegments", 1)
        put("length", playbackPublisher.duration())
        put("clipUrl", "none")
        put("genreName", "Sports")
        put("stationTitle", "ESPN")
        put("carryTvAdvertisementLoad", false)
        put("classifyAsCompleteEpisode", false)
        put("dictionaryClassificationC3", "vod")
        put("dictionaryClassificationC4", getC4(false, platform, appName))
        put("dictionaryClassificationC6", getC6(vodMetadata.sportName, vodMetadata.leagueName))
        put("customLabels", buildClipMap(comScoreId))
        put("localDate", localDate.toString())
    }
