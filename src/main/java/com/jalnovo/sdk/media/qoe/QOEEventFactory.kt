/*
 * Builds unsent QoE analytics event builders for heartbeats, playback activities, errors, ad
 * events and startup steps, from the media item, its playback context, the player adapter's
 * QosMetadata and the player metrics. Each factory method creates a fresh builder, copies fields
 * from those inputs and returns it without building, so the caller can still set more fields. The
 * heartbeat and playback builders share setCommonProperties, and both attach ad data through
 * appendAdDataWhenRequired only when a QoEConditions check passes. Missing inputs mostly become
 * fixed defaults, such as "unknown", the text "null", empty maps or 0 via toQoELong. Local
 * (offline) media gets fixed ad-session and subscription values. The object keeps no state, so its
 * calls need no set order.
 */
package com.jalnovo.sdk.media.qoe

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdMetadata
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodPlacement
import com.jalnovo.sdk.internal.media.QosDecisions
import com.jalnovo.sdk.internal.media.qoe.adSessionId
import com.jalnovo.sdk.internal.media.qoe.adsQos
import com.jalnovo.sdk.internal.media.qoe.getAdInsertionType
import com.jalnovo.sdk.internal.media.qoe.getTotalAdLength
import com.jalnovo.sdk.internal.media.qoe.getTotalPodCount
import com.jalnovo.sdk.internal.media.qoe.getTotalSlotCount
import com.jalnovo.sdk.internal.media.qoe.hasSlugsChecked
import com.jalnovo.sdk.media.MediaAnalyticsKey
import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.NetworkType
import com.jalnovo.sdk.media.PlaybackContext
import com.jalnovo.sdk.media.PlaybackError
import com.jalnovo.sdk.media.adapters.AbstractPlayerAdapter
import com.jalnovo.sdk.media.adapters.PlaybackMetrics
import com.jalnovo.sdk.service.NotFoundException

/**
 * Holds no fields, so each method's result depends only on its arguments.
 */
