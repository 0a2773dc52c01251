/*
 * Draws small pill-shaped status badges for stream cards. Three wrappers choose a background
 * color, a text color, a label and whether a red dot shows, then pass them to Indicator, which
 * lays out the dot and one line of text in a fixed-height row. An empty label draws nothing.
 */
package com.solrotix.video.streampicker.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.solrotix.video.streampicker.R

/**
 * Keeps the label to one line so it cannot grow taller than the fixed 13dp row.
 */
private const val INDICATOR_TEXT_MAX_LINES = 1

private val INDICATOR_HEIGHT = 13.dp
/**
 * A 7dp corner radius on a 13dp-tall row is more than half its height, so both ends render fully
 * round.
 */
private val INDICATOR_SHAPE = RoundedCornerShape(7.dp)
private val INDICATOR_DOT_SIZE = 4.dp
private val INDICATOR_PADDING = 4.dp
private val INDICATOR_DOT_PADDING = 2.dp

private val INDICATOR_TEXT_SIZE = 9.sp
private val INDICATOR_TEXT_PADDING = 2.dp

@Composable
fun LiveIndicator(
    modifier: Modifier,
) {
    // Always shows the red dot beside the localized live label.
    Indicator(
        modifier = modifier,
        color = Color(Colors.LIVE_INDICATOR_COLOR),
        textColor = Color(Colors.LIVE_INDICATOR_TEXT_COLOR),
        redDotVisible = true,
        text = stringResource(R.string.card_live_text),
    )
}

@Composable
fun BlackoutIndicator(
    modifier: Modifier,
    blackoutText: String,
    liveNow: Boolean,
) {
    // The dot follows liveNow, and an empty blackoutText makes Indicator draw nothing.
    Indicator(
        modifier = modifier,
        color = Color(Colors.BLACKOUT_INDICATOR_COLOR),
        textColor = Color(Colors.BLACKOUT_INDICATOR_TEXT_COLOR),
        redDotVisible = liveNow,
        text = blackoutText,
    )
}

@Composable
fun UpcomingIndicator(
    modifier: Modifier,
    date: String,
) {
    // Never shows the dot, and an empty date hides the badge entirely.
    Indicator(
        modifier = modifier,
        color = Color(Colors.UPCOMING_INDICATOR_COLOR),
        textColor = Color(Colors.UPCOMING_INDICATOR_TEXT_COLOR),
        redDotVisible = false,
        text = date,
    )
}

@Composable
fun Indicator(
    modifier: Modifier,
    color: Color,
    textColor: Color,
    redDotVisible: Boolean,
    text: String,
) {
    // Empty text skips the whole Row, dot included, so the badge takes up no layout space.
    if (text.isNotEmpty()) {
        // The background comes before the horizontal padding, so the colored shape also covers the
        // 4dp insets.
        Row(
            modifier =
                modifier
                    .height(INDICATOR_HEIGHT)
                    .background(color, shape = INDICATOR_SHAPE)
                    .padding(start = INDICATOR_PADDING, end = INDICATOR_PADDING),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (redDotVisible) {
                // Clip comes before background so the fill is a circle, and the test tag lets UI
                // tests check whether the dot is present.
                Box(
                    modifier =
                        Modifier
                            .size(INDICATOR_DOT_SIZE)
                            .clip(CircleShape)
                            .background(color = Color(Colors.INDICATOR_DOT_COLOR))
                            .padding(end = INDICATOR_DOT_PADDING)
                            .testTag(tag = "Indicator_RedDot"),
                )
            }
            // The text sits after the dot, or at the start of the row when no dot is shown.
            Text(
                text = text,
                modifier =
                    Modifier.padding(
                        start = INDICATOR_TEXT_PADDING,
                        end = INDICATOR_TEXT_PADDING,
                    ),
                color = textColor,
                fontSize = INDICATOR_TEXT_SIZE,
                textAlign = TextAlign.Center,
                maxLines = INDICATOR_TEXT_MAX_LINES,
            )
        }
    }
}
