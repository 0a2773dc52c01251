/*
 * Turns load events from an ad's media source into ad QoE events: completed and failed playlist
 * loads become "multivariant fetched" or "variant fetched" reports. Each callback finds the
 * per-request network listener by the load's URI and builds a ServerRequest and AdStartupData from
 * it. It then sorts the load by kind. In onLoadCompleted the first manifest load is the
 * multivariant and later ones are variants. In onLoadError the multivariant is the manifest whose
 * URI matches the media item. Variant loads get a track type and playlist metadata read from the
 * HLS source's playlist tracker by reflection. The multivariantLoaded flag is state held by each
 * instance, so each ad source needs its own listener built through Factory.
 */
package com.jalnovo.sdk.media.adapters.exoplayer

import android.net.Uri

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdAudioData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdErrorData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPlaybackError
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdStartupData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSubtitleData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdVideoData
import com.jalvivik.androidmediaplugin.qoe.ads.data.MediaSegmentType
import com.jalnovo.sdk.internal.media.adapters.exoplayer.ExoPlayerListener
import com.jalnovo.sdk.internal.media.qoe.adSessionId
import com.jalnovo.sdk.internal.media.qoe.adsQos
import com.jalnovo.sdk.internal.media.qos.QOSEventListener
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.ktx.getHostWithScheme
import com.jalnovo.sdk.ktx.getPathWithQueryParams
import com.jalnovo.sdk.logging.MonotonicTimestampProvider
import com.jalnovo.sdk.media.FetchStatus
import com.jalnovo.sdk.media.MediaItemPlaylist
import com.jalnovo.sdk.media.QOSNetworkHelper
import com.jalnovo.sdk.media.ServerRequest
import com.jalnovo.sdk.media.adapters.PlaybackMetricsProvider
import com.jalnovo.sdk.media.adapters.QOSPlaybackEventListener
import com.jalnovo.sdk.media.qoe.AdActivity
import com.jalnovo.sdk.media.qoe.PresentationType
import com.jalnovo.sdk.media.qoe.QOEEventFactory
import com.jalnovo.sdk.media.qoe.dispatchQoXEventWhenAllowed

import java.io.IOException

/**
 * Listens to one ad's MediaSource; adData supplies pod, slot and placement metadata for every
 * event, and mediaSource is the source whose playlist tracker deriveTrackType inspects.
 */
