/*
 * Looks up a font resource by name in the app's own package and loads it as a Typeface. A load
 * failure is logged and returns null instead of throwing.
 */
package com.fentatia.player.subtitle.customfont

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import timber.log.Timber

class FontResource {
    fun getIdentifier(
        context: Context,
        fontName: String
    ): Int {
        // Returns 0 when no font resource with that name exists.
        return context.resources.getIdentifier(fontName, "font", context.packageName)
    }

    fun getTypefaceForResId(
        context: Context,
        resId: Int,
        config: CustomFontConfiguration
    ): Typeface? {
        return try {
            ResourcesCompat.getFont(context, resId)
        } catch (e: Resources.NotFoundException) {
            Timber.e("Failed to get font for resId $resId config was $config")
            null
        }
    }
}
