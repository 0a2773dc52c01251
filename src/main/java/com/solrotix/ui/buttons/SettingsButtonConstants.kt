/*
 * Fixed Dp sizes and one corner shape for a button style, kept as top-level values so every caller
 * reads identical dimensions.
 */
package com.solrotix.ui.buttons

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ButtonShape

val SETTINGS_BUTTON_PADDING: Dp = 12.dp
val SETTINGS_BUTTON_MARGIN: Dp = 6.dp
val SETTINGS_BUTTON_WIDTH: Dp = 556.dp
val SETTINGS_BUTTON_HEIGHT: Dp = 44.dp
/**
 * Wraps a 4.dp rounded rectangle as a ButtonShape, passing only the base shape argument.
 */
val SETTINGS_BUTTON_SHAPE: ButtonShape = ButtonDefaults.shape(shape = RoundedCornerShape(4.dp))
