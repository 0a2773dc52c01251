/*
 * Draws a bottom-aligned overlay for a tile: a duration label above a thin progress bar, both read
 * from a TileProgressDefinition. A vertical gradient scrim is painted first, and the label and bar
 * are laid over it so their light colors stay readable on any background. Both are hidden from
 * screen readers, and the label keeps a test tag for UI tests.
 */
package com.solrotix.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.solrotix.ui.model.TileProgressDefinition

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ProgressBarWithTime(
    modifier: Modifier = Modifier,
    progressDefinition: TileProgressDefinition
) {
    // Box stacks children in order, so the Canvas scrim sits under the Column. BottomStart pins
    // both to the lower-left corner, so the 35dp scrim covers only the bottom strip of whatever
    // size the caller's modifier gives.
    Box(modifier = modifier, contentAlignment = Alignment.BottomStart) {
        // Fades from transparent at the scrim's top edge to the scrim color at its bottom edge,
        // darkening only behind the label and bar.
        val gradientDefinition = Brush.verticalGradient(
            0f to Color.Transparent,
            1f to Color(PROGRESS_DURATION_SCRIM_COLOR)
        )
        Canvas(
            modifier = Modifier.fillMaxWidth().height(35.dp),
            onDraw = {
                drawRect(brush = gradientDefinition)
            }
        )
        Column(
            modifier = Modifier.padding(5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // invisibleToUser removes the label from the semantics that screen readers announce,
            // while testTag still lets tests find it as DurationText.
            Text(
                text = progressDefinition.progressDuration,
                modifier = Modifier
                    .background(
                        color = Color(PROGRESS_DURATION_BG_COLOR),
                        shape = RoundedCornerShape(CornerSize(7.dp))
                    )
                    .padding(start = 5.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                    .testTag("DurationText")
                    .semantics { invisibleToUser() },
                fontSize = 9.sp
            )
            // The material3 indicator reads progress as a fraction from 0f to 1f of its width.
            LinearProgressIndicator(
                progress = progressDefinition.progressPercent,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, top = 5.dp, end = 0.dp, bottom = 0.dp)
                    .semantics { invisibleToUser() },
                color = Color(PROGRESS_COLOR),
                trackColor = Color(PROGRESS_TRACK_COLOR)
            )
        }
    }
}

/**
 * Compose Color reads each value as 0xAARRGGBB, so the leading byte sets the opacity.
 */
private const val PROGRESS_DURATION_SCRIM_COLOR = 0x99000000 // Semi-transparent black
private const val PROGRESS_TRACK_COLOR = 0x33FFFFFF // Semi-transparent white
private const val PROGRESS_DURATION_BG_COLOR = 0xD2FFFFFF // Translucent white
private const val PROGRESS_COLOR = 0xF5FFFFFF // Nearly opaque white