internal object QOEEventFactory {
    /**
     * Builds a periodic heartbeat sample. The playhead comes from
     * playbackMetrics.primaryContentPosition and bitrates from meta. media may be null: then
     * mediaFetchSucceeded is false, and media-derived fields fall back to null or to defaults such
     * as an "unknown" player name, empty contentKeys and a cdnName of "null".
     */
    fun createHeartbeatEventBuilder(
        playbackSessionId: String,
        media: MediaItem?,
        playbackMetrics: PlaybackMetrics,
        meta: AbstractPlayerAdapter.QosMetadata?,
        networkType: NetworkType?,
        qoeStateHolder: QOEStateHolder,
        sampleType: HeartbeatSampleType
    ): QoEEventDataBuilder {
        val builder = PlaybackHeartbeatEventData.Builder()
        // Must run before the live check below, because that check reads productType back from the
        // builder after this call has set it.
        builder.setCommonProperties(
            playbackSessionId = playbackSessionId,
            productType = media?.playbackContext?.productType,
            platformId = media?.playbackContext?.platformId,
            playheadPosition = playbackMetrics.primaryContentPosition,
            videoBitrate = toQoELong(meta?.videoBitrate),
            networkType = networkType,
            data = media?.playbackContext?.data ?: emptyMap(),
            qosDecisionsResponse = media?.defaultPlaylist?.qosDecisions,
            qoe = media?.getTrackingData(MediaAnalyticsKey.qoe),
        )
        // Only live streams report segment position and latency. toQoELong turns null or -1 into
        // 0, so a live stream with no reported position sends 0, while non-live content sends
        // neither field.
        if (builder.productType == ProductType.live) {
            builder.segmentPosition(toQoELong(playbackMetrics.segmentPosition))
                .liveLatencyAmount(toQoELong(playbackMetrics.liveLatencyAmount))
        }
        // cdnName is read from the active source's qos tracking data. If the playlist or the key
        // is missing, or the value is not a String, the literal text "null" is sent.
        // playlistTimedTextTrackType is passed only when subtitleVisibility is exactly true, so
        // both false and null send null. The audio getters below fill a missing value differently
        // for user samples and other sample types.
        builder.playbackState(playbackMetrics.playbackState)
            .bufferSegmentDuration(playbackMetrics.bufferSegmentDuration)
            .mediaBytesDownloaded(playbackMetrics.mediaBytesDownloaded)
            .mediaDownloadTotalTime(playbackMetrics.mediaDownloadTotalTime)
            .mediaDownloadTotalCount(playbackMetrics.mediaDownloadTotalCount)
            .videoAverageBitrate(toQoELong(meta?.videoAverageBitrate))
            .audioBitrate(toQoELong(meta?.audioBitrate))
            .maxAllowedVideoBitrate(toQoELong(meta?.maxAllowedVideoBitrate))
            .cdnName(
                media?.defaultPlaylist?.getTrackingDataForActiveSource(
                    MediaAnalyticsKey.qos,
                    true
                )
                    ?.get("cdnName") as? String ?: "null"
            )
            .presentationType(meta?.currentlyPlayingPresentationType ?: PresentationType.unknown)
            .currentThroughput(playbackMetrics.currentThroughput)
            .seekableRangeEndProgramDateTime(playbackMetrics.seekableRangeEndProgramDateTime)
            .isLiveEdge(playbackMetrics.isLiveEdge)
            .sampleType(sampleType)
            .contentKeys(media?.playbackContext?.contentKeys ?: emptyMap())
            .playlistAudioChannels(getPlaylistAudioChannels(meta, sampleType))
            .playlistAudioCodec(getPlaylistAudioCodec(meta, sampleType))
            .playlistAudioLanguage(getPlaylistAudioLanguage(meta, sampleType))
            .playlistAudioName(meta?.audioName)
            .subtitleVisibility(meta?.subtitleVisibility)
            .playlistAudioTrackType(meta?.playlistAudioTrackType)
            .playlistTimedTextTrackType(
                meta?.playlistTimedTextTrackType?.takeIf { meta.subtitleVisibility == true }
            )
            .adInsertionType(media.getAdInsertionType())
            .mediaFetchSucceeded(media != null)
            .hasSlugs(media.hasSlugsChecked())
            .adSessionId(
                if (media.isLocalMedia()) {
                    "00000000-0000-0000-0000-000000000000"
                } else {
                    // Non-local media takes the id from the ads QoS data, which may itself be
                    // null. Media counts as local only when its playbackContext.offline is true,
                    // and local media sends the fixed id instead.
                    media.adsQos?.adSessionId
                }
            )
            .videoPlayerName(media?.playbackContext?.videoPlayerName ?: "unknown")
            .videoPlayerVersion(media?.playbackContext?.videoPlayerVersion ?: "unknown")
            .subscriptionType(
                if (media.isLocalMedia()) {
                    " "
                } else {
                    // Sends the enum name of the subscription type, or null when there is no ads
                    // QoS data. Local media sends the single-space string instead.
                    media.adsQos?.subscriptionType?.name
                }
            )
            .localMedia(media.isLocalMedia())
            .interactionId(media?.playbackContext?.interactionId)
            .playbackMode(qoeStateHolder.playbackMode)
            .maxAttainedBitrate(qoeStateHolder.maxAttainedBitrate)
            .appendAdDataWhenRequired(
                adMetadata = playbackMetrics.adMetadata,
                condition = QoEConditions.heartbeatAdDataCondition(
                    meta?.currentlyPlayingPresentationType,
                    media?.getAdInsertionType()
                )
            )
        // Subtitle language and name are set only when subtitles are visible. Otherwise these
        // builder methods are not called at all.
        if (meta?.subtitleVisibility == true) {
            builder.playlistSubtitleLanguage(meta.subtitleLanguage)
                .playlistSubtitleName(meta.subtitleName)
        }
        // Returned unbuilt and typed as QoEEventDataBuilder, not as the heartbeat-specific
        // builder.
        return builder
    }

