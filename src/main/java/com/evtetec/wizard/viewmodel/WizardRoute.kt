package com.evtetec.wizard.viewmodel

import com.solrotix.mvi.MviSideEffect

/**
 * One-shot side effect for navigating to the screen with [screenId].
 */
data class WizardRoute(val screenId: String): MviSideEffect
