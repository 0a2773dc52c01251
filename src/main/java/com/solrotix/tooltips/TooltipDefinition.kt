/*
 * Holds everything ToolTip needs: the styled text, its inline content and the arrow side.
 */
package com.solrotix.tooltips

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.text.AnnotatedString

data class TooltipDefinition(
    val arrowDirection: ArrowDirection,
    val text: AnnotatedString,
    val inlineContent: Map<String, InlineTextContent> = mapOf(),
)
