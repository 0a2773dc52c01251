/*
 * Side effect for the Register event, holding its success/failure completion callback.
 */
package com.evtetec.wizard.viewmodel

import com.evtetec.wizard.di.WizardActionHandlerCompletion
import com.solrotix.mvi.MviSideEffect

internal data class WizardRegister(val completion: WizardActionHandlerCompletion) : MviSideEffect
