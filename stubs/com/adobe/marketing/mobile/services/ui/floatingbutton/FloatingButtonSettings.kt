// Stand-in for com.adobe.marketing.mobile.services.ui.floatingbutton.FloatingButtonSettings of
// the Adobe Experience Platform mobile SDK (not served). Not the real library.
package com.adobe.marketing.mobile.services.ui.floatingbutton

/**
 * The look of a floating button.
 */
class FloatingButtonSettings