    /**
     * Builds an event for one discrete playback activity. Unlike the heartbeat, context fields
     * come from the playbackContext argument rather than from media.playbackContext, and the
     * playhead comes from qoePlaybackMetrics.playhead. Live segment position and latency are read
     * from meta instead of the player metrics.
     */
    fun createPlaybackEventBuilder(
        playbackSessionId: String,
        playbackActivity: PlaybackActivity,
        media: MediaItem?,
        qoePlaybackMetrics: QoEPlaybackMetrics,
        playbackContext: PlaybackContext?,
        meta: AbstractPlayerAdapter.QosMetadata?,
        networkType: NetworkType?
    ): PlaybackEventData.Builder {
        val builder = PlaybackEventData.Builder()
        builder.setCommonProperties(
            playbackSessionId = playbackSessionId,
            productType = playbackContext?.productType,
            platformId = playbackContext?.platformId,
            playheadPosition = qoePlaybackMetrics.playhead,
            videoBitrate = toQoELong(meta?.videoBitrate),
            networkType = networkType,
            data = playbackContext?.data ?: emptyMap(),
            qosDecisionsResponse = media?.defaultPlaylist?.qosDecisions,
            qoe = media?.getTrackingData(MediaAnalyticsKey.qoe),
        )
        // Same ordering need as in the heartbeat: productType is read from the value
        // setCommonProperties just wrote.
        if (builder.productType == ProductType.live) {
            builder.segmentPosition(toQoELong(meta?.segmentPosition))
                .liveLatencyAmount(toQoELong(meta?.liveLatencyAmount))
        }
        // streamUrl is the active source's primary content URL, or "unknown" when any step of that
        // chain is null. cdnWithOrigin is looked up like cdnName but under its own key, and also
        // falls back to "null". localMedia here follows the playbackContext argument, while the
        // adSessionId and subscriptionType choices follow media's own context. If the two contexts
        // differ, those fields can disagree.
        builder.playbackActivity(playbackActivity)
            .streamUrl(
                media?.defaultPlaylist?.getActiveSource()?.primaryContent?.toCompleteUrl()
                    ?: "unknown"
            )
            .videoAverageBitrate(toQoELong(meta?.videoAverageBitrate))
            .audioBitrate(toQoELong(meta?.audioBitrate))
            .maxAllowedVideoBitrate(toQoELong(meta?.maxAllowedVideoBitrate))
            .adInsertionType(media.getAdInsertionType())
            .hasSlugs(media.hasSlugsChecked())
            .adSessionId(
                if (media.isLocalMedia()) {
                    "00000000-0000-0000-0000-000000000000"
                } else {
                    // Same rule as in the heartbeat: the ads QoS value may be null, and local
                    // media takes the fixed id above.
                    media.adsQos?.adSessionId
                }
            )
            .subscriptionType(
                if (media.isLocalMedia()) {
                    " "
                } else {
                    media.adsQos?.subscriptionType?.name
                }
            )
            .videoPlayerName(playbackContext?.videoPlayerName ?: "unknown")
            .videoPlayerVersion(playbackContext?.videoPlayerVersion ?: "unknown")
            .localMedia(playbackContext.isLocalMedia())
            .mediaFetchSucceeded(media != null)
            .cdnWithOrigin(
                media?.defaultPlaylist?.getTrackingDataForActiveSource(
                    MediaAnalyticsKey.qos,
                    true
                )?.get("cdnWithOrigin") as? String ?: "null"
            )
            .interactionId(playbackContext?.interactionId)
            .appendAdDataWhenRequired(
                adMetadata = qoePlaybackMetrics.adMetadata,
                condition = QoEConditions.playbackAdDataCondition(
                    meta?.currentlyPlayingPresentationType,
                    media.getAdInsertionType()
                )
            )
        // These are set on builder itself rather than on the chain's result, which after
        // appendAdDataWhenRequired is typed as QoEEventDataBuilder. cdnName uses the same lookup
        // and "null" fallback as the heartbeat.
        builder.cdnName(
                media?.defaultPlaylist?.getTrackingDataForActiveSource(
                    MediaAnalyticsKey.qos,
                    true
                )?.get("cdnName") as? String ?: "null"
            )
            .presentationType(meta?.currentlyPlayingPresentationType ?: PresentationType.unknown)
            .contentKeys(playbackContext?.contentKeys ?: emptyMap())
        return builder
    }

