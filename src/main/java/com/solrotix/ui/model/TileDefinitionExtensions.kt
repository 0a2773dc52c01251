@file:JvmName("TileDefinitionKt")

package com.solrotix.ui.model

import androidx.compose.ui.unit.Density

// Offset is in pixels here. TileUiDefinition sizes are in Dp, so convert.
fun TileUiDefinition.getTooltipVerticalOffset(localDensity: Density): Float =
    cardViewData.height.value * localDensity.density * TOOLTIP_VERTICAL_RATIO

/**
 * 100dp card height at density 2 gives a 60px offset.
 */
private const val TOOLTIP_VERTICAL_RATIO = 0.3f
