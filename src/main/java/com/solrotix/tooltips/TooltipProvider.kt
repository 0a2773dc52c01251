/*
 * Supplies Compose preview samples of tooltips, one for each arrow direction. Three show plain
 * text, and the down-arrow sample mixes text with an inline icon.
 */
package com.solrotix.tooltips

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.solrotix.ui.theme.t20

class TooltipProvider : PreviewParameterProvider<TooltipDefinition> {

    /**
     * The sequence is built once, when the provider is constructed. Preview tooling renders one
     * preview per element, so four here.
     */
    override val values: Sequence<TooltipDefinition> =
        sequenceOf(
            TooltipDefinition(
                arrowDirection = ArrowDirection.Left,
                text = buildAnnotatedString { append("Control live scores in video settings") },
            ),
            TooltipDefinition(
                arrowDirection = ArrowDirection.Right,
                text = buildAnnotatedString { append("Control live scores in video settings") },
            ),
            TooltipDefinition(
                arrowDirection = ArrowDirection.Up,
                text = buildAnnotatedString { append("Control live scores in video settings") },
            ),
            TooltipDefinition(
                arrowDirection = ArrowDirection.Down,
                text = buildAnnotatedString {
                    append("Press ")
                    // This id must match the key in inlineContent below. When the text is drawn,
                    // the placeholder is replaced by the composable registered under that key.
                    appendInlineContent("contentId")
                    append(" on your remote for playback options")
                },
                inlineContent = mapOf(
                    "contentId" to InlineTextContent(
                        Placeholder(t20.fontSize, t20.fontSize, PlaceholderVerticalAlign.TextCenter)
                    ) {
                        // The placeholder is a square whose sides equal t20's font size, centred
                        // on the text line, so the icon matches the height of the surrounding
                        // text.
                        ContentCenterIcon()
                    }
                )
            )
        )
}
