/*
 * Converts an Android Typeface into a font name string and builds a map from font names to
 * FontMapper. Both rely on system font names that TypefaceReflectionHelper supplies.
 */
package com.fentatia.player.subtitle.mappers

import android.graphics.Typeface
import com.fentatia.player.subtitle.FontMapper
import com.fentatia.player.subtitle.UserCaptionSettings
import com.fentatia.player.subtitle.mappers.helper.TypefaceReflectionHelper

class TypefaceMapper(private val typefaceReflectionHelper: TypefaceReflectionHelper = TypefaceReflectionHelper()) {

    /**
     * Built on first read from two parts. DEFAULT_MAPPING contributes entries keyed by setting
     * name, each wrapping its family key. Each system font name then adds an entry keyed by
     * itself, and these override any clashing key.
     */
    val systemBasedFontMapping: Lazy<Map<String, FontMapper>> = lazy {
        DEFAULT_MAPPING.map {
            Pair(it.value.settingName, FontMapper(it.key))
        }.toMap() + typefaceReflectionHelper.getSystemFontMap().map {
            Pair(it.key, FontMapper(it.key))
        }
    }

    fun toJsFont(
        typeface: Typeface,
        mapping: Map<String, UserCaptionSettings.Font> = DEFAULT_MAPPING
    ): String {
        // Typeface.DEFAULT is matched by equality. Any other typeface is looked up among the
        // system fonts that match it.
        return when(typeface) {
            Typeface.DEFAULT -> UserCaptionSettings.Font.Default.settingName
            else -> {
                val systemFonts = typefaceReflectionHelper.matchingFromSystemFontMap(typeface)
                // Keeps, in the helper's order, only the names that mapping knows.
                val fonts = systemFonts.mapNotNull {
                    if (mapping.containsKey(it)) {
                        mapping.getValue(it)
                    } else {
                        null
                    }
                }
                when {
                    // A mapped setting name is preferred, then the first raw system name, then
                    // Default. So ["serif"] gives ProportionalSerif's setting name, and ["custom"]
                    // gives "custom".
                    fonts.isNotEmpty() ->  fonts.first().settingName
                    systemFonts.isNotEmpty() -> systemFonts.first()
                    else -> UserCaptionSettings.Font.Default.settingName
                }
            }
        }
    }

    companion object {
        /**
         * Keys are system font family names. Note that "sans-serif" maps to Default.
         */
        val DEFAULT_MAPPING = mapOf(
            "sans-serif" to UserCaptionSettings.Font.Default,
            "serif-monospace" to UserCaptionSettings.Font.MonospaceSerif,
            "serif" to UserCaptionSettings.Font.ProportionalSerif,
            "sans-serif-monospace" to UserCaptionSettings.Font.MonospaceSansSerif,
            "casual" to UserCaptionSettings.Font.Casual,
            "cursive" to UserCaptionSettings.Font.Script,
            "sans-serif-smallcaps" to UserCaptionSettings.Font.SmallCaps,
        )
    }
}
