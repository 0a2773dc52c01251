/*
 * Holds a more-content title and a now-playing flag, defaulting to empty and false.
 */
package com.solrotix.ui.model

data class MoreContentDefinition(
    val moreContentTitle: String = "",
    val isNowPlaying: Boolean = false
)
