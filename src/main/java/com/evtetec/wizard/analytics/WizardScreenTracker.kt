/*
 * Contract for reporting wizard screen events and external events to a tracker.
 */
package com.evtetec.wizard.analytics

import com.evtetec.wizard.di.WizardExternalEvent
import com.evtetec.wizard.event.WizardScreenEvent

interface WizardScreenTracker {
    fun trackScreenEvent(wizardScreenEvent: WizardScreenEvent)
    fun trackExternalEvent(event: WizardExternalEvent)
}
