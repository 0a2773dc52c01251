/*
 * Pairs a more-content row definition with a flag saying whether its content may be shown.
 */
package com.solrotix.ui

import com.solrotix.ui.model.MoreContentRowDefinition

data class MoreContentState(
    val definition: MoreContentRowDefinition,
    val canShowContent: Boolean,
)
