package com.fentatia.player.exo.text.webvtt

import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.text.webvtt.WebvttParserUtil
import java.util.regex.Pattern

/**
 * Parses one WebVTT cue block: an optional identifier line, the timing line
 * ("00:01.000 --> 00:02.500 line:10% align:start") and the text lines up to the next blank line.
 * The styles collected from the STYLE blocks before it are attached to the cue.
 */
class SimpleWebvttCueParser {

    /**
     * Returns null, having consumed the block, when the block has no valid timing line.
     */
    fun parseCue(input: ParsableByteArray, styles: String): DSSWebvttCueInfo? {
        val firstLine = input.readLine() ?: return null
        var matcher = CUE_HEADER_PATTERN.matcher(firstLine)
        var id: String? = null
        if (!matcher.matches()) {
            // The first line is the cue's identifier; the timing line follows it.
            val timingLine = input.readLine() ?: return null
            matcher = CUE_HEADER_PATTERN.matcher(timingLine)
            if (!matcher.matches()) {
                skipRestOfBlock(input)
                return null
            }
            id = firstLine.trim()
        }
        val builder = DSSWebvttCueInfoBuilder(id = id, styles = styles)
        try {
            builder.startTimeUs = WebvttParserUtil.parseTimestampUs(matcher.group(1)!!)
            builder.endTimeUs = WebvttParserUtil.parseTimestampUs(matcher.group(2)!!)
        } catch (e: NumberFormatException) {
            skipRestOfBlock(input)
            return null
        }
        builder.parseCueSettingsList(matcher.group(3) ?: "")

        val text = StringBuilder()
        while (true) {
            val line = input.readLine()
            if (line.isNullOrEmpty()) break
            if (text.isNotEmpty()) text.append('\n')
            text.append(line.trim())
        }
        builder.text = text
        return builder.build()
    }

    private fun skipRestOfBlock(input: ParsableByteArray) {
        while (true) {
            val line = input.readLine()
            if (line.isNullOrEmpty()) break
        }
    }

    private companion object {
        val CUE_HEADER_PATTERN: Pattern = Pattern.compile("^(\\S+)\\s+-->\\s+(\\S+)(.*)?$")
    }
}
