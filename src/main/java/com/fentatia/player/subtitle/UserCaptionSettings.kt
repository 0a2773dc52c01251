package com.fentatia.player.subtitle

import android.content.Context
import android.graphics.Typeface

import androidx.media3.ui.CaptionStyleCompat

import com.fentatia.player.subtitle.mappers.ColorIntToCSSMapper
import com.fentatia.player.subtitle.mappers.EdgeTypeMapper
import com.fentatia.player.subtitle.mappers.FontSizeMapper
import com.fentatia.player.subtitle.mappers.TypefaceMapper
import com.fentatia.player.util.captioningManager
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * Builds the caption style for Subtitle Tech, either from the user's system caption settings
 * (when captioning is enabled) or from a view defined style.
 */
class UserCaptionSettings(
    private val viewDefinedCaptionStyle: CaptionStyleCompat = CaptionStyleCompat.DEFAULT,
    private val typefaceMapper: TypefaceMapper = TypefaceMapper(),
    private val colorIntToCSSMapper: ColorIntToCSSMapper = ColorIntToCSSMapper(),
    private val fontSizeMapper: FontSizeMapper = FontSizeMapper(),
    private val edgeTypeMapper: EdgeTypeMapper = EdgeTypeMapper(),
    private val subtitleAppearanceJsonAdapter: Lazy<JsonAdapter<SubtitleAppearance>> =
        lazy(LazyThreadSafetyMode.NONE) {
            /**
             * Built on first use with no locking, so the first access is meant to come from one
             * thread.
             */
            Moshi.Builder().build()
                .adapter(SubtitleAppearance::class.java)
        },
) {
    /**
     * Get default caption style for Subtitle tech as mapper of user defined system style, or via a
     * view defined style.
     */
    fun getCaptionStyle(
        context: Context,
        fontMappingOverride: Set<String> = emptySet(),
        applyEmbeddedStyles: Boolean = false,
        font: String? = null,
    ): String =
        if (!shouldUseUserDefinedCaptionStyle(context)) {
            // Captioning is disabled, so the user's system style is ignored entirely.
            subtitleAppearanceJsonAdapter.value
                .toJson(
                    getJsCaptionStyle(
                        viewDefinedCaptionStyle,
                        font,
                        fontMappingOverride,
                        applyEmbeddedStyles,
                    ),
                )
        } else {
            subtitleAppearanceJsonAdapter.value
                .toJson(getUserDefinedCaptionStyle(context, font, fontMappingOverride, applyEmbeddedStyles))
        }

    private fun getMappingMap(fontMappingOverride: Set<String>) =
        fontMappingOverride
            .associateWith { backupFont ->
                FontMapper(backupFont)
            }
            .toMutableMap()
            .apply {
                // Applied after the override entries, so for a name present in both, the
                // system-based mapping wins; the override set only adds names the system mapping
                // lacks.
                putAll(typefaceMapper.systemBasedFontMapping.value)
            }

    private fun getUserDefinedCaptionStyle(
        context: Context,
        font: String?,
        fontMappingOverride: Set<String>,
        applyEmbeddedStyles: Boolean,
    ): SubtitleAppearance {
        val captioningManager = context.captioningManager()
        val captionStyleCompat =
            CaptionStyleCompat.createFromCaptionStyle(captioningManager.userStyle)
        // The font scale is only copied in on this path; the view-defined path keeps the default
        // size of SubtitleAppearance.
        val fontScale = fontSizeMapper.getFontScaleValue(captioningManager.fontScale)
        return getJsCaptionStyle(
            captionStyleCompat,
            font,
            fontMappingOverride,
            applyEmbeddedStyles,
        ).copy(size = fontScale)
    }

    /**
     * Returns the user's system caption style when captioning is enabled, otherwise the view
     * defined caption style.
     */
    fun getCaptionStyleCompat(context: Context): CaptionStyleCompat {
        val captioningManager = context.captioningManager()
        // Same check as shouldUseUserDefinedCaptionStyle, so this and getCaptionStyle pick the
        // same source.
        return if (captioningManager.isEnabled) {
            CaptionStyleCompat.createFromCaptionStyle(captioningManager.userStyle)
        } else {
            viewDefinedCaptionStyle
        }
    }

    fun getJsCaptionStyle(
        captionStyle: CaptionStyleCompat,
        font: String? = null,
        fontMappingOverride: Set<String> = emptySet(),
        applyEmbeddedStyles: Boolean,
    ) = SubtitleAppearance(
        textColor =
            colorIntToCSSMapper
                .toCSSRGBA(captionStyle.foregroundColor),
        backgroundColor =
            colorIntToCSSMapper
                .toCSSRGBA(captionStyle.backgroundColor),
        windowColor =
            colorIntToCSSMapper
                .toCSSRGBA(captionStyle.windowColor),
        textEdge = edgeTypeMapper.getEdgeType(captionStyle.edgeType).value,
    ).let {
        // A missing or Typeface.DEFAULT typeface counts as not set by the user. In that case the
        // configured font is used (if given and embedded styles are not applied); otherwise the
        // caption style's typeface is mapped, if there is one.
        val userSetFont = captionStyle.typeface != null && (captionStyle.typeface != Typeface.DEFAULT)
        // The configured font replaces only an unset or default typeface, and never when embedded
        // styles are applied.
        if (!userSetFont && font != null && !applyEmbeddedStyles) {
            it.copy(font = font, fontMappingOverride = getMappingMap(fontMappingOverride))
        } else if (captionStyle.typeface != null) {
            // The typeface is non-null on this branch. Only the system-based mapping is sent here,
            // so fontMappingOverride has no effect when the user picked a typeface or embedded
            // styles are applied.
            it.copy(
                font = typefaceMapper.toJsFont(captionStyle.typeface!!),
                fontMappingOverride = typefaceMapper.systemBasedFontMapping.value,
            )
        } else {
            // No typeface and no usable configured font, so font and fontMappingOverride keep the
            // SubtitleAppearance defaults.
            it
        }
    }

    enum class Font(val settingName: String) {
        Default("default"),
        MonospaceSerif("monospace-serif"),
        ProportionalSerif("proportional-serif"),
        MonospaceSansSerif("monospace-sans-serif"),
        ProportionalSansSerif("proportional-sans-serif"),
        Casual("casual"),
        Script("script"),
        SmallCaps("small-caps"),
        Japanese("japanese"),
        Korean("korean"),
        SimplifiedChinese("simplified-chinese"),
        TraditionalChinese("traditional-chinese"),
    }

    // Medium is the 1x baseline; for example, ExtraLarge doubles the size and Small halves it.
    enum class FontSize(val value: String, val multiplier: Float) {
        Small("small", 0.5f),
        MediumSmall("medium-small", 0.75f),
        Medium("medium", 1f),
        MediumLarge("medium-large", 1.25f),
        Large("large", 1.5f),
        ExtraLarge("extra-large", 2f),
    }

    enum class EdgeType(val value: String) {
        None("none"),
        Raised("raised"),
        Depressed("depressed"),
        Uniform("uniform"),
        Shadow("shadow"),
    }

    companion object {
        /**
         * An empty JSON object, with no style fields set.
         */
        const val DEFAULT_STYLE = "{}"

        /**
         * Whether captioning is enabled in the system accessibility settings.
         */
        fun shouldUseUserDefinedCaptionStyle(context: Context) = context.captioningManager().isEnabled
    }
}
