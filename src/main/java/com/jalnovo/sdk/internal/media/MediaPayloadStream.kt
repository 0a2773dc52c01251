package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Stream data of a media payload.
 *
 * @property sources the stream sources
 * @property attributes properties about the playback rights
 * @property variants the format variants
 * @property renditions the renditions
 * @property qosDecisions the Quality Of Service decisions
 * @property streamingType the streaming type, VOD by default
 * @property insertion stream insertion data
 * @property editorial a list of [Editorial] data, if avail
 * @property adsQos the ads QoS configuration
 */
@JsonClass(generateAdapter = true)
@Keep
internal data class MediaPayloadStream @JvmOverloads constructor(
    val sources: List<SourceInfo> = listOf(),
    val attributes: PlaybackAttributes? = null,
    val variants: List<PlaybackVariant> = listOf(),
    val renditions: PlaybackRenditions = PlaybackRenditions(),
    val qosDecisions: QosDecisionsResponse? = null,
    val streamingType: StreamingType = StreamingType.VOD,
    val insertion: Insertion? = null,
    val editorial: List<Editorial>? = null,
    val adsQos: AdsQos = AdsQos()
)
