// Stand-in for com.adobe.marketing.mobile.services.ui.PresentationEventListener of the Adobe
// Experience Platform mobile SDK (not served). Not the real library.
package com.adobe.marketing.mobile.services.ui

/**
 * Lifecycle callbacks of a [Presentation]; all do nothing unless overridden.
 */
interface PresentationEventListener<T : Presentation<T>> {
    fun onShow(presentation: T) {}

    fun onHide(presentation: T) {}

    fun onDismiss(presentation: T) {}
}
