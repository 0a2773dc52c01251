/*
 * Side effect for the Login event, holding its success/failure completion.
 */
package com.evtetec.wizard.viewmodel

import com.evtetec.wizard.di.WizardActionHandlerCompletion
import com.solrotix.mvi.MviSideEffect

internal data class WizardLogin(val completion: WizardActionHandlerCompletion) : MviSideEffect
