/*
 * Turns a float font scale into the value string of a FontSize. It uses an exact multiplier match
 * first and falls back to the nearest multiplier.
 */
package com.fentatia.player.subtitle.mappers

import com.fentatia.player.subtitle.UserCaptionSettings
import com.fentatia.player.subtitle.UserCaptionSettings.FontSize
import kotlin.math.abs

class FontSizeMapper {
    fun getFontScaleValue(fontScale: Float): String {
        return getExactMatch(fontScale) ?: closestMatchOrDefault(fontScale)

    }
    private fun closestMatchOrDefault(fontScale: Float): String {
        val multipliers = FontSize.values().map(FontSize::multiplier)
        // Only a strictly smaller difference replaces the current best, so ties keep the earlier
        // size. For multipliers 1.0 and 1.5 with scale 1.3, the differences 0.3 and 0.2 pick 1.5.
        val closestMatch = multipliers.fold(Pair<Float, FontSize?>(Float.MAX_VALUE, null)) { cur, key ->
            val difference = abs(key - fontScale)
            if (difference < cur.first) {
                Pair(difference, getFontSizeByMultiplier(key))
            } else {
                cur
            }
        }
        // Medium is returned only if nothing was picked, which happens when every difference is
        // NaN (as with a NaN scale).
        return closestMatch.second?.value ?: UserCaptionSettings.FontSize.Medium.value
    }

    private fun getFontSizeByMultiplier(multiplier: Float): FontSize {
        // When two sizes share a multiplier, the first one in declaration order is returned.
        return FontSize.values().first { it.multiplier == multiplier }
    }

    private fun getExactMatch(fontScale: Float): String? {
        val multiplier = FontSize.values().firstOrNull { it.multiplier == fontScale }
        return multiplier?.value
    }
}
