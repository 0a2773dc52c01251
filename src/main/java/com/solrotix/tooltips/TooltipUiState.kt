/*
 * Keeps four tooltip visibility flags in a state flow and offers two helpers to change them.
 * clearTooltips hides every tooltip, while the update overload sets all four flags at once. Both
 * read the current value first and call the library update only when something would change.
 */
package com.solrotix.tooltips

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Immutable snapshot of the flags; every flag defaults to false, so a fresh state shows no
 * tooltip.
 */
data class TooltipUiState(
    val showContinueWatchingTooltip: Boolean = false,
    val showStartFromBeginningTooltip: Boolean = false,
    val showSpoilerModeTooltip: Boolean = false,
    val showEspnPlusTooltip: Boolean = false,
)

/**
 * True when at least one flag is set; clearTooltips uses it to skip the update when nothing is
 * showing.
 */
private fun hasTooltipsShowing(value: TooltipUiState): Boolean =
    value.showContinueWatchingTooltip ||
        value.showStartFromBeginningTooltip ||
        value.showSpoilerModeTooltip ||
        value.showEspnPlusTooltip

fun MutableStateFlow<TooltipUiState>.clearTooltips() {
    if (hasTooltipsShowing(this.value)) {
        update {
            it.copy(
                showContinueWatchingTooltip = false,
                showStartFromBeginningTooltip = false,
                showSpoilerModeTooltip = false,
                showEspnPlusTooltip = false,
            )
        }
    }
}

/**
 * Every argument defaults to false, so any flag not passed is switched off. For example, with the
 * spoiler flag set, update(showEspnPlusTooltip = true) clears the spoiler flag and sets only the
 * last one.
 */
fun MutableStateFlow<TooltipUiState>.update(
    showContinueWatchingTooltip: Boolean = false,
    showStartFromBeginningTooltip: Boolean = false,
    showSpoilerModeTooltip: Boolean = false,
    showEspnPlusTooltip: Boolean = false,
) {
    // Only touch the flow when a flag actually changes
    if (value.showContinueWatchingTooltip != showContinueWatchingTooltip
        || value.showStartFromBeginningTooltip != showStartFromBeginningTooltip
        || value.showSpoilerModeTooltip != showSpoilerModeTooltip
        || value.showEspnPlusTooltip != showEspnPlusTooltip) {
        // Passing a lambda resolves to the kotlinx update rather than this overload, because this
        // overload takes no function parameter.
        update {
            it.copy(
                showContinueWatchingTooltip = showContinueWatchingTooltip,
                showStartFromBeginningTooltip = showStartFromBeginningTooltip,
                showSpoilerModeTooltip = showSpoilerModeTooltip,
                showEspnPlusTooltip =  showEspnPlusTooltip,
            )
        }
    }
}
