/*
 * Adds empty space whose size comes from a SpacerStyle, used as height for vertical orientation
 * and as width for any other orientation.
 */
package com.solrotix.commerce.cuento.ui.components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.solrotix.commerce.cuento.ui.data.Orientation
import com.solrotix.commerce.cuento.ui.theme.SpacerStyle

@Suppress("ModifierNaming")
@Composable
fun Spacer(
    modifier: Modifier = Modifier,
    style: SpacerStyle,
    orientation: Orientation = Orientation.Vertical
) {
    // The fully qualified name reaches the foundation Spacer, because this function's own name
    // shadows it here.
    androidx.compose.foundation.layout.Spacer(
        if (orientation == Orientation.Vertical) {
            modifier.height(style.size)
        } else {
            modifier.width(style.size)
        }
    )
}
