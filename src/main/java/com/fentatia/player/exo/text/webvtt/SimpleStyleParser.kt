package com.fentatia.player.exo.text.webvtt

import androidx.media3.common.util.ParsableByteArray

/**
 * Reads the body of a WebVTT STYLE block (the lines after "STYLE" up to the next blank line) and
 * returns it as CSS text for the JS renderer, one line per source line.
 */
class SimpleStyleParser {

    fun parseBlock(input: ParsableByteArray): String {
        val css = StringBuilder()
        while (true) {
            val line = input.readLine()
            if (line.isNullOrEmpty()) break
            css.append(line.trim()).append('\n')
        }
        return css.toString()
    }
}
