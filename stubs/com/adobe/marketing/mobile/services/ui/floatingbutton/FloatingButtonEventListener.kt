// Stand-in for com.adobe.marketing.mobile.services.ui.floatingbutton.FloatingButtonEventListener
// of the Adobe Experience Platform mobile SDK (not served). Not the real library.
package com.adobe.marketing.mobile.services.ui.floatingbutton

import com.adobe.marketing.mobile.services.ui.FloatingButton
import com.adobe.marketing.mobile.services.ui.PresentationEventListener

/**
 * Receives the callbacks of a floating button.
 */
interface FloatingButtonEventListener : PresentationEventListener<FloatingButton>
