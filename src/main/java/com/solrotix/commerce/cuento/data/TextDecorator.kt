/*
 * Builds an AnnotatedString from fixed text and a list of decorations. Each decoration is an
 * inclusive character range mapped to one span style. Out-of-bounds or reversed ranges are
 * dropped. Each remaining range turns its style name into strikethrough, bold, colour or a named
 * label typography, and otherwise falls back to an empty SpanStyle.
 */
package com.solrotix.commerce.cuento.data

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import com.solrotix.commerce.cuento.ui.theme.LabelStyle

class TextDecorator(private val baseText: String) {
    fun decorate(decorations: List<Decor>): AnnotatedString {
        val decorArray = decorations.mapNotNull { decor ->
            if (!isValidRange(decor.range)) return@mapNotNull null
            // IntRange is inclusive but a span's end is exclusive, so 2..4 becomes start 2 and end
            // 5.
            AnnotatedString.Range(
                item = decor.toSpanStyle(),
                start = decor.range.first,
                end = decor.range.last + 1,
            )
        }
        return AnnotatedString(text = baseText, spanStyles = decorArray)
    }

    /**
     * Empty text makes lastIndex -1, so every range is rejected.
     */
    private fun isValidRange(range: IntRange): Boolean =
        range.first >= 0 && range.last <= baseText.lastIndex && range.first <= range.last

    data class Decor(
        val range: IntRange,
        val color: Color,
        val style: String? = null,
    )

    // Styles that are not handled by LabelStyle and need explicit treatment
    private enum class DecorStyle {
        STRIKETHROUGH,
        BOLD,
        COLOR,
        ;

        companion object {
            /**
             * Matches the enum name ignoring case; null or unknown text returns null.
             */
            fun parse(style: String?): DecorStyle? {
                return entries.find { option ->
                    option.name.lowercase() == style?.lowercase()
                }
            }
        }
    }

    private fun Decor.toSpanStyle(): SpanStyle {
        return when (DecorStyle.parse(style)) {
            DecorStyle.STRIKETHROUGH ->
                SpanStyle(
                    textDecoration = TextDecoration.LineThrough,
                )

            DecorStyle.BOLD ->
                SpanStyle(
                    fontWeight = FontWeight.Bold,
                )

            // Only the COLOR style uses the Decor's color; every other style ignores it.
            DecorStyle.COLOR -> SpanStyle(color = color)
            else -> {
                val labelStyle = LabelStyle.fromString(style)
                val typography = with(LabelStyle) { labelStyle?.toTextStyle() }
                val spanStyle = typography?.toSpanStyle()
                spanStyle ?: SpanStyle()
            }
        }
    }
}
