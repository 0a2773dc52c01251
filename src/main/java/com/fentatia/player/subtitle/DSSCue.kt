/*
 * Moshi-serializable subtitle cue holding timing, text and layout settings. line, vertical and
 * align fall back to the companion defaults when a constructor call leaves them out.
 */
package com.fentatia.player.subtitle

import androidx.annotation.Keep
import com.fentatia.player.subtitle.mappers.adapter.SerializeNull
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class DSSCue(
    val id: String?,
    val startTime: Double,
    val endTime: Double,
    val text: String?,
    val size: Long,
    @SerializeNull val region: String?,
    val line: Any = LINE_DEFAULT,
    val lineAlign: String?,
    val snapToLines: Boolean,
    val styles: String,
    val badCue: Boolean = false,
    val vertical: String = VERTICAL_DEFAULT,
    val align: String = ALIGN_DEFAULT,
    val position: Any
) {
    /**
     * line and position are typed Any, so they can hold values other than these string defaults.
     */
    companion object {
        const val LINE_DEFAULT = "auto"
        const val VERTICAL_DEFAULT = ""
        const val ALIGN_DEFAULT: String = "center"
        const val POSITION_DEFAULT: String = "auto"
    }
}
