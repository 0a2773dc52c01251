/*
 * Public side effect for the MvpdLogin event, holding its success/failure completion.
 */
package com.evtetec.wizard.viewmodel

import com.evtetec.wizard.di.WizardActionHandlerCompletion
import com.solrotix.mvi.MviSideEffect

data class WizardMvpdLogin(val completion: WizardActionHandlerCompletion) : MviSideEffect
