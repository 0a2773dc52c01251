package com.evtetec.wizard.data

import com.evtetec.wizard.model.WizardApiFlow

/**
 * Turns a paywall flow as the API sends it into the [Wizard] the wizard screens run on.
 */
interface WizardDataMapper {
    fun flowToWizard(flow: WizardApiFlow): Wizard
}
