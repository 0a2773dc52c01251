/*
 * Supplies sample header rows to Compose previews through PreviewParameterProvider, which hands
 * each element of values to a preview function that takes a HeaderRowDefinition parameter. The
 * three samples match in every field except headerType, so previews show the same title, "19m
 * left" text and resume/restart button pair in the DEFAULT, SQUEEZED and VIDEO layouts. Because
 * the class is private, only code in this file can reference it.
 */
package com.solrotix.ui.page

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.solrotix.androidtv.ui.R
import com.solrotix.testing.annotations.ExcludeFromJacocoGeneratedReport
import com.solrotix.ui.model.HeaderButtonDetails
import com.solrotix.ui.model.HeaderRowDefinition
import com.solrotix.ui.model.HeaderType
import java.util.UUID

/**
 * Each sample sets idHasFocus to true on the row, false on both buttons, and lastFocusedIndex to
 * 25.0f. Every preview therefore gets the same focus inputs, and only the layout type varies
 * between them.
 */
@ExcludeFromJacocoGeneratedReport
private class HeaderContentPreviewProvider : PreviewParameterProvider<HeaderRowDefinition> {

    /**
     * sequenceOf evaluates its arguments eagerly, so all three rows and their UUID.randomUUID()
     * strings are built once, when the provider is constructed. Each row gets a different uuid
     * while sharing the same id, and repeated reads of values return those same objects.
     * Description, uri, imageUri and heroImageUri are empty strings and logoUri is null, so these
     * inputs are left empty in every sample.
     */
    override val values: Sequence<HeaderRowDefinition> = sequenceOf(
        HeaderRowDefinition(
            id = "Peyton's Place",
            uuid = UUID.randomUUID().toString(),
            accessibilityLabel = "Peyton's Place",
            title = "Peyton's Place",
            longTitle = "Peyton's Place",
            subTitle = "Peyton's Place",
            description = "",
            uri = "",
            imageUri = "",
            headerText = "19m left",
            headerButtons = listOf(
                HeaderButtonDetails.ResumeButton(
                    idHasFocus = false,
                    text = "RESUME",
                    drawableId = R.drawable.ic_play_arrow_white,
                ),
                HeaderButtonDetails.RestartButton(
                    idHasFocus = false,
                    text = "RESTART",
                    drawableId = R.drawable.cw_restart_white,
                ),
            ),
            logoUri = null,
            heroImageUri = "",
            headerType = HeaderType.DEFAULT,
            idHasFocus = true,
            lastFocusedIndex = 25.0f,
            headerDescription = "19m left",
        ),
        HeaderRowDefinition(
            id = "Peyton's Place",
            uuid = UUID.randomUUID().toString(),
            accessibilityLabel = "Peyton's Place",
            title = "Peyton's Place",
            longTitle = "Peyton's Place",
            subTitle = "Peyton's Place",
            description = "",
            uri = "",
            imageUri = "",
            headerText = "19m left",
            headerButtons = listOf(
                HeaderButtonDetails.ResumeButton(
                    idHasFocus = false,
                    text = "RESUME",
                    drawableId = R.drawable.ic_play_arrow_white,
                ),
                HeaderButtonDetails.RestartButton(
                    idHasFocus = false,
                    text = "RESTART",
                    drawableId = R.drawable.cw_restart_white,
                ),
            ),
            logoUri = null,
            heroImageUri = "",
            headerType = HeaderType.SQUEEZED,
            idHasFocus = true,
            lastFocusedIndex = 25.0f,
            headerDescription = "19m left",
        ),
        HeaderRowDefinition(
            id = "Peyton's Place",
            uuid = UUID.randomUUID().toString(),
            accessibilityLabel = "Peyton's Place",
            title = "Peyton's Place",
            longTitle = "Peyton's Place",
            subTitle = "Peyton's Place",
            description = "",
            uri = "",
            imageUri = "",
            headerText = "19m left",
            headerButtons = listOf(
                HeaderButtonDetails.ResumeButton(
                    idHasFocus = false,
                    text = "RESUME",
                    drawableId = R.drawable.ic_play_arrow_white,
                ),
                HeaderButtonDetails.RestartButton(
                    idHasFocus = false,
                    text = "RESTART",
                    drawableId = R.drawable.cw_restart_white,
                ),
            ),
            logoUri = null,
            heroImageUri = "",
            headerType = HeaderType.VIDEO,
            idHasFocus = true,
            lastFocusedIndex = 25.0f,
            headerDescription = "19m left",
        ),
    )
}
