package com.evtetec.wizard.viewmodel

import com.solrotix.mvi.MviSideEffect

/**
 * One-shot side effect for restoring the wizard.
 */
object WizardRestore : MviSideEffect
