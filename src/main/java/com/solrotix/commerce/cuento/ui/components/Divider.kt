/*
 * Draws a solid line as a Box. The orientation decides which axis fills the parent and which is
 * fixed to the thickness, and the color is then painted over that sized area. Two previews show
 * each orientation with the defaults.
 */
package com.solrotix.commerce.cuento.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.solrotix.commerce.cuento.ui.data.Orientation

@Composable
fun Divider(
    modifier: Modifier = Modifier,
    orientation: Orientation = Orientation.Horizontal,
    thickness: Dp = 1.dp,
    color: Color = Color.LightGray,
) {
    // Size is appended after the caller's modifier. Horizontal with the default 1.dp fills the
    // width and is 1dp tall. Any other orientation value leaves the modifier unchanged, so no size
    // is added.
    val modifierWithSize = when {
        orientation == Orientation.Horizontal -> modifier
            .fillMaxWidth()
            .height(thickness)

        orientation == Orientation.Vertical -> modifier
            .fillMaxHeight()
            .width(thickness)

        else -> modifier
    }

    Box(
        modifier = modifierWithSize
            .background(color)
    )
}

@Preview
@Composable
private fun VerticalDividerPreview() {
    Divider(
        orientation = Orientation.Vertical,
    )
}

@Preview
@Composable
private fun HorizontalDividerPreview() {
    Divider(
        orientation = Orientation.Horizontal,
    )
}
