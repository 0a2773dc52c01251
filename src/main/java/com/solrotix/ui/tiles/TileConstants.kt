/*
 * Shared sizing, shape and focus-scale values used across the tile composables.
 */
package com.solrotix.ui.tiles

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

const val FOCUS_SCALE = 1.08f

val TILE_CORNER_RADIUS = 8.dp
val LIVE_PILL_MARGIN = 5.dp
val PILL_HEIGHT = 14.dp
val PILL_MARGIN = 4.dp
/**
 * A 7.dp radius is half of the 14.dp PILL_HEIGHT, which gives the pill fully rounded ends.
 */
val PILL_SHAPE = RoundedCornerShape(7.dp)
val CONTENT_HEIGHT = 50.dp
val CONTENT_MARGIN = 8.dp
val IMAGE_BORDER_WIDTH = 1.5.dp
val CARD_CORNER_SHAPE = RoundedCornerShape(0.dp)
