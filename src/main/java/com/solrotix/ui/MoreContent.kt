/*
 * Draws a full-screen panel whose content sits at the bottom: an uppercase heading above a
 * horizontally scrolling TV row of live tiles, both read from the definition inside the given
 * state holder. A vertical gradient darkens the top and bottom edges behind them. Clicking a tile
 * passes that tile's content to the caller. Once the row has been laid out, a flag flips and an
 * effect waits COMPOSE_FOCUS_DELAY before moving focus onto the row.
 */
package com.solrotix.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.items
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import androidx.tv.material3.Text
import com.solrotix.ui.theme.t50
import com.solrotix.ui.theme.white
import com.solrotix.ui.tiles.LiveTile
import kotlinx.coroutines.delay

/**
 * Position of the transparent stop in the gradient, so at 0.5 the fade reaches full transparency
 * exactly halfway down the panel.
 */
private const val GRADIENT_FALLOFF = 0.5f

/**
 * Black at the top fades to transparent at the midpoint and then back to black at the bottom, so
 * the bottom-aligned heading and row sit on a dark band.
 */
private val gradientBrush =
    Brush.verticalGradient(
        0.0f to Color.Black,
        GRADIENT_FALLOFF to Color.Transparent,
        1.0f to Color.Black
    )

/**
 * Because state.value is read during composition, a new definition recomposes both the title and
 * the tiles.
 */
@Composable
fun MoreContent(
    modifier: Modifier = Modifier,
    state: State<MoreContentState>,
    onItemClicked: (Any, Boolean) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(brush = gradientBrush),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        val lazyListState = rememberTvLazyListState()
        val liveRowFocusRequester = remember { FocusRequester() }
        // onPlaced may fire on every layout pass, but writing true again leaves the value
        // unchanged, so the effect keyed on it restarts only after the first placement.
        val isRowPlaced = remember { mutableStateOf(false) }
        Text(
            text = state.value.definition.title.uppercase(),
            modifier = Modifier
                .testTag("MoreLiveTitle")
                .padding(start = 48.dp)
                .focusable(false)
                .semantics { heading() },
            color = white,
            style = t50
        )

        // With parentFraction 0.06 and childFraction 0, the focused tile's leading edge scrolls to
        // 6% of the row's width, for example about 58dp in on a 960dp-wide row.
        TvLazyRow(
            state = lazyListState,
            contentPadding = PaddingValues(vertical = 24.dp, horizontal = 32.dp),
            pivotOffsets = PivotOffsets(parentFraction = 0.06f, childFraction = 0.0f),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            modifier = Modifier
                .testTag("MoreLiveRow")
                .focusRequester(liveRowFocusRequester)
                .onPlaced { isRowPlaced.value = true },
        ) {
            val currentTiles = state.value.definition.tiles
            // Each click is forwarded with that tile's content object rather than the tile
            // definition, together with the Boolean that LiveTile reports.
            items(currentTiles) { tileDefinition ->
                LiveTile(
                    modifier = Modifier.testTag(tileDefinition.id),
                    uiDefinition = tileDefinition.uiDefinition,
                    onItemClicked = { clicked ->
                        onItemClicked(tileDefinition.content, clicked)
                    }
                )
            }
        }
        // Move focus to the row once it has been placed
        LaunchedEffect(isRowPlaced.value) {
            // With the initial false key the effect does nothing, and it relaunches once the flag
            // turns true.
            if (isRowPlaced.value) {
                delay(COMPOSE_FOCUS_DELAY)
                liveRowFocusRequester.requestFocus()
            }
        }
    }
}
