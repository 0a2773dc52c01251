/*
 * Provides a circular tile that reuses TitleImageTile, clipping the image with a radius equal to
 * the card width and fixed 21.dp padding, plus a TV-sized preview. The preview stacks two
 * identical tiles in a padded column and requests focus on the second one after composition, so
 * both states can be compared.
 */
package com.solrotix.ui.tiles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ExperimentalTvMaterial3Api
import com.solrotix.androidtv.ui.R
import com.solrotix.ui.model.CardViewData
import com.solrotix.ui.model.TileTitleDefinition
import com.solrotix.ui.model.TileUiDefinition

@OptIn(ExperimentalTvMaterial3Api::class)
@Preview(device = "id:tv_1080p")
@Composable
fun CircleLogoTilePreview() {
    // remember keeps one FocusRequester across recompositions, so the modifier and the effect
    // below share the same instance.
    val focusRequester = remember { FocusRequester() }
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start) {
        // This tile has no focus requester, so it is drawn in its unfocused state.
        CircleLogoTile(
            modifier = Modifier,
            uiDefinition = TileUiDefinition(
                cardViewData = CardViewData(
                    113.dp,
                    113.dp,
                    R.drawable.card_view_image_placeholder_1x1,
                ),
                titleDefinition = TileTitleDefinition(
                    "Man in the Arena: Tom Brady",
                    "",
                ),
                imageUrl = "",
                null,
                null,
                null,
            ),
            onItemClicked = {}
        )
        // Only this tile carries the requester and so receives the initial focus.
        CircleLogoTile(
            modifier = Modifier.focusRequester(focusRequester),
            uiDefinition = TileUiDefinition(
                cardViewData = CardViewData(
                    113.dp,
                    113.dp,
                    R.drawable.card_view_image_placeholder_1x1,
                ),
                titleDefinition = TileTitleDefinition(
                    "Man in the Arena: Tom Brady",
                    "",
                ),
                imageUrl = "",
                null,
                null,
                null,
            ),
            onItemClicked = {}
        )
    }
    // Keyed on the constant true, this runs once when entering composition and not on
    // recomposition; it runs after the modifier above is attached.
    LaunchedEffect(true) {
        focusRequester.requestFocus()
    }

}
/**
 * Callers must opt in to the experimental TV Material 3 API, as the preview does.
 */
@ExperimentalTvMaterial3Api
@Composable
fun CircleLogoTile(
    modifier: Modifier,
    uiDefinition: TileUiDefinition,
    onItemClicked: (Boolean) -> Unit,
) {
    // The clip radius follows the card width from the definition, here 113.dp, so the image is
    // drawn as a circle.
    TitleImageTile(
        modifier = modifier,
        uiDefinition = uiDefinition,
        imageClipRadius = uiDefinition.cardViewData.width,
        imagePadding = 21.dp,
        onItemClicked = onItemClicked
    )
}
