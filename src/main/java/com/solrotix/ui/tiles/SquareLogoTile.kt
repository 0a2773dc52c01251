/*
 * Shows a square logo tile by delegating to TitleImageTile with no corner rounding and a fixed
 * image inset, so the shared tile code handles the title, image and click handling. A preview
 * composes two identical sample tiles in a spaced column and moves focus to the second one once
 * the preview is composed.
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
import com.solrotix.androidtv.ui.R
import com.solrotix.ui.model.CardViewData
import com.solrotix.ui.model.TileTitleDefinition
import com.solrotix.ui.model.TileUiDefinition

/**
 * Square logo tiles use TitleImageTile with square corners (no clip radius) and a fixed 21.dp
 * image padding.
 */
@Composable
fun SquareLogoTile(modifier: Modifier, uiDefinition: TileUiDefinition, onItemClicked: (Boolean) -> Unit) {
    // The click callback and modifier are handed through unchanged, so focus and click behaviour
    // come entirely from TitleImageTile.
    TitleImageTile(
        modifier = modifier,
        uiDefinition = uiDefinition,
        imageClipRadius = 0.dp,
        imagePadding = 21.dp,
        onItemClicked = onItemClicked
    )
}

/**
 * The 113.dp by 113.dp size with a 1x1 placeholder keeps the sample tiles square, matching the
 * square logo format.
 */
@Preview
@Composable
fun SquareLogoTilePreview() {
    // Remembered so the same requester survives recomposition and stays attached to the second
    // tile's modifier.
    val requester = remember { FocusRequester() }
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // This first tile has no focus requester, so it stays unfocused and shows the resting look
        // next to the focused one.
        SquareLogoTile(
            modifier = Modifier,
            uiDefinition = TileUiDefinition(
                CardViewData(
                    width = 113.dp,
                    height = 113.dp,
                    placeholderDrawable = R.drawable.card_view_image_placeholder_1x1,
                ),
                TileTitleDefinition(title = "Man in the Arena: Tom Brady", subtitle = ""),
                "",
                null,
                null,
                null,
                null
            ),
            onItemClicked = {}
        )
        // Only this tile carries the requester, so it is the one that receives the initial focus.
        SquareLogoTile(
            modifier = Modifier.focusRequester(requester),
            uiDefinition = TileUiDefinition(
                CardViewData(
                    width = 113.dp,
                    height = 113.dp,
                    placeholderDrawable = R.drawable.card_view_image_placeholder_1x1,
                ),
                TileTitleDefinition(title = "Man in the Arena: Tom Brady", subtitle = ""),
                "",
                null,
                null,
                null,
                null
            ),
            onItemClicked = {}
        )
    }
    // The constant key makes the effect run once, after the first composition, when the requester
    // is already attached to a laid-out node.
    LaunchedEffect(true) {
        // Calling this before the tile is composed would fail, because the requester would not yet
        // be attached to any node.
        requester.requestFocus()
    }
}
