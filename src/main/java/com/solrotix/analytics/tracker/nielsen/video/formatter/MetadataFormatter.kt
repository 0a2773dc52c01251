/*
 * Assembles Nielsen content and ad metadata maps from a base map plus airing or ad details. Each
 * function returns a new map and leaves its inputs unchanged. Later entries override earlier ones
 * that have the same key.
 */
package com.solrotix.analytics.tracker.nielsen.video.formatter

import com.solrotix.analytics.event.video.AiringMetadata
import com.solrotix.analytics.tracker.nielsen.video.NielsenTracker
import com.solrotix.analytics.tracker.nielsen.video.configuration.NielsenMetadata
import com.solrotix.logging.LogLevel
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println

public fun contentMetadata(baseMetadata: Map<String, String>): Map<String, String> =
    baseMetadata.toMutableMap().apply { put("adloadtype", "2") }

public fun getAdMetadata(
    isAuthSession: Boolean,
    ocrTag: String?,
    assetId: String,
    decoupledAdLength: Double,
    decoupleAdMetadata: Map<String, String>
): Map<String, String> {
    // Authenticated sessions get no ad metadata at all. Otherwise ocrtag replaces assetid when
    // present, and length is added only when it is not negative. Entries of decoupleAdMetadata
    // override any same-named keys from the pre-roll defaults.
    if (isAuthSession) {
        return emptyMap()
    }
    val adMetadata = HashMap(NielsenMetadata.preRollAdMetadata)
    if (ocrTag.isNullOrEmpty()) {
        adMetadata["assetid"] = assetId
    } else {
        adMetadata["ocrtag"] = ocrTag
    }
    if (decoupledAdLength >= 0) {
        adMetadata["length"]= decoupledAdLength.toString()
    }
    return adMetadata + decoupleAdMetadata
}

public fun NielsenTracker.contentMetadata(
    airingMetadata: AiringMetadata,
    baseMetadata: Map<String, String>
): Map<String, String> {
    // Any length already in baseMetadata is overwritten.
    var map = baseMetadata
    // Live content reports a fixed length of one day in seconds
    map += if (airingMetadata.live) mapOf("length" to 86400.toString())
    else mapOf("length" to airingMetadata.duration.toString())
    if (isLoggableBuildType()) {
        println(LogLevel.DEBUG, loggingTag, "contentMetadata: $map")
    }
    return map
}
