package com.fentatia.player.subtitle.mappers

import android.graphics.Color

/**
 * Turns an Android colour int (ARGB) into the CSS form the web caption renderer reads,
 * e.g. 0x80FF0000 becomes "rgba(255,0,0,0.5)". Alpha is written with up to three decimals.
 */
class ColorIntToCSSMapper {
    fun toCSSRGBA(color: Int): String {
        val alpha = Color.alpha(color) / 255.0
        val alphaText = String.format(java.util.Locale.ROOT, "%.3f", alpha).trimEnd('0').trimEnd('.')
        return "rgba(${Color.red(color)},${Color.green(color)},${Color.blue(color)},${alphaText.ifEmpty { "0" }})"
    }
}
