/*
 * Draws a TV card tile: an image background from TileBackground, then a centered title of up to
 * three lines, with the card's width taken from the definition's card data. The Card handles
 * clicks and reports them through one callback. A remembered focus flag is updated by
 * onFocusChanged and handed to TileBackground. On focus or press, the card scales up and its
 * content color switches from UNFOCUSED_COLOR to white. The preview stacks two tiles and focuses
 * the second, so both states show together.
 */
package com.solrotix.ui.tiles

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Card
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Text
import com.solrotix.androidtv.ui.R
import com.solrotix.ui.model.CardViewData
import com.solrotix.ui.model.TileTitleDefinition
import com.solrotix.ui.model.TileUiDefinition
import com.solrotix.ui.theme.UNFOCUSED_COLOR
import com.solrotix.ui.theme.t10
import com.solrotix.ui.theme.white

/**
 * The opt-in covers the experimental invisibleToUser semantics call on the title.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TitleImageTile(
    modifier: Modifier,
    uiDefinition: TileUiDefinition,
    imageClipRadius: Dp = TILE_CORNER_RADIUS,
    imagePadding: Dp = 0.dp,
    onItemClicked: (Boolean) -> Unit
) {
    // The MutableState object itself, not its current Boolean, is passed to TileBackground.
    val isFocused = remember { mutableStateOf(false) }
    // Every container color is transparent, so only the content color changes between states; the
    // title reads it through LocalContentColor.current.
    val colors = CardDefaults.colors(
        containerColor = Color.Transparent,
        contentColor = UNFOCUSED_COLOR,
        focusedContainerColor = Color.Transparent,
        focusedContentColor = white,
        pressedContainerColor = Color.Transparent,
        pressedContentColor = white
    )
    val shape = CardDefaults.shape(shape = CARD_CORNER_SHAPE)
    // Focus and press outlines are removed, which leaves scaling and color as the only focus cues.
    val border = CardDefaults.border(focusedBorder = Border.None, pressedBorder = Border.None)
    // A scale of 1.08 turns the preview's 181.5dp width into about 196dp while the tile is focused
    // or pressed.
    val scale = CardDefaults.scale(focusedScale = 1.08f, pressedScale = 1.08f)

    // A plain click calls onItemClicked(false) and a long click calls onItemClicked(true). The
    // title has a fixed CONTENT_HEIGHT and ellipsizes after three lines. It is test-tagged but
    // marked invisibleToUser, so accessibility services skip it.
    Card(
        onClick = { onItemClicked(false) },
        modifier =
            modifier
                .width(uiDefinition.cardViewData.width)
                .background(Color.Transparent)
                .onFocusChanged { isFocused.value = it.isFocused },
        onLongClick = { onItemClicked(true) },
        shape = shape,
        colors = colors,
        scale = scale,
        border = border,
        content = {
            TileBackground(
                uiDefinition.cardViewData,
                uiDefinition.imageUrl,
                isFocused,
                imageClipRadius,
                imagePadding
            )
            Text(
                text = uiDefinition.titleDefinition.title,
                modifier =
                    Modifier
                        .testTag("TitleImageTitleText")
                        .padding(top = CONTENT_MARGIN)
                        .height(CONTENT_HEIGHT)
                        .fillMaxWidth()
                        .semantics { invisibleToUser() },
                color = LocalContentColor.current,
                style = t10,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
        }
    )
}

/**
 * The preview shows an unfocused tile above a focused one, both built from identical sample data.
 */
@Preview
@Composable
fun TitleImageTilePreview() {
    // The requester is remembered across recompositions and attached only to the second tile.
    val focusRequester = remember { FocusRequester() }

    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // This tile never requests focus, so it shows the unfocused color and scale. The trailing
        // empty string and nulls fill the remaining TileUiDefinition parameters by position.
        TitleImageTile(
            modifier = Modifier,
            uiDefinition =
                TileUiDefinition(
                    cardViewData =
                        CardViewData(
                            width = 181.5.dp,
                            height = 136.dp,
                            placeholderDrawable = R.drawable.card_view_image_placeholder_4x3
                        ),
                    titleDefinition = TileTitleDefinition(title = "Man in the Arena: Tom Brady", ""),
                    "",
                    null,
                    null,
                    null
                )
        ) {}
        // Same data as above, but this tile carries the focus requester.
        TitleImageTile(
            modifier = Modifier.focusRequester(focusRequester),
            uiDefinition =
                TileUiDefinition(
                    cardViewData =
                        CardViewData(
                            width = 181.5.dp,
                            height = 136.dp,
                            placeholderDrawable = R.drawable.card_view_image_placeholder_4x3
                        ),
                    titleDefinition = TileTitleDefinition(title = "Man in the Arena: Tom Brady", ""),
                    "",
                    null,
                    null,
                    null
                )
        ) {}
    }
    // The true key makes this run once, after composition has attached focusRequester to its tile.
    // Calling requestFocus before that attachment would fail.
    LaunchedEffect(true) {
        focusRequester.requestFocus()
    }
}
