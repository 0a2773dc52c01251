// Stand-in for com.adobe.marketing.mobile.services.ui.Presentation of the Adobe Experience
// Platform mobile SDK (not served). Not the real library: only what the app's FloatingButton
// needs. Presentations made here are never shown by any UI service.
package com.adobe.marketing.mobile.services.ui

import java.util.UUID

/**
 * Base of the UI presentations (floating button, message, alert). [listener] receives the
 * presentation's lifecycle callbacks; [id] identifies it (a random id when none is given).
 */
abstract class Presentation<T : Presentation<T>>(
    open val listener: PresentationEventListener<T>,
    presentationId: String?
) {
    val id: String = presentationId ?: UUID.randomUUID().toString()
}
