/*
 * Holds the key and value strings used to build metadata for the SDK, plus two fixed ad metadata
 * maps. The KEY_ constants are field names, and the VALUE_ constants are values for some of those
 * fields.
 */
package com.solrotix.analytics.tracker.nielsen.video.configuration

import java.util.Collections

internal object NielsenMetadata {

    const val VALUE_TYPE_CONTENT = "content"
    const val VALUE_VOD = "vod"

    const val KEY_TITLE = "title"
    const val KEY_LENGTH = "length"
    const val KEY_AIR_DATE = "airdate"
    const val KEY_PROGRAM = "program"
    const val KEY_SUBBRAND = "subbrand"
    const val KEY_TYPE = "type"
    const val KEY_SEG_A = "segA"
    const val KEY_SEG_B = "segB"
    const val KEY_SEG_C = "segC"
    const val KEY_CLIENT_ID = "clientid"
    const val KEY_VCID = "vcid"
    const val KEY_IS_FULL_EPISODE = "isfullepisode"
    const val KEY_AD_LOAD_TYPE = "adloadtype"
    const val KEY_AD_MODEL = "adModel"
    const val KEY_CROSS_ID_1 = "crossId1"
    const val KEY_CROSS_ID_2 = "crossId2"
    const val KEY_OCR_TAG = "ocrtag"
    const val KEY_ASSET_ID = "assetid"

    private const val VALUE_AD_MIDROLL = "midroll"
    private const val VALUE_AD_PREROLL = "preroll"
    private const val VALUE_AD_ASSET_ID = "1"
    /**
     * Read-only map with a single entry that marks an ad as preroll. Unlike adMetadata, it carries
     * no asset id.
     */
    val preRollAdMetadata: Map<String, String> = Collections.singletonMap(KEY_TYPE, VALUE_AD_PREROLL)
    /**
     * Midroll ad metadata: the type plus the fixed VALUE_AD_ASSET_ID. It is built with mapOf, so
     * it is read-only.
     */
    val adMetadata: Map<String, String> = mapOf(
        KEY_TYPE to VALUE_AD_MIDROLL,
        KEY_ASSET_ID to VALUE_AD_ASSET_ID
    )
}
