/*
 * Holds the focused and unfocused header bitmaps with the header's type.
 */
package com.solrotix.ui.model

import android.graphics.Bitmap

data class PageBackgroundData(
    val headerBackground: Bitmap,
    val unfocusedHeaderBackground: Bitmap,
    val headerType: HeaderType
)
