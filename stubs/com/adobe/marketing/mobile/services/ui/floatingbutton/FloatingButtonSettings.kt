// Stand-in for com.adobe.marketing.mobile.services.ui.floatingbutton.FloatingButtonSettings of
// the Adobe Experience Platform mobile SDK (not served). Not the real library.
package com.adobe.marketing.mobile.services.ui.floatingbutton

import android.graphics.Bitmap

/**
 * Size (dp), corner radius (dp) and first image of a floating button.
 */
data class FloatingButtonSettings(
    val height: Int = 56,
    val width: Int = 56,
    val cornerRadius: Float = 5f,
    val initialGraphic: Bitmap? = null
)
