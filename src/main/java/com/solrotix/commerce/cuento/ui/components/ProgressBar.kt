/*
 * Shows a circular progress indicator centered in a box that fills all the space its parent
 * allows, with the indicator's color and stroke width adjustable by callers.
 */
package com.solrotix.commerce.cuento.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.solrotix.ui.theme.Yellow_60

@Composable
fun ProgressBar(
    modifier: Modifier = Modifier,
    color: Color = Yellow_60,
    strokeWidthDp: Dp = 4.dp,
) {
    // fillMaxSize is chained after the caller's modifier, so any size limit the caller sets still
    // bounds the box.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
            color = color,
            strokeWidth = strokeWidthDp
        )
    }
}
