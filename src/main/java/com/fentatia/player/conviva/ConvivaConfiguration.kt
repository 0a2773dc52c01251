package com.fentatia.player.conviva

/**
 * The mandatory information a Conviva session starts with, plus custom tags and the values that
 * replace personal ones before anything is reported.
 *
 * @param anonymizedOverrides Tag values that replace the reported ones (for example a viewer id
 * swapped for an anonymous one).
 */
data class ConvivaConfiguration(
    val assetName: String,
    val viewerId: String,
    val playerName: String,
    val isLive: Boolean,
    var customValues: Map<String, Any?> = mapOf(),
    val anonymizedOverrides: Map<String, String> = mapOf()
) {

    /**
     * The session metadata: the custom tags, then [extra], then the mandatory tags, so a custom tag
     * never replaces a mandatory one.
     */
    fun toMap(extra: Map<String, Any?>): Map<String, Any?> =
        customValues + extra + mapOf(
            ASSET_NAME to assetName,
            VIEWER_ID to viewerId,
            PLAYER_NAME to playerName,
            IS_LIVE to isLive
        )

    companion object {
        const val ASSET_NAME = "Conviva.assetName"
        const val VIEWER_ID = "Conviva.viewerId"
        const val PLAYER_NAME = "Conviva.playerName"
        const val IS_LIVE = "Conviva.isLive"
        const val STREAM_URL = "Conviva.streamUrl"

        /**
         * Tags set by the configuration and the session itself, which later metadata updates may
         * not replace.
         */
        val protectedTagKeys: Set<String> = setOf(ASSET_NAME, VIEWER_ID, PLAYER_NAME, IS_LIVE, STREAM_URL)
    }
}

/** Drops the entries whose value is null. */
internal fun <K, V : Any> Map<K, V?>.filterNotNullValues(): Map<K, V> =
    mapNotNull { (key, value) -> value?.let { key to it } }.toMap()

/** Drops the entries whose key is one of [keys]. */
internal fun <V> Map<String, V>.preventOverwriteOf(keys: Set<String>): Map<String, V> =
    filterKeys { it !in keys }

/** Replaces (or adds) the values named in [overrides]. */
internal fun Map<String, Any?>.applyOverride(overrides: Map<String, String>): Map<String, Any?> =
    this + overrides
