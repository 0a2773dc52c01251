package com.evtetec.wizard.viewmodel

import com.evtetec.wizard.di.WizardActionHandlerCompletion
import com.solrotix.mvi.MviSideEffect

/**
 * One-shot side effect requesting a switch from [oldSku] to [newSku].
 */
data class WizardSwitchPlan(
    val newSku: String,
    val oldSku: String,
    val purchaseBehavior: String?,
    val completion: WizardActionHandlerCompletion,
): MviSideEffect
