/*
 * While the passed state is true, shows a full-size dimmed overlay with a red progress spinner
 * centered on it. The spinner turns over a light gray ring; when the state is false, nothing is
 * drawn.
 */
package com.solrotix.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * ARGB value: alpha 0x66 (102 of 255, about 40% opaque) over black.
 */
private const val SCRIM_COLOR = 0x66000000
internal val strokeWidth = 4.dp

@Composable
fun CenteredInfiniteSpinner(modifier: Modifier = Modifier, isLoading: MutableState<Boolean> = mutableStateOf(true) ) {
    // Because this reads isLoading.value, setting it to false triggers recomposition and removes
    // the overlay.
    if (isLoading.value) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(Color(SCRIM_COLOR)),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.drawBehind {
                    // The radius is half the width minus half the stroke, so the ring's outer edge
                    // meets the indicator bounds. For example, a width of 48 px with a 4 px stroke
                    // gives radius 22, and the stroke spans 20 to 24.
                    drawCircle(
                        color = Color.LightGray,
                        radius = size.width / 2 - strokeWidth.toPx() / 2,
                        style = Stroke(width = strokeWidth.toPx())
                    )
                },
                color = Color.Red,
                strokeWidth = strokeWidth,
            )
        }
    }

}
