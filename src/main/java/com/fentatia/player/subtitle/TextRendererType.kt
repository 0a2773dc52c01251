package com.fentatia.player.subtitle

import androidx.annotation.Keep
import java.util.Locale
import timber.log.Timber

/**
 * Encapsulation of types of text renderers available.
 */
@Keep
enum class TextRendererType {
    /**
     * Media3's default canvas renderer;
     */
    EXO_CANVAS,
    /**
     * Media3's SubtitleView, using a WebView and rendering native HTML/CSS;
     */
    EXO_WEB,
    /**
     * DSS-specific subtitle renderer with HTML/CSS components through JS and a WebView.
     */
    DSS_WEB;

    /**
     * Checks if an enum is indicative of a complete custom renderer of captions (e.g [DSS_WEB])
     */
    @Suppress("unused")
    val isDssJsRenderer: Boolean
        get() = this == DSS_WEB

    companion object {

        /**
         * Tries to create a [TextRendererType] from the given String, ignoring case. Return
         * [EXO_CANVAS] whenever the input is null or unexpected to prevent from breaking.
         */
        fun getOrDefault(value: String?): TextRendererType {
            // Locale.ROOT keeps upper-casing independent of the device locale, so names still
            // match in locales with special case rules such as Turkish.
            val key = value?.uppercase(Locale.ROOT) ?: return EXO_CANVAS
            return try {
                // Unknown or blank names throw and fall back to EXO_CANVAS below.
                enumValueOf(key)
            } catch (e: Exception) {
                Timber.w(e, "Failed to parse '$key' as ${TextRendererType::class.java.simpleName} " +
                        "acceptable values are ${enumValues<TextRendererType>().map { it.name }}")
                return EXO_CANVAS
            }
        }
    }
}
