/*
 * Draws a fixed-size TV card that shows a text title and runs a callback when clicked. The card
 * changes its container color, text color, border and scale when focused or pressed. ExploreTile
 * adds its fixed size to the caller's modifier. The Text inside takes its color from the card's
 * current content color, so it follows the focus state. The preview shows a short tile and a long
 * tile, and focuses the long one so both looks appear.
 */
package com.solrotix.ui.tiles

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Text
import com.solrotix.ui.theme.FOCUSED_TITLE_COLOR
import com.solrotix.ui.theme.t10

/**
 * The first tile stays unfocused and the second is focused, so one preview shows both states with
 * short and truncated titles.
 */
@Preview(device = Devices.TV_1080p)
@Composable
private fun ExplorePreview() {
    Row(
        modifier = Modifier.padding(HORIZONTAL_MARGIN),
        horizontalArrangement = Arrangement.spacedBy(HORIZONTAL_MARGIN),
        verticalAlignment = Alignment.Top
    ) {
        ExploreTile(
            modifier = Modifier,
            title = "Short Example",
            onItemClicked = { }
        )

        // This requester is attached only to the long tile, so the effect below can move focus to
        // it.
        val focusRequester = FocusRequester()
        ExploreTile(
            title =  "Long Example ".repeat(PREVIEW_REPEAT_AMOUNT),
            modifier = Modifier.focusRequester(focusRequester),
            onItemClicked = { }
        )

        // The key is the constant true, so the effect runs once when the Row enters composition.
        LaunchedEffect(true) {
            focusRequester.requestFocus()
        }
    }
}

/**
 * The fixed WIDTH by HEIGHT size is chained after the caller's modifier. The colors, scale and
 * border given to Card are chosen by focus and press state.
 */
@Composable
fun ExploreTile(
    modifier: Modifier,
    title: String,
    onItemClicked: () -> Unit
) {
    Card(
        onClick = onItemClicked,
        modifier = modifier.size(width = WIDTH, height = HEIGHT),
        shape = CardDefaults.shape(RoundedCornerShape(CORNER_RADIUS)),
        colors = CardDefaults.colors(
            containerColor = DEFAULT_COLOR,
            contentColor = TEXT_UNFOCUSED_COLOR,
            focusedContainerColor = FOCUSED_COLOR,
            focusedContentColor = FOCUSED_TITLE_COLOR,
            pressedContainerColor = FOCUSED_COLOR,
            pressedContentColor = FOCUSED_TITLE_COLOR
        ),
        scale = CardDefaults.scale(
            focusedScale = EXPLORE_FOCUS_SCALE,
            pressedScale = EXPLORE_FOCUS_SCALE
        ),
        border = CardDefaults.border(focusedBorder = Border(
            BorderStroke(
                width = FOCUS_BORDER_SIZE,
                color = Color.White
            )
        ))
    ) {
        // fillMaxSize followed by wrapContentHeight(CenterVertically, unbounded = false) centers
        // the text vertically inside the padded card without letting it grow past that height. The
        // preview's long title is 13 characters repeated 4 times, which gives 52, and it is cut to
        // MAX_LINES with an ellipsis.
        Text(
            text = title,
            modifier = Modifier
                .testTag("ExploreTitle")
                .background(color = Color.Transparent)
                .padding(HORIZONTAL_MARGIN)
                .fillMaxSize()
                .wrapContentHeight(Alignment.CenterVertically, false),
            color = LocalContentColor.current,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = MAX_LINES,
            style = t10,
        )
    }
}

private const val EXPLORE_BG_COLOR = 0x29FFFFFF
private const val EXPLORE_FOCUSED_BG_COLOR = 0xFF292E35
private const val EXPLORE_TEXT_UNFOCUSED_BG_COLOR = 0x8FFFFFFF
/**
 * The same scale is used for focus and press, so at 1.04 a 181.5 by 60 dp card grows to about
 * 188.76 by 62.4 dp.
 */
private const val EXPLORE_FOCUS_SCALE = 1.04f
private const val MAX_LINES = 2
private const val PREVIEW_REPEAT_AMOUNT = 4
private val HEIGHT = 60.dp
private val WIDTH = 181.5.dp
private val TEXT_UNFOCUSED_COLOR = Color(EXPLORE_TEXT_UNFOCUSED_BG_COLOR)
private val DEFAULT_COLOR = Color(EXPLORE_BG_COLOR)
private val FOCUSED_COLOR = Color(EXPLORE_FOCUSED_BG_COLOR)
private val FOCUS_BORDER_SIZE = 1.dp
private val CORNER_RADIUS = 10.dp
/**
 * This value is also used as the title's padding on every side, which leaves a 157.5 by 36 dp text
 * area inside the card.
 */
private val HORIZONTAL_MARGIN = 12.dp
