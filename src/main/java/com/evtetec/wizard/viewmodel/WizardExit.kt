/*
 * Side effect for the Exit event, carrying its successAfterTransaction flag.
 */
package com.evtetec.wizard.viewmodel

import com.solrotix.mvi.MviSideEffect

internal data class WizardExit(val successAfterTransaction: Boolean = false) : MviSideEffect
