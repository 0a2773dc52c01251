/*
 * Draws one media tile for a TV grid: a focusable card holding an artwork image with optional
 * overlays, and a fixed-height text area under it. TileContent holds the focus flag and the two
 * text colours as remembered state, updates them in the card's focus callback, and hands the
 * colour states down to CardContent. ImageContent builds a sized Coil request from the definition
 * and stacks the live pill and progress bar over the image inside the bordered Box. CardContent
 * shows either a score card or the title, then an optional subtitle.
 */
package com.solrotix.ui.page

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Text

import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.size.Scale

import com.solrotix.ui.LivePill
import com.solrotix.ui.ProgressBarWithTime
import com.solrotix.ui.ScoreCard
import com.solrotix.ui.model.TileUiDefinition
import com.solrotix.ui.theme.FOCUSED_METADATA_COLOR
import com.solrotix.ui.theme.FOCUSED_TITLE_COLOR
import com.solrotix.ui.theme.Gray_80
import com.solrotix.ui.theme.T01
import com.solrotix.ui.theme.T10
import com.solrotix.ui.theme.UNFOCUSED_COLOR
import com.solrotix.ui.theme.White
import com.solrotix.ui.tiles.LIVE_PILL_MARGIN
import com.solrotix.ui.tiles.TILE_CORNER_RADIUS

private const val SUBTITLE_MAX_LINES = 1
/**
 * Square card corners; rounding is applied to the image's clip and border with TILE_CORNER_RADIUS
 * instead.
 */
private val CARD_CORNER_SHAPE = RoundedCornerShape(0.dp)
private val IMAGE_BORDER_WIDTH = 1.5.dp
/**
 * Fixed text-area height keeps every tile the same total height whether or not it has a subtitle
 * or score card.
 */
private val CONTENT_HEIGHT = 50.dp
private val CONTENT_MARGIN = 8.dp
private val SUBTITLE_MARGIN = 4.dp
private val SUBTITLE_WITH_SCORES_MARGIN = 2.dp

@Composable
fun TileContent(modifier: Modifier, uiDefinition: TileUiDefinition, onItemClicked: (isLongPress: Boolean) -> Unit) {
    // Three separate states: the flag drives the image border, and the colour states are passed as
    // MutableState so CardContent and ScoreCard read them during their own composition.
    val isFocused = remember { mutableStateOf(false) }
    val titleColor = remember { mutableStateOf(UNFOCUSED_COLOR) }
    val metadataColor = remember { mutableStateOf(UNFOCUSED_COLOR) }
    val cardViewData = uiDefinition.cardViewData
    Card(
        modifier = modifier
            .width(cardViewData.width)
            .onFocusChanged { focusState ->
                isFocused.value = focusState.isFocused
                // Both colours switch together, so title and metadata always move between focused
                // and unfocused colours as a pair.
                when {
                    focusState.isFocused -> {
                        titleColor.value = FOCUSED_TITLE_COLOR
                        metadataColor.value = FOCUSED_METADATA_COLOR
                    }

                    else -> {
                        titleColor.value = UNFOCUSED_COLOR
                        metadataColor.value = UNFOCUSED_COLOR
                    }
                }
            }
            .background(Color.Transparent),
        onClick = { onItemClicked.invoke(false) },
        onLongClick = { onItemClicked.invoke(true) },
        shape = CardDefaults.shape(
            shape = CARD_CORNER_SHAPE
        ),
        colors = CardDefaults.colors(
            containerColor = Color.Transparent,
            focusedContainerColor = Color.Transparent,
            pressedContainerColor = Color.Transparent
        ),
        scale = CardDefaults.scale(
            focusedScale = 1.08f,
            pressedScale = 1.08f,
        ),
        border = CardDefaults.border(
            focusedBorder = Border.None, pressedBorder = Border.None
        ),
    ) {
        // Children are aligned to the bottom start, so the live pill and progress bar from
        // ImageContent sit over the image's lower edge.
        Box(
            modifier = Modifier.border(
                width = IMAGE_BORDER_WIDTH,
                color = when {
                    // A white border appears only while focused; otherwise it is transparent but
                    // keeps its 1.5dp width, so focusing does not shift the layout.
                    isFocused.value -> White
                    else -> Color.Transparent
                },
                shape = RoundedCornerShape(TILE_CORNER_RADIUS)
            ), contentAlignment = Alignment.BottomStart

        ) {
            ImageContent(uiDefinition)
        }
        // The 8dp top padding plus the 50dp height give a 58dp text block below the image.
        Column(
            modifier = Modifier
                .padding(top = CONTENT_MARGIN)
                .height(CONTENT_HEIGHT)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CardContent(uiDefinition, titleColor, metadataColor)
        }
    }
}

