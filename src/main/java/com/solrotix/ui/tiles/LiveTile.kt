/*
 * Draws a TV card for a live item: an image area with an optional overlay and an optional live
 * pill, with a one- or two-line text block below it. LiveTile keeps a single remembered focus flag
 * and updates it from the card's onFocusChanged. It passes the same MutableState to the
 * background, the overlay and the text, so each one can restyle itself when focus changes. A short
 * click and a long click both go to one callback with a flag. The preview stacks two tiles and
 * focuses the second one, so both looks can be seen side by side.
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
import androidx.compose.runtime.MutableState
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
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Text
import com.solrotix.ui.LivePill
import com.solrotix.ui.model.CardViewData
import com.solrotix.ui.model.LivePillDefinition
import com.solrotix.ui.model.TileTitleDefinition
import com.solrotix.ui.model.TileUiDefinition
import com.solrotix.ui.theme.Black
import com.solrotix.ui.theme.FOCUSED_METADATA_COLOR
import com.solrotix.ui.theme.T01
import com.solrotix.ui.theme.T10
import com.solrotix.ui.theme.UNFOCUSED_COLOR
import com.solrotix.ui.theme.White

/**
 * A LiveTile consists of an image thumbnail, a live pill and a title
 *
 * @param modifier Modifier for styling or whatever
 * @param uiDefinition Contains the card attributes, image, live pill and the text displayed on the card
 * @param onItemClicked A callback function that gets executed when a user selects a tile, it receives true on long click
 */
@Composable
fun LiveTile(
    modifier: Modifier,
    uiDefinition: TileUiDefinition,
    onItemClicked: (Boolean) -> Unit,
) {
    // The card's onFocusChanged is the only place this flag is written. Children receive the state
    // object rather than a Boolean, so a child that reads .value recomposes on its own when focus
    // moves.
    val isFocused: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Container colors are transparent in every state, so only the image shows. Content color
    // changes from UNFOCUSED_COLOR to White on focus or press, and the title picks this up through
    // LocalContentColor. A focused or pressed tile grows by 8 percent and draws no border.
    Card(
        onClick = { onItemClicked(false) },
        modifier =
        modifier
            .testTag("LiveTileCard")
            .width(uiDefinition.cardViewData.width)
            .background(Color.Transparent)
            .onFocusChanged { isFocused.value = it.isFocused },
        onLongClick = { onItemClicked(true) },
        shape = CardDefaults.shape(shape = CARD_CORNER_SHAPE),
        colors =
        CardDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = UNFOCUSED_COLOR,
            focusedContainerColor = Color.Transparent,
            focusedContentColor = White,
            pressedContainerColor = Color.Transparent,
            pressedContentColor = White,
        ),
        scale = CardDefaults.scale(focusedScale = 1.08f, pressedScale = 1.08f),
        border = CardDefaults.border(
            focusedBorder = Border.None,
            pressedBorder = Border.None,
        ),
    ) {
        // Box children are stacked in call order, so the pill, drawn last, sits on top of the
        // image and overlay at the bottom-left corner, inset by LIVE_PILL_MARGIN.
        Box(contentAlignment = Alignment.BottomStart) {
            // The image gets no padding and is clipped to TILE_CORNER_RADIUS.
            TileBackground(
                cardViewData = uiDefinition.cardViewData,
                imageUrl = uiDefinition.imageUrl,
                isFocused = isFocused,
                imageClipRadius = TILE_CORNER_RADIUS,
                imagePadding = 0.dp,
            )

            // Receives the same focus state as the background, so both react to one focus change.
            MoreContentOverlay(uiDefinition.cardViewData, isFocused, uiDefinition.moreContentDefinition)
            // doesn't show live pill if we don't have one
            if (uiDefinition.livePillDefinition != null) {
                    LivePill(uiDefinition.livePillDefinition, Modifier.padding(LIVE_PILL_MARGIN).testTag("LivePill"))
            }
        }
        // This is placed after the Box in the card's content, so the text block appears below the
        // image area.
        LiveTileText(uiDefinition.titleDefinition, isFocused)
    }
}

/**
 * The title takes its color from the Card's LocalContentColor; only the subtitle reads isFocused
 * directly.
 */
@Composable
private fun LiveTileText(definition: TileTitleDefinition, isFocused: MutableState<Boolean>) {
    // The fixed CONTENT_HEIGHT keeps tiles the same height whether or not a subtitle is shown.
    Column(
        modifier = Modifier.padding(top = CONTENT_MARGIN).height(CONTENT_HEIGHT),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title is always a single line and ellipsized at the card width, so a long title is
        // cut off rather than wrapping.
        Text(
            definition.title,
            Modifier.testTag("LiveTitleText").fillMaxWidth()
                .semantics { invisibleToUser() },
            color = LocalContentColor.current,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = T10,
        )
        // When the subtitle is empty, the second Text is skipped entirely; the column keeps its
        // height and leaves blank space.
        if (definition.subtitle.isNotEmpty()) {
            // Reading isFocused.value here means only this Text recomposes to switch between
            // FOCUSED_METADATA_COLOR and UNFOCUSED_COLOR.
            Text(
                definition.subtitle,
                Modifier.testTag("LiveSubtitleText")
                    .padding(top = SUBTITLE_MARGIN)
                    .fillMaxWidth()
                    .semantics { invisibleToUser() },
                color = if (isFocused.value) FOCUSED_METADATA_COLOR else UNFOCUSED_COLOR,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = T01,
            )
        }
    }
}

private val SUBTITLE_MARGIN: Dp = 4.dp

@Preview(device = Devices.TV_1080p)
@Composable
fun LiveTilePreview() {
    // A single CardViewData is shared by both preview tiles so they render at the same size.
    val data = CardViewData(
        181.5.dp,
        136.dp,
        com.solrotix.androidtv.ui.R.drawable.card_view_image_placeholder_4x3,
    )
    val requester = remember { FocusRequester() }
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {
        // The empty subtitle and null pill exercise the branches where both are left out.
        LiveTile(Modifier, TileUiDefinition(data, TileTitleDefinition("Man in the Arena: Tom Brady".repeat(1), ""), "", null, null, null)) { }
        // This tile has a subtitle and a pill, and it receives the focus requester, so it shows
        // the focused styling.
        LiveTile(
            Modifier.focusRequester(requester),
            TileUiDefinition(
                data,
                TileTitleDefinition("Man in the Arena: Tom Brady", "ESPN"),
                "",
                livePillDefinition = LivePillDefinition(true, White, Black, "Live"),
            ),
        ) { }
    }
    // The constant key makes this run once after the first composition, moving focus to the second
    // tile.
    LaunchedEffect(true) { requester.requestFocus() }
}
