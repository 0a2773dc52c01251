// Stand-in for com.adobe.marketing.mobile.services.ui.PresentationEventListener of the Adobe
// Experience Platform mobile SDK (not served). Not the real library.
package com.adobe.marketing.mobile.services.ui

/**
 * Receives the lifecycle callbacks of a [Presentation].
 */
interface PresentationEventListener<T : Presentation<T>>
