/*
 * Exposes wizard state as maps from WizardStateKey to values. initialState supplies a starting
 * map, updates streams later maps, and events emits WizardExternalEvent values, which are accepted
 * through onExternalEvent.
 */
package com.evtetec.wizard.di

import com.evtetec.wizard.decisions.WizardStateKey
import com.evtetec.wizard.event.WizardScreenEvent
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.SharedFlow

interface WizardStateManager {
    /**
     * Each screen event class maps to its own key set, with separate sets for success and failure.
     */
    val saveKeysOnSuccess: Map<KClass<out WizardScreenEvent>, Set<WizardStateKey>>
    val saveKeysOnFailure: Map<KClass<out WizardScreenEvent>, Set<WizardStateKey>>
    val updates: SharedFlow<Map<WizardStateKey, Any>>
    val events: SharedFlow<WizardExternalEvent>

    fun onExternalEvent(event: WizardExternalEvent)
    fun initialState(): Map<WizardStateKey, Any>
    fun refreshLaunchState(inGracePeriod: Boolean): Map<WizardStateKey, Any>
    fun setPendingLoginCompletion(completion: WizardActionHandlerCompletion)
}
