/*
 * Describes a live indicator pill; by default the indicator is off, with transparent colours and
 * empty text.
 */
package com.solrotix.ui.model

import androidx.compose.ui.graphics.Color

data class LivePillDefinition constructor(
    val showLiveIndicator: Boolean = false,
    val liveBackgroundColor: Color = Color.Transparent,
    val liveTextColor: Color = Color.Transparent,
    val liveText: String = ""
)
