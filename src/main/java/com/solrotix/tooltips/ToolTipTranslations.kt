package com.solrotix.tooltips

/**
 * Labels shown in tooltips.
 * @param continueWatchingFirstLabel First part of label
 * @param continueWatchingSecondLabel Second part of label for continue watching
 * @param startFromBeginningSecondLabel Second part of label for starting from the beginning
 */
data class ToolTipTranslations(
    val continueWatchingFirstLabel: String,
    val continueWatchingSecondLabel: String,
    val startFromBeginningSecondLabel: String,
    val spoilerModeLabel: String
)
