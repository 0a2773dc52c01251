/*
 * Side effect for the Refresh event, holding its success/failure completion callback.
 */
package com.evtetec.wizard.viewmodel

import com.evtetec.wizard.di.WizardActionHandlerCompletion
import com.solrotix.mvi.MviSideEffect

internal data class WizardRefresh(val completion: WizardActionHandlerCompletion) : MviSideEffect
