/*
 * Side effect for the Logout event, holding its success/failure completion.
 */
package com.evtetec.wizard.viewmodel

import com.evtetec.wizard.di.WizardActionHandlerCompletion
import com.solrotix.mvi.MviSideEffect

internal data class WizardLogout(val completion: WizardActionHandlerCompletion) : MviSideEffect
