/*
 * Builds WizardViewModel instances through the saved-state factory. Each model gets the
 * SavedStateHandle the framework supplies for it, together with the intent, state manager,
 * signpost manager, back-stack flag and optional screen tracker fixed when the factory is
 * constructed.
 */
package com.evtetec.wizard.viewmodel

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.evtetec.wizard.analytics.WizardScreenTracker
import com.evtetec.wizard.di.WizardStateManager
import com.solrotix.framework.insights.signpostmanager.SignpostManager

class WizardViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val intent: Intent,
    private val stateManager: WizardStateManager,
    defaultArgs: Bundle? = null,
    private val signpostManager: SignpostManager,
    private val isBackStackEnabled: Boolean = false,
    private val wizardScreenTracker: WizardScreenTracker? = null
): AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    /**
     * Ignores key and modelClass and returns a WizardViewModel cast to T, whatever class was
     * requested; all models from one factory share the same intent and collaborators.
     */
    override fun <T: ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T = WizardViewModel(handle, intent, stateManager, signpostManager, isBackStackEnabled = isBackStackEnabled, wizardScreenTracker = wizardScreenTracker) as T
}
