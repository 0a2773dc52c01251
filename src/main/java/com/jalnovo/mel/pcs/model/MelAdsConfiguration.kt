/*
 * Holds the ads configuration for a namespace as an immutable, Moshi-serializable tree: a
 * top-level object with metadata and a document split into live and VOD sections. Every property
 * has a default, so a partly filled JSON payload still yields a complete object, and DEFAULT is
 * the all-defaults instance.
 */
package com.jalnovo.mel.pcs.model

import com.jalnovo.mel.pcs.constant.PcsNamespace
import com.squareup.moshi.JsonClass

/**
 * Namespace is marked transient, so the JSON adapter neither reads nor writes it and parsed
 * instances get the default Ads value; the internal constructor limits direct construction to this
 * module.
 */
@JsonClass(generateAdapter = true)
data class MelAdsConfiguration internal constructor(
    @Transient
    val namespace: PcsNamespace = PcsNamespace.Ads,
    val metadata: PcsMetadata = PcsMetadata(),
    internal val document: Document = Document()
) {

    /**
     * Reads only the VOD section's slug duration, which is kept as a string and is null unless the
     * payload sets it.
     */
    val slugDuration: String?
        get() = document.vod.slugDuration

    companion object {
        val DEFAULT = MelAdsConfiguration()
    }

    @JsonClass(generateAdapter = true)
    data class Document constructor(
        val live: LiveConfig = LiveConfig(),
        val vod: VodConfig = VodConfig()
    )

    @JsonClass(generateAdapter = true)
    data class LiveConfig constructor(
        val playoutTolerance: Long = 1000L,
        val beaconConnectionTimeout: Long = 10000L,
        val beaconResponseTimeout: Long = 10000L,
        val enabled: Boolean = true,
        val gracePeriod: Long = 45000L,
        val gracePeriodDecisionLeadTime: Long = 5000L,
        val podResolveConnectionTimeout: Long = 10000L,
        val podResolveLeadTime: Long = 30000L,
        val podResolveResponseTimeout: Long = 10000L,
        /**
         * Determines if short asset should be filtered out for EAC3 streams
         */
        val filterOutShortAssetForEAC3: Boolean = true,

        /**
         * Determines the threshold duration for short asset filtering
         */
        val shortAssetDurationThreshold: Long = 6000L
    )

    /**
     * Mirrors LiveConfig's timeouts and short-asset filtering, but has no playoutTolerance and
     * adds slugDuration.
     */
    @JsonClass(generateAdapter = true)
    data class VodConfig constructor(
        val beaconConnectionTimeout: Long = 10000L,
        val beaconResponseTimeout: Long = 10000L,
        val enabled: Boolean = true,
        val gracePeriod: Long = 45000L,
        val gracePeriodDecisionLeadTime: Long = 5000L,
        val podResolveConnectionTimeout: Long = 10000L,
        val podResolveLeadTime: Long = 30000L,
        val podResolveResponseTimeout: Long = 10000L,
        /**
         * Determines if short asset should be filtered out for EAC3 streams
         */
        val filterOutShortAssetForEAC3: Boolean = true,

        /**
         * Determines the threshold duration for short asset filtering
         */
        val shortAssetDurationThreshold: Long = 6000L,

        val slugDuration: String? = null
    )
}
