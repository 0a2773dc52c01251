// Stand-in for com.adobe.marketing.mobile.services.ui.floatingbutton.FloatingButtonEventHandler
// of the Adobe Experience Platform mobile SDK (not served). Not the real library.
package com.adobe.marketing.mobile.services.ui.floatingbutton

import android.graphics.Bitmap

/**
 * Lets the owner of a shown floating button change its image.
 */
interface FloatingButtonEventHandler {
    fun updateGraphic(graphic: Bitmap)
}
