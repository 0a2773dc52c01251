package com.evtetec.wizard.viewmodel

import com.solrotix.mvi.MviSideEffect

/**
 * One-shot side effect for opening [url] outside the wizard, in a browser.
 */
data class WizardBrowser(val url: String): MviSideEffect
