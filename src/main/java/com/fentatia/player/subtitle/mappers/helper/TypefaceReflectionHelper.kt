/*
 * Reads the platform's internal system font map by reflection and finds which family names map to
 * a given Typeface. getSystemFontMap logs every entry, and if the reflection throws it returns an
 * empty map, so matching then yields an empty list.
 */
package com.fentatia.player.subtitle.mappers.helper

import android.graphics.Typeface
import java.lang.reflect.Field
import timber.log.Timber

class TypefaceReflectionHelper {

    fun getSystemFontMap(): Map<String, Typeface> {
        var fontMap: Map<String, Typeface> = emptyMap()
        try {
            val typeface: Typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            val familiesField: Field = Typeface::class.java.getDeclaredField("sSystemFontMap")
            familiesField.isAccessible = true
            fontMap = familiesField.get(typeface) as Map<String, Typeface>
            for ((key, value) in fontMap) {
                Timber.d("FontMap $key --> $value")
            }
        } catch (e: Exception) {
            Timber.w(e, "Failed to get sSystemFontMap with reflection")
        }
        return fontMap
    }

    /**
     * Compares with equals, so every name sharing that Typeface comes back, in the map's iteration
     * order.
     */
    fun matchingFromSystemFontMap(value: Typeface): List<String> =
        getSystemFontMap().entries.filter { (_, fontFace: Typeface?) ->
            fontFace == value
        }.map { (key, _) ->
            key
        }
}
