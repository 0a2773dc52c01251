/*
 * Page background data plus blur and video-ready flags, defaulting null and false.
 */
package com.solrotix.ui

import com.solrotix.ui.model.PageBackgroundData

data class BackgroundState(
    val pageBackgroundData: PageBackgroundData? = null,
    val showBlur: Boolean = false,
    val videoReady: Boolean = false
)
