package com.solrotix.commerce.cuento.ui.components

import androidx.compose.ui.unit.dp

/**
 * Defaults are held as Dp, so use sites need no unit conversion.
 */
object CustomTvButton {
    val DEFAULT_MIN_WIDTH = 58.dp
    val DEFAULT_MIN_HEIGHT = 40.dp
}