    /**
     * Builds an error event. The base fields are always set. Network, ad, player-name and
     * presentation fields are added only for the player and ad contexts, and playhead, bitrates
     * and cdnName only for player. productType and cdnName come from the arguments rather than
     * from media.
     */
    @Throws(NotFoundException::class)
    fun createPlaybackErrorEventBuilder(
        playbackSessionId: String,
        media: MediaItem?,
        meta: AbstractPlayerAdapter.QosMetadata?,
        playhead: Long,
        networkType: NetworkType?,
        applicationContext: ApplicationContext,
        productType: ProductType?,
        cdnName: String?,
        errorSource: ErrorSource,
        isFatal: Boolean,
        errorId: String,
        errorLevel: ErrorLevel,
        errorName: QoePlaybackError,
        maxAttainedBitrate: Int? = null
    ): ErrorEventData.Builder {
        val builder = ErrorEventData.Builder()
        // mediaFetchSucceeded is simply media != null. The client and server group ids come from
        // the default playlist's qosDecisions and are null when any step of that chain is missing.
        builder.playbackSessionId(playbackSessionId)
            .applicationContext(applicationContext)
            .productType(productType)
            .isFatal(isFatal)
            .source(errorSource)
            .errorId(errorId)
            .errorLevel(errorLevel)
            .errorName(errorName)
            .mediaFetchSucceeded(media != null)
            .interactionId(media?.playbackContext?.interactionId)
            .platformId(media?.playbackContext?.platformId)
            .clientGroupIds(media?.defaultPlaylist?.qosDecisions?.clientDecisions?.clientGroupIds)
            .serverGroupIds(media?.defaultPlaylist?.qosDecisions?.serverDecisions?.serverGroupIds)
            .data(media?.playbackContext?.data ?: emptyMap())
            .qoe(media?.getTrackingData(MediaAnalyticsKey.qoe))

        // Any other application context leaves the builder with only the base fields set above.
        when (applicationContext) {
            ApplicationContext.player, ApplicationContext.ad -> {
                // maxAttainedBitrate is sent as 0 when the caller gives none. hasSlugs is not sent
                // raw: it passes through hasSlugApplicationContextCondition together with the
                // context.
                builder.networkType(networkType)
                    .adInsertionType(media.getAdInsertionType())
                    .hasSlugs(
                        QoEConditions.hasSlugApplicationContextCondition(
                            media.hasSlugsChecked(),
                            applicationContext
                        )
                    )
                    .adSessionId(
                        if (media.isLocalMedia()) {
                            "00000000-0000-0000-0000-000000000000"
                        } else {
                            media.adsQos?.adSessionId
                        }
                    )
                    .videoPlayerName(media?.playbackContext?.videoPlayerName ?: "unknown")
                    .videoPlayerVersion(media?.playbackContext?.videoPlayerVersion ?: "unknown")
                    .presentationType(
                        meta?.currentlyPlayingPresentationType ?: PresentationType.unknown
                    )
                    .localMedia(media.isLocalMedia())
                    .contentKeys(media?.playbackContext?.contentKeys ?: emptyMap())
                    .maxAttainedBitrate(maxAttainedBitrate ?: 0)

                // on ApplicationContext.player we need to add more details about playhead and bitrate
                if (applicationContext == ApplicationContext.player) {
                    // The bitrates pass through toQoELong, so a bitrate of -1 or a null meta sends
                    // 0. A null cdnName argument sends the text "null".
                    builder.playheadPosition(playhead)
                        .videoBitrate(toQoELong(meta?.videoBitrate))
                        .audioBitrate(toQoELong(meta?.audioBitrate))
                        .maxAllowedVideoBitrate(toQoELong(meta?.maxAllowedVideoBitrate))
                        .cdnName(cdnName ?: "null")
                }
                // ad session id and subscription type are only set when the ad conditions require them
                if (QoEConditions.errorAdDataCondition(
                        applicationContext,
                        media.getAdInsertionType()
                    )
                ) {
                    // When errorAdDataCondition holds, this replaces the adSessionId set above
                    // with the raw ads QoS value, without the local-media substitution.
                    builder.adSessionId(media.adsQos?.adSessionId)
                }
                if (QoEConditions.errorSubscriptionTypeCondition(
                        applicationContext,
                        media.getAdInsertionType()
                    )
                ) {
                    // Subscription type is set only here. For player or ad errors where
                    // errorSubscriptionTypeCondition is false, it stays unset.
                    builder.subscriptionType(
                        if (media.isLocalMedia()) {
                            " "
                        } else {
                            media.adsQos?.subscriptionType?.name
                        }
                    )
                }
            }

            else -> {
                // no additional fields for other application contexts
            }
        }
        return builder
    }

