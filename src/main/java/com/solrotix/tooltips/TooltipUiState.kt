package com.solrotix.tooltips

/**
 * Every flag defaults to false, so a fresh state shows nothing.
 */
data class TooltipUiState(
    val showContinueWatchingTooltip: Boolean = false,
    val showStartFromBeginningTooltip: Boolean = false,
    val showSpoilerModeTooltip: Boolean = false,
    val showEspnPlusTooltip: Boolean = false,
)
