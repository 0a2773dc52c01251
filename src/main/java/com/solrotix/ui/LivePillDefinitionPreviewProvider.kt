/*
 * Feeds Compose previews two LivePillDefinition samples: one with true, white, black and "LIVE",
 * and one with false, the colors swapped, and "Blackout".
 */
package com.solrotix.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.solrotix.testing.annotations.ExcludeFromJacocoGeneratedReport
import com.solrotix.ui.model.LivePillDefinition
import com.solrotix.ui.theme.black
import com.solrotix.ui.theme.white

@ExcludeFromJacocoGeneratedReport
internal class LivePillDefinitionPreviewProvider : PreviewParameterProvider<LivePillDefinition> {
    override val values = sequenceOf(
        LivePillDefinition(true, white, black, "LIVE"),
        LivePillDefinition(false, black, white, "Blackout")
    )
}
