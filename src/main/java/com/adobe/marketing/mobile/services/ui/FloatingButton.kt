/*
 * Pairs floating-button settings with an event listener, which is also passed to the Presentation
 * base; eventHandler is assigned later inside the module, and reading it before that throws.
 */
package com.adobe.marketing.mobile.services.ui

import com.adobe.marketing.mobile.services.ui.floatingbutton.FloatingButtonEventHandler
import com.adobe.marketing.mobile.services.ui.floatingbutton.FloatingButtonEventListener
import com.adobe.marketing.mobile.services.ui.floatingbutton.FloatingButtonSettings

class FloatingButton(
    val settings: FloatingButtonSettings,
    val eventListener: FloatingButtonEventListener,
) : Presentation<FloatingButton>(eventListener, null) {

    lateinit var eventHandler: FloatingButtonEventHandler
        internal set
}
