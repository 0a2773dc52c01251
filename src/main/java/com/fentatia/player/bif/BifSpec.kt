package com.fentatia.player.bif

/**
 * One BIF (base index frames) thumbnail file and the stretch of content it covers:
 * [data] is the path of the downloaded file, its thumbnails are shown from [displayPositionMs]
 * up to [nextDisplayPositionMs] (Int.MAX_VALUE for the last file), each [width] x [height].
 */
data class BifSpec(
    val data: String,
    val displayPositionMs: Int,
    val nextDisplayPositionMs: Int,
    val width: Int,
    val height: Int
) {
    val filename: String
        get() = data

    val startTimeMs: Long
        get() = displayPositionMs.toLong()

    val endTimeMs: Long
        get() = nextDisplayPositionMs.toLong()
}