    /**
     * Builds an ad event for one pod placement. media and playbackContext are non-null here, so
     * mediaFetchSucceeded is always true and no local-media substitution is applied.
     * playbackSessionId comes from playbackContext, a null networkType becomes
     * NetworkType.unknown, and monotonicTimestamp is passed through as given, null included.
     */
    fun createPlaybackAdEventBuilder(
        media: MediaItem,
        playbackContext: PlaybackContext,
        networkType: NetworkType?,
        adPodPlacement: AdPodPlacement,
        monotonicTimestamp: Int?
    ): PlaybackAdEventData.Builder {
        val builder = PlaybackAdEventData.Builder()
        builder.adInsertionType(media.getAdInsertionType())
            .hasSlugs(media.hasSlugsChecked())
            .adSessionId(media.adsQos?.adSessionId)
            .platformId(playbackContext.platformId)
            .subscriptionType(media.adsQos?.subscriptionType?.name)
            .monotonicTimestamp(monotonicTimestamp)
            .adPodPlacement(adPodPlacement)
            .contentKeys(playbackContext.contentKeys)
            .videoPlayerName(playbackContext.videoPlayerName)
            .videoPlayerVersion(playbackContext.videoPlayerVersion)
            .data(playbackContext.data)
            .playbackSessionId(playbackContext.playbackSessionId)
            .productType(playbackContext.productType)
            .networkType(networkType ?: NetworkType.unknown)
            .interactionId(playbackContext.interactionId)
            .mediaFetchSucceeded(true)
            .qoe(media.getTrackingData(MediaAnalyticsKey.qoe))
        return builder
    }

