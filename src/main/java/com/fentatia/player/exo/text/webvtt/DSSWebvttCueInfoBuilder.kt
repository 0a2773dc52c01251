/*
 * Gathers the parts of one WebVTT cue, parses its settings string into the metadata map, and turns
 * everything into a DSSCue whose times are converted from microseconds to seconds. Callers set the
 * fields and call parseCueSettingsList before build, because build reads size, region, line,
 * lineAlign, vertical, align and position only from metadata. Missing or unparsable values fall
 * back to defaults, such as 100 for size and "auto" for line and position.
 */
package com.fentatia.player.exo.text.webvtt

import androidx.media3.common.util.Assertions

import com.fentatia.player.subtitle.DSSCue

import java.util.regex.Pattern

class DSSWebvttCueInfoBuilder(
    var id: String? = null,
    var startTimeUs: Long? = null,
    var endTimeUs: Long? = null,
    var text: CharSequence? = null,
    var styles: String? = null,
    var metadata: MutableMap<String, Any> = mutableMapOf(),
    private val dssVttText: DSSVttText = DSSVttText()
) {
    fun parseCueSettingsList(cueSettingsList: String) {
        val matcher = CUE_SETTING_PATTERN.matcher(cueSettingsList)
        // Each whitespace-free name:value pair becomes one entry, and a repeated name overwrites
        // the earlier value.
        while (matcher.find()) {
            val name = Assertions.checkNotNull(matcher.group(1))
            val value = Assertions.checkNotNull(matcher.group(2))

            val cleanValue = value.split(CUE_VALUE_SEPARATOR)
            val nonAlignableValue = cleanValue[0]


            // Only line keeps the part after a comma: "line:10%,start" stores line as 10% and
            // lineAlign as start, while other settings drop that part.
            if (cleanValue.size > 1 && name == LINE) {
                val lineAlign = cleanValue[1]
                metadata[LINE_ALIGN] = lineAlign
            }

            metadata[name] = nonAlignableValue
        }
    }

    fun build(): DSSWebvttCueInfo {
        val cue = DSSCue(
            id,
            usToS(startTimeUs),
            usToS(endTimeUs),
            parseText(text),
            percentageAsLong(metadata[SIZE]),
            metadata[REGION] as String?,
            getLine(metadata[LINE]),
            metadata[LINE_ALIGN] as String?,
            getSnapToLines(metadata[LINE]),
            styles ?: "",
            false,
            getMetadataValueWithDefault(VERTICAL, ""),
            getMetadataValueWithDefault(ALIGN, "center"),
            getPosition(metadata[POSITION])
        )

        // Missing times become 0 here, which matches the 0.0 seconds that usToS gives the cue.
        return DSSWebvttCueInfo(cue, startTimeUs ?: 0, endTimeUs ?: 0)
    }

    private fun parseText(text: CharSequence?): String? {
        return text?.let { dssVttText.convertHtmlEntities(it.toString()) }
    }

    /**
     * "50%" yields the Int 50, and a non-numeric value yields "auto".
     */
    private fun getPosition(position: Any?): Any {
        try {
            return position?.let { (position as String).replace("%", "").toInt() } ?: "auto"
        } catch (e: java.lang.NumberFormatException) {
            return "auto"
        }
    }

    private fun getMetadataValueWithDefault(key: String, defaultValue: String): String {
        return when (val value = metadata[key]) {
            is String -> value
            else -> defaultValue
        }
    }

    /**
     * An integer line such as "3" gives true, while a percentage such as "50%" fails toInt and
     * gives false.
     */
    private fun getSnapToLines(line: Any?): Boolean {
        if (line == null) {
            return true
        }
        return try {
            line.toString().toInt()
            true
        } catch (e: java.lang.NumberFormatException) {
            false
        }
    }

    /**
     * "50%" becomes the Float 50.0, "-1" becomes -1.0, and non-numeric text gives "auto".
     */
    private fun getLine(line: Any?): Any {
        return line?.let { line.toString().replace("%", "") }
            ?.let {
                it.toFloatOrNull()
            } ?: "auto"
    }

    private fun percentageAsLong(value: Any?): Long {
        return try {
            value.toString()
                .replace("%", "")
                .toDouble()
                .toLong()
        } catch (e: java.lang.NumberFormatException) {
            100.toLong()
        }
    }

    private fun usToS(timeUs: Long?): Double {
        return timeUs?.let { timeUs.toDouble() / 1_000_000 } ?: 0.0
    }


    companion object {
        private val CUE_SETTING_PATTERN = Pattern.compile("(\\S+?):(\\S+)")

        private const val SIZE = "size"
        private const val REGION = "region"
        private const val LINE = "line"
        private const val LINE_ALIGN = "lineAlign"
        private const val VERTICAL = "vertical"
        private const val ALIGN = "align"
        private const val POSITION = "position"
        private const val CUE_VALUE_SEPARATOR = ','
    }
}
