/*
 * Side effect for the Purchase event, carrying the sku, the purchase type and the success/failure
 * completion.
 */
package com.evtetec.wizard.viewmodel

import com.evtetec.wizard.di.WizardActionHandlerCompletion
import com.solrotix.mvi.MviSideEffect

internal data class WizardPurchase(
    val sku: String,
    val purchaseType: String,
    val completion: WizardActionHandlerCompletion) : MviSideEffect
