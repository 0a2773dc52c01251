/*
 * Supplies sample score card data to Compose previews; the preview tooling iterates a
 * PreviewParameterProvider and renders one preview per value.
 */
package com.solrotix.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.solrotix.testing.annotations.ExcludeFromJacocoGeneratedReport
import com.solrotix.ui.model.ScoreCardDefinition
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

@ExcludeFromJacocoGeneratedReport
private class ScoreCardPreviewProvider : PreviewParameterProvider<ScoreCardDefinition> {
    /**
     * The sequence holds a single definition, so a preview using this provider renders once, with
     * tied scores and both preview flags set.
     */
    override val values: Sequence<ScoreCardDefinition> =
        sequenceOf(
            ScoreCardDefinition(
                visibility = true,
                timeoutCalls = "1",
                scoreLocal = "50",
                scoreVisitor = "50",
                sporEventTime = "1",
                teamLocal = "Orioles",
                teamVisitor = "Yankees",
                textAccessibilityDescription = "45' - 9th",
                isScorePreview = true,
                isDisneyPlusSport = true
            )
        )
}
