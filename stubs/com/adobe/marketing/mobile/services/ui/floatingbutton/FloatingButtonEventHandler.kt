// Stand-in for com.adobe.marketing.mobile.services.ui.floatingbutton.FloatingButtonEventHandler
// of the Adobe Experience Platform mobile SDK (not served). Not the real library.
package com.adobe.marketing.mobile.services.ui.floatingbutton

/**
 * Lets the owner of a shown floating button change it.
 */
interface FloatingButtonEventHandler
