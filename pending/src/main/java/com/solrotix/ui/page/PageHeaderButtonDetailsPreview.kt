package com.solrotix.ui.page

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.solrotix.androidtv.ui.R
import com.solrotix.testing.annotations.ExcludeFromJacocoGeneratedReport
import com.solrotix.ui.model.HeaderButtonDetails

/**
 * [PreviewParameterProvider] for providing a list of sample [HeaderButtonDetails] instances
 * for use in Jetpack Compose previews.
 */
@ExcludeFromJacocoGeneratedReport
private class PageHeaderButtonDetailsPreview : PreviewParameterProvider<HeaderButtonDetails> {

    /**
     * Returns a sequence of sample [HeaderButtonDetails] instances.
     */
    override val values: Sequence<HeaderButtonDetails> = sequenceOf(
        HeaderButtonDetails.LinkButton(enabledToPlay = false, text = "BUY PPV"),
        HeaderButtonDetails.LinkButton(enabledToPlay = true, text = "BUY PPV"),
        HeaderButtonDetails.LinkButton(
            enabledToPlay = false,
            text = "RESUME",
            textIcon = R.drawable.ic_play_arrow_white
        ),
        HeaderButtonDetails.LinkButton(
            enabledToPlay = true,
            text = "RESUME",
            textIcon = R.drawable.ic_play_arrow_white
        ),
        HeaderButtonDetails.LinkButton(enabledToPlay = false, text = "UPCOMING ON"),
        HeaderButtonDetails.LinkButton(enabledToPlay = true, text = "UPCOMING ON")
    )
}