    /**
     * Builds a startup-step event. The fields all steps share are set first; the when block then
     * adds the fields for the given startupActivity. Both playbackContext and mediaItem may be
     * null. The ad and slug helpers are extensions on a nullable MediaItem, so they are called
     * directly without a safe call.
     */
    fun createPlaybackStartupEventBuilder(
        playbackSessionId: String,
        startupActivity: StartupActivity,
        networkType: NetworkType?,
        playbackContext: PlaybackContext?,
        mediaItem: MediaItem?
    ): PlaybackStartupEventData.Builder {

        val builder = PlaybackStartupEventData.Builder()
        // networkType becomes NetworkType.unknown here, whereas the heartbeat and playback
        // builders pass a null network type through.
        builder.playbackSessionId(playbackSessionId)
            .startupActivity(startupActivity)
            .interactionId(playbackContext?.interactionId)
            .productType(playbackContext?.productType)
            .networkType(networkType ?: NetworkType.unknown)
            .startupContext(playbackContext?.startupContext)
            .contentKeys(playbackContext?.contentKeys ?: emptyMap())
            .videoPlayerName(playbackContext?.videoPlayerName ?: "unknown")
            .videoPlayerVersion(playbackContext?.videoPlayerVersion ?: "unknown")
            .platformId(playbackContext?.platformId)
            .clientGroupIds(mediaItem?.defaultPlaylist?.qosDecisions?.clientDecisions?.clientGroupIds)
            .serverGroupIds(mediaItem?.defaultPlaylist?.qosDecisions?.serverDecisions?.serverGroupIds)
            .data(playbackContext?.data ?: emptyMap())
            .qoe(mediaItem?.getTrackingData(MediaAnalyticsKey.qoe))

        // Each branch sets mediaFetchSucceeded to mediaItem != null. Which other fields appear
        // depends on the step, and any activity without its own branch gets only the shared fields
        // above.
        when (startupActivity) {
            // Adds only the slug and local-media flags: no ad counts, no ad session and no qos.
            StartupActivity.preparing -> {
                builder
                    .hasSlugs(mediaItem.hasSlugsChecked())
                    .localMedia(playbackContext.isLocalMedia())
                    .mediaFetchSucceeded(mediaItem != null)

            }

            StartupActivity.fetched -> {
                // set the local media to false always in this stage
                builder.localMedia(false).mediaFetchSucceeded(mediaItem != null)
            }

            // qos is passed exactly as looked up, so it may be null. adSessionId is taken from the
            // ads QoS data even for local media at this step.
            StartupActivity.multiVariantPlaylistFetched -> {
                builder.adInsertionType(mediaItem.getAdInsertionType())
                    .hasSlugs(mediaItem.hasSlugsChecked())
                    .totalPodCount(mediaItem.getTotalPodCount())
                    .totalSlotCount(mediaItem.getTotalSlotCount())
                    .totalAdLength(mediaItem.getTotalAdLength())
                    .adSessionId(
                        mediaItem.adsQos?.adSessionId
                    )
                    .createAdSessionResponseCode(
                        mediaItem.adsQos?.adSession?.responseCode
                    )
                    .localMedia(playbackContext.isLocalMedia())
                    .qos(
                        mediaItem?.defaultPlaylist?.getTrackingData(MediaAnalyticsKey.qos, true)
                    )
                    .mediaFetchSucceeded(mediaItem != null)
            }

            // Same fields as multiVariantPlaylistFetched, except that qos becomes an empty map
            // when the default playlist or its qos data is missing.
            StartupActivity.variantFetched -> {
                builder.adInsertionType(mediaItem.getAdInsertionType())
                    .hasSlugs(mediaItem.hasSlugsChecked())
                    .totalPodCount(mediaItem.getTotalPodCount())
                    .totalSlotCount(mediaItem.getTotalSlotCount())
                    .totalAdLength(mediaItem.getTotalAdLength())
                    .adSessionId(mediaItem.adsQos?.adSessionId)
                    .createAdSessionResponseCode(mediaItem.adsQos?.adSession?.responseCode)
                    .localMedia(playbackContext.isLocalMedia())
                    .qos(
                        mediaItem?.defaultPlaylist?.getTrackingData(
                            MediaAnalyticsKey.qos,
                            true
                        ) ?: emptyMap()
                    )
                    .mediaFetchSucceeded(mediaItem != null)

            }

            // playheadPosition is sent as the fixed value -1 at this step. No ad counts or
            // ad-session fields are added, and qos falls back to an empty map.
            StartupActivity.drmKeyFetched -> {
                builder
                    .playheadPosition(-1)
                    .localMedia(false)
                    .qos(
                        mediaItem?.defaultPlaylist?.getTrackingData(
                            MediaAnalyticsKey.qos,
                            true
                        ) ?: emptyMap()
                    )
                    .hasSlugs(mediaItem.hasSlugsChecked())
                    .localMedia(playbackContext.isLocalMedia())
                    .mediaFetchSucceeded(mediaItem != null)
            }

            // streamUrl uses the first media source of the default playlist, not the active source
            // that the playback event uses. From this step on, local media gets the fixed
            // adSessionId and the single-space subscription type.
            StartupActivity.initialized -> {
                builder.streamUrl(
                    mediaItem?.defaultPlaylist?.mediaSources?.get(
                        0
                    )?.primaryContent?.toCompleteUrl()
                )
                    .adInsertionType(mediaItem.getAdInsertionType())
                    .hasSlugs(mediaItem.hasSlugsChecked())
                    .subscriptionType(
                        if (mediaItem.isLocalMedia()) {
                            " "
                        } else {
                            mediaItem.adsQos?.subscriptionType?.name
                        }
                    )
                    .totalPodCount(mediaItem.getTotalPodCount())
                    .totalSlotCount(mediaItem.getTotalSlotCount())
                    .totalAdLength(mediaItem.getTotalAdLength())
                    .adSessionId(
                        if (mediaItem.isLocalMedia()) {
                            "00000000-0000-0000-0000-000000000000"
                        } else {
                            mediaItem.adsQos?.adSessionId
                        }
                    )
                    .createAdSessionResponseCode(
                        mediaItem.adsQos?.adSession?.responseCode
                    )
                    .localMedia(playbackContext.isLocalMedia())
                    .qos(
                        mediaItem?.defaultPlaylist?.getTrackingData(
                            MediaAnalyticsKey.qos,
                            true
                        )
                    )
                    .mediaFetchSucceeded(mediaItem != null)
            }

            // Same ad fields as initialized but without streamUrl. qos may be null here.
            StartupActivity.ready -> {
                builder.qos(
                    mediaItem?.defaultPlaylist?.getTrackingData(
                        MediaAnalyticsKey.qos,
                        true
                    )
                )
                    .adInsertionType(mediaItem.getAdInsertionType())
                    .hasSlugs(mediaItem.hasSlugsChecked())
                    .subscriptionType(
                        if (mediaItem.isLocalMedia()) {
                            " "
                        } else {
                            mediaItem.adsQos?.subscriptionType?.name
                        }
                    )
                    .totalPodCount(mediaItem.getTotalPodCount())
                    .totalSlotCount(mediaItem.getTotalSlotCount())
                    .totalAdLength(mediaItem.getTotalAdLength())
                    .adSessionId(
                        if (mediaItem.isLocalMedia()) {
                            "00000000-0000-0000-0000-000000000000"
                        } else {
                            mediaItem.adsQos?.adSessionId
                        }
                    )
                    .createAdSessionResponseCode(
                        mediaItem.adsQos?.adSession?.responseCode
                    )
                    .localMedia(playbackContext.isLocalMedia())
                    .mediaFetchSucceeded(mediaItem != null)
            }

            // Same ad fields as ready, but no qos is set.
            StartupActivity.reattempt -> {
                builder.adInsertionType(mediaItem.getAdInsertionType())
                    .subscriptionType(
                        if (mediaItem.isLocalMedia()) {
                            " "
                        } else {
                            mediaItem.adsQos?.subscriptionType?.name
                        }
                    )
                    .totalPodCount(mediaItem.getTotalPodCount())
                    .totalSlotCount(mediaItem.getTotalSlotCount())
                    .totalAdLength(mediaItem.getTotalAdLength())
                    .adSessionId(
                        if (mediaItem.isLocalMedia()) {
                            "00000000-0000-0000-0000-000000000000"
                        } else {
                            mediaItem.adsQos?.adSessionId
                        }
                    )
                    .createAdSessionResponseCode(
                        mediaItem.adsQos?.adSession?.responseCode
                    )
                    .hasSlugs(mediaItem.hasSlugsChecked())
                    .localMedia(playbackContext.isLocalMedia())
                    .mediaFetchSucceeded(mediaItem != null)
            }

            else -> {}
        }
        return builder
    }

