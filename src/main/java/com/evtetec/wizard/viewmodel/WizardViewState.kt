/*
 * Immutable view state for the wizard screen shown, null by default.
 */
package com.evtetec.wizard.viewmodel

import com.evtetec.wizard.data.WizardScreen

data class WizardViewState(
    val screen: WizardScreen? = null,
)
