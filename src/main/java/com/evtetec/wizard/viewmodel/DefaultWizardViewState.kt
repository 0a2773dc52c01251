package com.evtetec.wizard.viewmodel

/**
 * The state a wizard starts in: no screen yet, until the flow is initialized and routed.
 */
internal val defaultWizardViewState = WizardViewState()