    /**
     * Shared by the heartbeat and playback builders so both send the same base fields, returning
     * the builder for further chaining. The group ids are null whenever qosDecisionsResponse, or
     * its client or server part, is null.
     */
    private fun QoEEventDataBuilder.setCommonProperties(
        playbackSessionId: String?,
        productType: ProductType?,
        platformId: String?,
        playheadPosition: Long,
        videoBitrate: Long?,
        networkType: NetworkType?,
        data: Map<String, Any>,
        qosDecisionsResponse: QosDecisions?,
        qoe: Map<String, Any>?
    ): QoEEventDataBuilder {
        return playbackSessionId(
            playbackSessionId
        )
            .productType(productType)
            .platformId(platformId)
            .playheadPosition(playheadPosition)
            .videoBitrate(videoBitrate)

            // Custom metadata - same for playback heartbeat and playback event
            .networkType(networkType)
            .clientGroupIds(qosDecisionsResponse?.clientDecisions?.clientGroupIds)
            .serverGroupIds(qosDecisionsResponse?.serverDecisions?.serverGroupIds)
            .data(data)
            .qoe(qoe)
    }

    /**
     * null and -1 both become 0, and every other value passes unchanged. For example, 2500000
     * stays 2500000, -1 becomes 0, and -2 stays -2.
     */
    fun toQoELong(value: Long?): Long = if (value != null && value != -1L) value else 0L

