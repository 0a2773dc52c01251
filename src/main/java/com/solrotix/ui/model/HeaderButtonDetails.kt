/*
 * Describes header action buttons as a closed set of resume, link and restart variants that share
 * label, branding, icon and position fields.
 */
package com.solrotix.ui.model

/**
 * Subclasses never pass buttonPosition or buttonCount, so every button starts as 1 of 1 until
 * callers change these mutable fields.
 */
sealed class HeaderButtonDetails(
    val useBrandedColors: Boolean = true,
    val text: String,
    val buttonIconId: Int = 0,
    var buttonPosition: Int = 1,
    var buttonCount: Int = 1,
) {
    class ResumeButton(
        useBrandedColors: Boolean = true,
        text: String,
        buttonIconId: Int,
    ) : HeaderButtonDetails(useBrandedColors, text, buttonIconId)

    class LinkButton(
        useBrandedColors: Boolean = true,
        text: String,
        buttonIconId: Int = 0,
    ) : HeaderButtonDetails(useBrandedColors, text, buttonIconId)

    class RestartButton(
        useBrandedColors: Boolean = true,
        text: String,
        buttonIconId: Int = 0,
    ) : HeaderButtonDetails(useBrandedColors, text, buttonIconId)
}
