// Stand-in for com.adobe.marketing.mobile.services.ui.floatingbutton.FloatingButtonEventListener
// of the Adobe Experience Platform mobile SDK (not served). Not the real library.
package com.adobe.marketing.mobile.services.ui.floatingbutton

import com.adobe.marketing.mobile.services.ui.FloatingButton
import com.adobe.marketing.mobile.services.ui.PresentationEventListener

/**
 * Callbacks of a floating button: the base lifecycle plus taps and moves (no-ops by default).
 */
interface FloatingButtonEventListener : PresentationEventListener<FloatingButton> {
    fun onTapDetected(presentation: FloatingButton) {}

    fun onPanDetected(presentation: FloatingButton) {}
}