    /**
     * Maps each value one-to-one by name. The when is an expression with no else branch, so any
     * new PlaybackError value needs its own branch here.
     */
    fun PlaybackError.toQoEPlaybackError(): QoePlaybackError {
        return when (this) {
            PlaybackError.drmHdcp -> QoePlaybackError.drmHdcp
            PlaybackError.drmDecryption -> QoePlaybackError.drmDecryption
            PlaybackError.drmExpiredLicense -> QoePlaybackError.drmExpiredLicense
            PlaybackError.drmSecurityLevel -> QoePlaybackError.drmSecurityLevel
            PlaybackError.drmOther -> QoePlaybackError.drmOther
            PlaybackError.networkFailure -> QoePlaybackError.networkFailure
            PlaybackError.serviceError -> QoePlaybackError.serviceError
            PlaybackError.authorizationExpired -> QoePlaybackError.authorizationExpired
            PlaybackError.concurrency -> QoePlaybackError.concurrency
            PlaybackError.pcon -> QoePlaybackError.pcon
            PlaybackError.blackout -> QoePlaybackError.blackout
            PlaybackError.notEntitled -> QoePlaybackError.notEntitled
            PlaybackError.contentNotAvailable -> QoePlaybackError.contentNotAvailable
            PlaybackError.unknown -> QoePlaybackError.unknown
        }
    }

    /**
     * When condition is false, the builder is returned untouched and no ad fields are set. When it
     * is true, each field is copied from adMetadata, and all of them are null if adMetadata is
     * null. adPlayheadPosition is clamped to at least 0: -250 sends 0, 4000 sends 4000, and a null
     * position stays null.
     */
    fun QoEEventAdDataBuilder.appendAdDataWhenRequired(
        adMetadata: AdMetadata?,
        condition: Boolean
    ): QoEEventDataBuilder {
        return if (condition) {
            adPodData(adMetadata?.adPodData).adPodPlacement(adMetadata?.adPodPlacement)
                .adSlotData(adMetadata?.adSlotData)
                .adPlayheadPosition(adMetadata?.adPlayheadPosition?.let { position -> maxOf(0, position) })
        } else this
    }

    /**
     * A null MediaItem, or one with a null playbackContext, counts as not local.
     */
    private fun MediaItem?.isLocalMedia() = this?.playbackContext.isLocalMedia()

    /**
     * Only offline == true marks media as local. A null receiver or a null offline flag gives
     * false.
     */
    internal fun PlaybackContext?.isLocalMedia() = this?.offline ?: false

    /**
     * Returns meta.audioChannels when present. Otherwise a user sample sends 0 and any other
     * sample type sends null, since the fallback reads the same null value again.
     */
    private fun getPlaylistAudioChannels(
        meta: AbstractPlayerAdapter.QosMetadata?,
        sampleType: HeartbeatSampleType
    ) = meta
        ?.audioChannels ?: run { if (sampleType == HeartbeatSampleType.user) 0 else meta?.audioChannels }

    /**
     * Same pattern as the channels: a missing language becomes "unknown" for user samples and null
     * for every other sample type.
     */
    private fun getPlaylistAudioLanguage(
        meta: AbstractPlayerAdapter.QosMetadata?,
        sampleType: HeartbeatSampleType
    ) = meta
        ?.audioLanguage
        ?: if (sampleType == HeartbeatSampleType.user) "unknown" else meta?.audioLanguage

    /**
     * Same pattern for the codec: "unknown" for user samples when it is missing, and null for
     * other sample types.
     */
    private fun getPlaylistAudioCodec(meta: AbstractPlayerAdapter.QosMetadata?, sampleType: HeartbeatSampleType) =
        meta
            ?.audioCodec ?: run { if (sampleType == HeartbeatSampleType.user) "unknown" else meta?.audioCodec }
}
