package com.fentatia.player.ads

import android.net.Uri

/**
 * Data for a single ad break asset: its index, uri, duration, whether playout is required,
 * its [InsertionType] and its visuals.
 */
data class BtmpAdAsset(val index: Int,
                       val uri: Uri,
                       val durationMs: Long,
                       val playoutRequired: Boolean,
                       val type: InsertionType,
                       val visuals: List<Any>?)
