/*
 * Pairs one event kind with its optional JSON data, play head and ID3 tag.
 */
package com.solrotix.analytics.tracker.nielsen.video.model

import org.json.JSONObject

internal data class NielsenEventData(
    val event: NielsenEvent,
    val data: JSONObject?,
    val playHead: Long?,
    val id3Tag: String?
)
