/*
 * Draws one video tile for a TV grid as a Card: an image box with an optional live pill over its
 * bottom-left corner, and a fixed-height title below it. The Card's focus is copied into a
 * remembered state and handed to TileBackground. Both click and long click go to one callback,
 * told apart by a boolean. The preview stacks two tiles and focuses the second once it is
 * composed.
 */
package com.solrotix.ui.tiles

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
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
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Text
import com.solrotix.androidtv.ui.R
import com.solrotix.ui.LivePill
import com.solrotix.ui.model.CardViewData
import com.solrotix.ui.model.LivePillDefinition
import com.solrotix.ui.model.TileTitleDefinition
import com.solrotix.ui.model.TileUiDefinition
import com.solrotix.ui.theme.UNFOCUSED_COLOR
import com.solrotix.ui.theme.black
import com.solrotix.ui.theme.t10
import com.solrotix.ui.theme.white

/**
 * onItemClicked gets false for a normal click and true for a long click; only the width is set on
 * the card here, from cardViewData.
 */
@Composable
fun VodTile(
    modifier: Modifier,
    uiDefinition: TileUiDefinition,
    onItemClicked: (contentLongClicked: Boolean) -> Unit
) {

    // Remembered so it survives recomposition; onFocusChanged writes it, and the MutableState
    // itself rather than its value is passed to TileBackground.
    val isFocused = remember { mutableStateOf(false) }

    // The container stays transparent in every state, so focus shows only as a content color
    // change (UNFOCUSED_COLOR to white) and a 1.08 scale, e.g. a 181.5dp tile grows to about
    // 196dp; borders are turned off.
    Card(
        onClick = { onItemClicked(false) },
        modifier = modifier
            .width(width = uiDefinition.cardViewData.width)
            .background(Color.Transparent)
            .onFocusChanged { isFocused.value = it.isFocused },
        colors = CardDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = UNFOCUSED_COLOR,
            focusedContainerColor = Color.Transparent,
            focusedContentColor = white,
            pressedContainerColor = Color.Transparent,
            pressedContentColor = white
        ),
        shape = CardDefaults.shape(shape = CARD_CORNER_SHAPE),
        border = CardDefaults.border(focusedBorder = Border.None, pressedBorder = Border.None),
        scale = CardDefaults.scale(focusedScale = 1.08f, pressedScale = 1.08f),
        onLongClick = { onItemClicked(true) }
    ) {
        // Children are aligned to the bottom start, and the pill is drawn after the background so
        // it sits on top of the image.
        Box(
            contentAlignment = Alignment.BottomStart
        ) {
            // Background image with the tile corner radius and no padding
            TileBackground(
                cardViewData = uiDefinition.cardViewData,
                imageUrl = uiDefinition.imageUrl,
                isFocused = isFocused,
                imageClipRadius = TILE_CORNER_RADIUS,
                imagePadding = 0.dp
            )
            // The pill appears only when livePillDefinition is non-null; the first preview tile
            // passes null and shows none.
            uiDefinition.livePillDefinition?.let {
                LivePill(
                    livePillDefinition = it,
                    modifier = Modifier
                        .padding(
                            LIVE_PILL_MARGIN
                        )
                        .testTag("VodLivePill")
                )
            }
        }
        // Placed after the Box inside the card content, so the title sits under the image and
        // takes the card's current content color through LocalContentColor. The fixed
        // CONTENT_HEIGHT keeps tiles the same height whatever the title length, with text past
        // three lines cut by an ellipsis.
        Text(
            text = uiDefinition.titleDefinition.title,
            modifier = Modifier
                .testTag(tag = "VodTitleText")
                .padding(top = CONTENT_MARGIN)
                .height(height = CONTENT_HEIGHT)
                .fillMaxWidth()
                .semantics(mergeDescendants = false) {
                    // Hides the title from accessibility services.
                    invisibleToUser()
                },
            color = LocalContentColor.current,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = t10
        )
    }
}

/**
 * Shows a tile without a pill and one with a pill whose text is "8:00" and showLiveIndicator is
 * false, spaced 12dp apart.
 */
@Preview
@Composable
fun VodTilePreview() {
    // Attached only to the second tile, so only that tile gets the initial focus.
    val focusRequester = remember { FocusRequester() }

    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The TileUiDefinition arguments left unnamed are passed by position, so their order must
        // match its constructor.
        VodTile(
            modifier = Modifier,
            uiDefinition = TileUiDefinition(
                cardViewData = CardViewData(
                    width = 181.5.dp,
                    height = 136.0.dp,
                    placeholderDrawable = R.drawable.card_view_image_placeholder_4x3
                ),
                TileTitleDefinition(
                    title = "Man in the Arena: Tom Brady",
                    subtitle = ""
                ),
                imageUrl = "",
                null,
                null,
                null
            ),
            onItemClicked = { _ -> }
        )

        VodTile(
            modifier = Modifier
                .focusRequester(focusRequester),
            uiDefinition = TileUiDefinition(
                cardViewData = CardViewData(
                    width = 181.5.dp,
                    height = 136.0.dp,
                    placeholderDrawable = R.drawable.card_view_image_placeholder_4x3
                ),
                TileTitleDefinition(
                    title = "Man in the Arena: Tom Brady",
                    subtitle = ""
                ),
                imageUrl = "",
                null,
                livePillDefinition = LivePillDefinition(
                    showLiveIndicator = false,
                    liveTextColor = white,
                    liveBackgroundColor = black,
                    liveText = "8:00"
                ),
                null
            ),
            onItemClicked = { _ -> }
        )
    }

    // The constant key makes this run once after the first composition, when the focusRequester
    // modifier is already attached. The second tile then shows its focused look: white title and
    // 1.08 scale.
    LaunchedEffect(true) {
        focusRequester.requestFocus()
    }
}