@Preview
@Composable
private fun TilePreview(definition: TileUiDefinition) {
    // Only the second preview tile gets this requester, so it shows the focused look beside the
    // unfocused first tile.
    val requester = FocusRequester()

    Row(horizontalArrangement = Arrangement.spacedBy(24.dp), verticalAlignment = Alignment.Top) {
        TileContent(
            modifier = Modifier,
            uiDefinition = definition,
            onItemClicked = {}
        )
        TileContent(
            modifier = Modifier.focusRequester(requester),
            uiDefinition = definition,
            onItemClicked = {}
        )
    }
    // A constant key runs the effect once, after the first composition, when the requester is
    // attached.
    LaunchedEffect(true) {
        requester.requestFocus()
    }
}

@Composable
private fun ImageContent(definition: TileUiDefinition) {
    // Density converts the card's dp size to pixels for the image request.
    val density = LocalDensity.current
    // The URL serves as both memory and disk cache key, and the same placeholder drawable is shown
    // while loading and on error.
    val imageRequest = ImageRequest.Builder(context = LocalContext.current)
        .placeholder(definition.cardViewData.placeholderDrawable)
        .memoryCacheKey(definition.imageUrl)
        .diskCacheKey(definition.imageUrl)
        .error(definition.cardViewData.placeholderDrawable)
        .data(definition.imageUrl)
        .decoderFactory(SvgDecoder.Factory())
        .crossfade(true)
        .size(
            width = (density.density * definition.cardViewData.width.value).toInt(),
            height = (density.density * definition.cardViewData.height.value).toInt()
        )
        .scale(Scale.FILL)
        .build()
    // The gray background fills the rounded image area behind placeholders and transparent images.
    AsyncImage(
        model = imageRequest, contentDescription = null, modifier = Modifier
            .size(definition.cardViewData.width, definition.cardViewData.height)
            .clip(RoundedCornerShape(TILE_CORNER_RADIUS))
            .background(Gray_80)

    )
    // The overlays are emitted into the caller's Box, so its bottom-start alignment places them.
    if (definition.livePillDefinition != null) {
        LivePill(
            livePillDefinition = definition.livePillDefinition,
            modifier = Modifier.padding(start = LIVE_PILL_MARGIN, bottom = LIVE_PILL_MARGIN)
        )
    }
    // Only the bottom corners are rounded so the bar follows the image's lower edge.
    if (definition.progressDefinition != null) {
        ProgressBarWithTime(
            modifier = Modifier.clip(
                RoundedCornerShape(
                    bottomEnd = TILE_CORNER_RADIUS, bottomStart = TILE_CORNER_RADIUS
                )
            ), progressDefinition = definition.progressDefinition
        )
    }
}

@Composable
private fun CardContent(
    definition: TileUiDefinition,
    titleColor: MutableState<Color>,
    metadataColor: MutableState<Color>
) {
    // A score card, when present, replaces the title entirely and reuses the title colour state.
    definition.scoreCardDefinition?.let { def ->
        ScoreCard(def, titleColor)
    } ?: run {
        Text(modifier = Modifier
            .fillMaxWidth()
            .semantics {
                // A fixed semantics description labels the node instead of exposing the title
                // text.
                contentDescription = "cardTitle"
            }, text = definition.titleDefinition.title, color = titleColor.value, textAlign = TextAlign.Start, overflow = TextOverflow.Ellipsis, maxLines = 1, style = T10
        )
    }
    // Subtitle
    if (definition.titleDefinition.subtitle.isNotEmpty()) {
        Text(modifier = Modifier
            .padding(
                top = when {
                    // Example: with a score card the subtitle sits 2dp below it; without one it
                    // sits 4dp below the title.
                    definition.scoreCardDefinition == null -> SUBTITLE_MARGIN
                    else -> SUBTITLE_WITH_SCORES_MARGIN
                },
            )
            .fillMaxWidth()
            .semantics {
                // A fixed semantics description labels the subtitle node in the same way as the
                // title.
                contentDescription = "cardSubtitle"
            }, style = T01, color = metadataColor.value, overflow = TextOverflow.Ellipsis, maxLines = SUBTITLE_MAX_LINES, text = definition.titleDefinition.subtitle
        )
    }
}
