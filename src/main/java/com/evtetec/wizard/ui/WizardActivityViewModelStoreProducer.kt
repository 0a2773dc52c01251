/*
 * Supplies the activity's ViewModelStore as a function by delegating to its viewModelStore
 * property.
 */
package com.evtetec.wizard.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class WizardActivityViewModelStoreProducer(
    private val activity: ComponentActivity,
) : Function0<ViewModelStore> by activity::viewModelStore