class AdSourceEventListener(
    val adData: SgaiAdData,
    private val exoMediaItem: MediaItem,
    private val playbackMetricsProvider: PlaybackMetricsProvider,
    val listenerQOS: QOSPlaybackEventListener,
    val primaryListener: ExoPlayerListener,
    val qosNetworkHelper: QOSNetworkHelper?,
    private val playlist: MediaItemPlaylist,
    private val transaction: ServiceTransaction,
    val monotonicTimestampProvider: MonotonicTimestampProvider?,
    private val mediaSource: MediaSource
) : MediaSourceEventListener {

    /**
     * Set by the first completed manifest load and never reset, so only one multivariant-fetched
     * success event can come from this instance; onLoadError neither reads nor writes it.
     */
    private var multivariantLoaded = false

    /**
     * Holds the dependencies shared by all ads, so each ad only needs its own data, media item and
     * source at build time.
     */
    class Factory(
        private val playbackMetricsProvider: PlaybackMetricsProvider,
        private val listenerQOS: QOSPlaybackEventListener,
        private val primaryListener: ExoPlayerListener,
        private val qosNetworkHelper: QOSNetworkHelper?,
        private val playlist: MediaItemPlaylist,
        private val transaction: ServiceTransaction,
        private val monotonicTimestampProvider: MonotonicTimestampProvider?,
    ) {

        /**
         * Returns a new listener on each call, so every ad source starts with multivariantLoaded
         * set to false.
         */
        fun build(adData: SgaiAdData, mediaItem: MediaItem, mediaSource: MediaSource) =
            AdSourceEventListener(
                adData,
                mediaItem,
                playbackMetricsProvider,
                listenerQOS,
                primaryListener,
                qosNetworkHelper,
                playlist,
                transaction,
                monotonicTimestampProvider,
                mediaSource
            )
    }

    override fun onLoadCompleted(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        // Any exception thrown here, including one from the !! on media or playbackContext, is
        // caught and discarded, so that load simply reports nothing.
        runCatching {
            // If the metrics provider is not an ExoPlayerAdapter, listener stays null and IP,
            // TTFB, status code and request id are all reported as null.
            val adPlayer = playbackMetricsProvider as? ExoPlayerAdapter
            val url = loadEventInfo.dataSpec.uri.toString()

            // The per-request listener is looked up by the full dataSpec URI string, so a URI that
            // differs in any way finds no listener.
            val listener = adPlayer?.getDssEventFactory()?.getListener(url) as? QOSEventListener
            val ipAddress = listener?.getIpAddress()
            val ttfbMs = listener?.getTimeToFirstByte()

            // A completed callback is always reported as completed; the success path never
            // consults qosNetworkHelper for the status.
            val fetchStatus = FetchStatus.completed
            val networkMethod = qosNetworkHelper?.currentNetworkType()

            // Host and path fall back to "unknown" when the URI can't supply them, and the method
            // is lowercased, e.g. GET becomes get. The AdStartupData below moves the current
            // timestamp back by the TTFB: timestamp 10000 with TTFB 250 gives startTimestamp 9750
            // and requestDuration 250.
            val dssServerRequest = ServerRequest(
                status = fetchStatus,
                serverIP = ipAddress,
                networkType = networkMethod,
                timeToFirstByte = ttfbMs,
                cdnName = null,
                error = null,
                host = loadEventInfo.uri.getHostWithScheme() ?: "unknown",
                path = loadEventInfo.uri.getPathWithQueryParams() ?: "unknown",
                method = loadEventInfo.dataSpec.getHttpMethodString().lowercase(),
                statusCode = listener?.getResponseCode(),
                requestId = listener?.getRequestId(),
                roundTripTime = loadEventInfo.loadDurationMs
            )
            // Without a timestamp provider the startup delta is reported as 0.
            val startupData = AdStartupData(
                startTimestamp = monotonicTimestampProvider?.let { it.getTimestamp() - (ttfbMs?.toInt() ?: 0) } ?: 0,
                requestDuration = ttfbMs?.toInt() ?: 0
            )

            // The manifest data type covers both the multivariant and the media playlists, so both
            // pass this test; segment loads match neither branch and send no event.
            val isMultivariant = mediaLoadData.dataType == C.DATA_TYPE_MANIFEST

            // The first completed manifest load is taken as the multivariant playlist, and every
            // later one as a variant playlist.
            if (isMultivariant && !multivariantLoaded) {

                // The flag is set before the allowed check, so a suppressed first event still
                // makes all later manifest loads count as variants.
                multivariantLoaded = true

                // This check requires media and its playbackContext to be non-null, and the !!
                // calls below depend on that.
                if (primaryListener.isAdEventAllowed(adData)) {
                    dispatchQoXEventWhenAllowed(primaryListener.media) {
                        // The builder takes its own fresh timestamp, separate from the one used
                        // for startupData above.
                        val builder = QOEEventFactory.createPlaybackAdEventBuilder(
                            primaryListener.media!!,
                            primaryListener.media!!.playbackContext!!,
                            qosNetworkHelper?.currentNetworkType(),
                            adData.qoeMetaData.adPodPlacement,
                            monotonicTimestampProvider?.getTimestamp()
                        )
                            .adActivity(AdActivity.adMultivariantFetched)
                            .adPodData(adData.qoeMetaData.adPodData)
                            .adSessionId(primaryListener.media.adsQos?.adSessionId)
                            .adSlotData(adData.qoeMetaData.adSlotData)
                            .adStartupData(startupData)
                            .serverRequest(dssServerRequest)

                        listenerQOS.onQoEEvent(builder)
                    }
                }
            } else if (isMultivariant) {

                // Classifies the loaded playlist by its URI; if the lookup fails the result is
                // video with null metadata.
                val (trackType, segmentMetaData) = deriveTrackType(loadEventInfo.uri)

                if (primaryListener.isAdEventAllowed(adData)) {
                    dispatchQoXEventWhenAllowed(primaryListener.media) {

                        val builder = QOEEventFactory.createPlaybackAdEventBuilder(
                            primaryListener.media!!, primaryListener.media!!.playbackContext!!,
                            qosNetworkHelper?.currentNetworkType(),
                            adData.qoeMetaData.adPodPlacement,
                            monotonicTimestampProvider?.getTimestamp()
                        )
                            .adActivity(AdActivity.adVariantFetched)
                            .adSessionId(primaryListener.media.adsQos?.adSessionId)
                            .adPodData(adData.qoeMetaData.adPodData)
                            .adSlotData(adData.qoeMetaData.adSlotData)
                            .adStartupData(startupData)
                            .serverRequest(dssServerRequest)
                            .mediaSegmentType(trackType)

                        // Attaches metadata only when the cast matches the track type, so null
                        // metadata leaves the builder without segment data; any other segment type
                        // adds nothing.
                        when (trackType) {
                            MediaSegmentType.video -> builder.adVideoData(segmentMetaData as? AdVideoData)
                            MediaSegmentType.audio -> builder.adAudioData(segmentMetaData as? AdAudioData)
                            MediaSegmentType.subtitle -> builder.adSubtitleData(segmentMetaData as? AdSubtitleData)
                            else -> Unit
                        }

                        listenerQOS.onQoEEvent(builder)
                    }
                }
            }
        }
    }

    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        runCatching {

            // Same listener lookup as in onLoadCompleted, keyed by the dataSpec URI string.
            val adPlayer = playbackMetricsProvider as? ExoPlayerAdapter
            val url = loadEventInfo.dataSpec.uri.toString()

            val listener = adPlayer?.getDssEventFactory()?.getListener(url) as? QOSEventListener

            val ipAddress = listener?.getIpAddress()
            val ttfbMs = listener?.getTimeToFirstByte()

            // Passes the listener's cancellation state to the helper to get the status; without a
            // helper the status is completed.
            val fetchStatus = qosNetworkHelper?.determineFetchStatus(listener?.isCancelled())
                ?: FetchStatus.completed

            val networkMethod = qosNetworkHelper?.currentNetworkType()
            val isMultivariant = mediaLoadData.dataType == C.DATA_TYPE_MANIFEST

            // The IOException is translated into the request's network error; without a helper the
            // request carries no error.
            val networkError = qosNetworkHelper?.translateNonServiceError(error)


            val dssServerRequest = ServerRequest(

                status = fetchStatus,
                serverIP = ipAddress,
                networkType = networkMethod,
                timeToFirstByte = ttfbMs,
                cdnName = null,
                error = networkError,
                host = loadEventInfo.uri.getHostWithScheme() ?: "unknown",
                path = loadEventInfo.uri.getPathWithQueryParams() ?: "unknown",
                method = loadEventInfo.dataSpec.getHttpMethodString().lowercase(),
                statusCode = listener?.getResponseCode(),
                requestId = listener?.getRequestId(),
                roundTripTime = loadEventInfo.loadDurationMs
            )

            // Without a timestamp provider the startup delta is reported as 0.
            val startupData = AdStartupData(
                startTimestamp = monotonicTimestampProvider?.let { it.getTimestamp() - (ttfbMs?.toInt() ?: 0) } ?: 0,
                requestDuration = ttfbMs?.toInt() ?: 0
            )

            // A failed load whose URI equals the media item's own URI is treated as the
            // multivariant; unlike the success path, no flag is used, so repeated failures each
            // report again.
            val isWithinActiveSession = exoMediaItem.localConfiguration?.uri == loadEventInfo.uri

            // For example, a socket timeout is reported with the message "SocketTimeoutException:
            // timeout"; the message text is null when the exception has none.
            val adPlaybackError = AdErrorData(

                errorName = AdPlaybackError.networkFailure, //Always report as networkFailure. Translation done not for adError but for networkError.
                errorMessage = "${error::class.simpleName}: ${error.message}"
            )

            // Multivariant failures get the multivariant-fetched activity; any other failed
            // manifest load is reported as a variant fetch, and failed segment loads report
            // nothing.
            if (isMultivariant && isWithinActiveSession) {

                if (primaryListener.isAdEventAllowed(adData)) {
                    dispatchQoXEventWhenAllowed(primaryListener.media) {

                        // Unlike the success events, error events carry the player name and
                        // version, here with "unknown" as the fallback.
                        val builder = QOEEventFactory.createPlaybackAdEventBuilder(
                            primaryListener.media!!,
                            primaryListener.media!!.playbackContext!!,
                            qosNetworkHelper?.currentNetworkType(),
                            adData.qoeMetaData.adPodPlacement, monotonicTimestampProvider?.getTimestamp()
                        )
                            .adActivity(AdActivity.adMultivariantFetched)
                            .adPodData(adData.qoeMetaData.adPodData)
                            .adSlotData(adData.qoeMetaData.adSlotData)
                            .adSessionId(primaryListener.media.adsQos?.adSessionId)
                            .adErrorData(adPlaybackError)
                            .videoPlayerName(primaryListener.media?.playbackContext?.videoPlayerName ?: "unknown")
                            .videoPlayerVersion(primaryListener.media?.playbackContext?.videoPlayerVersion ?: "unknown")
                            .adStartupData(startupData)
                            .serverRequest(dssServerRequest)

                        listenerQOS.onQoEEvent(builder)
                    }
                }
            } else if (isMultivariant) {

                // Only the track type is used on failure; the rendition metadata is dropped.
                val (trackType) = deriveTrackType(loadEventInfo.uri)

                if (primaryListener.isAdEventAllowed(adData)) {
                    dispatchQoXEventWhenAllowed(primaryListener.media) {

                        // Player name and version are passed here without the "unknown" fallback
                        // that the multivariant error path uses.
                        val builder = QOEEventFactory.createPlaybackAdEventBuilder(
                            primaryListener.media!!, primaryListener.media!!.playbackContext!!,
                            qosNetworkHelper?.currentNetworkType(),
                            adData.qoeMetaData.adPodPlacement, monotonicTimestampProvider?.getTimestamp()
                        )
                            .adActivity(AdActivity.adVariantFetched)
                            .adPodData(adData.qoeMetaData.adPodData)
                            .adSlotData(adData.qoeMetaData.adSlotData)
                            .adSessionId(primaryListener.media.adsQos?.adSessionId)
                            .adErrorData(adPlaybackError)
                            .videoPlayerName(primaryListener.media?.playbackContext?.videoPlayerName)
                            .videoPlayerVersion(primaryListener.media?.playbackContext?.videoPlayerVersion)
                            .adStartupData(startupData)
                            .serverRequest(dssServerRequest)
                            .mediaSegmentType(trackType)

                        listenerQOS.onQoEEvent(builder)
                    }
                }
            }
        }
    }


    /**
     * Format changes are not reported for ads.
     */
    override fun onDownstreamFormatChanged(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        mediaLoadData: MediaLoadData
    ) = Unit

    /**
     * Canceled loads send no event from this callback.
     */
    override fun onLoadCanceled(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) = Unit


    /**
     * Discarded upstream data is not reported.
     */
    override fun onUpstreamDiscarded(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId,
        mediaLoadData: MediaLoadData
    ) = Unit


    //Required to determine if the current ad's segment is video, audio or subtitle.
    //This is used to populate the segment data of a variant load (not multivariant).
    //We use reflection to access the private playlist tracker of the HLS media source.
    private fun deriveTrackType(uri: Uri): Pair<MediaSegmentType, Any?> {
        // Fails silently: a non-HLS source (failed cast), a missing field or reflection denied by
        // access checks all fall through to the default video result.
        runCatching {

            // The field is found by its name as a string, so if the library renames it,
            // getDeclaredField throws and the default result is returned.
            val field = HlsMediaSource::class.java.getDeclaredField("playlistTracker")
            field.isAccessible = true
            // A null tracker or multivariant playlist makes every match below fail, which gives
            // video with null metadata.
            val playlistTracker = field.get(mediaSource as HlsMediaSource) as HlsPlaylistTracker?
            val multivariantPlaylist = playlistTracker?.multivariantPlaylist

            // Renditions are matched by exact Uri equality with the loaded URI; audio is checked
            // first, then subtitles, then variants.
            val isHlsAudioTrack = !multivariantPlaylist?.audios?.filter { it.url == uri }.isNullOrEmpty()

            if (isHlsAudioTrack) {
                return MediaSegmentType.audio to run {
                    val rendition = multivariantPlaylist?.audios?.firstOrNull { it.url == uri }
                    rendition?.run {
                        // A missing codec or language becomes an empty string; the channel count
                        // is passed on unchanged, even when the format leaves it unset.
                        AdAudioData(
                            playlistAudioChannels = format.channelCount,
                            playlistAudioCodec = format.codecs ?: "",
                            playlistAudioLanguage = format.language ?: "",
                            playlistAudioName = rendition.name
                        )
                    }
                }
            }

            val isHlsSubtitleTrack = !multivariantPlaylist?.subtitles?.filter { it.url == uri }.isNullOrEmpty()

            if (isHlsSubtitleTrack) {
                return MediaSegmentType.subtitle to run {

                    // Subtitle visibility comes from the adapter's QoS metadata, and is false when
                    // the provider is not an ExoPlayerAdapter or has no value.
                    val subtitleVisibility = (playbackMetricsProvider as? ExoPlayerAdapter)?.qosMetaData?.subtitleVisibility ?: false
                    val rendition = multivariantPlaylist?.subtitles?.firstOrNull { it.url == uri }
                    rendition?.run {
                        AdSubtitleData(
                            subtitleVisibility = subtitleVisibility,
                            playlistSubtitleLanguage = format.language,
                            playlistSubtitleName = rendition.name
                        )
                    }

                }
            }

            // Anything that is not an audio or subtitle rendition is treated as video; if no
            // variant matches the URI, the metadata is null.
            return MediaSegmentType.video to run {

                val variant = multivariantPlaylist?.variants?.firstOrNull { it.url == uri }

                variant?.run {
                    // The video range is always empty. Unset format fields keep Media3's NO_VALUE
                    // of -1, so a variant without a resolution is reported as "-1x-1" and a
                    // missing bitrate as -1.
                    AdVideoData(
                        playlistVideoCodec = format.codecs ?: "",
                        playlistVideoRange = "",
                        videoBitrate = format.bitrate.toLong(),
                        videoAverageBitrate = format.averageBitrate.toLong(),
                        playlistResolution = "${format.width}x${format.height}",
                        playlistFrameRate = format.frameRate.toDouble()
                    )
                }
            }
        }

        //Default return as not to break ad.
        return MediaSegmentType.video to null
    }


    /**
     * Returns true only when there is a playback session id, a media item with a playbackContext,
     * and the ad's presentation type is ad; every event path checks this before dispatching.
     */
    private fun ExoPlayerListener.isAdEventAllowed(adData: SgaiAdData): Boolean {

        //Ad events are only dispatched with an active playback session, a media item with a playback context
        //and an ad presentation type.
        if (this.playbackSessionId == null || media == null || media?.playbackContext == null ||
            adData.presentationType != PresentationType.ad
        ) {
            return false
        }

        return true
    }
}
