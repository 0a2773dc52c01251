/*
 * Lists audio codec kinds with a stream name and channel count; UNSET keeps the defaults.
 */
package com.fentatia.player.tracks

enum class AudioCodecType(val streamName: String = "", val channels: Int = 0) {
    AAC_2CH("aac", 2),
    EAC3_6CH("eac3", 6),
    ATMOS("atmos", 10),
    UNSET
}
