/*
 * MVI side effect holding a completion that is private but still counts in equality.
 */
package com.evtetec.wizard.viewmodel

import com.evtetec.wizard.di.WizardActionHandlerCompletion
import com.solrotix.mvi.MviSideEffect

data class WizardReload(private val completion: WizardActionHandlerCompletion): MviSideEffect
